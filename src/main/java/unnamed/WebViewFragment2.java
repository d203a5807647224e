/*
 * Shows an HTML string from the fragment arguments in a WebView, loaded against a fixed base URL.
 * onCreateView configures the WebView, a swipe-to-refresh that reloads the same HTML, a progress
 * bar driven by page loading, and back-key handling through WebView history. Link clicks are
 * routed by scheme and pattern: dialer, email chooser, PDF viewer, a reset that reloads the HTML,
 * and login pages that leave the screen; other links load in place. Pop-up windows send their
 * first navigation to an external app. File-chooser requests open a camera-or-gallery chooser, and
 * onActivityResult returns the pick through the stored callback.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norraren.main.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WebViewFragment2 extends Fragment {
    /**
     * Both are set in onCreateView. Refresh, the reset link and the first load all use theHTML
     * with baseUrl, not the WebView's current URL.
     */
    public String theHTML = "", baseUrl = "";

    /**
     * The pending file-chooser callback: set in onShowFileChooser, answered and then set to null
     * in onActivityResult, so at most one request is open.
     */
    public ValueCallback<Uri[]> filePathCallback;

    /**
     * The camera output path with a file: prefix, read back when the activity result carries no
     * data string.
     */
    public String currentPhotoPath;

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lazy_web_view_fragment, container, false);

        // requireArguments throws when the fragment has no arguments; a missing html key leaves
        // theHTML null.
        Bundle args = requireArguments();
        theHTML = args.getString("html");
        AnalyticsHelper.logScreenView(ScreenIds.LAZY_WEB_VIEW);
        baseUrl = "https://investment.fund.example";
        // CookieManager is a process-wide singleton, so this turns on cookies for every WebView in
        // the app, not only this one.
        CookieManager.getInstance().setAcceptCookie(true);
        final WebView the_web_view = view.findViewById(R.id.webView);
        SwipeRefreshLayout swipeLayout = view.findViewById(R.id.swipeRefreshLayoutWebView);
        final ProgressBar pbr = view.findViewById(R.id.progressBar);
        // 100 matches the 0 to 100 range that onProgressChanged reports.
        pbr.setMax(100);

        // The finally block makes sure exitCallback runs even if reloading throws.
        swipeLayout.setOnRefreshListener(() -> {
            TraceHelper.enterCallback();
            try {
                reloadPage(swipeLayout, pbr, the_web_view);
            } finally {
                TraceHelper.exitCallback();
            }
        });
        swipeLayout.setColorSchemeColors(Color.RED);

        AppSessionManager.initNotifications(getActivity());

        the_web_view.getSettings().setJavaScriptEnabled(true);
        the_web_view.getSettings().setBuiltInZoomControls(true);
        the_web_view.getSettings().setDisplayZoomControls(false);
        the_web_view.getSettings().setLoadWithOverviewMode(true);
        the_web_view.getSettings().setUseWideViewPort(true);
        the_web_view.getSettings().setDomStorageEnabled(true);
        // Together with overview mode and a wide viewport, an initial scale of 1 percent asks the
        // page to start as far zoomed out as the WebView allows.
        the_web_view.setInitialScale(1);

        the_web_view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);

        the_web_view.setLongClickable(false);
        the_web_view.setHapticFeedbackEnabled(false);
        // Clearing before the first load means back navigation starts empty and nothing cached
        // from earlier pages is reused.
        the_web_view.clearCache(true);
        the_web_view.clearHistory();
        the_web_view.setHorizontalScrollBarEnabled(false);
        // Returning true marks every long click as handled, so the WebView's own long-press
        // handling never runs.
        the_web_view.setOnLongClickListener(v -> true);

        // Needed for onCreateWindow below to be called for window.open and target=_blank links.
        the_web_view.getSettings().setSupportMultipleWindows(true);

        the_web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(final
                                          WebView parentView,
                                          boolean isDialog,
                                          boolean isUserGesture,
                                          Message resultMsg) {
                // A temporary WebView is attached to the parent and handed back through the
                // WebViewTransport in resultMsg. sendToTarget gives it to the WebView, which then
                // starts the pop-up's navigation in it.
                WebView newWebView = new WebView(getActivity());
                parentView.addView(newWebView);
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();

                String newTabMessage = "resultMsg " + resultMsg.toString();
                String newTabDataMessage = "data " + resultMsg.getData();
                String newTabObjectMessage = "obj " + resultMsg.obj.toString();

                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // The pop-up's first navigation is taken over. Its view is removed and
                        // destroyed on a later UI-thread pass rather than inside its own callback,
                        // and the URL opens in an external ACTION_VIEW activity.
                        parentView.post(() -> {
                            parentView.removeView(view);
                            view.destroy();
                        });
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent);
                        return true;
                    }
                });
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                pbr.setProgress(progress);
                // The bar is hidden at 100; onPageStarted shows it again for the next load.
                if (progress == 100) {
                    pbr.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, progress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Double check that we don't have any existing callbacks
                if (WebViewFragment2.this.filePathCallback != null) {
                    // The earlier request is answered with null so it is not left waiting once its
                    // callback is replaced.
                    WebViewFragment2.this.filePathCallback.onReceiveValue(null);
                }
                WebViewFragment2.this.filePathCallback = filePathCallback;

                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Ensure that there's a camera activity to handle the intent
                if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    // Create the File where the photo should go
                    File photoFile = null;
                    try {
                        // On IOException photoFile stays null, which drops the camera option
                        // below.
                        photoFile = createPhotoFile();
                        takePictureIntent.putExtra("PhotoPath", currentPhotoPath);
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                    }

                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // The "file:" prefix lets onActivityResult turn this path back into a file
                        // Uri with Uri.parse. The camera app gets the file as the provider's
                        // content Uri, since a file Uri may not leave the app.
                        currentPhotoPath = "file:" + photoFile.getAbsolutePath();
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                FileProvider.getUriForFile(getActivity(), "com.norraren.main.provider", photoFile));
                    } else {
                        // With no file to write to, the camera intent is dropped and the chooser
                        // offers only gallery content.
                        takePictureIntent = null;
                    }
                }

                // The main intent picks an openable image; the camera intent, if any, is offered
                // beside it as an initial choice.
                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("image/*");

                Intent[] intentArray;
                if (takePictureIntent != null) {
                    intentArray = new Intent[]{takePictureIntent};
                } else {
                    // An empty array keeps EXTRA_INITIAL_INTENTS present when there is no camera
                    // option.
                    intentArray = new Intent[0];
                }

                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

                // onActivityResult uses request code 1 to route the result back to
                // filePathCallback. Returning true promises the WebView that the callback will be
                // answered.
                startActivityForResult(chooserIntent, 1);
                return true;
            }
        });
        // Keys other than a back press are passed to the activity's onKeyDown, and its result
        // decides whether the key counts as handled.
        the_web_view.setOnKeyListener((view1, keyCode, keyEvent) -> {
            // If the event is a key-down event on the "back" button
            if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                // Perform action on key press
                if (the_web_view.canGoBack()) {
                    // Back walks the WebView's history first; only when none is left does the
                    // activity's back handling run. The event is consumed either way.
                    the_web_view.goBack();
                } else {
                    requireActivity().onBackPressed();
                }
                return true;
            } else {
                return requireActivity().onKeyDown(keyCode, keyEvent);
            }
        });

        the_web_view.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The bar is hidden on page finish as well as at progress 100, so either signal
                // ends it.
                pbr.setVisibility(View.GONE);

                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pbr.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default handler cancels the load on any certificate error.
                super.onReceivedSslError(view, handler, error);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                String onReceivedErrorMessage = "onReceivedError 23 " + rerr.getDescription();
            }

            // This request form is called on API 24 and later; the String overload below applies
            // the same rules on older versions.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                System.out.println("url called L:::" + request.getUrl().toString());
                try {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call.
                    if (request.getUrl().toString().startsWith("tel:")) {

                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(request.getUrl().toString()));
                        startActivity(intent);
                        return true;
                    } else if ((request.getUrl().toString().startsWith("http:") || request.getUrl().toString().startsWith("https:"))) {

                        // Any http(s) URL containing resetButton, for example with the query
                        // ?resetButton=1, is not loaded; the original HTML is reloaded instead.
                        if (request.getUrl().toString().contains("resetButton")) {
                            the_web_view.loadDataWithBaseURL(baseUrl, theHTML, "text/html", "UTF-8", null);
                            return true;

                        } else if (request.getUrl().toString().endsWith(".pdf")) {
                            // Only URLs ending in .pdf match, so a PDF link with a query such as
                            // file.pdf?x=1 loads in the WebView.
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.parse(request.getUrl().toString()), "application/pdf");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(intent);
                            return true;
                        } else if (request.getUrl().toString().contains("secure.fund.example/member/member/login")
                                || request.getUrl().toString().contains("/member/member/login")) {
                            // Login pages are not shown here; the fragment backs out instead.
                            requireActivity().onBackPressed();
                            return true;
                        }
                    } else if (request.getUrl().toString().startsWith("mailto:")) {
                        MailTo mt = MailTo.parse(request.getUrl().toString());
                        // Only the To address of the mailto link is passed on.
                        sendEmail(mt.getTo());
                        return true;
                    }

                } catch (Exception ex) {
                    // Any exception while routing, such as no activity for an intent, falls back
                    // to the default, which returns false.
                    return super.shouldOverrideUrlLoading(view, request);
                }
                // false lets the WebView load the URL itself, for http(s) links not matched above
                // and for other schemes.
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                try {

                    System.out.println("url called:::" + url);

                    // A null url skips all routing and returns false.
                    if (url != null) {

                        if (url.startsWith("tel:")) {

                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                            startActivity(intent);
                            return true;
                        } else if (url.startsWith("http:") || url.startsWith("https:")) {

                            if (url.contains("resetButton")) {

                                the_web_view.loadDataWithBaseURL(baseUrl, theHTML, "text/html", "UTF-8", null);

                                return true;
                            } else if (url.endsWith(".pdf")) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.parse(url), "application/pdf");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivity(intent);
                                return true;
                            } else if (url.contains("secure.fund.example/member/member/login")
                                    || url.contains("/member/member/login")) {
                                requireActivity().onBackPressed();
                                return true;
                            }

                        } else if (url.startsWith("mailto:")) {
                            MailTo mt = MailTo.parse(url);
                            sendEmail(mt.getTo());
                            return true;
                        }
                    }


                } catch (Exception ex) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return false;

            }
        });
        the_web_view.setOnTouchListener((v, event) -> {
            // Each touch reports user activity to the activity. Returning false leaves the touch
            // to the WebView for scrolling and clicks.
            requireActivity().onUserInteraction();
            return false;
        });
        // baseUrl makes relative links and same-origin rules in the HTML act as if the page came
        // from that origin.
        the_web_view.loadDataWithBaseURL(baseUrl, theHTML, "text/html", "UTF-8", null);
        return view;
    }

    public final File createPhotoFile() throws IOException
    {
        // The timestamp has one-second resolution, and createTempFile adds a random part before
        // .jpg, so two calls in the same second still get distinct files.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timestamp + "_";
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // createTempFile throws IOException if the file cannot be created; the caller treats that
        // as having no camera option.
        File theFile = File.createTempFile(imageFileName, ".jpg", file);
        return theFile;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Other request codes, or a result with no pending callback, go to the default handler.
        if (requestCode != 1 || filePathCallback == null) {
            super.onActivityResult(requestCode, resultCode, intent);
            return;
        }

        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent == null) { // If there is not data, then we may have taken a photo
                if (currentPhotoPath != null) {
                    // A camera capture can return no intent, so the path saved before launch is
                    // used.
                    results = new Uri[]{Uri.parse(currentPhotoPath)};
                }

            } else {
                // A gallery pick returns its Uri as the data string; without one, the saved photo
                // path is used, as in the no-intent case.
                String dataString = intent.getDataString();

                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                } else if (currentPhotoPath != null) {
                    results = new Uri[]{Uri.parse(currentPhotoPath)};
                }
            }
        }

        // A cancel or failure sends null, meaning nothing was picked. Clearing the callback
        // afterwards lets the next chooser start fresh.
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }

    private void reloadPage(SwipeRefreshLayout sl, ProgressBar pbr, WebView wv) {

        // Stops the swipe spinner at once; the progress bar shows the reload instead and
        // onPageFinished hides it again.
        sl.setRefreshing(false);
        pbr.setVisibility(View.VISIBLE);
        String mimeType = "text/html";
        String encoding = "UTF-8";
        // Loads the original HTML rather than reloading the current page, so pages reached inside
        // the WebView give way to the starting content.
        wv.loadDataWithBaseURL(baseUrl, theHTML, mimeType, encoding, null);

    }

    public void sendEmail(String email) {
        System.out.println("Email address::::" + email);
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        // EXTRA_EMAIL takes a String array, so the single address is wrapped. Subject and body are
        // empty, and createChooser lets the user pick a mail app.
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        i.putExtra(Intent.EXTRA_SUBJECT, "");
        i.putExtra(Intent.EXTRA_TEXT, "");
        startActivity(Intent.createChooser(i, "Send mail..."));
    }
}
