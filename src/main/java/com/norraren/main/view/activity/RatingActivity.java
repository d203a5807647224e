/*
 * Loads rating questions for the logged-in user, lets the user answer them, and posts the answers
 * back. onCreate decrypts the stored user ID and requests questions for code MS_0201; a live
 * response fills the static mobileRatingList and installs a RatingAdapter. The submit button runs
 * rateMobile, which turns that same list into the "rls" array. A successful submit shows the
 * server message and finishes after OK, while errors leave the screen open. onDestroy resets the
 * shared list and cancels both requests.
 */
package com.norraren.main.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.model.LoginProfile;
import com.norraren.main.model.MobileRatingModel;
import com.norraren.main.utils.common.BaseContext;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AnalyticsHelper;
import unnamed.ApiErrorListener;
import unnamed.ApiResponseProcessor;
import unnamed.JsonRequestHelper;
import unnamed.KeyStoreHelper;
import unnamed.RatingAdapter;
import unnamed.ScreenIds;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.appcompat.app.AlertDialog;
import unnamed.TraceHelper;

public class RatingActivity extends BaseContext {
    public static final String TAG = "RatingActivity";
    public RecyclerView rv_list;
    public Button btnSubmit;
    /**
     * Static, so it outlives the activity. Questions are appended rather than replaced, so
     * onDestroy installs a new list to keep a later visit from showing each question twice.
     */
    public static ArrayList<MobileRatingModel> mobileRatingList = new ArrayList<>();
    public RatingAdapter listAdapter;
    /**
     * Each request has its own helper so onDestroy can cancel both.
     */
    public JsonRequestHelper jsonHelperQuestion = new JsonRequestHelper(TAG);
    public JsonRequestHelper jsonHelperRate = new JsonRequestHelper(TAG);
    public String userId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rating_main_layout);
        AnalyticsHelper.logScreenView(ScreenIds.RATING_SCREEN);
        btnSubmit = findViewById(R.id.btnSubmit);

        rv_list = findViewById(R.id.rv_list);
        rv_list.setNestedScrollingEnabled(false);
        rv_list.setHasFixedSize(true);
        rv_list.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        rv_list.setItemAnimator(new DefaultItemAnimator());

        // The decrypted ID is sent as "uid" in both the question request and the rating request.
        userId = KeyStoreHelper.decrypt(LoginProfile.getLoginProfile(LoginProfile.COL_USER_ID));

        android.view.View scrollView = findViewById(R.id.scrollView);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (Objects.requireNonNull(mgr).isAcceptingText())
                    mgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return false;
            }
        });

        getQuestions("MS_0201");
        btnSubmit.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                TraceHelper.onClickEnter(v);
                try {
                    rateMobile();
                } finally {
                    TraceHelper.onClickExit();
                }
            }
        });
    }

    private void getQuestions(String code) {
        try {
            JSONObject body = new JSONObject();
            body.put("uid", userId);
            body.put("rsn", code);
            // The error callbacks do nothing, so only a live response changes the screen.
            jsonHelperQuestion.postRequest("/m2/postMobileRatingQuestions", body, new ApiErrorListener() {
                @Override
                public void onErrorResponse(JSONObject error) {
                }

                @Override
                public void onErrorRequest(String ttl, String msg) {
                }

                @Override
                public void onFinishProcess(boolean showProgress) {}

            }, new ApiResponseProcessor() {
                @Override
                public void process(boolean cached, JSONObject response, ApiErrorListener errorListener) {
                    try {
                        // A cached result, or no response at all, closes the screen
                        // instead of showing an empty form.
                        if (!cached && response != null) {
                            btnSubmit.setEnabled(true);
                            // Questions sit under hdr.lis. For example,
                            // {"hdr":{"lis":[{"rqi":3,"rqs":"Q"}]}} adds one model with id 3,
                            // question "Q", comment "" and star 0. A missing "lis" makes length()
                            // throw, and the catch then finishes the screen.
                            JSONObject res = response.getJSONObject("hdr");
                            JSONArray searchList = res.optJSONArray("lis");
                            int len = searchList.length();

                            for (int i = 0; i < len; i++) {
                                JSONObject result = searchList.optJSONObject(i);

                                MobileRatingModel model = new MobileRatingModel();

                                model.questionId = result.optInt("rqi");
                                model.question = result.optString("rqs", "");
                                model.comment = result.optString("rcm", "");
                                model.star = result.optInt("rst", 0);

                                mobileRatingList.add(model);
                            }

                            listAdapter = new RatingAdapter(RatingActivity.this);
                            rv_list.setAdapter(listAdapter);
                        } else finish();
                    } catch (Exception e) {
                        finish();
                    }
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Builds one {rqi, rst, rcm} object per list entry, in list order. An entry that fails is
     * skipped, so the array can be shorter than the list, and an empty list gives [].
     */
    private JSONArray populateRating() {
        JSONArray array = new JSONArray();

        for (int i = 0; i < mobileRatingList.size(); i++) {
            try {
                JSONObject rating = new JSONObject();
                rating.put("rqi", mobileRatingList.get(i).getQuestionId());
                rating.put("rst", mobileRatingList.get(i).getStar());
                rating.put("rcm", mobileRatingList.get(i).getComment());

                array.put(rating);
            } catch (Exception e) {
            }
        }
        return array;
    }

    /**
     * The body is {"uid": id, "rls": [...]}. A cached response or a null response shows nothing.
     */
    private void rateMobile() {
        try {
            JSONObject body = new JSONObject();
            body.put("uid", userId);
            body.put("rls", populateRating());

            jsonHelperRate.postRequest("/m2/postMobileRating", body, new ApiErrorListener() {
                @Override
                public void onErrorResponse(JSONObject error) {

                    // A missing "msg" gives an empty message; with success false, OK only closes
                    // the dialog.
                    String message = error.optString("msg", "");
                    showDialog(message, false);
                }

                @Override
                public void onErrorRequest(String ttl, String msg) {
                    showDialog(msg, false);
                }

                @Override
                public void onFinishProcess(boolean showProgress) {}
            }, new ApiResponseProcessor() {
                @Override
                public void process(boolean cached, JSONObject response, ApiErrorListener errorListener) {
                    // Only a live result shows the server's hdr message with success set, so
                    // OK finishes the activity; error messages leave it open.
                    if (!cached && response != null) {
                        try {
                            JSONObject res = response.getJSONObject("hdr");
                            String message = res.optString("msg", "");
                            showDialog(message, true);
                        } catch (Exception e) {
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * The dialog cannot be cancelled, so the screen closes only when OK is pressed after a
     * success.
     */
    private void showDialog(String desc, boolean success) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(desc);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.btnOk, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                    if (success) finish();
                }
            });
            builder.create().show();
        } catch (Exception i) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Replaced after super.onDestroy so the next RatingActivity starts with an empty list.
        mobileRatingList = new ArrayList<>();

        if (jsonHelperQuestion != null) jsonHelperQuestion.cancelRequests();
        if (jsonHelperRate != null) jsonHelperRate.cancelRequests();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TraceHelper.onOptionsItemSelectedEnter(item);
        try {
            switch (item.getItemId()) {
                // The Up arrow acts like Back.
                case android.R.id.home:
                    onBackPressed();
                    return true;
            }
            return super.onOptionsItemSelected(item);
        } finally {
            TraceHelper.onOptionsItemSelectedExit();
        }
    }
}
