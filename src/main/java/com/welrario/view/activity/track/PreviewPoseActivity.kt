/*
 * Shows pose tips before tracking: onCreate applies the stored language to the resources, inflates
 * the layout, fills six text views with bold-headed HTML built from string resources, and sizes
 * six images from the screen width. The locale step must come before setContentView and init so
 * that inflated views and getString calls resolve in that language. Back finishes the screen,
 * while the logo restarts HomeActivity in a fresh task.
 */
package com.welrario.view.activity.track

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.DisplayMetrics
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.welrario.HpApplication
import com.welrario.R
import com.welrario.utilities.DeviceUtils
import com.welrario.view.activity.HomeActivity
import java.util.Locale

class PreviewPoseActivity : AppCompatActivity() {

    private val TAG = "WelraRio"
    private val LOG_TAG = "PreviewPoseActivity "

    /**
     * Stored language code and the code derived from it for the Locale; both are set in onCreate
     * before any view exists.
     */
    internal var mLanguageCode: String = ""
    internal var mNewLanguageCode: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLanguageCode = HpApplication.getLanguageCode(applicationContext)
        mNewLanguageCode = HpApplication.getNewLangCode(mLanguageCode)
        Log.d(TAG, "initializeControls mLanguageCode " + mLanguageCode + " mNewLanguageCode " + mNewLanguageCode)
        // The locale is changed only when DeviceUtils.checkNotNull accepts the derived code;
        // otherwise the resources keep their current configuration and strings load in the device
        // language.
        if (DeviceUtils.checkNotNull(mNewLanguageCode)) {
            val myLocale = Locale(mNewLanguageCode)
            Locale.setDefault(myLocale)
            val config = Configuration()
            config.locale = myLocale
            baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)
        }
        setContentView(R.layout.activity_preview_pose)
        init()
        listeners()
    }

    private fun init() {
        // Each block is a bold heading, a blank line made from two br tags, then the body; the
        // first block joins tips one to three, while tips four to seven and the bottom tip each
        // get their own TextView.
        var text1 = "<b>" + resources.getString(R.string.tip_1) + "</b><br><br>" + resources.getString(R.string.tip_1_content) + "<br><br>" +
                "<b> " + resources.getString(R.string.tip_2) + " </b><br><br>" + resources.getString(
            R.string.tip_2_content
        ) + "<br><br>" +
                "<b> " + resources.getString(R.string.tip_3) + "</b><br><br>" + resources.getString(
            R.string.tip_3_content
        )

        var text2 = "<b> " + resources.getString(R.string.tip_4) + "</b><br><br>" + resources.getString(R.string.tip_4_content)
        var text3 = "<b> " + resources.getString(R.string.tip_5) + "</b><br><br>" + resources.getString(R.string.tip_5_content)
        var text4 = "<b> " + resources.getString(R.string.tip_6) + "</b><br><br>" + resources.getString(R.string.tip_6_content)
        var text5 = "<b> " + resources.getString(R.string.tip_7) + "</b><br><br>" + resources.getString(R.string.tip_7_content)
        var text6 = "<b>" + resources.getString(R.string.tip_bottom) + " </b><br><br>" + resources.getString(
            R.string.tip_bottom_content
        )
        // Html.fromHtml with a mode flag exists only from API 24, so older devices use the
        // single-argument form; both branches fill the same six views.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            findViewById<TextView>(R.id.preview_tv_1).setText(Html.fromHtml(text1, Html.FROM_HTML_MODE_COMPACT))
            findViewById<TextView>(R.id.preview_tv_2).setText(Html.fromHtml(text2, Html.FROM_HTML_MODE_COMPACT))
            findViewById<TextView>(R.id.preview_tv_3).setText(Html.fromHtml(text3, Html.FROM_HTML_MODE_COMPACT))
            findViewById<TextView>(R.id.preview_tv_4).setText(Html.fromHtml(text4, Html.FROM_HTML_MODE_COMPACT))
            findViewById<TextView>(R.id.preview_tv_5).setText(Html.fromHtml(text5, Html.FROM_HTML_MODE_COMPACT))
            findViewById<TextView>(R.id.preview_tv_6).setText(Html.fromHtml(text6, Html.FROM_HTML_MODE_COMPACT))
        } else {
            findViewById<TextView>(R.id.preview_tv_1).setText(Html.fromHtml(text1))
            findViewById<TextView>(R.id.preview_tv_2).setText(Html.fromHtml(text2))
            findViewById<TextView>(R.id.preview_tv_3).setText(Html.fromHtml(text3))
            findViewById<TextView>(R.id.preview_tv_4).setText(Html.fromHtml(text4))
            findViewById<TextView>(R.id.preview_tv_5).setText(Html.fromHtml(text5))
            findViewById<TextView>(R.id.preview_tv_6).setText(Html.fromHtml(text6))
        }

        // Get screen width and height in pixels
        val displayMetrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        val width = displayMetrics.widthPixels
        val padding = 20

        // preview_iv_top and preview_iv_3 get a height proportional to the width minus a fixed 20
        // pixel allowance: a width of 1080 gives (1080 - 20) * 0.646 = 684.76, truncated to 684,
        // and (1080 - 20) * 0.669 gives 709. The other four images are made square at the full
        // screen width.
        val imageHeight1 = (0.646 * (width - padding)).toInt()
        val imageHeight2 = width
        val imageHeight3 = width
        val imageHeight4 = (0.669 * (width - padding)).toInt()
        val imageHeight5 = width
        val imageHeight6 = width

        // Heights are written into the existing layout params during onCreate, before the first
        // layout pass, so that pass picks them up.
        val lp1 = findViewById<ImageView>(R.id.preview_iv_top).layoutParams
        lp1.height = imageHeight1
        val lp2 = findViewById<ImageView>(R.id.preview_iv_1).layoutParams
        lp2.height = imageHeight2
        val lp3 = findViewById<ImageView>(R.id.preview_iv_2).layoutParams
        lp3.height = imageHeight3
        val lp4 = findViewById<ImageView>(R.id.preview_iv_3).layoutParams
        lp4.height = imageHeight4
        val lp5 = findViewById<ImageView>(R.id.preview_iv_4).layoutParams
        lp5.height = imageHeight5
        val lp6 = findViewById<ImageView>(R.id.preview_iv_5).layoutParams
        lp6.height = imageHeight6
    }

    private fun listeners() {
        findViewById<ImageView>(R.id.toolbar_iv_back).setOnClickListener {
            finish()
        }
        // The logo clears the whole task and starts HomeActivity as its only activity, so pressing
        // back from home does not return here; finish also ends this screen.
        findViewById<ImageView>(R.id.toolbar_iv_logo).setOnClickListener {
            val mIntent = Intent(this, HomeActivity::class.java)
            mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(mIntent)
            finish()
        }
    }
}
