/*
 * Runs a settings screen for language, download quality, data refresh and the daily-message day,
 * all backed by the local database, shared preferences and HpApplication helpers. onCreate runs
 * setLayout (reads stored data, applies the locale, inflates the layout), then initializeViews
 * (fills views and computes the day counters), then listeners. A language change or refresh goes
 * through HpMasterSyncApi and sometimes MPDetailsApi, and both result callbacks end by restarting
 * the activity. A day change goes from the day list dialog to a confirm dialog, then shifts the
 * stored notification start date and reruns initializeViews. Fields such as currentDay,
 * currentDayOriginal, dateMyInfoDiff and mTotalMsgDaysLong are set in initializeViews and read
 * later by the dialogs, so initializeViews must run before those dialogs open.
 */
package com.welrario.view.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.welrario.HpApplication
import com.welrario.R
import com.welrario.apimethods.HpMasterSyncApi
import com.welrario.apimethods.MPDetailsApi
import com.welrario.constants.ApiConstants
import com.welrario.helper.DatabaseHelper
import com.welrario.helper.DbConstants
import com.welrario.model.Languages
import com.welrario.model.UserData
import com.welrario.utilities.DeviceUtils
import com.welrario.view.adapter.DayAdapter
import com.welrario.view.adapter.LanguageAdapter

import kotlinx.android.synthetic.main.activity_settings.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Implements four callback interfaces, and passes itself to the language adapter, day adapter and
 * both API tasks it creates.
 */
class SettingsActivity : AppCompatActivity(), LanguageAdapter.OnUpdateLanguageCallback,
    HpMasterSyncApi.OnMasterSyncCallback, MPDetailsApi.MPDetailsApiListener,
    DayAdapter.UpdateCurrentDayListener {
    /**
     * TAG is the log tag; LOG_TAG is prepended to every message by Log_D and Log_E.
     */
    private val TAG = "WelraRio"
    private val LOG_TAG = "SettingsActivity "
    /**
     * Taken from the register row in setLayout and sent with both the master sync and item details
     * requests.
     */
    var mInstallationId = ""
    /**
     * Stored language code; initializeViews may replace it with the first supported code when no
     * language name can be resolved, and OnUpdateLanguage re-derives it.
     */
    internal var mLanguageCode = ""
    /**
     * Code produced by HpApplication.getNewLangCode from mLanguageCode and used to build the
     * Locale in setLayout.
     */
    internal var mNewLanguageCode = ""
    var mLangName = ""
    /**
     * Raw count of message days from user data; left empty when the stored value is blank, which
     * hides the daily-message row.
     */
    var mTotalMsgDays = ""
    /**
     * True means high download quality; defaults to true when no preference is stored.
     */
    internal var boolBandWidDown = true
    /**
     * Start date string in the form yyyy-MM-dd'T'HH:mm:ss, parsed and shifted by
     * updateStartNotificationDate.
     */
    var mNotificationStartDate = ""
    /**
     * 1-based day shown in the daily-message label, capped at mTotalMsgDaysLong.
     */
    var currentDay: Long = -1
    /**
     * Day picked in the day list; -1 means no pick yet, and dialogDayList resets it to -1 on every
     * open.
     */
    var selectedDay: Long = -1
    /**
     * Day value at the time initializeViews last ran, used as the baseline for how far
     * changeSelectedDay shifts the start date.
     */
    var currentDayOriginal: Long = -1
    /**
     * Parsed from mTotalMsgDays; stays -1 when that string is blank.
     */
    var mTotalMsgDaysLong: Long = -1

    /**
     * Days since the my-info start date, made 1-based in initializeViews; decides whether the
     * program counts as completed.
     */
    var dateMyInfoDiff: Long = -1
    /**
     * Days since the notification start date, made 1-based and used as the current day.
     */
    var dateCurrentDiff: Long = -1

    /**
     * Parallel lists: the name at index i belongs to the code at index i.
     */
    internal var newLangCodeList = ArrayList<String>()
    internal var newLangNameList = ArrayList<String>()
    internal var arrLanguages = ArrayList<Languages>()
    /**
     * Assigned at the start of setLayout; every later database call depends on it.
     */
    protected lateinit var db: DatabaseHelper

    internal var alertDialog: AlertDialog? = null
    /**
     * Assigned only by showProgressDialog, so dismissProgressDialog must run after a
     * callMasterSync; reading a lateinit before assignment throws.
     */
    internal lateinit var progressDialog: ProgressDialog

    internal var dialogDayList: Dialog? = null
    internal lateinit var listVDialog: ListView

    /**
     * Assigned in initializeViews, before getBandWidth and the switch listener read it.
     */
    lateinit var sharedPref: SharedPreferences

    /**
     * Order matters: setLayout creates db and the content view that initializeViews fills, and
     * listeners attach to views that already exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLayout()
        initializeViews()
        listeners()
    }

    /**
     * Loads the stored language name, message days, register row and language list, then applies
     * the locale before inflating the layout.
     */
    private fun setLayout() {
        try {
            db = DatabaseHelper(applicationContext)
        } catch (e: NullPointerException) {
            Log_E("setLayout NullPointerException $e")
        }
        val userLangName = db.getUserData(DbConstants.COL_VALUE_LANGUAGE_NAME)
        val userMsgDays = db.getUserData(DbConstants.COL_VALUE_MsgDays)
        val register = db.register
        val languages = db.languages
        // The cast throws ClassCastException if the database returns a list type other than
        // ArrayList.
        arrLanguages = languages as ArrayList<Languages>
        // Both !! operators throw if the register row or the language name row is missing.
        mInstallationId = register!!.installationId
        mLangName = userLangName!!.value
        // A blank value keeps mTotalMsgDays empty, and initializeViews then hides the
        // daily-message row.
        if (!userMsgDays.value.isNullOrBlank()) mTotalMsgDays =
            userMsgDays.value
        Log_D(
            "setLayout mInstallationId " + mInstallationId + " mLangName " + mLangName
                    + " arrLanguages " + arrLanguages + " mTotalMsgDays " + mTotalMsgDays
        )
        mLanguageCode = HpApplication.getLanguageCode(applicationContext)
        mNewLanguageCode = HpApplication.getNewLangCode(mLanguageCode)
        Log.d(
            TAG,
            "initializeControls mLanguageCode " + mLanguageCode + " mNewLanguageCode " + mNewLanguageCode
        )
        // The default locale and the resources configuration are set before setContentView so that
        // the inflated layout resolves its strings in the chosen language.
        if (DeviceUtils.checkNotNull(mNewLanguageCode)) {
            val myLocale = Locale(mNewLanguageCode)
            Locale.setDefault(myLocale)
            val config = Configuration()
            config.locale = myLocale
            baseContext.resources.updateConfiguration(config, baseContext.resources.displayMetrics)
        }
        setContentView(R.layout.activity_settings)
    }

    /**
     * Runs from onCreate and again after every start date change; an exception anywhere in the
     * body is logged and leaves the remaining views unset.
     */
    private fun initializeViews() {
        try {
            // The same preferences file holds the BandWidth_Download key read by getBandWidth and
            // written by the switch listener.
            sharedPref = getSharedPreferences("WelraRioPrefs", Context.MODE_PRIVATE)
            newLangNameList = ArrayList()
            val newLangCodeListTemp = ArrayList<String>()
            // Splits the database languages into a code list and a name list that keep the same
            // order.
            for (i in 0 until arrLanguages.size) {
                newLangCodeListTemp.add(arrLanguages[i].langCode)
                newLangNameList.add(arrLanguages[i].langName)
            }
            Log_D(
                "initializeViews newLangCodeListTemp " + newLangCodeListTemp
                        + " newLangNameList " + newLangNameList
            )
            // The code list is filtered, and newLangNameList keeps the names of the codes left.
            newLangCodeList = HpApplication.removeUnSupportLanguages(newLangCodeListTemp)
            // For each kept code, indexOf finds its position in the unfiltered list and takes the
            // name there; for example, temp codes [a, b, c] with names [A, B, C] and kept codes
            // [a, c] give [A, C]. A kept code missing from the temp list gives index -1, and the
            // exception lands in the outer catch.
            newLangNameList = ArrayList(newLangCodeList.map { newLangNameList[newLangCodeListTemp.indexOf(it)] })
            Log_D("initializeViews newLangCodeList $newLangCodeList")
            var langNameValue =
                HpApplication.checkLanguageNameByCode(this, mLanguageCode, mLangName)
            Log_D("initializeViews mLangCode " + mLanguageCode + " langNameValue " + langNameValue)

            // Fallback order for the label: the name resolved from the code, then the stored name,
            // then the first supported language.
            if (DeviceUtils.checkNotNull(langNameValue)) {
                Log_D("initializeViews langNameValue " + langNameValue + " if display db language from code")
                settings_tv_language_val.text = langNameValue
            } else if (DeviceUtils.checkNotNull(mLangName)) {
                Log_D("initializeViews mLangName " + mLangName + " if display db language from name")
                settings_tv_language_val.text = mLangName
            } else {
                Log_D("initializeViews langNameValue " + langNameValue + " else else display first language")
                // With an empty supported list, langNameValue keeps the value that failed the
                // check, and that value is shown.
                if (newLangCodeList.size > 0) {
                    Log_D("initializeViews langNameValue if(newLangCodeList.size>0) " + newLangCodeList.size + " ")
                    langNameValue = HpApplication.checkLanguageNameByCode(
                        this, newLangCodeList
                            [0], newLangNameList[0]
                    )
                    // Also switches the working code to the first supported one, so a later
                    // refresh syncs in that language.
                    mLanguageCode = newLangCodeList[0]
                }
                settings_tv_language_val.text = langNameValue
            }
            Log_D("initializeViews langNameValue2 " + settings_tv_language_val.text)
            // Starts from HpApplication.VersionNumber and becomes "v" plus the package versionName
            // when the lookup succeeds.
            var versionName = HpApplication.VersionNumber
            try {
                val pInfo = packageManager.getPackageInfo(packageName, 0)
                versionName = "v" + pInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                Log_E("initializeControls NameNotFoundException $e")
            } catch (e: Exception) {
                Log_E("initializeControls Exception $e")
            }
            settings_tv_version.text = versionName
            boolBandWidDown = getBandWidth()
            // On the first run the change listener is not attached yet, and on later runs the same
            // value does not trigger it, so no preference is written here.
            settings_switch.isChecked = boolBandWidDown
            if (boolBandWidDown) {
                settings_tv_high_low.text = resources.getString(R.string.high)
            } else {
                settings_tv_high_low.text = resources.getString(R.string.low)
            }
            // The language row appears only when there is a real choice; the click listener
            // repeats the same size check.
            if (newLangCodeList.size > 1) {
                settings_rl_language.visibility = View.VISIBLE
            } else {
                settings_rl_language.visibility = View.GONE
            }
            val mMyInfoStartDate = HpApplication.getMyInfoStartDate(applicationContext)
            mNotificationStartDate = HpApplication.getNotificationStartDate(applicationContext)
            val mCurrentDate = HpApplication.getCurrentDate()
            // Both differences are measured up to today's date, one from the notification start
            // and one from the my-info start.
            dateCurrentDiff =
                HpApplication.getDateDifference(mNotificationStartDate, mCurrentDate)
            dateMyInfoDiff = HpApplication.getDateDifference(mMyInfoStartDate, mCurrentDate)

            Log_D(
                "initializeViews mMyInfoStartDate " + mMyInfoStartDate
                        + " mNotificationStartDate " + mNotificationStartDate
                        + " mCurrentDate " + mCurrentDate
                        + " dateCurrentDiff " + dateCurrentDiff
                        + " dateMyInfoDiff " + dateMyInfoDiff
            )

            // Turns a zero-based difference into a 1-based day: a start date of today gives a
            // difference of 0 and day 1.
            dateCurrentDiff++
            dateMyInfoDiff++
            if (!mTotalMsgDays.isBlank()) {
                // A non-numeric value throws NumberFormatException, which the outer catch logs,
                // leaving the label unchanged.
                mTotalMsgDaysLong = mTotalMsgDays.toLong()
                Log_D("initializeViews dateCurrentDiff " + dateCurrentDiff + " dateMyInfoDiff " + dateMyInfoDiff + " mTotalMsgDaysLong " + mTotalMsgDaysLong)
                currentDay = dateCurrentDiff
                currentDayOriginal = dateCurrentDiff
                // Caps the day at the program length; for example, 30 total days and a difference
                // of 45 give day 30 for both fields.
                if (currentDay > mTotalMsgDaysLong) {
                    currentDay = mTotalMsgDaysLong
                    currentDayOriginal = mTotalMsgDaysLong
                }
                updateCurrentDay()
            } else {
                // With no message days, the bandwidth row takes the white square border and the
                // daily-message row is hidden.
                settings_rl_bandwidth.background =
                    resources.getDrawable(R.drawable.square_border_white)
                settings_rl_daily_message.visibility = View.GONE
            }
        } catch (e: Exception) {
            Log_E("initializeViews Exception $e")
        }
    }

    /**
     * Builds a label such as "<daily_messages> (<day>) : 7" from currentDay; called from
     * initializeViews and changeSelectedDay.
     */
    private fun updateCurrentDay() {
        val mDayText = resources.getString(R.string.daily_messages) +
                " (" + resources.getString(R.string.day) + ") : " + currentDay
        settings_tv_daily_message.text = mDayText
    }

    private fun listeners() {
        settings_iv_back.setOnClickListener { finish() }
        settings_iv_logo.setOnClickListener { finish() }
        settings_rl_language.setOnClickListener {
            if (newLangCodeList.size > 1) {
                showLanguageDialog()
            }
        }
        // Writes BandWidth_Download synchronously with commit, and sets the accessibility text to
        // describe the next toggle (turn off when on, turn on when off).
        settings_switch.setOnCheckedChangeListener { buttonView, isChecked -> // isChecked is
            // true if the switch is in the On position
            val editor = sharedPref.edit()
            if (isChecked) {
                Log_D("Download Switch is currently ON")
                editor.putBoolean("BandWidth_Download", true)
                settings_switch.contentDescription = resources.getString(R.string.turn_off) + " " +
                        resources.getString(R.string.video_quality)
                settings_tv_high_low.text = resources.getString(R.string.high)
            } else {
                Log_D("Download Switch is currently OFF")
                editor.putBoolean("BandWidth_Download", false)
                settings_switch.contentDescription = resources.getString(R.string.turn_on) + " " +
                        resources.getString(R.string.video_quality)
                settings_tv_high_low.text = resources.getString(R.string.low)
            }
            editor.commit()
        }
        // Shows a non-cancelable explanation of high and low quality with bold labels rendered
        // from HTML; only the OK button closes it.
        settings_iv_info.setOnClickListener { v ->
            val builder = AlertDialog.Builder(this@SettingsActivity)
            builder.setTitle(resources.getString(R.string.Download_Quality))
            builder.setMessage(
                Html.fromHtml(
                    "<b>" + resources.getString(R.string.High_Quality) + "</b> - " +
                            resources.getString(R.string.Download_High_Quality_Info)
                            + "<br> <br> <b>" + resources.getString(R.string.Low_Quality) + "</b> - " +
                            resources.getString(R.string.Download_Low_Quality_Info)
                )
            )
            builder.setCancelable(false)
            builder.setNeutralButton(
                resources.getString(R.string.ok)
            ) { dialog, which -> dialog.dismiss() }
            builder.show()
        }
        // Refresh syncs in the current language, and the sync callbacks restart the screen when
        // done.
        settings_rl_refresh_data.setOnClickListener {
            callMasterSync(mLanguageCode)
        }
        settings_rl_daily_message.setOnClickListener {
            Log_D("settings_rl_daily_message dateMyInfoDiff " + dateMyInfoDiff + " mTotalMsgDaysLong " + mTotalMsgDaysLong)
            // Without message days there is no day list to show, so the tap does nothing.
            if (!mTotalMsgDays.isBlank()) {
                dialogDayList()
            }
        }
    }

    /**
     * Builds the language picker from dialog_register with a transparent background, then resizes
     * it to 70% of the display width; for example, 1080 px gives 756 px.
     */
    private fun showLanguageDialog() {
        try {
            Log_D("showLanguageDialog newLangCodeList " + newLangCodeList + " newLangNameList " + newLangNameList)
            val li = LayoutInflater.from(this)
            val promptsView = li.inflate(R.layout.dialog_register, null)
            val alertDialogBuilder = AlertDialog.Builder(this@SettingsActivity)
            alertDialogBuilder.setView(promptsView)
            alertDialog = alertDialogBuilder.create()
            alertDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            alertDialog!!.show()

            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val displayWidth = displayMetrics.widthPixels
            val layoutParams = WindowManager.LayoutParams()
            // Copies the shown window's attributes so that only the width changes.
            layoutParams.copyFrom(alertDialog!!.window!!.attributes)
            val dialogWindowWidth = (displayWidth * 0.7f).toInt()
            layoutParams.width = dialogWindowWidth
            alertDialog!!.window!!.attributes = layoutParams
            val tvTitle = promptsView.findViewById<TextView>(R.id.dialog_reg_tv_title)
            tvTitle.text = resources.getString(R.string.select_language)
            val languageAdapter =
                LanguageAdapter(this, newLangCodeList, newLangNameList, mLanguageCode, alertDialog)
            promptsView.findViewById<ListView>(R.id.dialog_reg_listView).adapter = languageAdapter
            val tvCancel = promptsView.findViewById<TextView>(R.id.dialog_reg_tv_cancel)
            tvCancel.setOnClickListener { alertDialog!!.dismiss() }
        } catch (e: Exception) {
        }
    }

    /**
     * Returns true when the key is absent; when the key is present, true is also the default
     * passed to getBoolean.
     */
    private fun getBandWidth(): Boolean {
        var boolBandWidDownTemp = true
        if (sharedPref.contains("BandWidth_Download")) {
            boolBandWidDownTemp = sharedPref.getBoolean("BandWidth_Download", true)
            Log_D("getBandWidth sharedPref contains boolBandWidDownTemp $boolBandWidDownTemp")
        }
        return boolBandWidDownTemp
    }

    /**
     * Saves the picked code and name as user data, writes the code into the register row's
     * lang_code, re-derives both language fields as setLayout does, then syncs master data in the
     * new language.
     */
    override fun OnUpdateLanguage(mLanguageCodeTemp: String, mLanguageNameTemp: String) {
        Log_D("OnUpdateLanguage mLanguageCodeTemp $mLanguageCodeTemp")
        db.InsertUpdateUserData(
            UserData(
                DbConstants.COL_VALUE_LANGUAGE_CODE,
                mLanguageCodeTemp
            )
        )
        db.InsertUpdateUserData(
            UserData(
                DbConstants.COL_VALUE_LANGUAGE_NAME,
                mLanguageNameTemp
            )
        )
        db.updateRegisterColumn(db.register.userId, "lang_code", mLanguageCodeTemp)
        mLanguageCode = HpApplication.getLanguageCode(applicationContext)
        mNewLanguageCode = HpApplication.getNewLangCode(mLanguageCode)
        callMasterSync(mLanguageCodeTemp)
    }

    /**
     * Finishes and relaunches with the same intent, with transitions set to (0, 0) on both sides
     * so no animation shows; the new instance reruns setLayout and picks up any new locale.
     */
    private fun restartScreen() {
        finish()
        overridePendingTransition(0, 0)
        startActivity(intent)
        overridePendingTransition(0, 0)
    }

    /**
     * Shows a blocking progress dialog and starts the sync task; the result arrives in
     * hpMasterSyncResponse, which dismisses the dialog or hands it on to the item details call.
     */
    private fun callMasterSync(mLanguageCodeTemp: String) {
        val mLoading = resources.getString(R.string.loading)
        showProgressDialog(mLoading)
        Log_D("callMasterSync")
        val hpMasterSyncApi =
            HpMasterSyncApi(this, mInstallationId, mLanguageCodeTemp)
        hpMasterSyncApi.execute("")
    }

    private fun showProgressDialog(mLoading: String) {
        // Each call creates a new dialog and replaces the reference that dismissProgressDialog
        // uses.
        progressDialog = ProgressDialog(this@SettingsActivity, R.style.MyAlertDialogStyle)
        progressDialog.setMessage(mLoading)
        progressDialog.setCancelable(false)
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.show()
    }

    private fun dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss()
        }
    }

    /**
     * Decides the next step from the sync result: an empty response or the text IOException shows
     * a timeout toast and restarts. Status HE01 with bCallMlItemDetail set and non-empty pack
     * items keeps the progress dialog open and chains to callItemDetailsApi. Every other case
     * dismisses the dialog and restarts.
     */
    override fun hpMasterSyncResponse(
        mResponse: String,
        mStatus: String,
        bCallMlItemDetail: Boolean,
        mPackItems: String
    ) {
        Log_D("hpMasterSyncResponse mResponse $mResponse")
        Log_E("hpMasterSyncResponse mStatus $mStatus bCallMlItemDetail $bCallMlItemDetail mPackItems $mPackItems")
        var bRestartScreen = false

        if (!DeviceUtils.checkNotNull(mResponse)) {
            val mNotice = resources.getString(R.string.internet_timeout)
            DisplayToast(mNotice)
            bRestartScreen = true
            dismissProgressDialog()
        } else if (mResponse.equals("IOException", ignoreCase = true)) {
            val mNotice = resources.getString(R.string.internet_timeout)
            DisplayToast(mNotice)
            bRestartScreen = true
            dismissProgressDialog()
        } else if (mStatus.equals(ApiConstants.Status_HE01, ignoreCase = true)) {
            // Comparing to "" with ignoreCase is simply an emptiness check on mPackItems.
            if (bCallMlItemDetail && !mPackItems.equals("", ignoreCase = true)) {
                Log_E("hpMasterSyncResponse bCallMlItemDetail $bCallMlItemDetail")
                callItemDetailsApi(mPackItems)
            } else {
                bRestartScreen = true
                dismissProgressDialog()
            }
        } else {
            bRestartScreen = true
            dismissProgressDialog()
        }
        if (bRestartScreen) {
            restartScreen()
        }
    }

    /**
     * Uses mLanguageCode, which OnUpdateLanguage has already re-derived, together with the pack
     * items string from the sync.
     */
    private fun callItemDetailsApi(mPackItems: String) {
        Log_D("callItemDetailsApi mPackItems $mPackItems")
        val mpDetailsApi =
            MPDetailsApi(this, mInstallationId, mLanguageCode, mPackItems)
        mpDetailsApi.execute("")
    }

    /**
     * Maps the item details result to a toast: timeout for an empty response or IOException,
     * nothing for AM01, a specific message for AM02 to AM05, and nothing for any other status. In
     * every path, including a caught exception, it then dismisses the progress dialog and restarts
     * the screen.
     */
    override fun onMPDetailsResponse(mResponse: String?, mStatus: String) {
        try {
            Log_D("mLItemDetailsResponse mResponse $mResponse")
            Log_E("mLItemDetailsResponse mStatus $mStatus")
            if (!DeviceUtils.checkNotNull(mResponse)) {
                val message = resources.getString(R.string.internet_timeout)
                DisplayToast(message)
            } else if (mResponse.equals("IOException", ignoreCase = true)) {
                val message = resources.getString(R.string.internet_timeout)
                DisplayToast(message)
            } else {
                Log_D("onPostExecute mStatus $mStatus")
                if (mStatus.equals(ApiConstants.Status_AM01, ignoreCase = true))
                {
                    // success: nothing to show
                } else if (mStatus.equals(ApiConstants.Status_AM02, ignoreCase = true))
                {
                    val message = resources.getString(R.string.invalid_input_parameters)
                    DisplayToast(message)
                } else if (mStatus.equals(ApiConstants.Status_AM03, ignoreCase = true))
                {
                    val message = resources.getString(R.string.invalid_installation_id)
                    DisplayToast(message)
                } else if (mStatus.equals(ApiConstants.Status_AM04, ignoreCase = true))
                {
                    val message = resources.getString(R.string.invalid_lang_code)
                    DisplayToast(message)
                } else if (mStatus.equals(ApiConstants.Status_AM05, ignoreCase = true))
                {
                    val message = resources.getString(R.string.some_error_occurred)
                    DisplayToast(message)
                }
            }
        } catch (e: Exception) {
            Log_D("Exception mStatus $mStatus")
        }
        dismissProgressDialog()
        restartScreen()
    }

    /**
     * Asks for confirmation before changing the day; only the positive button calls
     * changeSelectedDay.
     */
    private fun dialogReset() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(R.string.reset_confirm).setCancelable(false)
            .setPositiveButton(
                R.string.confirm
            ) { dialog, id ->
                dialog.dismiss()
                changeSelectedDay()
            }
            .setNegativeButton(
                R.string.cancel
            ) { dialog, id -> dialog.dismiss() }
        val alert = builder.create()
        try {
            // Button colors are set in the show listener because the dialog's buttons are created
            // only when it is shown; BUTTON1 and BUTTON2 are the positive and negative buttons.
            alert.setOnShowListener {
                alert.getButton(AlertDialog.BUTTON2)
                    .setTextColor(applicationContext.resources.getColor(R.color.text_blue))
                alert.getButton(AlertDialog.BUTTON1)
                    .setTextColor(applicationContext.resources.getColor(R.color.text_blue))
            }
        } catch (ev: Exception) {
        }
        alert.show()
    }

    private fun dialogDayList_old() {
    }

    /**
     * Opens a titleless day picker that back can close but an outside tap cannot, listing days
     * from 1 up to the smaller of dateMyInfoDiff and mTotalMsgDaysLong.
     */
    private fun dialogDayList() {
        try {
            dialogDayList = Dialog(this, R.style.Dialog)
            dialogDayList!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialogDayList!!.setContentView(R.layout.dialog_day_list)
            dialogDayList!!.window!!.setBackgroundDrawable(
                ColorDrawable(
                    Color.TRANSPARENT
                )
            )
            dialogDayList!!.setCancelable(true)
            dialogDayList!!.setCanceledOnTouchOutside(false)
            listVDialog = dialogDayList!!.findViewById<ListView>(R.id.dialog_day_listv)

            val tvChangeDay =
                dialogDayList!!.findViewById<TextView>(R.id.dialog_day_tv_change_day)

            val tvCancel = dialogDayList!!.findViewById<TextView>(R.id.dialog_day_tv_cancel)

            selectedDay = -1
            val days = ArrayList<Long>()
            // For example, 30 total days with dateMyInfoDiff 12 lists days 1 to 12, while
            // dateMyInfoDiff 40 lists days 1 to 30; a value below 1 gives an empty list.
            if (dateMyInfoDiff > mTotalMsgDaysLong) {
                for (iCount in 1..mTotalMsgDaysLong) {
                    days.add(iCount)
                }
            } else {
                for (iCount in 1..dateMyInfoDiff) {
                    days.add(iCount)
                }
            }

            // The adapter gets the day list, the current day and the ListView; a tap on a row
            // reaches OnUpdateCurrentDay.
            val daysAdapter = DayAdapter(this@SettingsActivity, days, currentDay, listVDialog)
            listVDialog.adapter = daysAdapter
            tvChangeDay.setOnClickListener {
                dialogDayList?.dismiss()
                // The confirm dialog opens only when a day was picked and it differs from the
                // current one; otherwise the change button just closes the list.
                if (selectedDay != -1L && selectedDay != currentDay) {
                    dialogReset()
                }
            }

            tvCancel.setOnClickListener {
                selectedDay = -1
                dialogDayList?.dismiss()
            }

            dialogDayList!!.show()
        } catch (e: Exception) {
            Log.e(TAG, "dialogDayList Exception $e")
            e.printStackTrace()
        }
    }

    /**
     * Only records the pick; nothing is stored until the change button and the confirmation go
     * through.
     */
    override fun OnUpdateCurrentDay(currentDayTemp: Long) {
        selectedDay = currentDayTemp
        Log_D("OnUpdateCurrentDay currentDayOriginal " + currentDayOriginal + " currentDayTemp " + currentDayTemp + " selectedDay " + selectedDay)
    }

    /**
     * In a completed program (dateMyInfoDiff above the total), the start date is rebuilt from
     * today so that today becomes the picked day. Otherwise the existing start date shifts by the
     * gap: with currentDayOriginal 10 and a pick of 7, it moves 3 days later and today becomes day
     * 7; with a pick of 12, it moves 2 days earlier and today becomes day 12.
     */
    private fun changeSelectedDay() {
        Log_D("changeSelectedDay currentDayOriginal $currentDayOriginal selectedDay $selectedDay")
        if (dateMyInfoDiff > mTotalMsgDaysLong) {
            Log_E("Program is completed ")
            updateStartNotificationDateFromCurrent(selectedDay)
        } else {
            Log_E("Program is not completed ")

            if (currentDayOriginal > selectedDay) {
                updateStartNotificationDate(
                    currentDayOriginal - selectedDay,
                    true
                ) //For Add Days
            }
            if (selectedDay > currentDayOriginal) {
                updateStartNotificationDate(
                    selectedDay - currentDayOriginal,
                    false
                ) //For Minus Days
            }
        }
        updateCurrentDay()
        dialogDayList?.dismiss()
    }

    /**
     * Parses the stored start date, moves it forward when bAddOrMinusDate is true and back
     * otherwise, and stores the result in the same format. It then calls
     * HpApplication.getNotificationMessage and reruns initializeViews so the counters and label
     * follow the new date. A parse failure is logged and nothing is stored.
     */
    private fun updateStartNotificationDate(
        dateChangeVal: Long,
        bAddOrMinusDate: Boolean
    ) {
        try {
            Log_D("updateStartNotificationDate dateChangeVal $dateChangeVal bAddOrMinusDate $bAddOrMinusDate")
            @SuppressLint("SimpleDateFormat") val dateFormat =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val date: Date =
                dateFormat.parse(mNotificationStartDate)
            val cal = Calendar.getInstance()
            cal.time = date
            Log_D(
                "updateStartNotificationDate before year " + cal[Calendar.YEAR] + " MONTH " + cal[Calendar.MONTH] + " day " + cal[Calendar.DATE]
            )
            if (bAddOrMinusDate) {
                // toInt truncates the Long day count; the counts here come from small day
                // differences.
                cal.add(Calendar.DATE, dateChangeVal.toInt())
            } else {
                cal.add(Calendar.DATE, -dateChangeVal.toInt())
            }
            Log_D(
                "updateStartNotificationDate after year " + cal[Calendar.YEAR] + " MONTH " + cal[Calendar.MONTH] + " day " + cal[Calendar.DATE]
            )
            val dateUpdate = dateFormat.format(cal.time)
            Log_D("updateStartNotificationDate dateUpdate $dateUpdate")
            HpApplication.updateNotificationStartDate(applicationContext, dateUpdate)
            HpApplication.getNotificationMessage(applicationContext)
            initializeViews()
        } catch (e: Exception) {
            Log_E("updateStartNotificationDate Exception $e")
        }
    }

    /**
     * Sets the notification start to today minus (selected day - 1) days; for example, a pick of 5
     * gives four days ago, and with the +1 in initializeViews that makes today day 5.
     */
    private fun updateStartNotificationDateFromCurrent(selectedDayTemp: Long) {
        try {
            Log_D("updateStartNotificationDateFromCurrent selectedDayTemp $selectedDayTemp")
            @SuppressLint("SimpleDateFormat") val dateFormat =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val date: Date =
                dateFormat.parse(HpApplication.getCurrentDate())
            val cal = Calendar.getInstance()
            cal.time = date
            Log_D(
                "updateStartNotificationDateFromCurrent before year " + cal[Calendar.YEAR] + " MONTH " + cal[Calendar.MONTH] + " day " + cal[Calendar.DATE]
            )
            // The my-info start date is not touched, so dateMyInfoDiff stays above the total and
            // the program still counts as completed on the next change.
            cal.add(Calendar.DATE, -(selectedDayTemp.toInt() - 1))
            Log_D(
                "updateStartNotificationDateFromCurrent after year " + cal[Calendar.YEAR] + " MONTH " + cal[Calendar.MONTH] + " day " + cal[Calendar.DATE]
            )
            val dateUpdate = dateFormat.format(cal.time)
            Log_D("updateStartNotificationDateFromCurrent dateUpdate $dateUpdate")
            HpApplication.updateNotificationStartDate(applicationContext, dateUpdate)
            HpApplication.getNotificationMessage(applicationContext)
            initializeViews()
        } catch (e: Exception) {
            Log_E("updateStartNotificationDateFromCurrent Exception $e")
        }
    }

    /**
     * Shows a short toast through the application context; any exception from the toast is
     * ignored.
     */
    fun DisplayToast(mNotice: String) {
        try //show a toast message
        {
            Toast.makeText(applicationContext, mNotice, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
        }
    }

    /**
     * Prefixes LOG_TAG and routes the message through HpApplication's debug logger under TAG.
     */
    fun Log_D(log_value: String) {
        HpApplication.HpLog_D(TAG, "$LOG_TAG$log_value")
    }

    /**
     * Same prefixing as Log_D, sent to HpApplication's error logger.
     */
    fun Log_E(log_value: String) {
        HpApplication.HpLog_E(TAG, "$LOG_TAG$log_value")
    }
}
