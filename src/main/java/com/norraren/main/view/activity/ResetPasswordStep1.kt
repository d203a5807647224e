/*
 * First step of the password reset flow: the user enters a member ID and a phone number and sends
 * them to the server. Continue is enabled only while both fields have valid lengths. Tapping it
 * posts the trimmed values to /m2/postForgotPassStep1 through JsonRequestHelper. While the request
 * is in flight, the progress bar is shown and Continue is disabled. A response with status "0000"
 * opens ResetPasswordStep2 with the token, TAC time, message, counter and status taken from the
 * "hdr" object, plus the uid. Any other outcome re-enables Continue and reports it through
 * showDialog, which always builds the dialog on the UI thread.
 */
package com.norraren.main.view.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import com.norraren.main.R
import com.norraren.main.utils.common.BaseContext
import java.util.Objects
import org.json.JSONObject
import unnamed.AnalyticsHelper
import unnamed.ApiErrorListener
import unnamed.ApiResponseProcessor
import unnamed.JsonRequestHelper
import unnamed.KeyboardUtils
import unnamed.SafeClickListener
import unnamed.ScreenIds
import unnamed.TextFormatter
import unnamed.TraceHelper

class ResetPasswordStep1 : BaseContext() {

    companion object {
        /**
         * Used as the tag for the request helper.
         */
        const val TAG = "ResetPwdScreen1"
    }

    private fun enableContinueButton() {
        val button = findViewById<Button>(R.id.btnContinue)
        // The member ID must be exactly 8 or 12 characters and the phone number at least 10. For
        // example, "12345678" with a 10-digit phone enables the button, but a 9-character ID
        // disables it whatever the phone holds. Raw lengths are counted, so spaces count here even
        // though the values are trimmed before sending.
        button.isEnabled = ((findViewById<AppCompatEditText>(R.id.edittextMemberID).length() == 8 || findViewById<AppCompatEditText>(R.id.edittextMemberID).length() == 12) && findViewById<AppCompatEditText>(R.id.edittextPhoneNo).length()>=10)
    }

    /**
     * Sends the request. Each callback path hides the progress bar and re-enables Continue,
     * undoing the state set at the start.
     */
    private fun forgotPassStep1(memberId: String, phoneNo: String) {
        try {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            val btnContinueObj = findViewById<Button>(R.id.btnContinue)
            // Blocks a second submission until one of the callbacks runs.
            btnContinueObj.isEnabled = false
            val param = JSONObject()
            param.put("uid", memberId)
            param.put("TAC_MOBILE_NUMBER", phoneNo)
            val helper = JsonRequestHelper(TAG)
            helper.postRequest("/m2/postForgotPassStep1",
                param,
                object : ApiErrorListener {
                    // Server-reported error: only the member ID field is cleared. The title is
                    // taken from "tte", falling back to the generic "something wrong" string.
                    override fun onErrorResponse(error: JSONObject) {
                        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                        findViewById<Button>(R.id.btnContinue).isEnabled = true
                        findViewById<AppCompatEditText>(R.id.edittextMemberID).setText("")
                        var serverMsgTitle =
                            error.optString("tte", getString(R.string.SomethingWrongTitle))
                        showDialog(error.optString("msg"), this@ResetPasswordStep1, serverMsgTitle)
                    }

                    // Request-level failure: both fields keep their input, and the caller supplies
                    // the title and message.
                    override fun onErrorRequest(errorTitle: String, errorMessage: String) {
                        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                        findViewById<Button>(R.id.btnContinue).isEnabled = true
                        showDialog(errorMessage, Objects.requireNonNull(this@ResetPasswordStep1), errorTitle)
                    }

                    override fun onFinishProcess(finish: Boolean) {
                    }
                },
                object : ApiResponseProcessor {
                    override fun process(
                        cached: Boolean,
                        obj: JSONObject,
                        jsonHelperListener: ApiErrorListener
                    ) {
                        // The UI is reset before the cached check, so a cached response only
                        // restores the controls and never navigates.
                        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                        findViewById<Button>(R.id.btnContinue).isEnabled = true
                        if (!cached) {
                            try {
                                val status = obj.optString("sta")
                                // "0000" is the only status treated as success. Any other value,
                                // including a missing "sta" that reads as an empty string, goes to
                                // the else branch.
                                if (status == "0000") {
                                    // getJSONObject throws when "hdr" is missing. The catch below
                                    // then shows an error dialog with the generic title.
                                    val header = obj.getJSONObject("hdr")
                                    val intent =
                                        Intent(this@ResetPasswordStep1, ResetPasswordStep2::class.java)
                                    // Missing header keys give empty strings, and a missing "ctr"
                                    // gives a counter of 0.
                                    intent.putExtra("token", header.optString("tok", ""))
                                    intent.putExtra("tacTime", header.optString("dte", ""))
                                    intent.putExtra(
                                        "screen2Message",
                                        header.optString("msg", "")
                                    )
                                    intent.putExtra("counter", header.optInt("ctr", 0))
                                    intent.putExtra(
                                        "tac_status",
                                        header.optString("tst", "")
                                    )
                                    // The uid passed on is the trimmed member ID that was sent in
                                    // the request.
                                    intent.putExtra("uid", memberId)
                                    startActivity(intent)
                                } else {
                                    // On a failed status, both fields are cleared, so the user
                                    // must re-enter them. Continue then stays disabled until they
                                    // are valid again.
                                    findViewById<AppCompatEditText>(R.id.edittextMemberID).setText("")
                                    findViewById<AppCompatEditText>(R.id.edittextPhoneNo).setText("")
                                    // The message comes from the top-level "msg" but the title
                                    // from the header. A missing "hdr" throws here, and the catch
                                    // below shows the message with the generic title.
                                    val header = obj.getJSONObject("hdr")
                                    showDialog(
                                        obj.optString("msg"),
                                        Objects.requireNonNull(this@ResetPasswordStep1),
                                        header.optString(
                                            "tte",
                                            getString(R.string.SomethingWrongTitle)
                                        )
                                    )
                                }
                            } catch (e: Exception) {
                                // Reached when "hdr" is absent or another step in the try throws.
                                // The top-level message is shown under the generic title.
                                showDialog(
                                    obj.optString("msg"),
                                    this@ResetPasswordStep1,
                                    getString(R.string.SomethingWrongTitle)
                                )
                            }
                        }
                    }
                })
        } catch (ex: Exception) {
        }
    }

    private fun setSafeOnClickListener(view: View, action: (View) -> Unit) {
        // Every click handler in this screen goes through SafeClickListener rather than a plain
        // listener.
        view.setOnClickListener(SafeClickListener { action(it) })
    }

    override fun onBackPressed() {
        KeyboardUtils.hideKeyboard(this, this.findViewById(android.R.id.content))
        // Back just closes this screen, with no confirmation.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.reset_pwd_step1)
        AnalyticsHelper.logScreenView(ScreenIds.RESET_PASSWORD_STEP1)
        // Starts disabled. Only the text watchers below can enable it, through
        // enableContinueButton.
        findViewById<Button>(R.id.btnContinue).isEnabled = false
        findViewById<AppCompatEditText>(R.id.edittextMemberID).addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Re-checks both fields on every edit, not just the one that changed.
                enableContinueButton()
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        findViewById<AppCompatEditText>(R.id.edittextPhoneNo).addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                enableContinueButton()
            }

            override fun afterTextChanged(s: Editable) {
            }

        })

        setSafeOnClickListener(findViewById<Button>(R.id.btnContinue)) {

            KeyboardUtils.hideKeyboard(this, this.findViewById(android.R.id.content))
            // Surrounding whitespace is trimmed before sending.
            val memberId = findViewById<AppCompatEditText>(R.id.edittextMemberID).text!!.trim().toString()
            val phoneNumber = findViewById<AppCompatEditText>(R.id.edittextPhoneNo).text!!.trim().toString()
            forgotPassStep1(memberId, phoneNumber)
        }

        findViewById<LinearLayout>(R.id.mainLayout).setOnFocusChangeListener { view, b ->
            if(b) {
                // When the main layout gains focus, for example when focus leaves a field, the
                // keyboard is closed.
                KeyboardUtils.hideKeyboard(this, this.findViewById(android.R.id.content))
            }
        }

        setSafeOnClickListener(findViewById<ImageView>(R.id.btnCancel)) {
            KeyboardUtils.hideKeyboard(this, this.findViewById(android.R.id.content))
            finish()
        }
    }

    private fun showDialog(msg: String, activity: Activity, title: String) {
        // Callbacks may arrive off the main thread, so the dialog is built inside runOnUiThread.
        activity.runOnUiThread {
            try {
                val builder =
                    AlertDialog.Builder(activity)
                builder.setCustomTitle(TextFormatter.formatTitle(activity, title))
                builder.setMessage(msg)
                // Not cancelable: only the OK button, which just dismisses it, closes the dialog.
                builder.setCancelable(false)
                builder.setPositiveButton(R.string.btnOk,
                    DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                    })
                val dialogMsg = builder.create()
                dialogMsg.show()
            } catch (e: Exception) {
                // The dialog is skipped when it cannot be shown
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        TraceHelper.onOptionsItemSelectedEnter(item)
        try {
            return if (item.itemId == android.R.id.home) {
                onBackPressed()
                true
            } else {
                super.onOptionsItemSelected(item)
            }
        } finally {
            TraceHelper.onOptionsItemSelectedExit()
        }
    }

    /**
     * Returns true without adding items, so the menu is empty.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }
}
