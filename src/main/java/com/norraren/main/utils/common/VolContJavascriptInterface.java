/*
 * Bridge object for a WebView page. The page calls acknowledgement with a JSON string describing a
 * finished payment, and the method copies its fields into extras and opens VolContTranxStatus
 * through the stored context. When this class is started as an activity, its onCreate opens the
 * same status screen with no extras.
 */
package com.norraren.main.utils.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.norraren.main.view.activity.voluntarycontribution.VolContTranxStatus;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsHelper;
import unnamed.ScreenIds;
import unnamed.AppSessionManager;

public class VolContJavascriptInterface extends BaseContext {

  public Context context;

  /**
   * This given context, not this object, starts the status screen from the bridge callback.
   */
  public VolContJavascriptInterface(Context ct) {
    context = ct;
  }

  @JavascriptInterface public void acknowledgement(String result) {

    try {

      // getString throws JSONException for any missing key, so one absent field stops the method
      // before analytics or navigation run. Only the stack trace is printed.
      JSONObject jobj = new JSONObject(result);

      String statusCode = jobj.getString("statusCode");
      String fpxTxnDate = jobj.getString("fpxTxnDate");
      String name = jobj.getString("name");
      String epfNo = jobj.getString("epfNo");
      String fpxStatusCode = jobj.getString("fpxStatusCode");

      String statusDesc;
      String paymentType;
      String paymentMethod;

      // Only the exact code "EN" selects the English fields; every other language code uses the Bm
      // fields.
      if (AppSessionManager.getLanguageCode().equals("EN")) {
        statusDesc = jobj.getString("statusDescEn");
        paymentType = jobj.getString("txnTypeEn");
        paymentMethod = jobj.getString("paymentMethodEn");
      } else {
        statusDesc = jobj.getString("statusDescBm");
        paymentType = jobj.getString("txnTypeBm");
        paymentMethod = jobj.getString("paymentMethodBm");
      }

      String bankName = jobj.getString("bankName");
      String fpxTxnId = jobj.getString("fpxTxnId");
      // The JSON key sellerOrderId is held as sellerOrderNo but is sent on under its original key.
      String sellerOrderNo = jobj.getString("sellerOrderId");
      String txnAmount = jobj.getString("txnAmount");

      AnalyticsHelper.logSelectContent(ScreenIds.VOL_CONT_CATEGORY, ScreenIds.VOL_CONT_ACTION,
          ScreenIds.VOL_CONT_ACKNOWLEDGEMENT_LABEL);

      Intent i = new Intent(context, VolContTranxStatus.class);
      i.putExtra("statusCode", statusCode);
      i.putExtra("fpxTxnDate", fpxTxnDate);
      i.putExtra("name", name);
      i.putExtra("epfNo", epfNo);
      i.putExtra("paymentType", paymentType);
      i.putExtra("paymentMethod", paymentMethod);
      i.putExtra("bankName", bankName);
      i.putExtra("fpxTxnId", fpxTxnId);
      i.putExtra("sellerOrderId", sellerOrderNo);
      i.putExtra("txnAmount", txnAmount);
      i.putExtra("fpxStatusCode", fpxStatusCode);
      i.putExtra("statusDesc", statusDesc);
      context.startActivity(i);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent i = new Intent(this, VolContTranxStatus.class);
    startActivity(i);
  }

}
