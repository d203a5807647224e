/*
 * Lets the user turn on biometric login, skip, or decline for good, and reports the choice through
 * the activity result. Enabling generates a key pair and posts the public key in X.509 form with a
 * timestamp to the enrollment endpoint. A fresh server response passes the private key and the
 * server's values to KeystoreAsyncTask. That task derives a secret from the private key and the
 * server key, encrypts it, and stores it with the device id and enabled status in LoginProfile. It
 * then calls onTaskComplete, which shows a dialog whose OK button finishes with RESULT_OK only
 * when the server status was "0000".
 */
package com.norraren.main.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.norraren.main.R;
import com.norraren.main.model.LoginProfile;
import com.norraren.main.utils.common.BaseContext;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.X509EncodedKeySpec;

import org.json.JSONObject;
import org.spongycastle.jce.provider.BouncyCastleProvider;

import unnamed.ApiErrorListener;
import unnamed.ApiResponseProcessor;
import unnamed.JsonRequestHelper;
import unnamed.KeyStoreHelper;
import unnamed.KeyUtils;
import unnamed.TextFormatter;
import unnamed.TaskCompleteListener;
import unnamed.TraceHelper;

public class BiometricPermissionActivity extends BaseContext implements TaskCompleteListener {

    public static final String TAG = "BioPermissionAct";
    public JsonRequestHelper jsonHelper = null;
    /**
     * Values stored as strings under LoginProfile.COL_FINGERPRINT: Never writes 1 and a successful
     * enrollment writes 2; this class never writes 0.
     */
    public static final int fingerprintStatusDisabled = 0;
    public static final int fingerprintStatusPermanentlyDisabled = 1;
    public static final int fingerprintStatusEnabled = 2;

    public AlertDialog alert;
    public Button btnSkip, btnEnable;
    public TextView btnNever;
    public ProgressBar progressBar;

    static {
        // Inserting at position 1 puts SpongyCastle first in the provider list for every JCA
        // lookup in the process, from class load onward.
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biometric_permission_activity);
        btnSkip = (Button) findViewById(R.id.btnSkip);
        btnEnable = (Button) findViewById(R.id.btnEnable);
        btnNever = (TextView) findViewById(R.id.btnNever);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Skip finishes with RESULT_CANCELED without writing to the profile, unlike Never.
        btnSkip.setOnClickListener(view -> {
            TraceHelper.beginClickTrace(view);
            try {
                Intent retuenIntent = new Intent();
                setResult(RESULT_CANCELED, retuenIntent);
                finish();
            } finally {
                TraceHelper.endClickTrace();
            }
        });

        btnEnable.setOnClickListener(view -> {
            TraceHelper.beginClickTrace(view);
            try {
                enrollTouch();
            } finally {
                TraceHelper.endClickTrace();
            }
        });

        btnNever.setOnClickListener(view -> {
            TraceHelper.beginClickTrace(view);
            try {
                // Never differs from Skip only by recording status 1 before returning
                // RESULT_CANCELED.
                LoginProfile.updateLoginProfile(LoginProfile.COL_FINGERPRINT, String.valueOf(fingerprintStatusPermanentlyDisabled));
                Intent retuenIntent = new Intent();
                setResult(RESULT_CANCELED, retuenIntent);
                finish();
            } finally {
                TraceHelper.endClickTrace();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels requests issued through this helper before the activity goes away.
        if (jsonHelper != null) {
            jsonHelper.cancelRequests();
        }

        // Closes an open result dialog so it does not outlive the activity window.
        if(alert != null) {
            alert.cancel();
        }
        super.onDestroy();
    }

    private void enrollTouch() {
        // The no-argument Handler binds to the calling thread's looper, the main thread for a
        // click, so the posted work runs there on a later pass, after the click trace has ended.
        Handler mainHandler = new Handler();
        mainHandler.post(() -> {
            try {
                KeyPair keyPair = KeyUtils.generateKeyPair();
                PrivateKey privateKeyNew = keyPair.getPrivate();
                PublicKey publicKeyNew = keyPair.getPublic();
                Security.addProvider(new org.spongycastle.jce.provider.BouncyCastleProvider());
                // The public key goes through a KeyFactory for its own algorithm to get its X.509
                // encoding, which is Base64-encoded into the request.
                KeyFactory fact = KeyFactory.getInstance(publicKeyNew.getAlgorithm());
                X509EncodedKeySpec x509spec = fact.getKeySpec(publicKeyNew, X509EncodedKeySpec.class);

                // Buttons are disabled while the request is in flight; showDialog turns them back
                // on.
                progressBar.setVisibility(View.VISIBLE);
                btnSkip.setEnabled(false);
                btnSkip.setTextColor(getResources().getColor(R.color.Text_Dark_Grey));

                btnEnable.setEnabled(false);

                btnNever.setEnabled(false);

                JSONObject param = new JSONObject();
                // Base64.DEFAULT inserts line breaks every 76 characters in the encoded key.
                param.put("ttt", String.valueOf(System.currentTimeMillis()));
                param.put("tpk", Base64.encodeToString(x509spec.getEncoded(), Base64.DEFAULT));

                jsonHelper = new JsonRequestHelper(TAG);
                jsonHelper.postRequest("/m2/s/postEnrollTouch", param, new ApiErrorListener() {
                    @Override
                    public void onErrorRequest(String desc, String title) {
                        progressBar.setVisibility(View.GONE);
                        // A null code means dismissing this dialog never finishes the activity.
                        showDialog(null, title, desc);
                    }

                    @Override
                    public void onFinishProcess(boolean isSuccess) {
                    }

                    @Override
                    public void onErrorResponse(JSONObject response) {
                        try {
                            progressBar.setVisibility(View.GONE);
                            String title = response.optString("tte", getString(R.string.SomethingWrongTitle));
                            // showDialog shows its second argument as the body and its third as
                            // the header, so the server's msg becomes the body and tte, or a
                            // generic title, the header.
                            showDialog(null, response.optString("msg"), title);
                        } catch (Exception e) {
                        }
                    }
                }, new ApiResponseProcessor() {
                    @Override
                    public void process(boolean cached, JSONObject response, ApiErrorListener listener) {
                        // Enrollment continues only when cached is false and a response is
                        // present; a cached answer does nothing further.
                        if (!cached && response != null) {
                            try {
                                String publickKey = response.optString("tpk", "");
                                String deviceId = response.optString("did", "");
                                String status = response.optString("sta", "");
                                String title = response.optString("tte", getString(R.string.TouchTurnOn));

                                // privateKeyNew is captured from the enclosing lambda; the server
                                // status and title are carried through to onTaskComplete.
                                new KeystoreAsyncTask(BiometricPermissionActivity.this, privateKeyNew, publickKey, deviceId, title, status).execute();

                            } catch (Exception e) {
                                // Here the progress bar is hidden and no dialog is shown.
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    }
                });

            } catch (Exception e) {
            }
        });
    }

    @Override
    public void onTaskComplete(String errorCode, Boolean isSuccess, String responseStr) {
        progressBar.setVisibility(View.GONE);

        // The server status is passed as the dialog code, so only "0000" lets dismissal finish
        // with RESULT_OK.
        if (isSuccess) {
            showDialog(errorCode, getResources().getString(R.string.TouchTurnOnMsg), responseStr);
        } else {
            showDialog(errorCode, getResources().getString(R.string.SomethingWrongDesc2),
                    getResources().getString(R.string.SomethingWrongTitle));
        }
    }

    /**
     * runOnUiThread keeps the button and dialog work on the main thread whichever thread calls
     * this.
     */
    final void showDialog(String code, String title, String msg) {
        try {
            runOnUiThread(() -> {
                btnSkip.setEnabled(true);
                btnSkip.setTextColor(getResources().getColor(R.color.new_primary_color));

                btnEnable.setEnabled(true);

                btnNever.setEnabled(true);

                AlertDialog.Builder builder = new AlertDialog.Builder(BiometricPermissionActivity.this);
                // msg becomes the custom header view and title the message body.
                builder.setCustomTitle(TextFormatter.formatTitle(this, msg));
                builder.setMessage(title);
                // Not cancelable, so only the OK button closes it and decides whether the activity
                // finishes.
                builder.setCancelable(false);
                builder.setNegativeButton(R.string.btnOk, (dialog, which) -> {
                    dialog.dismiss();
                    if (code != null && code.equals("0000")) {
                        Intent retuenIntent = new Intent();
                        setResult(RESULT_OK, retuenIntent);
                        finish();
                    }
                });
                alert = builder.create();
                alert.show();
            });
        } catch (Exception ex) {

        }
    }

    /**
     * Static, so it holds no implicit activity reference; the constructor casts the given Activity
     * to TaskCompleteListener, which throws ClassCastException for an Activity that does not
     * implement it.
     */
    public static class KeystoreAsyncTask extends AsyncTask<Void, Integer, Boolean> {

        public PrivateKey privateKey;
        public String secretKey = "";
        public String encryptedSecret = "";
        public String publickKey;
        public String deviceId;

        public TaskCompleteListener mCallback;
        public String title;
        public String status;

        KeystoreAsyncTask(Activity callback, PrivateKey privateKey, String publickKey, String deviceId, String title, String status) {
            this.privateKey = privateKey;
            this.publickKey = publickKey;
            this.deviceId = deviceId;
            this.mCallback = (TaskCompleteListener) callback;
            this.title = title;
            this.status = status;
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            try {
                // Runs off the main thread: derives a secret from the local private key and the
                // server's public key string, then encrypts it through KeyStoreHelper; any
                // exception returns false.
                secretKey = KeyUtils.deriveSecret(privateKey, publickKey);

                encryptedSecret = KeyStoreHelper.encrypt(secretKey);
                return true;
            } catch (Exception e) {
            }
            return false;
        }

        @Override
        public void onPostExecute(Boolean isSuccess) {
            // Profile writes run on the main thread only after a successful derive; the listener
            // is called either way with the server status and title.
            if (isSuccess) {
                try {
                    LoginProfile.updateLoginProfile(LoginProfile.COL_DID, deviceId);
                    LoginProfile.updateLoginProfile(LoginProfile.COL_FINGERPRINT, String.valueOf(fingerprintStatusEnabled));
                    LoginProfile.updateLoginProfile(LoginProfile.COL_SECRET_KEY, encryptedSecret);
                } catch (Exception ex) {
                }
            }
            mCallback.onTaskComplete(status, isSuccess, title);
        }
    }
}
