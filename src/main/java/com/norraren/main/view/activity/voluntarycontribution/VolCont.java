/*
 * Lets a member pick a voluntary contribution amount and slide to continue to payment. onCreate
 * sets up the toolbar, amount field and slider, then posts checkMemberStatus. The response goes
 * through callAPI into setData, which stores the limits, labels and preset amounts and then calls
 * apiReady to build the web views and the four preset buttons. From then on, each edit of the
 * amount field re-runs setSelectedAmount, setSlideButton and setErrorMessage. All three compare
 * getAmount with the limits that setData stored. The preset and selection lists are static, so
 * every instance of this screen shares them.
 */
package com.norraren.main.view.activity.voluntarycontribution;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norraren.main.R;
import com.norraren.main.utils.common.BaseContext;
import com.norraren.main.utils.common.LazyWebViewActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import unnamed.ApiErrorListener;
import unnamed.ApiResponseProcessor;
import unnamed.AnalyticsHelper;
import unnamed.AppSessionManager;
import unnamed.AppState;
import unnamed.DataBindingUtil;
import unnamed.JsonRequestHelper;
import unnamed.KeyboardUtils;
import unnamed.PaymentFormBinding;
import unnamed.ScreenIds;

public class VolCont extends BaseContext
{
    /**
     * Holds the last errorDesc read from a failed response; it is overwritten on each error,
     * before the dialog shows it.
     */
    public String errorDesc = "";
    /**
     * Filled only by setData from the response's preAmountList; apiReady and setSelectedAmount
     * index it from 0 to 3. It is static, so it outlives a single activity instance and is cleared
     * before each refill.
     */
    public static final ArrayList<PreAmountList> preAmountLists = new ArrayList<>();
    /**
     * Each preset button handler clears this list before adding, so it holds at most one entry:
     * the label of the preset last tapped.
     */
    public static final ArrayList<SelectedAmount> selectedAmount = new ArrayList<>();

    /**
     * Set true when setErrorDialog shows a dialog and false when its button is pressed; it is
     * static, so it is visible outside this instance.
     */
    public static boolean isDialogShowing = false;

    /**
     * The limits below are read from the checkMemberStatus data by optDouble. minAllowAmount and
     * availableBalance bound the amount that setSlideButton accepts.
     */
    public Double minAllowAmount = 0.0;
    public Double maxAllowAmount = 0.0;
    public Double availableBalance = 0.0;
    public Double contributedAmount = 0.0;
    public String minAllowAmtLabel = "";
    public String contributionLimitLabel = "";
    public String termsLabel1 = "";
    public String termsLabel2 = "";
    public String titleLabel1 = "";
    public String titleLabel2 = "";
    public String termsURL = "";
    public String titleURL = "";

    /**
     * Created in onCreate before the first callAPI call; callAPI depends on it being set.
     */
    public JsonRequestHelper jsonHelper = null;
    /**
     * Passed to JsonRequestHelper as its tag.
     */
    public String TAG = "VolContAddContribution";
    public PaymentFormBinding mDataBinding;

    /**
     * Sends one request and routes its outcome. Transport errors and error responses hide the
     * progress bar and show a dialog. A fresh, non-null result is handed to setData, keyed by the
     * endpoint name FINAL_URL.
     */
    private void callAPI(String TYPE, String REQUEST_METHOD, String FINAL_URL, JSONObject JO)
    {
        JSONObject jsonObject = new JSONObject();
        // Every endpoint is placed under the secured API path, e.g. "checkMemberStatus" becomes
        // "/api/secured/checkMemberStatus".
        final String LATEST_URL = "/api/secured/" + FINAL_URL;
        final String requestUrl;
        // Only checkMemberStatus carries the member number as a query parameter taken from
        // AppState.profileHeader; other endpoints get the bare path.
        if (FINAL_URL.equals("checkMemberStatus"))
        {
            requestUrl = LATEST_URL + "?epfNo=" + AppState.profileHeader.epfNo;
        }
        else
        {
            requestUrl = LATEST_URL;
        }

        jsonHelper.sendRequest(TYPE, REQUEST_METHOD, requestUrl, JO, new ApiErrorListener()
        {
            @Override
            public void onErrorRequest(String ttl, String msg)
            {
                // Transport-level failures show the listener's own message rather than a server
                // errorDesc.
                mDataBinding.progressBar.setVisibility(View.GONE);
                setErrorDialog(msg);
            }

            @Override
            public void onErrorResponse(JSONObject jsonObject)
            {
                try
                {
                    // If errorDesc is absent, getString throws and the catch hides the progress
                    // bar and shows the general error message.
                    errorDesc = jsonObject.getString("errorDesc");
                    mDataBinding.progressBar.setVisibility(View.GONE);
                    setErrorDialog(errorDesc);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    mDataBinding.progressBar.setVisibility(View.GONE);
                    setErrorDialog(getString(R.string.errorMessage));
                }
            }

            @Override
            public void onFinishProcess(boolean b)
            {
            }
        }, new ApiResponseProcessor()
        {
            @Override
            public void process(boolean cached, JSONObject result, final ApiErrorListener errorListener)
            {
                // Cached results and null results are ignored, so only a fresh response reaches
                // setData.
                if (!cached && result != null)
                {
                    try
                    {
                        // The response is dispatched by the endpoint name, not by the request
                        // type. Any exception thrown while applying it hides the progress bar
                        // and shows an error dialog.
                        setData(FINAL_URL, result);
                    }
                    catch (Exception e)
                    {
                        // errors while handling the response end the loading state
                        mDataBinding.progressBar.setVisibility(View.GONE);
                        setErrorDialog(getString(R.string.errorMessage));
                    }
                }
            }
        });
    }

    /**
     * Maps the endpoint name to a tag and parses the response. Only checkMemberStatus (tag 0) has
     * handling; any other name falls into the empty default case.
     */
    private void setData(String TYPE, JSONObject OBJ)
    {
        final int ERROR_TAG;
        switch (TYPE)
        {
            case "checkMemberStatus":
            {
                ERROR_TAG = 0;
                break;
            }
            default:
            {
                ERROR_TAG = -1;
                break;
            }
        }

        switch (ERROR_TAG)
        {
            case 0:
            {
                try
                {
                    // A status of "0000" means success; any other status shows the response's
                    // errorDesc in a dialog.
                    String errorCode = OBJ.getString("status");
                    // Both static lists are emptied before parsing, so a repeated response
                    // replaces the presets instead of appending to them.
                    preAmountLists.clear();
                    selectedAmount.clear();
                    if (errorCode.equals("0000"))
                    {
                        // optJSONObject yields null when "data" is absent. The optDouble calls on
                        // it would then throw NullPointerException, which escapes this
                        // JSONException catch and reaches callAPI's general catch.
                        final JSONObject jsonObject = OBJ.optJSONObject("data");

                        minAllowAmount = jsonObject.optDouble("minAllowAmt");
                        maxAllowAmount = jsonObject.optDouble("maxAllowAmt");
                        availableBalance = jsonObject.optDouble("availableBal");
                        contributedAmount = jsonObject.optDouble("contributedAmt");

                        final JSONObject localeData = jsonObject.optJSONObject("localeData");
                        // getString throws JSONException for any missing label. That exception is
                        // caught below and only printed, so the card stays hidden and no dialog
                        // appears.
                        minAllowAmtLabel = localeData.getString("minAllowAmtLabel");
                        contributionLimitLabel = localeData.getString("contributionLimitLabel");
                        termsLabel1 = localeData.getString("termsLabel1");
                        termsLabel2 = localeData.getString("termsLabel2");
                        termsURL = localeData.getString("termsURL");
                        titleLabel1 = localeData.getString("titleLabel1");
                        titleLabel2 = localeData.getString("titleLabel2");
                        titleURL = localeData.getString("titleURL");

                        final JSONArray preAmountList = jsonObject.optJSONArray("preAmountList");
                        // apiReady reads entries 0 to 3, so the list needs at least four items.
                        // With fewer, apiReady throws outside this JSONException catch, callAPI
                        // catches it and shows a dialog, and the card is never made visible.
                        for (int x = 0; x < preAmountList.length(); x++)
                        {
                            final JSONObject amount = preAmountList.getJSONObject(x);
                            final String amountString = amount.getString("amountString");
                            final Double amountDouble = amount.getDouble("amountDouble");
                            preAmountLists.add(new PreAmountList(amountString, amountDouble));
                        }
                        // The token is stored in the shared AppState for later screens; optString
                        // gives an empty string when it is missing.
                        AppState.voluntaryToken = jsonObject.optString("voluntaryToken");

                        // apiReady must run after the labels and presets above are stored, because
                        // it builds its HTML and button texts from them. The card and bottom bar
                        // are shown only after it returns.
                        apiReady();
                        mDataBinding.card.setVisibility(View.VISIBLE);
                        mDataBinding.bottomLayout.setVisibility(View.VISIBLE);
                        mDataBinding.progressBar.setVisibility(View.GONE);
                    }
                    else
                    {
                        errorDesc = OBJ.getString("errorDesc");
                        setErrorDialog(errorDesc);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                break;
            }
            default:
            {
                break;
            }
        }
    }

    /**
     * Wires the screen once data has arrived. It sets up the history link, loads four small HTML
     * pages built from the stored labels, labels the four preset buttons, and adds the amount
     * watcher that keeps the buttons, slider and messages in step with the typed value.
     */
    private void apiReady()
    {
        // Status
        mDataBinding.statusText.setOnClickListener(VS ->
        {
            AnalyticsHelper.logSelectContent(ScreenIds.VOLUNTARY_CONTRIBUTION, ScreenIds.SOURCE, ScreenIds.VOL_CONT_HISTORY);

            // The history screen is opened with isTranxStatus passed as the string "false", not as
            // a boolean.
            Intent intent = new Intent(VolCont.this, VolContHistory.class);
            intent.putExtra("isTranxStatus", "false");
            startActivity(intent);
        });

        // setting webViews
        String webURL;

        // The title sentence is plain text followed by a link; the link's target is titleURL from
        // the response.
        webURL = "<html><head><style type=\"text/css\">" +
                "a{text-decoration:none;}" +
                "p{text-align:justify;text-justify:inter-word;font-size:12px}" +
                "</style></head>" +
                "<body>" +
                "<p>" + titleLabel1 + "<a href=\"" + titleURL + "\">" + titleLabel2 + "</a>" + "</p>" +
                "</body></html>";
        // A null base URL means the page is loaded as inline data with no origin of its own.
        mDataBinding.webViewThree.loadDataWithBaseURL(null, webURL, "text/html", "utf-8", null);
        mDataBinding.webViewThree.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Opens the tapped link in LazyWebViewActivity, titled in English when the
                // language code is "EN" and in the other language otherwise. Returning true keeps
                // the small WebView from navigating itself, and reload redraws the inline page.
                Intent intent = new Intent(VolCont.this, LazyWebViewActivity.class);
                intent.putExtra(LazyWebViewActivity.EXTRA_URL, url);
                if(AppSessionManager.getLanguageCode().equals("EN"))
                    intent.putExtra(LazyWebViewActivity.EXTRA_TITLE, "More Info");
                else
                    intent.putExtra(LazyWebViewActivity.EXTRA_TITLE, "Maklumat Lanjut");
                startActivity(intent);
                view.reload();
                return true;
            }
        });
        mDataBinding.webViewThree.setVerticalScrollBarEnabled(false);

        // The minimum-amount label starts in blue; setErrorMessage later reloads it in red when
        // the amount is below the minimum.
        webURL = "<html><head><style type=\"text/css\">" +
                "html{width:100%;height:100%;margin:0px;padding:0px;}" +
                "p{color:" + "#312783" + ";text-align:justify;text-justify:inter-word;font-size:12px}" +
                "</style></head>" +
                "<body>" +
                "<p>" + minAllowAmtLabel + "</p>" +
                "</body></html>";
        mDataBinding.webViewTwo.setVisibility(View.VISIBLE);
        mDataBinding.webViewTwo.loadDataWithBaseURL(null, webURL, "text/html", "utf-8", null);
        mDataBinding.webViewTwo.setVerticalScrollBarEnabled(false);

        // The contribution limit text is red, and setErrorMessage shows this view only while the
        // amount exceeds the available balance.
        webURL = "<html><head><style type=\"text/css\">" +
                "html{width:100%;height:100%;margin:0px;padding:0px;}" +
                "p{color:" + "#D9001B" + ";text-align:justify;text-justify:inter-word;font-size:12px}" +
                "</style></head>" +
                "<body>" +
                "<p>" + contributionLimitLabel + "</p>" +
                "</body></html>";
        mDataBinding.webViewOne.loadDataWithBaseURL(null, webURL, "text/html", "utf-8", null);
        mDataBinding.webViewOne.setVerticalScrollBarEnabled(false);

        // The terms link works like the title link above, but its tapped URL opens with a
        // terms-and-conditions title.
        webURL = "<html><head><style type=\"text/css\">" +
                "body{background-color:#F7F8FF;}" +
                "a{text-decoration:none;}" +
                "p{text-align:justify;text-justify:inter-word;font-size:12px}" +
                "</style></head>" +
                "<body>" +
                "<p><b>" + termsLabel1 + "<a href=\"" + termsURL + "\">" + termsLabel2 + "</a>" + "</b></p>" +
                "</body></html>";
        mDataBinding.webViewFour.loadDataWithBaseURL(null, webURL, "text/html", "utf-8", null);
        mDataBinding.webViewFour.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                Intent intent = new Intent(VolCont.this, LazyWebViewActivity.class);
                intent.putExtra(LazyWebViewActivity.EXTRA_URL, url);
                if(AppSessionManager.getLanguageCode().equals("EN"))
                    intent.putExtra(LazyWebViewActivity.EXTRA_TITLE, "Terms and Conditions");
                else
                    intent.putExtra(LazyWebViewActivity.EXTRA_TITLE, "Terma dan Syarat");
                startActivity(intent);
                view.reload();
                return true;
            }
        });
        mDataBinding.webViewFour.setVerticalScrollBarEnabled(false);

        //tabLayout
        mDataBinding.tabOne.button.setText(preAmountLists.get(0).getAmountString());
        mDataBinding.tabOne.button.setOnClickListener(VS ->
        {
            // intValue truncates toward zero, so a preset of 50.75 puts "50" in the field. Setting
            // the text also fires the amount watcher below.
            final int number = preAmountLists.get(0).getAmountDouble().intValue();
            mDataBinding.amountInput.setText(String.valueOf(number));

            selectedAmount.clear();
            selectedAmount.add(new SelectedAmount(preAmountLists.get(0).getAmountString()));

            mDataBinding.amountInput.clearFocus();

            // Hiding the keyboard after a fixed preset keeps it from covering the slider.
            KeyboardUtils.hideKeyboard(VolCont.this, findViewById(android.R.id.content));

            setSlideButton();
            setSelectedAmount();
        });

        // Tabs two and three repeat tab one's steps with entries 1 and 2 of the preset list.
        mDataBinding.tabTwo.button.setText(preAmountLists.get(1).getAmountString());
        mDataBinding.tabTwo.button.setOnClickListener(VS ->
        {
            final int number = preAmountLists.get(1).getAmountDouble().intValue();
            mDataBinding.amountInput.setText(String.valueOf(number));

            selectedAmount.clear();
            selectedAmount.add(new SelectedAmount(preAmountLists.get(1).getAmountString()));

            mDataBinding.amountInput.clearFocus();

            KeyboardUtils.hideKeyboard(VolCont.this, findViewById(android.R.id.content));

            setSelectedAmount();
            setSlideButton();
        });

        mDataBinding.tabThree.button.setText(preAmountLists.get(2).getAmountString());
        mDataBinding.tabThree.button.setOnClickListener(VS ->
        {
            final int number = preAmountLists.get(2).getAmountDouble().intValue();
            mDataBinding.amountInput.setText(String.valueOf(number));

            selectedAmount.clear();
            selectedAmount.add(new SelectedAmount(preAmountLists.get(2).getAmountString()));

            mDataBinding.amountInput.clearFocus();

            KeyboardUtils.hideKeyboard(VolCont.this, findViewById(android.R.id.content));

            setSelectedAmount();
            setSlideButton();
        });

        // Tab four is the only preset that focuses the field and shows the keyboard, so the user
        // can type an amount after choosing it.
        mDataBinding.tabFour.button.setText(preAmountLists.get(3).getAmountString());
        mDataBinding.tabFour.button.setOnClickListener(VS ->
        {
            final int number = preAmountLists.get(3).getAmountDouble().intValue();
            mDataBinding.amountInput.setText(String.valueOf(number));

            selectedAmount.clear();
            selectedAmount.add(new SelectedAmount(preAmountLists.get(3).getAmountString()));

            mDataBinding.amountInput.requestFocus();
            ((InputMethodManager) VolCont.this.getApplicationContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mDataBinding.amountInput, InputMethodManager.SHOW_IMPLICIT);

            setSelectedAmount();
            setSlideButton();
        });

        // Runs after every change to the amount, whether typed or set by a preset button, and
        // recomputes the button highlight, slider lock and limit messages in that order.
        mDataBinding.amountInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                setSelectedAmount();
                setSlideButton();
                setErrorMessage();
            }
        });
    }

    private Double getAmount()
    {
        // The field's clean int value is widened to double so it can be compared with the limits
        // and presets, e.g. 100 becomes 100.0.
        return (double) mDataBinding.amountInput.getCleanIntValue();
    }

    /**
     * Highlights the preset that matches the amount by making it white and disabled, and
     * re-enables the other three. Double.equals needs an exact match, so 100.0 matches a preset of
     * 100.0 only. Any amount that matches none of the first three presets, including a custom one,
     * highlights tab four.
     */
    private void setSelectedAmount()
    {
        if (getAmount().equals(preAmountLists.get(0).getAmountDouble()))
        {
            mDataBinding.tabOne.button.setTextColor(getResources().getColor(R.color.white));
            mDataBinding.tabOne.button.setEnabled(false);

            mDataBinding.tabTwo.button.setTextColor(getResources().getColor(R.color.new_primary_color));
            mDataBinding.tabTwo.button.setEnabled(true);
            mDataBinding.tabThree.button.setTextColor(getResources().getColor(R.color.new_primary_color));
            mDataBinding.tabThree.button.setEnabled(true);
            mDataBinding.tabFour.button.setTextColor(getResources().getColor(R.color.new_primary_color));
            mDataBinding.tabFour.button.setEnabled(true);
        }
        else if (getAmount().equals(preAmountLists.get(1).getAmountDouble()))
        {
            mDataBinding.tabTwo.button.setTextColor(getResources().getColor(R.color.white));
            mDataBinding.tabTwo.button.setEnabled(false);

            mDataBinding.tabOne.button.setTextColor(getResources().getColor(R.color.new_primary_color));
            mDataBinding.tabOne.button.setEnabled(true);
            mDataBinding.tabThree.button.setTextColor(getResources().getColor(R.color.new_primary_color));
            mDataBinding.tabThree.button.setEnabled(true);
            mDataBinding.tabFour.button.setTextColor(getResources().getColor(R.color.new_primary_color));
            mDataBinding.tabFour.button.setEnabled(true);
        }
        else if (getAmount().equals(preAmountLists.get(2).getAmountDouble()))
        {
            mDataBinding.tabThree.button.setTextColor(getResources().getColor(R.color.white));
            mDataBinding.tabThree.button.setEnabled(false);

            mDataBinding.tabOne.button.setTextColor(getResources().getColor(R.color.new_primary_color));
            mDataBinding.tabOne.button.setEnabled(true);
            mDataBinding.tabTwo.button.setTextColor(getResources().getColor(R.color.new_primary_color));
            mDataBinding.tabTwo.button.setEnabled(true);
            mDataBinding.tabFour.button.setTextColor(getResources().getColor(R.color.new_primary_color));
            mDataBinding.tabFour.button.setEnabled(true);
        }
        else
        {
            mDataBinding.tabFour.button.setTextColor(getResources().getColor(R.color.white));
            mDataBinding.tabFour.button.setEnabled(false);

            mDataBinding.tabOne.button.setTextColor(getResources().getColor(R.color.new_primary_color));
            mDataBinding.tabOne.button.setEnabled(true);
            mDataBinding.tabTwo.button.setTextColor(getResources().getColor(R.color.new_primary_color));
            mDataBinding.tabTwo.button.setEnabled(true);
            mDataBinding.tabThree.button.setTextColor(getResources().getColor(R.color.new_primary_color));
            mDataBinding.tabThree.button.setEnabled(true);
        }
    }

    /**
     * Chooses the colour of the minimum label and whether the limit text shows. For example, with
     * a minimum of 20 and a balance of 1000: an amount of 10 turns the minimum label red, 1500
     * shows the limit text, and 500 shows neither warning.
     */
    private void setErrorMessage()
    {
        String webURL;
        // The checks run in order, so an amount below the minimum never reaches the balance check.
        if (getAmount() < minAllowAmount)
        {
            webURL = "<html><head><style type=\"text/css\">" +
                    "html{width:100%;height:100%;margin:0px;padding:0px;}" +
                    "p{color:" + "#D9001B" + ";text-align:justify;text-justify:inter-word;font-size:12px}" +
                    "</style></head>" +
                    "<body>" +
                    "<p>" + minAllowAmtLabel + "</p>" +
                    "</body></html>";
            mDataBinding.webViewTwo.loadDataWithBaseURL(null, webURL, "text/html", "utf-8", null);

            mDataBinding.webViewOne.setVisibility(View.GONE);
        }
        else if (getAmount() > availableBalance)
        {
            webURL = "<html><head><style type=\"text/css\">" +
                    "html{width:100%;height:100%;margin:0px;padding:0px;}" +
                    "p{color:" + "#312783" + ";text-align:justify;text-justify:inter-word;font-size:12px}" +
                    "</style></head>" +
                    "<body>" +
                    "<p>" + minAllowAmtLabel + "</p>" +
                    "</body></html>";
            mDataBinding.webViewTwo.loadDataWithBaseURL(null, webURL, "text/html", "utf-8", null);

            mDataBinding.webViewOne.setVisibility(View.VISIBLE);
        }
        else
        {
            webURL = "<html><head><style type=\"text/css\">" +
                    "html{width:100%;height:100%;margin:0px;padding:0px;}" +
                    "p{color:" + "#312783" + ";text-align:justify;text-justify:inter-word;font-size:12px}" +
                    "</style></head>" +
                    "<body>" +
                    "<p>" + minAllowAmtLabel + "</p>" +
                    "</body></html>";
            mDataBinding.webViewTwo.loadDataWithBaseURL(null, webURL, "text/html", "utf-8", null);

            mDataBinding.webViewOne.setVisibility(View.GONE);
        }
    }

    /**
     * The slider unlocks only when minAllowAmount <= amount <= availableBalance, both ends
     * included. With a minimum of 20 and a balance of 1000, both 20 and 1000 unlock it, while 19
     * and 1001 keep it locked and greyed.
     */
    private void setSlideButton()
    {
        if (getAmount() >= minAllowAmount && getAmount() <= availableBalance)
        {
            mDataBinding.slider.setLocked(false);
            mDataBinding.slider.setOuterColor(getResources().getColor(R.color.new_primary_color));
            mDataBinding.slider.setIconColor(getResources().getColor(R.color.new_primary_color));
        }
        else
        {
            mDataBinding.slider.setLocked(true);
            mDataBinding.slider.setOuterColor(getResources().getColor(R.color.new_primary_color_disabled));
            mDataBinding.slider.setIconColor(getResources().getColor(R.color.new_primary_color_disabled));
        }
    }

    /**
     * Shows a non-cancellable dialog with one OK button. After show, the listener set on that
     * button takes over its clicks: it clears the flag, closes the dialog and leaves the screen
     * through onBackPressed.
     */
    private void setErrorDialog(String toastMsg)
    {
        isDialogShowing = true;
        final AlertDialog.Builder builder = new AlertDialog.Builder(VolCont.this);
        builder
                .setMessage(toastMsg)
                .setNegativeButton(R.string.btnOk, (dialog, id) ->
                {
                    isDialogShowing = false;
                });
        builder.setCancelable(false);
        final AlertDialog alert = builder.create();
        alert.show();
        // getButton returns the button only once the dialog has been shown, which is why this
        // comes after alert.show().
        final Button negButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        negButton.setTextColor(getResources().getColor(R.color.accent_material_light));
        negButton.setOnClickListener(VS ->
        {
            isDialogShowing = false;
            alert.cancel();
            onBackPressed();
        });
    }

    @Override
    public void onBackPressed()
    {
        // The keyboard is hidden before the activity finishes so it does not stay open over the
        // previous screen.
        KeyboardUtils.hideKeyboard(VolCont.this, findViewById(android.R.id.content));
        super.onBackPressed();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Resetting the slider here means that returning from the banks screen shows the slider
        // back in its start position.
        mDataBinding.slider.resetSlider();
    }

    @Override
    public void onDestroy()
    {
        KeyboardUtils.hideKeyboard(VolCont.this, findViewById(android.R.id.content));
        super.onDestroy();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The binding must exist before any other step, because every later view access and the
        // API callbacks go through mDataBinding.
        mDataBinding = DataBindingUtil.setContentView(VolCont.this, R.layout.vol_cont_main);

        AnalyticsHelper.logScreenView(ScreenIds.VOL_CONT_MAIN);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        final TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.VoluntaryContributionTitle);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // The field shows the "RM" currency and whole amounts only, which matches getAmount
        // reading an int.
        mDataBinding.amountInput.setCurrency("RM");
        mDataBinding.amountInput.setDecimals(false);
        mDataBinding.amountInput.setTextColor(getResources().getColor(R.color.Text_Black));
        // loggedIn is cleared when the screen opens and set true only when the slide completes,
        // just before the banks screen starts.
        AppState.loggedIn = false;

        mDataBinding.slider.setOnSlideCompleteListener(V ->
        {
            AppState.loggedIn = true;
            AnalyticsHelper.logSelectContent(ScreenIds.SLIDE_TO_PAY, ScreenIds.SOURCE, ScreenIds.BANKS_SCREEN);
            Intent intent = new Intent(VolCont.this, VolContBanks.class);
            // The amount is passed as String.valueOf of a Double, so an entry of 100 is sent as
            // "100.0".
            intent.putExtra("txnAmt", String.valueOf(getAmount()));
            startActivity(intent);
        });

        // Returning false lets the slider still handle the touch after the keyboard is hidden.
        mDataBinding.slider.setOnTouchListener((V, E) ->
        {
            KeyboardUtils.hideKeyboard(VolCont.this, findViewById(android.R.id.content));
            return false;
        });

        jsonHelper = new JsonRequestHelper(TAG);
        // The first and only request is made last, after jsonHelper exists; its response later
        // fills the screen.
        callAPI("Voluntary", "POST", "checkMemberStatus", null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returning true without inflating anything gives the toolbar an empty options menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        final int id = item.getItemId();
        // The toolbar's up arrow goes through onBackPressed, so it also hides the keyboard.
        if (id == android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
