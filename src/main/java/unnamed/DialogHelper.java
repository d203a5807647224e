/*
 * Builds dialogs and styled labels for views. The two bind methods only attach a click listener to
 * a TextView. On each click that listener inflates a custom layout, fills it and shows a
 * non-cancelable AlertDialog that closes through its single visible button. The text helpers
 * title-case words and append a glyph, set in the application's icon typeface, after a label.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.norraren.main.R;
import com.norraren.main.controller.ApplicationController;
import com.norraren.main.utils.common.CustomTypefaceSpan;
import com.norraren.main.utils.common.LazyWebViewActivity;

public class DialogHelper {


    /**
     * The dialog is rebuilt from scratch on every click. title is shown as plain text and content
     * is rendered as HTML in the WebView.
     */
    public static void bindContributionInfoDialog(final TextView origin, final Activity activity, final String title, final String content) {
        origin.setOnClickListener(new DialogClickListener() {
            @Override
            public void onViewClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                final View view = LayoutInflater.from(activity).inflate(R.layout.vol_cont_custom_dialog, null);

                builder.setView(view);

                TextView txtTitle = view.findViewById(R.id.title);
                TextView txtMsg = view.findViewById(R.id.dialogMessage1);
                WebView wvLink = view.findViewById(R.id.wvHyperlink);
                TextView txtMsg2 = view.findViewById(R.id.dialogMessage2);
                TextView txtMsg3 = view.findViewById(R.id.dialogMessage3);
                Button btnOK = view.findViewById(R.id.dialogBtnPositive);

                txtTitle.setText(title);
                wvLink.setVisibility(View.VISIBLE);
                // The content is rendered as UTF-8 HTML with no base URL and no history URL.
                wvLink.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);

                // prevent opening of redirected URLs in external browser
                wvLink.setWebViewClient(new WebViewClient() {

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                    }

                    // Every navigation the page starts, such as a tapped link, is handed to
                    // LazyWebViewActivity with the target URL. Returning true keeps this WebView
                    // from loading the URL itself.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {

                        Intent intent = new Intent(activity, LazyWebViewActivity.class);
                        intent.putExtra(LazyWebViewActivity.EXTRA_URL, url);

                        // The title is "Contribution Info" only when the session language code is
                        // exactly "EN"; any other code, including "en", gets the other title.
                        if (AppSessionManager.getLanguageCode().equals("EN")) {
                            intent.putExtra(LazyWebViewActivity.EXTRA_TITLE, "Contribution Info");
                        } else {
                            intent.putExtra(LazyWebViewActivity.EXTRA_TITLE, "Maklumat Caruman");
                        }

                        activity.startActivity(intent);
                        view.reload();
                        return true;
                    }
                });
                wvLink.setVerticalScrollBarEnabled(false);
                // The three plain-text message views are hidden because this dialog shows its text
                // only through the WebView.
                txtMsg.setVisibility(View.GONE);
                txtMsg2.setVisibility(View.GONE);
                txtMsg3.setVisibility(View.GONE);

                // Created before the button listener is set so the lambda can capture this dialog
                // instance and dismiss it.
                AlertDialog dialog = builder.create();
                // enterClick and exitClick bracket the click. exitClick runs on both the normal
                // path and the exception path, and any exception is rethrown unchanged.
                btnOK.setOnClickListener(clicked -> {
                    TraceHelper.enterClick(clicked);
                    try {
                        dismissDialog(dialog, clicked);
                        TraceHelper.exitClick();
                    } catch (Throwable e) {
                        TraceHelper.exitClick();
                        throw e;
                    }
                });
                // With cancel disabled, back presses and outside taps leave the dialog open, so
                // the OK button is how it closes.
                dialog.setCancelable(false);

                dialog.show();
            }

            // Any exception thrown by dismiss is caught and ignored, and the clicked view is not
            // used.
            public static void dismissDialog(AlertDialog dialog, View clicked) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * Note the parameter order: message comes before title here, the reverse of the contribution
     * dialog. message fills the single visible message view, and only the positive button,
     * labelled with the OK string, is shown.
     */
    public static void bindInvestmentInfoDialog(final TextView origin, final Activity activity, final String message, final String title) {
        origin.setOnClickListener(new DialogClickListener() {
            @Override
            public void onViewClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                final View view = LayoutInflater.from(activity).inflate(R.layout.inv_custom_dialog, null);

                builder.setView(view);

                TextView txtTitle = view.findViewById(R.id.title);
                Button btnNegative = view.findViewById(R.id.btnNegative);
                Button btnPositive = view.findViewById(R.id.btnPositive);
                TextView txtMsg = view.findViewById(R.id.message);

                txtMsg.setVisibility(View.VISIBLE);
                view.findViewById(R.id.message2).setVisibility(View.GONE);
                txtMsg.setText(message);
                // Cancel is disabled on the builder before create, so the created dialog inherits
                // it and closes only through the positive button.
                builder.setCancelable(false);
                txtTitle.setText(title);

                btnNegative.setVisibility(View.GONE);
                btnPositive.setText(R.string.btnOk);

                AlertDialog dialog = builder.create();
                btnPositive.setOnClickListener(clicked -> {
                    TraceHelper.enterClick(clicked);
                    try {
                        dismissDialog(dialog, clicked);
                        TraceHelper.exitClick();
                    } catch (Throwable e) {
                        TraceHelper.exitClick();
                        throw e;
                    }
                });

                dialog.show();
            }

            // Same catch-and-ignore dismissal as the contribution dialog's helper.
            public static void dismissDialog(AlertDialog dialog, View clicked) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * <p>
     * This method takes a {@code String} and one (or more) delimiter {@code char}s as
     * arguments and returns a new {@code String} which will be the original
     * {@code String} but with it's first character converted to title case, where any
     * character that directly follows any of the delimiters will also be converted to
     * title case.
     * </p>
     *
     * <p>
     * If {@code str} is {@code null} or empty {@code ""}, then {@code str} will be
     * returned as is.
     * </p>
     *
     * @param str        the {@code String} to convert to title case.
     * @param delimiters an array of {@code char}s to denote the end of a word.
     * @return the capitalized {@code String} with any delimiters preserved.
     */
    public static String capitalizeWords(String str, char... delimiters) {
        // A null delimiter array maps to -1 rather than 0, so it passes the early return and later
        // makes containsChar treat whitespace as the delimiter. Only an empty, non-null array
        // returns str unchanged.
        final int delimitersLength = delimiters == null ? -1 : delimiters.length;
        if (TextUtils.isEmpty(str) || delimitersLength == 0) {
            return str;
        }
        final char[] buffer = str.toCharArray();
        // Starts true so the first non-delimiter character is capitalised. It stays true across a
        // run of delimiters, so "a  b" split on whitespace becomes "A  B".
        boolean capitalizeNext = true;
        for (int i = 0; i < buffer.length; i++) {
            final char ch = buffer[i];
            if (containsChar(ch, delimiters)) {
                capitalizeNext = true;
            } else if (capitalizeNext) {
                // Only the first character of each word is changed and the rest are left as they
                // are: toTitleCase("hELLO wORLD") gives "HELLO WORLD", and
                // capitalizeWords("ab-cd", '-') gives "Ab-Cd".
                buffer[i] = Character.toTitleCase(ch);
                capitalizeNext = false;
            }
        }
        return new String(buffer);
    }

    /**
     * A linear scan of the delimiters. A null array stands for whitespace, tested with
     * Character.isWhitespace.
     */
    public static boolean containsChar(char ch, char[] delimiters) {
        if (delimiters == null) {
            return Character.isWhitespace(ch);
        }
        for (char delimiter : delimiters) {
            if (ch == delimiter) {
                return true;
            }
        }
        return false;
    }

    /**
     * myFunds must be non-null because its length sets the span offsets. The result has
     * myFunds.length() + 2 characters: the label, a non-breaking space and the glyph.
     */
    public static SpannableString makeMyFundsButton(String myFunds) {
        // non-breaking space followed by the icon-font glyph
        String originalPlaintext = myFunds + "\u00a0\ue88f";
        SpannableString spanString = new SpannableString(originalPlaintext);
        // Colour and typeface cover both the space and the glyph, while the 1.5x size span covers
        // only the glyph. For "Funds" (length 5, total 7), colour spans 5 to 7 and size spans 6 to
        // 7, so the space stays at normal size.
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#007AFF")), myFunds.length(), originalPlaintext.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new RelativeSizeSpan(1.5f), myFunds.length() + 1, originalPlaintext.length(), 0);
        spanString.setSpan(new CustomTypefaceSpan("", ApplicationController.iconTypeface), myFunds.length(), originalPlaintext.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return spanString;
    }

    // The label followed by the blue link glyph, for labels that open an info dialog
    public static SpannableString buildLinkSpannable(String text) {
        // Same structure as makeMyFundsButton but without the size span, so the glyph renders at
        // the label's own text size.
        String linkText = text + "\u00a0\ue88f";
        SpannableString spanString = new SpannableString(linkText);
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#007AFF")), text.length(), linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new CustomTypefaceSpan("", ApplicationController.iconTypeface), text.length(), linkText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spanString;
    }

    /**
     * The cast passes null as the delimiter array itself, which capitalizeWords reads as splitting
     * words on whitespace.
     */
    public static String toTitleCase(String str) {
        return capitalizeWords(str, (char[]) (null));
    }

}
