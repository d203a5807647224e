/*
 * Base activity that hands its base context to LocaleHelper.setLocale before attaching it, and
 * forwards every user interaction to AppSessionManager, so any subclass gets both.
 */
package com.norraren.main.utils.common

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import unnamed.AppSessionManager
import unnamed.LocaleHelper

open class BaseContext : AppCompatActivity() {
    override fun attachBaseContext(base: Context) {
        LocaleHelper.setLocale(base)
        super.attachBaseContext(base)
    }
    override fun onUserInteraction() {
        super.onUserInteraction()
        AppSessionManager.onUserInteraction(this)
    }
}
