/*
 * Second step of a flow hosted by ShariahApplicationActivity, which runs in one of two modes
 * chosen by the boolean "sr" argument: registration when true, revocation when false. It parses
 * the "jsonobj" argument string to fill a title, a note and an HTML body shown in a WebView. In
 * registration mode the next button stays disabled until the scroll view reaches its bottom; in
 * revocation mode it is enabled at once. Next opens a confirmation dialog, and agreeing calls
 * requestTac, which posts to a mode-specific path and, on status "0000" or error status "MB312",
 * asks the activity for step index 2 with the response JSON. Previous asks for step index 0. Every
 * dialog is built through the shared builder and alert fields, so each new dialog replaces the one
 * onDestroy cancels.
 */
package com.norraren.main.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.badoualy.stepperindicator.StepperIndicator;
import com.norraren.main.R;
import com.norraren.main.utils.common.LazyWebViewActivity;
import com.norraren.main.view.activity.ShariahApplicationActivity;

import java.util.Objects;

import org.json.JSONObject;

import unnamed.AnalyticsHelper;
import unnamed.ApiErrorListener;
import unnamed.ApiResponseProcessor;
import unnamed.JsonRequestHelper;
import unnamed.ScreenIds;
import androidx.appcompat.app.AlertDialog;
import unnamed.TraceHelper;

public class ShariahApplicationStep2Fragment extends Fragment {
    /**
     * These view references are set in onCreateView, then read by requestTac and its callbacks to
     * show progress and lock or unlock the buttons.
     */
    public Button btnNext, btnPrevious;
    public ProgressBar progressBar;
    public NestedScrollView scrollView;
    /**
     * This stays false when the arguments are null (requireNonNull throws and the catch swallows
     * it) or when "sr" is missing, so either case runs in revocation mode.
     */
    public boolean isRegisterSimpananShariah;
    public static final String TAG = "ShariahRegisterStep2";
    /**
     * These belong to this instance. onDestroy cancels the alert this instance stored last.
     */
    public AlertDialog.Builder builder;
    public AlertDialog alert;
    /**
     * Held in a field so onDestroyView can remove the same listener instance it added.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.shariah_reg_step2, container, false);
        StepperIndicator indicator = view.findViewById(R.id.stepper_indicator);
        indicator.setCurrentStep(1);

        TextView footerTv = view.findViewById(R.id.tv_note);
        TextView titleTv = view.findViewById(R.id.tv_title);
        TextView downloadTv = view.findViewById(R.id.tv_download);

        scrollView = (NestedScrollView) view.findViewById(R.id.scrollView2);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        btnNext = (Button) view.findViewById(R.id.btnNext);
        btnPrevious = (Button) view.findViewById(R.id.btnPrevious);

        // Next starts disabled. The scroll listener enables it in registration mode, and the mode
        // check below enables it at once in revocation mode.
        btnNext.setEnabled(false);
        btnNext.setText(R.string.shariahAgree);

        // The empty default is what the WebView loads when the arguments or JSON cannot be parsed.
        String footerMessage = "";
        try {
            // The mode flag is read first, so it survives a later failure. If "hdr" is absent,
            // requireNonNull throws before any text is set, and footerMessage stays empty.
            isRegisterSimpananShariah = Objects.requireNonNull(getArguments()).getBoolean("sr");
            JSONObject jsonObj = new JSONObject(Objects.requireNonNull(getArguments().getString("jsonobj")));
            JSONObject header = jsonObj.optJSONObject("hdr");

            //set values
            footerTv.setText(Objects.requireNonNull(header).optString("msg"));
            titleTv.setText(header.optString("stt"));
            footerMessage = jsonObj.optString("vle");

        }  catch (Exception e) {
        }

        WebView wv = view.findViewById(R.id.myWebView);
        wv.getSettings().setDefaultFontSize(13);

        // The listener is added to the scroll view's current observer; onDestroyView removes it
        // through the window's observer.
        ViewTreeObserver vto = scrollView.getViewTreeObserver();
        scrollListener = () -> {
            if (scrollView != null) {
                View view1 = scrollView.getChildAt(0);

                // diff is the part of the content still below the visible area. For example, with
                // child bottom 2000, height 800 and scrollY 1200, diff is 0, so next is enabled.
                // Nothing here disables it again.
                int diff = (view1.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));
                if (diff <= 0) {
                    btnNext.setEnabled(true);
                }
            }
        };
        vto.addOnScrollChangedListener(scrollListener);

        if (isRegisterSimpananShariah) {
            AnalyticsHelper.logScreenView(ScreenIds.SHARIAH_REG_STEP2_SCREEN);
            downloadTv.setText(R.string.shariahDownloadEnglisheAkad);
        } else {
            AnalyticsHelper.logScreenView(ScreenIds.SHARIAH_REVOCATION_STEP2_SCREEN);
            btnNext.setEnabled(true);
            downloadTv.setText(R.string.shariahDownloadEnglishRevocation);
        }

        // The HTML string is loaded directly, with no base URL; a null encoding argument means the
        // data is not treated as base64.
        wv.loadData(footerMessage, "text/html", null);

        //clicklisterner

        btnNext.setOnClickListener(v -> {
            TraceHelper.onClickEnter(v);
            try {
                if (isRegisterSimpananShariah) {
                    // An empty title makes showDialog skip setTitle, so the dialog shows only the
                    // message.
                    showDialog(Objects.requireNonNull(getActivity()).getString(R.string.shariahRegeAkadFooter), "");
                } else {
                    showDialog(Objects.requireNonNull(getActivity()).getString(R.string.shariahRevocationAkadFooter), "");
                }
            } finally {
                TraceHelper.onClickExit();
            }

        });

        // Casts the host to ShariahApplicationActivity and asks it for step index 0, passing no
        // data.
        btnPrevious.setOnClickListener(v -> {
            TraceHelper.onClickEnter(v);
            try {
                (((ShariahApplicationActivity) Objects.requireNonNull(getActivity()))).setFragmentView(0, null);
            } finally {
                TraceHelper.onClickExit();
            }
        });

        // Opens LazyWebViewActivity with a document URL and screen title, both taken from string
        // resources chosen by mode.
        downloadTv.setOnClickListener((view1) -> {
            TraceHelper.onClickEnter(view1);
            try {
                Intent intent = new Intent(ShariahApplicationStep2Fragment.this.getActivity(), LazyWebViewActivity.class);
                if (isRegisterSimpananShariah) {
                    intent.putExtra(LazyWebViewActivity.EXTRA_URL, getResources().getString(R.string.URLShariahEAkad));
                    intent.putExtra(LazyWebViewActivity.EXTRA_TITLE, getResources().getString(R.string.shariahDownloadEnglisheAkad));
                } else {
                    intent.putExtra(LazyWebViewActivity.EXTRA_URL, getResources().getString(R.string.URLShariahRevocationNotice));
                    intent.putExtra(LazyWebViewActivity.EXTRA_TITLE, getResources().getString(R.string.shariahDownloadEnglishRevocation));
                }
                startActivity(intent);

            } finally {
                TraceHelper.onClickExit();
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Shows progress and locks both buttons until a callback unlocks them. The payload is an empty
     * JSON object, and only the path differs between the two modes. Any exception while building
     * the request is swallowed with the buttons still locked.
     */
    private void requestTac() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            btnNext.setEnabled(false);
            btnPrevious.setEnabled(false);

            JSONObject payloadJson = new JSONObject();

            String url = "";
            if (isRegisterSimpananShariah){
                url = "/m2/s/shariahRegistrationTACRequest";
            } else{
                url = "/m2/s/shariahRevocationTACRequest";
            }

            final JsonRequestHelper helper = new JsonRequestHelper(TAG);
            helper.postRequest(
                    url,
                    payloadJson,
                    new ApiErrorListener() {
                        @Override
                        public void onErrorResponse(JSONObject errorResponse) {
                            try {
                                progressBar.setVisibility(View.GONE);
                                btnNext.setEnabled(true);
                                btnPrevious.setEnabled(true);

                                String status = errorResponse.optString("sta","");

                                // The builder is created before the status check, so the "MB312"
                                // branch creates it without showing it.
                                builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));

                                // "MB312" moves on to step index 2 just like a "0000" success,
                                // passing the error JSON as a string. "0002" reads the message and
                                // title from the "hdr" object, and any other status reads them
                                // from the top level.
                                if (status.equals("MB312"))
                                {
                                    (((ShariahApplicationActivity) Objects.requireNonNull(getActivity()))).setFragmentView(2, errorResponse.toString());
                                } else if (status.equals("0002")) {
                                    // getJSONObject throws when "hdr" is absent; the outer catch
                                    // swallows it, so no dialog appears, though the buttons were
                                    // already unlocked above.
                                    JSONObject header = errorResponse.getJSONObject("hdr");

                                    builder.setMessage(header.optString("msg"));
                                    builder.setTitle(header.optString("tte"));

                                    // The dialog is created and shown on the UI thread, so showing
                                    // it does not depend on which thread delivered the callback.
                                    Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
                                        try {
                                            builder.setCancelable(false);

                                            builder.setPositiveButton(R.string.btnOk, (dialog, which) -> {
                                                dialog.dismiss();
                                            });
                                            alert = builder.create();
                                            alert.show();
                                        } catch (Exception er) {
                                        }
                                    });
                                } else {
                                    builder.setMessage(errorResponse.optString("msg"));
                                    builder.setTitle(errorResponse.optString("tte"));

                                    Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
                                        try {
                                            builder.setCancelable(false);

                                            builder.setPositiveButton(R.string.btnOk, (dialog, which) -> {
                                                dialog.dismiss();
                                            });
                                            alert = builder.create();
                                            alert.show();
                                        } catch (Exception er) {
                                        }
                                    });
                                }
                            } catch (Exception e){
                            }

                        }

                        @Override
                        public void onErrorRequest(String title, String msg) {

                            // Request-level failures unlock both buttons and show the given
                            // message and title.
                            progressBar.setVisibility(View.GONE);
                            btnNext.setEnabled(true);
                            btnPrevious.setEnabled(true);
                            showMessageDialog(msg, title);
                        }

                        @Override
                        public void onFinishProcess(boolean success){
                        }
                    },
                    new ApiResponseProcessor() {
                        @Override
                        public void process(boolean cached, JSONObject res, ApiErrorListener errorListener) {
                            try {
                                // Progress is hidden before "sta" is read. getString throws when
                                // "sta" is missing, and the catch swallows it, leaving both
                                // buttons locked.
                                progressBar.setVisibility(View.GONE);
                                String status = res.getString("sta");

                                // On success the buttons are not unlocked here; the activity is
                                // asked for step index 2 with the full response as a string.
                                if (status.equals("0000")){
                                    ((ShariahApplicationActivity) Objects.requireNonNull(getActivity())).setFragmentView(2,res.toString());
                                } else if(status.equals("0002")){
                                    btnNext.setEnabled(true);
                                    btnPrevious.setEnabled(true);
                                    JSONObject json = res.getJSONObject("hdr");
                                    // "0002" shows the "erg" text from "hdr" with an empty title,
                                    // so no title is set.
                                    showMessageDialog(json.optString("erg",""),"");
                                } else{
                                    btnNext.setEnabled(true);
                                    btnPrevious.setEnabled(true);
                                    showMessageDialog(res.optString("msg",""),res.optString("tte",""));
                                }

                            } catch (Exception e){
                            }
                        }
                    }
            );
        }catch (Exception e){
        }
    }

    /**
     * Builds a non-cancelable dialog on the UI thread and overwrites builder and alert. Agreeing
     * dismisses the dialog and starts requestTac. Disagreeing only dismisses it, leaving next
     * enabled.
     */
    private void showDialog(String text, String title){
        Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
            try {
                builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
                builder.setMessage(text);
                if(!title.isEmpty()){
                    builder.setTitle(title);
                }

                builder.setCancelable(false);

                builder.setPositiveButton(R.string.shariahAgree, (dialog, which) -> {
                    dialog.dismiss();
                    requestTac();
                });

                builder.setNegativeButton(R.string.shariahDisagree, (dialog, which) -> {
                    dialog.dismiss();
                });

                alert = builder.create();
                alert.show();
            } catch (Exception e){
            }
        });
    }

    private void showMessageDialog(String text, String title){
        // Returns early when the fragment has no activity, so no dialog is attempted after
        // detachment.
        if (getActivity() == null) {
            return;
        }
        Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
            try {
                builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
                builder.setMessage(text);
                if(!title.isEmpty()){
                    builder.setTitle(title);
                }
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.btnOk, (dialog, which) -> {
                    dialog.dismiss();
                });
                alert = builder.create();
                alert.show();
            } catch (Exception e){
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The view has already left the window here, so the listener is taken off the window's
        // observer, where it was merged on attach.
        if (scrollListener != null && getActivity() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Only the dialog stored last in alert is cancelled; an earlier one whose reference was
        // overwritten is not touched here.
        if (alert != null)
            alert.cancel();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {super.onStart();}

}
