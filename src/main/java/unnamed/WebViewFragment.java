/*
 * Shows one web page in a fragment: onCreateView resolves the URL argument's domain placeholder,
 * logs a screen view, configures the WebView and loads the page with the fragment's header map. A
 * chrome client and a view client drive the progress bar, and the view client routes dial, mail,
 * PDF and web links out to other apps, reloads the first page for reset links, swaps in a bundled
 * error page on failures and injects page scripts on every resource load. Pull-to-refresh reloads
 * the original link, not the page currently shown.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norraren.main.R;
import com.norraren.main.utils.common.LazyWebViewActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class WebViewFragment extends Fragment {
    /**
     * Created empty in onCreateView and passed with every load of the original link; the same
     * instance is reused, so entries added to it apply to later reloads.
     */
    public Map<String, String> headers;

    public static String replaceDomain(String targetUrl) {
        if (targetUrl.contains("https")) {
            return targetUrl.replace("[DOMAIN]", "auth.members.example");
        } else {
            return targetUrl.replace("[DOMAIN]", "www.members.example");
        }
    }

    public static String replaceInvestmentDomain(String targetUrl) {
        // Same placeholder substitution with a single host, regardless of scheme.
        return targetUrl.replace("[DOMAIN]", "funds.members.example");
    }

    private void reloadPage(SwipeRefreshLayout mSwipeRefreshLayout, ProgressBar webviewProgress, WebView webView, String link) {
        // Stops the swipe spinner and shows the progress bar, which the chrome client hides again
        // at 100 percent; the page reloaded is always the original link.
        mSwipeRefreshLayout.setRefreshing(false);
        webviewProgress.setVisibility(View.VISIBLE);
        webView.loadUrl(link, headers);
    }
    
    public void sendEmail(String emailID) {
        System.out.println("Email address::::" + emailID);
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("text/plain");
        String reciver[] = new String[]{emailID};
        email.putExtra(Intent.EXTRA_EMAIL, reciver);
        // Subject and body are empty and the chooser lets the user pick the mail app;
        // startActivity needs the fragment to be attached.
        email.putExtra(Intent.EXTRA_SUBJECT, "");
        email.putExtra(Intent.EXTRA_TEXT, "");
        startActivity(Intent.createChooser(email, "Send mail..."));
    }
    

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.lazy_web_view_fragment, container, false);
        // The URL argument is required: a missing arguments bundle or a missing "URL" key throws
        // here.
        final String link = WebViewFragment.replaceDomain(Objects.requireNonNull(requireArguments().getString("URL")));
        // The screen id is the last path segment without its final extension:
        // ".../help/terms.v2.html" gives "terms.v2", and a segment without a dot is kept whole.
        String analyticsId = link.substring(link.lastIndexOf("/") + 1).replaceAll("\\.[^.]*$", "");
        AnalyticsHelper.logScreenView(ScreenIds.WEB_PAGE_PREFIX + analyticsId);
        headers = new HashMap<>();
        CookieManager.getInstance().setAcceptCookie(true);
        final WebView webView = view.findViewById(R.id.webView);
        final SwipeRefreshLayout mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayoutWebView);
        final ProgressBar webviewProgress = view.findViewById(R.id.progressBar);
        webviewProgress.setMax(100);
        // Each refresh is wrapped in TraceHelper's enter and exit calls, with exit in finally so
        // it runs even if the reload throws.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
	        TraceHelper.enterCallback();
	        try {
		        reloadPage(mSwipeRefreshLayout, webviewProgress, webView, link);
	        } finally {
		        TraceHelper.exitCallback();
	        }
        });
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED);
        AppSessionManager.initNotifications(getActivity());
        final String message = "LOAD:" + link;
        webView.getSettings().setJavaScriptEnabled(true); // Setting JavaScript to be enabled
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // Together with wide viewport and overview mode, initial scale 1 lets the page open scaled
        // to fit the screen width; pinch zoom stays on with the on-screen buttons hidden.
        webView.setInitialScale(1);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        webView.setLongClickable(false);
        webView.setHapticFeedbackEnabled(false);
        // clearCache(true) empties the app-wide WebView cache including disk files, and clearing
        // history leaves no earlier pages to go back to.
        webView.clearCache(true);
        webView.clearHistory();
        webView.setHorizontalScrollBarEnabled(false);
        // Returning true consumes long presses, so no text selection or context menu starts.
        webView.setOnLongClickListener(view1 -> true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Progress runs 0..100 to match setMax; the bar is hidden at 100, and
                // onPageStarted shows it again for the next navigation.
                webviewProgress.setProgress(progress);

                // Make the bar disappear after URL is loaded
                if (progress == 100) {
                    webviewProgress.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, progress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The load is cancelled
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String targeturl) {

                // Link routing runs only when the current title is not exactly "Loading";
                // otherwise, and whenever routing throws, the default handling decides.
                if (!view.getTitle().equals("Loading")) {
                    try {
                        System.out.println("url called:::" + targeturl);
                        if (targeturl != null) {
                            // tel links open the dialer with the number filled in rather than
                            // placing a call.
                            if (targeturl.startsWith("tel:")) {
                                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(targeturl));
                                startActivity(callIntent);
                                return true;
                            } else if (targeturl.startsWith("http:") || targeturl.startsWith("https:")) {

                                // Reloads the first page with the headers. Returning true keeps
                                // the WebView from loading the clicked URL itself.
                                if (targeturl.contains("resetButton")) { // Handle reset url
                                    webView.loadUrl(link, headers);
                                    return true;
                                } else if (targeturl.endsWith(".pdf")) {
                                    // The PDF URL is also stored in LazyWebViewActivity's static
                                    // field, and the viewer intent's data is parsed from that
                                    // field.
                                    LazyWebViewActivity.pdfUrl = targeturl;
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.parse(LazyWebViewActivity.pdfUrl), "application/pdf");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    startActivity(intent);
                                    return true;
                                } else {
                                    // Every other http or https link leaves the WebView and opens
                                    // in whatever app handles ACTION_VIEW.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targeturl));
                                    startActivity(intent);
                                    return true;
                                }
                            } else if (targeturl.startsWith("mailto:")) {
                                MailTo mt = MailTo.parse(targeturl);
                                // Only the To address is passed on; other mailto fields are
                                // dropped.
                                sendEmail(mt.getTo());
                                return true;
                            }
                        }
                        // Schemes not matched above, and a null URL, return false so the WebView
                        // loads them itself.
                        return false;
                    } catch (Exception ignored) { }
                }
                return super.shouldOverrideUrlLoading(view, targeturl);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // Subresource failures are ignored; only a failed main page is replaced by the
                // bundled error page.
                if (!req.isForMainFrame()) {
                    return;
                }
                final String message = "onReceivedError 23 " + rerr.getDescription();
                view.loadUrl("file:///android_asset/error_en.html");
                // The style script is queued after the error page is requested; it appends a style
                // element for the .XXX class, links and body margin.
                view.loadUrl("javascript: function newCSS() { var styleTag = document.createElement('style'); styleTag.textContent = \".XXX { font-family: 'Arial',Verdana,Helvetica,sans-serif; font-size: 11.5pt; line-height: 15pt; color: #212121; margin: 0; padding : 0} a:hover { text-decoration: underline; color: #419bfb; } a:visited { text-decoration: none; color: #419bfb; } a:link { color: #419bfb; text-decoration: none; }  body { margin:5px }  \";  document.documentElement.appendChild(styleTag); } newCSS(); ");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                if (!view.getTitle().equals("Loading")) {
                    System.out.println("url called L:::" + request.getUrl().toString());
                    try {
                        if (request.getUrl().toString() != null) {
                            if (request.getUrl().toString().startsWith("tel:")) {
                                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(request.getUrl().toString()));
                                startActivity(callIntent);
                                return true;
                            } else if (request.getUrl().toString().startsWith("http:") || request.getUrl().toString().startsWith("https:")) {

                                if (request.getUrl().toString().contains("resetButton")) { // Handle reset url
                                    webView.loadUrl(link, headers);
                                    return true;
                                } else if (request.getUrl().toString().endsWith(".pdf")) {
                                    LazyWebViewActivity.pdfUrl = request.getUrl().toString();
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.parse(LazyWebViewActivity.pdfUrl), "application/pdf");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    startActivity(intent);
                                    return true;
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                                    startActivity(intent);
                                    return true;
                                }
                            } else if (request.getUrl().toString().startsWith("mailto:")) {
                                MailTo mt = MailTo.parse(request.getUrl().toString());
                                sendEmail(mt.getTo());
                                return true;
                            }
                        }
                        return false;
                    } catch (Exception e) {
                    }
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Handle the error
                view.loadUrl("file:///android_asset/error_en.html");
                view.loadUrl("javascript: function newCSS() { var styleTag = document.createElement('style'); styleTag.textContent = \".XXX { font-family: 'Arial',Verdana,Helvetica,sans-serif; font-size: 11.5pt; line-height: 15pt; color: #212121; margin: 0; padding : 0} a:hover { text-decoration: underline; color: #419bfb; } a:visited { text-decoration: none; color: #419bfb; } a:link { color: #419bfb; text-decoration: none; }  body { margin:5px }  \";  document.documentElement.appendChild(styleTag); } newCSS(); ");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                webviewProgress.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                webviewProgress.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // Runs for every resource the page loads, so these scripts repeat many times per
                // page; each is a separate javascript: load, so one that throws because its
                // element is missing does not stop the later ones.
                view.loadUrl("javascript: function noPrintIcon(){ var y = document.getElementsByClassName('user-actions'); y[0].style.display = 'none' } noPrintIcon();");
                view.loadUrl("javascript: function newCSS() { var styleTag = document.createElement('style'); styleTag.textContent = \".XXX { font-family: 'Arial',Verdana,Helvetica,sans-serif; font-size: 11.5pt; line-height: 15pt; color: #212121; margin: 0; padding : 0} a:hover { text-decoration: underline; color: #419bfb; } a:visited { text-decoration: none; color: #419bfb; } a:link { color: #419bfb; text-decoration: none; }  body { margin:5px }  \";  document.documentElement.appendChild(styleTag); } newCSS(); ");
                view.loadUrl("javascript: function noBackHistory() {  var backlinks = document.getElementsByTagName('a'); var backlen = backlinks.length; for(var i=0; i<backlen; i++) { if (backlinks[i].href.indexOf('javascript:history.back()') !== -1){ backlinks[i].style.display = 'none' }} } noBackHistory(); ");
                view.loadUrl("javascript: function metaMobile() { var meta = document.createElement('meta'); meta.setAttribute('name', 'viewport'); meta.setAttribute('content', 'width=device-width , initial-scale=1.0'); document.getElementsByTagName('head')[0].appendChild(meta); } metaMobile();");
                view.loadUrl("javascript: function feedback(){ var feedbackStyleTag = document.createElement('style');feedbackStyleTag.textContent = \" body { font-family: '-apple-system', 'sans-serif' , 'HelveticaNeue' ;} .freebirdFormviewerViewFooterImageContainer, .freebirdFormviewerViewFooterDisclaimer, .freebirdFormviewerViewNavigationPasswordWarning ,.quantumWizButtonPapericonbuttonEl, .quantumWizButtonPapericonbuttonLight { display : none; } .freebirdFormviewerViewFormContent { margin-bottom: 70px; } .freebirdFormviewerViewFormBanner { background-color: rgb(250, 250, 250); } .freebirdFormviewerViewAccentBanner { background-color: rgb(70, 137, 255); } \";document.documentElement.appendChild(feedbackStyleTag);} feedback();");
                view.loadUrl("javascript: function noHeader(){ var header = document.getElementsByClassName('responsive-navi-mobile'); header[0].style.display = 'none' } { var footer = document.getElementsByClassName('grid-container footer'); footer[0].style.display = 'none' } noHeader();");
                view.loadUrl("javascript: function noTopMargin(){ var bannerMargin = document.getElementsByClassName('banner inner'); bannerMargin[0].style.marginTop = '0px' } noTopMargin();");
                view.loadUrl("javascript: function noPrint(){ var print = document.getElementsByClassName('documentPrint'); print[0].style.display = 'none' } noPrint();");
                super.onLoadResource(view, url);
            }
        });

        webView.setOnTouchListener((v, event) -> {
            // Each touch is reported to the activity as user interaction; returning false lets the
            // WebView still handle scrolling and taps.
            requireActivity().onUserInteraction();
            return false;
        });
        // The first load uses the resolved link and the shared header map, the same pair the reset
        // link and refresh use.
        webView.loadUrl(link, headers);
        return view;
    }
}
