/*
 * Shows the details of one Shariah application passed in through intent extras and, when the
 * record is flagged active, offers a download action in the menu. Download posts the record's
 * reference to a PDF token endpoint. The response processor turns a success status into a PDF URL
 * and hands it to an external viewer, while failures reach a dialog through the error listener.
 * The dialog builder and the shown dialog live in the companion object, so every instance shares
 * them. onCreate must create the builder before any dialog is shown, and onDestroy releases it
 * only if this activity created it.
 */
package com.norraren.main.view.activity

import android.content.ActivityNotFoundException
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.norraren.main.R
import com.norraren.main.utils.common.BaseContext

import org.json.JSONObject

import androidx.appcompat.app.AlertDialog
import unnamed.AnalyticsHelper
import unnamed.ApiErrorListener
import unnamed.ApiResponseProcessor
import unnamed.AppSessionManager
import unnamed.JsonRequestHelper
import unnamed.ScreenIds
import unnamed.TraceHelper

class ShariahHistoryDetail : BaseContext() {

    /**
     * Set from the "act" extra in onCreate and read by onCreateOptionsMenu, so the download action
     * appears only for records passed in as active.
     */
    private var isActive: Boolean = false
    /**
     * Filled from the "srn" extra and sent as "ref" in the download request; it is nullable
     * because getStringExtra returns null for a missing key.
     */
    private var reference: String? = ""
    private var progressBar:ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.shariah_history_detail)

        AnalyticsHelper.logScreenView(ScreenIds.SHARIAH_HISTORY_DETAIL)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        val tvPageTitle: TextView = toolbar.findViewById(R.id.toolbar_title)
        val tvAppStatus: TextView = findViewById(R.id.tv_appStatus)
        val tvAppType: TextView = findViewById(R.id.tv_appType)
        val tvAppDate: TextView = findViewById(R.id.tv_appDate)
        val tvAppRefNo: TextView = findViewById(R.id.tv_appRefNo)
        val tvAppSource: TextView = findViewById(R.id.tv_appSource)
        progressBar = findViewById<ProgressBar>(R.id.progressBar)

        // Stored in the shared companion field, so each new instance overwrites the builder of any
        // earlier one; showDialog depends on this having run first.
        builder = AlertDialog.Builder(this) //Create AlertDialog
        setSupportActionBar(toolbar)

        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setTitle("")
        }

        tvPageTitle.setText(R.string.shariahHistoryDetailTitle)

        // With no extras the text views stay blank and isActive stays false, so no download action
        // is offered.
        if ((intent.extras != null)) {
            tvAppStatus.text = intent.getStringExtra("stt")
            tvAppType.text = intent.getStringExtra("sat")
            tvAppDate.text = intent.getStringExtra("sad")
            reference = intent.getStringExtra("srn")
            tvAppRefNo.text = reference
            var activeAPP = intent.getBooleanExtra("act", false)
            isActive = activeAPP
            tvAppSource.text=intent.getStringExtra("sso")
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (isActive) {
            val inflater: MenuInflater = menuInflater
            inflater.inflate(R.menu.menu_download, menu)
        }
        // Returning true keeps the menu displayed even when nothing was inflated for an inactive
        // record.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The try/finally pairs exitMenuItem with this call on every path, including the early
        // returns inside the when branches.
        TraceHelper.enterMenuItem(item)
        return try {
            val itemId = item.itemId
            when (itemId) {
            // Respond to the action bar's Up/Home button
                android.R.id.home -> {
                    this.onBackPressed()
                    return true
                }
                R.id.download -> {
                    download()
                    return true
                }
                else -> super.onOptionsItemSelected(item)
            }
        } finally {
            TraceHelper.exitMenuItem()
        }
    }

    override fun onDestroy() {
        // The builder's context wraps the activity that created it; only that activity clears the
        // shared builder and dialog, so destroying an older instance leaves a newer instance's
        // dialog alone.
        if ((builder?.context as? ContextWrapper)?.baseContext === this) {
            builder = null
            alert?.dismiss()
            alert = null
        }
        super.onDestroy()
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so the back slide animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back)
    }

    companion object {
        const val TAG = "ShariahHistoryDetail"

        @JvmField
        var builder: AlertDialog.Builder? = null

        @JvmField
        var alert: AlertDialog? = null
    }

    /**
     * Runs on the UI thread so the request callbacks can call it. Any exception is swallowed and
     * no dialog appears, including a null builder after onDestroy has cleared it.
     */
    private fun showDialog(msg: String, title: String) {

        runOnUiThread {
            try {
                builder!!.setMessage(msg)
                //Setting message manually and performing action on button click
                if (title.isNotEmpty())
                    builder!!.setTitle(title)
                builder!!.setCancelable(false)
                builder!!.setPositiveButton(R.string.btnOk,
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                    })
                alert = builder!!.create()
                alert!!.show()
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Shows the spinner and posts type "shariah" with the stored reference; every callback except
     * onFinishProcess hides the spinner again.
     */
    private fun download() {
        try {
            progressBar!!.visibility=View.VISIBLE
            var jsonRequest = JSONObject()
            jsonRequest.put("typ","shariah")
            jsonRequest.put("ref",this.reference)
            JsonRequestHelper(TAG).postRequest("/m2/s/postPDFToken", jsonRequest, object : ApiErrorListener{

                // Shows the server's "msg" text; if that key is missing, getString throws, the
                // exception is ignored, and the spinner stays hidden with no dialog.
                override fun onErrorResponse(jsonObject: JSONObject) {
                    try {
                        progressBar!!.visibility=View.GONE
                        showDialog(jsonObject.getString("msg"), "")
                    } catch (e: Exception) {
                    }
                }

                // Request-level failures arrive with their own title, which is shown as the dialog
                // title.
                override fun onErrorRequest(title: String, message: String) {
                    progressBar!!.visibility=View.GONE
                    showDialog(message, title)
                }

                override fun onFinishProcess(isFinished: Boolean) {
                }

            }, object : ApiResponseProcessor{

                // Receives the parsed response and the same error listener, so a non-success
                // status is reported exactly like a server error.
                override fun process(cached: Boolean, result: JSONObject, listener: ApiErrorListener) {

                    try {
                        progressBar!!.visibility=View.GONE
                        // Only status "0000" opens the viewer. Any other status is reported
                        // through the error listener.
                        if (result.getString("sta") == "0000"){
                            // optString yields an empty key when "key" is absent, so the URL still
                            // ends in "key=".
                            var pdfURL = AppSessionManager.getSecureUrl()+"/m2/getPDF?key="+result.optString("key")

                            val _mainIntent = Intent()
                            _mainIntent.action = Intent.ACTION_VIEW
                            _mainIntent.setDataAndType(Uri.parse(pdfURL), "application/pdf")
                            // NEW_TASK opens the viewer in its own task, and the read grant lets
                            // the receiving app read the URI.
                            _mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            _mainIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            startActivity(_mainIntent)
                        } else {
                            listener.onErrorResponse(result)
                        }
                    }
                    catch (ex:Exception){
                        // ActivityNotFoundException means no installed app handles
                        // application/pdf; any other failure, such as a missing "sta", gets the
                        // generic message.
                        showDialog(getString(if (ex is ActivityNotFoundException) R.string.noAppSupport else R.string.SomethingWrongDesc2), "")
                    }
                }

            })

        }
        catch (ex:Exception){
            ex.message
        }
    }

}
