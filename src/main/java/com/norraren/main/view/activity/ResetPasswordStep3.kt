/*
 * Runs the third step of a password reset. It shows the user ID and message passed in as extras,
 * checks a new password typed twice, and posts uid, password and token to the reset endpoint. Each
 * edit re-runs enableResetButton, and a click runs isValidate and then resetPassword. The response
 * either opens ResetPasswordAcknowledgement, swaps the token so the user can retry, or shows a
 * dialog. The shared backToHome flag decides whether closing that dialog sends the user to
 * NewLogin through onBackPressed.
 */
package com.norraren.main.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText

import com.norraren.main.R
import com.norraren.main.utils.common.BaseContext

import org.json.JSONObject

import unnamed.AnalyticsHelper
import unnamed.ApiErrorListener
import unnamed.ApiResponseProcessor
import unnamed.JsonRequestHelper
import unnamed.KeyboardUtils
import unnamed.ScreenIds
import unnamed.TextFormatter

class ResetPasswordStep3 : BaseContext() {
    /**
     * Set only by isValidate and then sent as the password by resetPassword, so each request
     * carries the text that was just validated.
     */
    private var confirmPassword: String? = null
    /**
     * Needs at least one uppercase letter, one lowercase letter and one digit, with 8 to 16
     * characters in total, and is applied only after isAlphaNumeric strips symbols.
     */
    val pattern: Regex = Regex("(^(?=.*[A-Z])(?=.*[a-z])(?=.*\\d).{8,16}$)")

    /**
     * Read from the launching intent and replaced by hdr.tok when the server answers with status
     * 0002, so the next submit sends the newer token.
     */
    private var token = ""
    private var uid = ""
    private var screen3Message = ""
    /**
     * Read when OK is pressed on a showDialog dialog: true leads to onBackPressed and NewLogin,
     * false keeps the user here. onErrorRequest leaves it at its last value.
     */
    private var backToHome = false

    /**
     * The raw length check counts symbols but isAlphaNumeric does not. "Abc!efg1" has 8 raw
     * characters but only 7 after stripping, so the button stays disabled.
     */
    private fun enableResetButton() {
        val newPass = findViewById<AppCompatEditText>(R.id.edittextNewPassword).text.toString()
        val confirmPass = findViewById<AppCompatEditText>(R.id.edittextConfirmPassword).text!!.toString()

        val btnReset = findViewById<Button>(R.id.btnReset)
        btnReset.isEnabled = newPass.length > 7 && confirmPass.length > 7 && isAlphaNumeric(newPass) && isAlphaNumeric(confirmPass)
    }

    // Non-alphanumeric characters are stripped before the password pattern is checked
    private fun isAlphaNumeric(password: String): Boolean {
        // "Abcd#efgh1" becomes "Abcdefgh1", nine characters with an upper, a lower and a digit, so
        // it matches. Symbols never count toward the 8 to 16 length.
        val replacedPassword = Regex("[^A-Za-z0-9]").replace(password, "")
        return replacedPassword.isNotEmpty() && pattern.matches(replacedPassword)
    }

    /**
     * Runs on each Reset click and stores the confirmation text in confirmPassword. A mismatch is
     * checked before the pattern, so two equal weak passwords get NewChgPwdValidation and two
     * different ones get ResetPwdNotMatch. Both failures return false.
     */
    private fun isValidate(): Boolean {
        val newPass = findViewById<AppCompatEditText>(R.id.edittextNewPassword).text!!.toString()
        confirmPassword = findViewById<AppCompatEditText>(R.id.edittextConfirmPassword).text!!.toString()

        if (newPass == confirmPassword) {
            return if (isAlphaNumeric(newPass)) {
                true
            } else {
                val message = resources.getString(R.string.NewChgPwdValidation)
                val title = getString(R.string.ChgPwdNotSatisfy)
                showDialog(message, this, title)
                false
            }
        } else {
            val message = resources.getString(R.string.ResetPwdNotMatch)
            val title = getString(R.string.ChgPwdNotSatisfy)
            showDialog(message, this, title)
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.reset_pwd_step3)

        AnalyticsHelper.logScreenView(ScreenIds.RESET_PASSWORD_STEP3)

        val bundle = intent.extras
        if (bundle != null) {
            token = bundle.getString("token") ?: ""
            uid = bundle.getString("uid") ?: ""
            screen3Message = bundle.getString("screen3Message") ?: ""
        }

        // Starts disabled. After that, the text watchers turn it on or off once both fields pass
        // the length and pattern checks.
        findViewById<Button>(R.id.btnReset).isEnabled = false
        findViewById<TextView>(R.id.textviewUserID).text = uid
        findViewById<TextView>(R.id.textViewMessage).text = screen3Message
        // Hides the soft keyboard when the scroll area is touched. Returning false leaves the
        // touch unconsumed, so scrolling still works.
        findViewById<View>(R.id.scrollViewLogin).setOnTouchListener { v, _ ->
            val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.isAcceptingText) {
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            }
            false
        }

        findViewById<Button>(R.id.btnReset).setOnClickListener {
            KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content))
            if (isValidate()) {
                resetPassword()
            }
        }

        findViewById<AppCompatEditText>(R.id.edittextNewPassword).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                enableResetButton()
            }

            override fun afterTextChanged(arg0: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        })

        findViewById<AppCompatEditText>(R.id.edittextConfirmPassword).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                enableResetButton()
            }

            override fun afterTextChanged(arg0: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        })

        findViewById<View>(R.id.mainLayout).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content))
            }
        }

        findViewById<View>(R.id.btnCancel).setOnClickListener {
            KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content))

            val login = Intent(this, NewLogin::class.java)
            login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(login)
        }
    }

    /**
     * Disables the button while the request is in flight. Both error callbacks and the response
     * processor hide the progress bar and re-enable it before acting.
     */
    private fun resetPassword() {
        try {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            findViewById<Button>(R.id.btnReset).isEnabled = false

            val obj = JSONObject()
            obj.put("uid", uid)
            obj.put("pwd", confirmPassword)
            obj.put("tok", token)

            JsonRequestHelper(TAG).postRequest("/m2/postForgotPassStep3",
                    obj,
                    object : ApiErrorListener {
                        override fun onErrorRequest(title: String, message: String) {
                            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                            findViewById<Button>(R.id.btnReset).isEnabled = true

                            showDialog(message, this@ResetPasswordStep3, title)
                        } //End onErrorRequest

                        override fun onErrorResponse(jsonObject: JSONObject) {
                            try {
                                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                                findViewById<Button>(R.id.btnReset).isEnabled = true

                                val msg = jsonObject.optString("msg", "")
                                // Sets backToHome, so closing this SomethingWrongTitle dialog
                                // returns the user to NewLogin.
                                backToHome = true
                                showDialog(msg, this@ResetPasswordStep3, getString(R.string.SomethingWrongTitle))
                            } catch (e: Exception) {
                            }
                        } //onErrorResponse

                        override fun onFinishProcess(finished: Boolean) {}

                    }, object : ApiResponseProcessor {
                override fun process(cached: Boolean,
                                     jsonObject: JSONObject,
                                     jsonHelperListener: ApiErrorListener) {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    findViewById<Button>(R.id.btnReset).isEnabled = true
                    // A cached response only restores the progress bar and button.
                    if (!cached) {
                        try {
                            // The status comes from the top-level sta field, while the message and
                            // title come from hdr. A missing hdr throws, and the catch shows the
                            // top-level msg with backToHome unchanged.
                            val hdr = jsonObject.getJSONObject("hdr")
                            val msg = hdr.optString("msg", "")
                            val status = jsonObject.optString("sta")
                            // Opens ResetPasswordAcknowledgement with hdr.msg and hdr.tte, using
                            // ChgPwdUpdated as the fallback title, and finishes this screen.
                            if (status == "0000") {
                                backToHome = true
                                KeyboardUtils.hideKeyboard(this@ResetPasswordStep3,
                                        findViewById(android.R.id.content))
                                val intent = Intent(this@ResetPasswordStep3,
                                        ResetPasswordAcknowledgement::class.java)
                                intent.putExtra("msg", msg)
                                intent.putExtra("tte",
                                        hdr.optString("tte",
                                                getString(R.string.ChgPwdUpdated)))
                                startActivity(intent)
                                finish()
                            } else if (status == "0002") {
                                // Keeps the user here and takes hdr.tok as the token for the next
                                // attempt, or an empty string when it is absent.
                                backToHome = false
                                token = hdr.optString("tok", "")
                                showDialog(msg,
                                        this@ResetPasswordStep3,
                                        hdr.optString("tte",
                                                getString(R.string.ChgPwdUpdated)))
                            } else {
                                // Any other status is shown under SomethingWrongTitle and leads
                                // back to NewLogin when closed.
                                backToHome = true
                                showDialog(msg, this@ResetPasswordStep3, getString(R.string.SomethingWrongTitle))
                            }
                        } catch (e: Exception) {
                            showDialog(jsonObject.optString("msg"), this@ResetPasswordStep3, getString(R.string.SomethingWrongTitle))
                        }
                    }
                }
            })
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must press OK. The OK handler reads backToHome
     * when it is pressed, not when the dialog is built.
     */
    private fun showDialog(msg: String,
                           activity: Activity,
                           title: String) {
        try {

            val builder = AlertDialog.Builder(activity)
            builder.setCustomTitle(TextFormatter.formatTitle(activity, title))
            builder.setMessage(msg)
            builder.setCancelable(false)
            builder.setPositiveButton(R.string.btnOk) { dialog, _ ->
                dialog.dismiss()
                if (backToHome) {
                    onBackPressed()
                }
            }
            val alert = builder.create()
            alert.show()
        } catch (_: Exception) {
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Does not call the superclass. It hides the keyboard and starts NewLogin with CLEAR_TOP and
     * NEW_TASK instead, and the home button and the dialog OK handler also reach this path.
     */
    override fun onBackPressed() {
        KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content))
        val intent = Intent(this, NewLogin::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    companion object {
        const val TAG = "ResetPwdScreen3"
    }
}
