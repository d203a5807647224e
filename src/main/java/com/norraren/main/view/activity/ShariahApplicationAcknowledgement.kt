/*
 * Shows the acknowledgement for a Shariah request, either as a cancelled layout or as a completed
 * one that offers a PDF. onCreate fills the views from intent extras. The sr extra picks akad or
 * revocation wording and analytics, and the cancel extra picks the cancelled texts. Otherwise the
 * hdr object inside the jsonobj extra supplies the date, reference, title and messages. The stored
 * reference is what download posts to get a PDF key, and an ACTION_VIEW intent then opens the
 * document URL. Closing returns result code 1 to the caller.
 */
package com.norraren.main.view.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.norraren.main.R
import com.norraren.main.utils.common.BaseContext
import com.norraren.main.utils.common.TextViewIcon

import org.json.JSONObject

import unnamed.AnalyticsHelper
import unnamed.ApiErrorListener
import unnamed.ApiResponseProcessor
import unnamed.AppSessionManager
import unnamed.JsonRequestHelper
import unnamed.KeyboardUtils
import unnamed.ScreenIds
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

class ShariahApplicationAcknowledgement : BaseContext() {
    /**
     * Assigned in onCreate and used with !! in download and its callbacks, so download relies on
     * onCreate having run first.
     */
    private var progressBar: ProgressBar? = null
    /**
     * Filled from hdr.ref in the completed case. In the cancelled case, or if parsing throws
     * first, it stays empty.
     */
    private var reference: String = ""
    /**
     * Held per instance, so each showDialog call replaces both.
     */
    private lateinit var alert: AlertDialog
    private lateinit var builder: AlertDialog.Builder
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acknowledgement)

        val btnDownload = findViewById<Button>(R.id.btnDownload)
        val btnDone = findViewById<Button>(R.id.btnDone)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        val tvAckNote = findViewById<TextView>(R.id.tv_ackNote)
        progressBar = findViewById(R.id.progressBar)
        val tvDate = findViewById<TextView>(R.id.tvDate)
        val tvReference = findViewById<TextView>(R.id.tvReference)
        val llReference = findViewById<LinearLayout>(R.id.ll_reference)
        val textIcon = findViewById<TextViewIcon>(R.id.textIcon)
        val tvSubDate = findViewById<TextView>(R.id.tv_subDate)
        val tvRef = findViewById<TextView>(R.id.tv_ref)
        try {
            // Both extras default to true. With no extras at all, the null test fails and
            // revocation wording is used, but getBooleanExtra("cancel", true) still returns true,
            // so the revocation-cancel texts appear.
            if (intent.extras != null && intent.getBooleanExtra("sr", true)) {
                AnalyticsHelper.logScreenView(ScreenIds.SHARIAH_AKAD_ACK)
                btnDownload.setText(R.string.shariahDownloadeAkad)
            } else {
                AnalyticsHelper.logScreenView(ScreenIds.SHARIAH_REVOCATION_ACK)
                btnDownload.setText(R.string.shariahDownloadeRevocation)
            }

            if (intent.getBooleanExtra("cancel", true)) {
                tvTitle.setText(R.string.shariahCancelAckTitle)
                btnDone.setText(R.string.btnOk)
                if (intent.extras != null && intent.getBooleanExtra("sr", true)) {
                    AnalyticsHelper.logScreenView(ScreenIds.SHARIAH_CANCEL_ACK)
                    tvAckNote.setText(R.string.shariahCancelAckDes)
                } else {
                    AnalyticsHelper.logScreenView(ScreenIds.SHARIAH_REVOCATION_CANCEL_ACK)
                    tvAckNote.setText(R.string.shariahRevCancelAckDes)
                }
                llReference.visibility = View.GONE
                btnDownload.visibility = View.GONE
                textIcon.setText(R.string.icon_CANCEL_CIRCLE)
                textIcon.setTextColor(ContextCompat.getColor(this, R.color.new_secondary_color))
            } else {
                btnDone.setText(R.string.btnOk)
                // A missing jsonobj extra or hdr field throws here, and the empty catch below
                // leaves any later fields unset. The button listeners after the try are still
                // attached.
                val jsonObj = JSONObject(intent.getStringExtra("jsonobj")!!)
                val hrd = jsonObj.getJSONObject("hdr")
                tvDate.text = hrd.getString("dte")
                reference = hrd.getString("ref")
                tvReference.text = reference
                tvTitle.text = hrd.getString("tte")
                tvAckNote.text = hrd.getString("msg")

                tvSubDate.text = hrd.getString("dtt")
                tvRef.text = hrd.getString("ret")

                llReference.visibility = View.VISIBLE
                btnDownload.visibility = View.VISIBLE
                textIcon.setText(R.string.icon_CHECK_CIRCLE)
                textIcon.setTextColor(ContextCompat.getColor(this, R.color.new_secondary_color))
            }

        } catch (_: Exception) {

        }

        btnDone.setOnClickListener {
            onBackPressed()
        }

        btnDownload.setOnClickListener {
            download()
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
     * Ends the screen with result code 1 instead of the default back handling. The Done button and
     * the home button both end here.
     */
    override fun onBackPressed() {
        KeyboardUtils.hideKeyboard(this, findViewById(android.R.id.content))
        setResult(1)
        finish()
    }

    /**
     * Posts typ shariah and the stored reference to get a PDF key. It then opens getSecureUrl plus
     * /m2/getPDF?key=<key> in an app that handles application/pdf.
     */
    private fun download() {
        try {
            progressBar!!.visibility = View.VISIBLE
            val postObj = JSONObject()
            postObj.put("typ", "shariah")
            postObj.put("ref", reference)

            with(JsonRequestHelper(TAG)) {
                postRequest("/m2/s/postPDFToken",
                        postObj,
                        object : ApiErrorListener {
                            override fun onErrorRequest(title: String, message: String) {
                                "onErrorRequest ttl: $title${" "}MSG: $message"
                                progressBar!!.visibility = View.GONE
                                showDialog(message, title)
                            } //End onErrorRequest

                            override fun onErrorResponse(jsonObject: JSONObject) {
                                try {
                                    progressBar!!.visibility = View.GONE
                                    // Error responses are shown with an empty title, which
                                    // showDialog skips.
                                    showDialog(jsonObject.getString("msg"), "")
                                } catch (_: Exception) {
                                }
                            } //onErrorResponse

                            override fun onFinishProcess(finished: Boolean) {}

                        }, object : ApiResponseProcessor {
                    override fun process(cached: Boolean,
                                         jsonObject: JSONObject,
                                         jsonHelperListener: ApiErrorListener) {
                        try {
                            progressBar!!.visibility = View.GONE
                            // Any status other than 0000 goes to the listener passed into process.
                            // A missing sta throws and reaches the catch.
                            if (jsonObject.getString("sta") == "0000") {
                                val aUrl = AppSessionManager.getSecureUrl() + "/m2/getPDF?key=" + jsonObject.optString("key")

                                val intent = Intent()
                                intent.action = Intent.ACTION_VIEW
                                intent.setDataAndType(Uri.parse(aUrl), "application/pdf")
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                startActivity(intent)
                            } else {
                                jsonHelperListener.onErrorResponse(jsonObject)
                            }
                        } catch (e: Exception) {
                            // ActivityNotFoundException means no installed app can view the PDF
                            // and gets the noAppSupport text. Any other failure gets
                            // SomethingWrongDesc2.
                            showDialog(getString(if (e is ActivityNotFoundException) R.string.noAppSupport else R.string.SomethingWrongDesc2), "")
                        }
                    }
                })
            }

        } catch (e: Exception) {
            e.message
        }
    }

    private fun showDialog(msg: String,
                           title: String) {
        // Runs on the UI thread so the request callbacks can call it. The title is set only when
        // it is not empty.
        runOnUiThread {
            try {
                builder = AlertDialog.Builder(this)

                builder.setMessage(msg)
                if (title.isNotEmpty()) {
                    builder.setTitle(title)
                }
                builder.setCancelable(false)
                builder.setPositiveButton(R.string.btnOk) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }

                alert = builder.create()
                alert.show()
            } catch (_: Exception) {
            }
        }
    }

    companion object {
        const val TAG = "ShariahRegAck"
    }
}
