/*
 * Shows the result screen after a password reset, reusing the acknowledgement layout with its
 * download button and reference and date fields hidden. Title and message come from the "tte" and
 * "msg" intent extras. When the intent has no extras, the layout's own text and icon stay as they
 * are. The OK button, the home item and Back all lead to the same path, which returns to NewLogin.
 */
package com.norraren.main.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.norraren.main.R
import com.norraren.main.utils.common.BaseContext
import com.norraren.main.utils.common.TextViewIcon
import unnamed.AnalyticsHelper
import unnamed.KeyboardUtils
import unnamed.ScreenIds
import unnamed.TraceHelper

class ResetPasswordAcknowledgement : BaseContext() {

    override fun onBackPressed() {
        // Closes the soft keyboard before leaving, so it does not stay open over the login screen.
        KeyboardUtils.hideKeyboard(this, this.findViewById(android.R.id.content))
        val intent = Intent(this, NewLogin::class.java)
        // CLEAR_TOP removes any activities above an existing NewLogin in the task, so the reset
        // screens are dropped. This activity never calls finish itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsHelper.logScreenView(ScreenIds.RESET_PASSWORD_ACKNOWLEDGEMENT)
        setContentView(R.layout.acknowledgement)
        findViewById<Button>(R.id.btnDownload).visibility = View.GONE
        val btnOK = findViewById<Button>(R.id.btnDone)
        btnOK.setText(R.string.btnOk)

        val tvTitle: TextView = findViewById(R.id.tv_title)
        val tvMsg: TextView = findViewById(R.id.tv_ackNote)
        val tvRefNo: TextView = findViewById(R.id.tvDate)
        val tvDate: TextView = findViewById(R.id.tvReference)
        // Both views are hidden, so only the title and message are shown on this screen.
        tvRefNo.visibility = View.GONE
        tvDate.visibility = View.GONE

        val textIcon: TextViewIcon = findViewById(R.id.textIcon)
        val extras = intent.extras
        if (extras != null) {
            val success = intent.getBooleanExtra("sr", true)
            tvTitle.text = intent.getStringExtra("tte")
            tvMsg.text = intent.getStringExtra("msg")
            // Whenever extras are present, the icon is always the check circle in the secondary
            // color.
            textIcon.setText(R.string.icon_CHECK_CIRCLE)
            textIcon.setTextColor(ContextCompat.getColor(this, R.color.new_secondary_color))
        }

        // The try/finally makes sure TraceHelper.onClickExit runs even if onBackPressed throws.
        btnOK.setOnClickListener { view ->
            TraceHelper.onClickEnter(view)
            try {
                onBackPressed()
            } finally {
                TraceHelper.onClickExit()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The enter and exit trace calls bracket the handler, and exit runs on every return path.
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
     * Returns true without inflating anything, so the options menu is shown but has no items.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }
}
