/*
 * Shows one DailyMessage, whose title and body are rendered from HTML, taken from the launching
 * intent. onCreate applies the app language before inflating the layout, reads the message extra,
 * fills the two text views and makes the back and logo buttons close the screen.
 */
package com.welrario.view.activity

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.welrario.HpApplication
import com.welrario.R
import com.welrario.constants.AppConstants
import com.welrario.model.DailyMessage
import com.welrario.utilities.DeviceUtils

import kotlinx.android.synthetic.main.activity_message_detail.*

import java.util.Locale

class MessageDetailActivity : AppCompatActivity() {
    private val TAG = "WelraRio"
    private val LOGTAG = "MessageDetailActivity "
    internal lateinit var dailyMessage: DailyMessage
    internal var mLanguageCode = ""
    internal var mNewLanguageCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLanguageCode=HpApplication.getLanguageCode(applicationContext)
        mNewLanguageCode=HpApplication.getNewLangCode(mLanguageCode)
        Log.d(TAG,"initializeControls mLanguageCode "+ mLanguageCode +" mNewLanguageCode "+ mNewLanguageCode )
        if(DeviceUtils.checkNotNull(mNewLanguageCode)){
            // The locale also becomes the process default before it is applied to the resources.
            val locale = Locale(mNewLanguageCode).also { Locale.setDefault(it) }
            val config = Configuration()
            config.locale = locale
            baseContext.resources.updateConfiguration(config,
                    baseContext.resources.displayMetrics)
        }
        setContentView(R.layout.activity_message_detail)

        // get Intent
        // Callers must put a DailyMessage under KEY_DAILY_MESSAGE. The non-null cast throws if it
        // is missing or of another type.
        dailyMessage =
                intent.getSerializableExtra(AppConstants.KEY_DAILY_MESSAGE) as DailyMessage
        Log_D("initializeControls dailyMessage $dailyMessage")
        initializeViews()
        listeners()
    }

    private fun initializeViews() {
        // From API 24 the title uses compact mode, which separates block elements with single line
        // breaks. The body uses legacy mode, which separates them with blank lines. Older
        // platforms only offer the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            message_detail_tv_title_msg.text =
                    Html.fromHtml(dailyMessage.dailyMessageTitle, Html.FROM_HTML_MODE_COMPACT)
            message_detail_tv_message.text =
                    Html.fromHtml(dailyMessage.dailyMessage, Html.FROM_HTML_MODE_LEGACY)
        } else {
            message_detail_tv_title_msg.text =
                    Html.fromHtml(dailyMessage.dailyMessageTitle)
            message_detail_tv_message.text =
                    Html.fromHtml(dailyMessage.dailyMessage)
        }

    }

    private fun listeners() {

        // Back
        toolbar_iv_back.setOnClickListener { finish() }
        // Logo
        toolbar_iv_logo.setOnClickListener { finish() }

    }

    fun Log_D(log_value: String) {
        // Messages are prefixed with LOGTAG and written under the shared TAG.
        HpApplication.HpLog_D(TAG, LOGTAG + log_value)
    }

    fun Log_E(log_value: String) {
        HpApplication.HpLog_E(TAG, LOGTAG + log_value)
    }
}
