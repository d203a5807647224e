/*
 * Second step of a password reset: it shows a server message, takes a TAC code typed by the user,
 * and runs a countdown before a new code can be requested. onCreate reads uid, token, counter and
 * status from the intent extras, then starts countdown(). When enabled, the countdown label calls
 * requestTAC, which posts the uid and restarts the timer with a fresh token, counter and status.
 * Continue calls submitTAC, which posts the code with token, uid and status and opens
 * ResetPasswordStep3 on "0000". The backToHome flag, set by submitTAC results, decides whether the
 * shared dialog's OK returns to login or only clears the input.
 */
package com.norraren.main.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.norraren.main.R
import com.norraren.main.utils.common.BaseContext

import java.util.Locale
import java.util.Objects

import org.json.JSONObject

import unnamed.AnalyticsHelper
import unnamed.ApiErrorListener
import unnamed.ApiResponseProcessor
import unnamed.JsonRequestHelper
import unnamed.KeyboardUtils
import unnamed.ScreenIds
import unnamed.TextFormatter

class ResetPasswordStep2 : BaseContext() {
    private val TAG = "ResetPwdScreen2"
    /**
     * Set true on each tick and false in onFinish; read before replacing the timer and in
     * onDestroy.
     */
    private var countdownIsRunning = false
    /**
     * Mirrors the EditText on every text change and is the code submitTAC sends.
     */
    private var tac = ""
    /**
     * Holds only the most recent helper, replaced by each request, so onDestroy can cancel its
     * requests.
     */
    private var jsonHelper: JsonRequestHelper? = null
    private var token: String? = ""
    private var tacTime: String? = ""
    /**
     * Countdown length in seconds, from the intent extras or from "ctr" in a step-1 response,
     * where it falls back to 0.
     */
    private var counter = 0
    private var screen2Message: String? = ""
    /**
     * Read by showDialog when the dialog is built; only submitTAC results change it, so requestTAC
     * dialogs reuse the last value.
     */
    private var backToHome = false
    private var uid: String? = ""
    private var tac_status: String? = ""
    private var countDownTimer: CountDownTimer? = null
    /**
     * Lazy lookups resolve on first use, so none of these views may be touched before
     * setContentView in onCreate.
     */
    private val tv_count by lazy { findViewById<TextView>(R.id.tv_count) }
    private val et_tac by lazy { findViewById<EditText>(R.id.et_tac) }
    private val btnContinue by lazy { findViewById<Button>(R.id.btnContinue) }
    private val progressBar by lazy { findViewById<ProgressBar>(R.id.progressBar) }
    private val textViewMessage by lazy { findViewById<TextView>(R.id.textViewMessage) }
    private val btnCancel by lazy { findViewById<View>(R.id.btnCancel) }
    private val mainLayout by lazy { findViewById<View>(R.id.mainLayout) }

    /**
     * Starts a timer of counter seconds that locks the resend label while it ticks and turns it
     * into a resend link when done.
     */
    private fun countdown() {
        try {
            // Stops the old timer first so two timers never write to tv_count at once.
            if (countdownIsRunning) {
                countDownTimer?.cancel()
            }

            // Seconds to milliseconds, e.g. counter 90 gives 90000.
            val counterValue = (counter * 1000).toLong()

            // Ticks once per second.
            countDownTimer = object : CountDownTimer(counterValue, 1000) {

                override fun onTick(millisUntilFinished: Long) {
                    tv_count.setTextColor(
                        ContextCompat.getColor(
                            this@ResetPasswordStep2,
                            R.color.Text_Black
                        )
                    )
                    // Disabled so a tap cannot request a new TAC while the count runs.
                    tv_count.isEnabled = false
                    countdownIsRunning = true
                    // E.g. 125000 ms left: 125 % 60 gives 5 seconds and 125000 / 60000 gives 2
                    // minutes, shown as "2:05"; minutes wrap after 60.
                    var seconds = (millisUntilFinished / 1000).toInt()
                    seconds %= 60
                    val minutes = (millisUntilFinished / (1000 * 60) % 60).toInt()

                    val sec = String.format(Locale.getDefault(), "%02d", seconds)
                    val quizTiming = "$minutes:$sec"
                    tv_count.text = quizTiming
                }

                override fun onFinish() {
                    tv_count.setTextColor(
                        ContextCompat.getColor(
                            this@ResetPasswordStep2,
                            R.color.Light_Blue
                        )
                    )
                    // Re-enabling the label makes its click listener from onCreate usable again.
                    tv_count.isEnabled = true
                    countdownIsRunning = false
                    tv_count.setText(R.string.ResetPwdDidntGetTAC)
                }
            }.start()


        } catch (t: Exception) {
        }
    }



    /**
     * Continue is enabled only for a non-empty code; the length is not checked.
     */
    private fun enableButton() {
        val tacText = et_tac.text.toString()
        btnContinue.isEnabled = tacText.isNotEmpty()
    }


    /**
     * Posts the uid to the step-1 endpoint to get a new TAC; the label stays disabled until a
     * response or error arrives.
     */
    private fun requestTAC() {
        try {
            progressBar.visibility = View.VISIBLE
            tv_count.isEnabled = false
            val body = JSONObject().apply {
                put("uid", uid)
            }

            val helper = JsonRequestHelper(TAG)
            jsonHelper = helper
            helper.postRequest("/m2/postForgotPassStep1", body, object : ApiErrorListener {

                override fun onErrorRequest(title: String, message: String) {
                    progressBar.visibility = View.GONE
                    tv_count.isEnabled = true
                    showDialog(message, this@ResetPasswordStep2, title)
                }

                override fun onErrorResponse(jsonObject: JSONObject) {
                    progressBar.visibility = View.GONE
                    tv_count.isEnabled = true
                    // Uses the server's "tte" as the title, or the generic title when that key is
                    // missing.
                    val tte = jsonObject.optString("tte", getString(R.string.SomethingWrongTitle))
                    showDialog(jsonObject.optString("msg"), this@ResetPasswordStep2, tte)
                }

                override fun onFinishProcess(finished: Boolean) {}

            }, object : ApiResponseProcessor {
                override fun process(
                    cached: Boolean,
                    jsonObject: JSONObject,
                    jsonHelperListener: ApiErrorListener
                ) {
                    try {
                        progressBar.visibility = View.GONE
                        tv_count.isEnabled = true
                        // Cached responses only clear the progress state, so stale token and
                        // counter values are never applied.
                        if (!cached) {
                            // getJSONObject throws when "hdr" is missing, which lands in the catch
                            // below.
                            val response = jsonObject.getJSONObject("hdr")
                            screen2Message = response.optString("msg", "")
                            token = response.optString("tok", "")
                            tacTime = response.optString("dte", "")
                            counter = response.optInt("ctr", 0)
                            tac_status = response.optString("tst", "")

                            // Restarts the timer with the new counter.
                            countdown()

                        }
                    } catch (t: Exception) {
                        showDialog(jsonObject.optString("msg"), this@ResetPasswordStep2, getString(R.string.SomethingWrongTitle))
                    }
                }

            })

        } catch (t: Exception) {
            t.message
        }

    }

    /**
     * Shows a dialog with only an OK button that the user cannot cancel; what OK does depends on
     * backToHome when the dialog is created.
     */
    private fun showDialog(message: String, activity: Activity, title: String) {
        try {
            val builder = AlertDialog.Builder(activity).apply {
                setCustomTitle(TextFormatter.formatTitle(activity, title))
                setMessage(message)
                setCancelable(false)
                if (backToHome) {
                    setPositiveButton(R.string.btnOk) { dialog, _ ->
                        dialog.dismiss()
                        // Calls the override below, which goes to NewLogin.
                        onBackPressed()
                    }
                } else {
                    setPositiveButton(R.string.btnOk) { dialog, _ ->
                        dialog.dismiss()
                        // Clearing the text runs the TextWatcher, which also empties tac and
                        // disables Continue.
                        et_tac.setText("")
                    }
                }
            }

            val dialog = builder.create()
            dialog.show()

        } catch (e: Exception) {
        }

    }

    /**
     * Posts the typed code with token, uid and status to the step-2 endpoint and routes on the
     * "sta" code of the reply.
     */
    private fun submitTAC() {
        try {
            progressBar.visibility = View.VISIBLE
            btnContinue.isEnabled = false
            val body = JSONObject().apply {
                put("tac", tac)
                put("tok", token)
                put("uid", uid)
                put("tst", tac_status)
            }

            val helper = JsonRequestHelper(TAG)
            jsonHelper = helper
            helper.postRequest("/m2/postForgotPassStep2", body, object : ApiErrorListener {

                override fun onErrorRequest(title: String, message: String) {
                    progressBar.visibility = View.GONE
                    btnContinue.isEnabled = true
                    showDialog(message, this@ResetPasswordStep2, title)
                }

                override fun onErrorResponse(jsonObject: JSONObject) {
                    progressBar.visibility = View.GONE
                    btnContinue.isEnabled = true
                    val tte = jsonObject.optString("tte", getString(R.string.SomethingWrongTitle))
                    // A server error ends the flow, so OK takes the user back to login.
                    backToHome = true
                    showDialog(jsonObject.optString("msg"), this@ResetPasswordStep2, tte)

                }

                override fun onFinishProcess(finished: Boolean) {}

            }, object : ApiResponseProcessor {
                override fun process(
                    cached: Boolean,
                    jsonObject: JSONObject,
                    jsonHelperListener: ApiErrorListener
                ) {
                    try {
                        progressBar.visibility = View.GONE
                        btnContinue.isEnabled = true
                        if (!cached) {
                            val sta = jsonObject.optString("sta")
                            // "0000" passes the new uid, token and message from "hdr" on to step
                            // 3.
                            if (sta == "0000") {
                                backToHome = false
                                val response = jsonObject.getJSONObject("hdr")
                                val intent = Intent(this@ResetPasswordStep2, ResetPasswordStep3::class.java).apply {
                                    putExtra("uid", response.optString("uid", ""))
                                    putExtra("token", response.optString("tok", ""))
                                    putExtra("screen3Message", response.optString("msg", ""))
                                }
                                startActivity(intent)
                            } else if(sta == "0002") {
                                backToHome = false
                                val response = jsonObject.getJSONObject("hdr")
                                val tte = response.optString("tte", "")
                                val msg = response.optString("msg", "")
                                showDialog(msg, this@ResetPasswordStep2, tte)
                            } else {
                                // Any other status sends the user back to login after OK.
                                backToHome = true
                                showDialog(jsonObject.optString("msg"), this@ResetPasswordStep2, getString(R.string.SomethingWrongTitle))
                            }
                        }
                    } catch (e: Exception) {
                        showDialog(jsonObject.optString("msg"), this@ResetPasswordStep2, getString(R.string.SomethingWrongTitle))
                    }
                }

            })

        } catch (t: Exception) {
            t.message
        }
    }

    /**
     * Does not call super; instead it starts NewLogin with CLEAR_TOP, so if NewLogin is already in
     * the task, the activities above it are removed.
     */
    override fun onBackPressed() {
        KeyboardUtils.hideKeyboard(this@ResetPasswordStep2, findViewById(android.R.id.content))
        val intent = Intent(this, NewLogin::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns true without adding items, so the options menu has no entries.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.mobile_tac)
        AnalyticsHelper.logScreenView(ScreenIds.RESET_PASSWORD_STEP2)

        // With no extras the fields keep their initial empty strings and a counter of 0; a missing
        // key gives null, or 0 for the counter.
        intent.extras?.let {
            token = it.getString("token")
            uid = it.getString("uid")
            tacTime = it.getString("tacTime")
            screen2Message = it.getString("screen2Message")
            tac_status = it.getString("tac_status")
            counter = it.getInt("counter")
        }

        btnContinue.isEnabled = false
        textViewMessage.text = screen2Message
        // Fires only while the label is enabled; the old input is cleared before a new code is
        // requested.
        tv_count.setOnClickListener {
            et_tac.setText("")
            requestTAC()
        }

        et_tac.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // requireNonNull throws if the EditText returns null text.
                tac = Objects.requireNonNull(et_tac.text).toString()
                enableButton()
            }

            override fun afterTextChanged(s: Editable?) {}

        })

        btnContinue.setOnClickListener {
            KeyboardUtils.hideKeyboard(this@ResetPasswordStep2, findViewById(android.R.id.content))
            submitTAC()
        }

        btnCancel.setOnClickListener { onBackPressed() }

        // Focus moving to the main layout hides the keyboard.
        mainLayout.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                KeyboardUtils.hideKeyboard(this@ResetPasswordStep2, findViewById(android.R.id.content))
            }
        }

        // The first countdown uses the counter from the extras.
        countdown()
    }

    override fun onDestroy() {
        // Cancels pending requests so their callbacks do not update views of a destroyed activity.
        jsonHelper?.cancelRequests()
        // Cancels the timer so its ticks do not keep updating tv_count after destroy.
        if (countdownIsRunning) {
           countDownTimer?.cancel()
        }
        super.onDestroy()
    }


}
