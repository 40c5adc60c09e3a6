/*
 * Shows the daily message list, deciding on start whether to fetch messages from the daily-message
 * API or to show the ones already stored through DatabaseHelper. onCreate copies the installation
 * id, language code, last master sync date, program id and message-day count from the database
 * into fields. It then applies the app's language to the base context's resources, builds the
 * views and calls loadDailyMessages. Each network request shows a blocking progress dialog and
 * ends in a callback that rebuilds the list through updateDailyMessages and dismisses that dialog.
 * The refresh icon starts a master sync, after which two of the fields are reloaded from the
 * database before the list is redrawn.
 */
package com.welrario.view.activity

import android.app.ProgressDialog
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.welrario.HpApplication
import com.welrario.R
import com.welrario.apimethods.HpDailyMsgApi
import com.welrario.apimethods.HpMasterSyncApi
import com.welrario.constants.ApiConstants
import com.welrario.helper.DatabaseHelper
import com.welrario.helper.DbConstants
import com.welrario.model.Register
import com.welrario.model.UserData
import com.welrario.utilities.DeviceUtils
import com.welrario.view.adapter.MessageAdapter

import java.util.Locale

/**
 * Implements both API listener interfaces so the activity itself receives the results of the
 * requests it starts.
 */
class DailyMessageActivity : AppCompatActivity(), HpDailyMsgApi.OnHpDailyMsgApiListener,
    HpMasterSyncApi.OnMasterSyncCallback {
    private val TAG = "WelraRio"
    private val LOG_TAG = "DailyMessageActivity "
    /**
     * Assigned in onCreate; every later database read in this class goes through it.
     */
    protected lateinit var db: DatabaseHelper
    /**
     * Taken from the Register row; HpDailyMsgApi gets both the installation id and mLangCode,
     * while HpMasterSyncApi gets the installation id only.
     */
    var mInstallationId: String = ""
    var mLangCode: String = ""
    /**
     * mMasterSyncDate and mTotalMsgDays are re-read in hpMasterSyncResponse, while mHPDMProgId is
     * read only in onCreate.
     */
    var mMasterSyncDate: String = ""
    var mHPDMProgId: String = ""
    var mTotalMsgDays: String = ""
    /**
     * mLanguageCode is what HpMasterSyncApi receives, while mNewLanguageCode only drives the
     * locale change in onCreate.
     */
    internal var mLanguageCode: String = ""
    internal var mNewLanguageCode: String = ""

    /**
     * Replaced by a new dialog on each showProgressDialog call.
     */
    internal lateinit var progressDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            db = DatabaseHelper(applicationContext)
        } catch (e: NullPointerException) {
            Log_E("onCreate NullPointerException $e")
        }

        val register: Register = db.getRegister()
        mInstallationId = register.installationId
        mLangCode = register.langCode

        val mMasterSyncDateData: UserData =
            db.getUserData(DbConstants.COL_VALUE_MasterSyncDate)
        val mHPDMProgIdData: UserData =
            db.getUserData(DbConstants.COL_VALUE_HPDMProgId)
        val mTotalMsgDaysData: UserData =
            db.getUserData(DbConstants.COL_VALUE_MsgDays)

        mMasterSyncDate = mMasterSyncDateData.value
        mHPDMProgId = mHPDMProgIdData.value
        mTotalMsgDays = mTotalMsgDaysData.value
        Log_D("onCreate mInstallationId $mInstallationId mLangCode $mLangCode mMasterSyncDate $mMasterSyncDate mHPDMProgId $mHPDMProgId mTotalMsgDays $mTotalMsgDays")


        mLanguageCode = HpApplication.getLanguageCode(applicationContext)
        mNewLanguageCode = HpApplication.getNewLangCode(mLanguageCode)
        Log.d(TAG, "initializeControls mLanguageCode $mLanguageCode mNewLanguageCode $mNewLanguageCode")

        // The default locale and resources configuration change before setContentView so the
        // layout and strings loaded afterwards use the app's language; when checkNotNull rejects
        // the code, the device locale stays.
        if (DeviceUtils.checkNotNull(mNewLanguageCode)) {
            val locale = Locale(mNewLanguageCode)
            Locale.setDefault(locale)
            val config = Configuration()
            config.locale = locale
            baseContext.resources.updateConfiguration(
                config,
                baseContext.resources.displayMetrics
            )
        }

        setContentView(R.layout.activity_media_pack)

        // The views must exist before loadDailyMessages, which fills the RecyclerView at once when
        // stored messages are shown.
        initializeViews()
        listeners()
        loadDailyMessages()
    }

    private fun initializeViews() {
        val tvTitle = findViewById<TextView>(R.id.mp_tv_title)
        tvTitle.text = resources.getString(R.string.daily_messages)

        findViewById<ImageView>(R.id.iv_refresh).visibility = View.VISIBLE

        // Swipe-to-refresh is switched off, so the refresh icon made visible above is the only way
        // to start a sync.
        findViewById<SwipeRefreshLayout>(R.id.mp_swipeRefreshLayout).isRefreshing = false
        findViewById<SwipeRefreshLayout>(R.id.mp_swipeRefreshLayout).isEnabled = false
    }

    private fun listeners() {
        // Back and logo both just close the activity.
        findViewById<ImageView>(R.id.mp_iv_back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.mp_iv_logo).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.iv_refresh).setOnClickListener {
            callMasterSync()
        }
    }

    private fun loadDailyMessages() {
        val mLastUpdDateToday: String =
            HpApplication.getCurrentDate()
        Log_D("loadDailyMessages mLastUpdDateToday $mLastUpdDateToday")

        // The API runs whenever bShowStored stays false. That happens when mMasterSyncDate is empty
        // or when the date difference is 30 or more. A gap of 0 to 29 shows the stored messages
        // instead.
        var bShowStored = false
        if (DeviceUtils.checkNotNull(mMasterSyncDate)) {

            // For example, a dateCount of 12 sets bShowStored to true and the list comes straight
            // from the database, while 30 or 45 leaves it false and fetches from the API.
            val dateCount = HpApplication.getDateDifference(
                mMasterSyncDate,
                mLastUpdDateToday
            )
            Log_D("loadDailyMessages if dateCount $dateCount")

            if (dateCount >= 30) {
                bShowStored = false
            } else {
                bShowStored = true
            }
        } else {
            Log_D("loadDailyMessages else null mMasterSyncDate $mMasterSyncDate")
        }

        if (bShowStored == false) {
            val mLoading = resources.getString(R.string.loading)
            // This dialog is closed in hpDailyMsgApiResponse, after the list has been rebuilt.
            showProgressDialog(mLoading)
            HpDailyMsgApi(
                this,
                mInstallationId,
                mHPDMProgId,
                mLangCode,
                mTotalMsgDays,
                mMasterSyncDate
            ).execute("")
        } else {
            updateDailyMessages()
        }
    }

    private fun updateDailyMessages() {
        // Runs before either list is read, so whatever it updates for the day is visible in them.
        HpApplication.changeDailyMsgsDay(this)

        db.getDailyMessageListAll()
        // Only the CheckTrue entries are shown; each call sets a new adapter and layout manager,
        // replacing any earlier list.
        val arrDailyMessageTrue = HpApplication.getDailyMessageList(applicationContext, DbConstants.CheckTrue)
        Log_D("updateDailyMessages arrDailyMessageTrue size ${arrDailyMessageTrue.size}  $arrDailyMessageTrue ")

        val messageAdapter = MessageAdapter(this, arrDailyMessageTrue)
        findViewById<RecyclerView>(R.id.mp_recycleView).setLayoutManager(
            LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
            )
        )
        findViewById<RecyclerView>(R.id.mp_recycleView).setAdapter(messageAdapter)

        val arrDailyMessageFalse = HpApplication.getDailyMessageList(applicationContext, DbConstants.CheckFalse)
        Log_D("updateDailyMessages arrDailyMessageFalse size ${arrDailyMessageFalse.size} ")


        // The alarm stops only when the CheckTrue count equals the day count and no CheckFalse
        // entries remain. With mTotalMsgDays "30", 30 true and 0 false stops it, while 29 true and
        // 1 false keeps it. mTotalMsgDays must hold a decimal integer here, as toInt throws
        // NumberFormatException otherwise.
        if (DeviceUtils.checkNotNull(mTotalMsgDays)) {
            val msgDays = mTotalMsgDays.toInt()
            Log_D("updateDailyMessages msgDays $msgDays arrDailyMessageTrue size ${arrDailyMessageTrue.size} arrDailyMessageFalse size ${arrDailyMessageFalse.size}  ")

            if (msgDays == arrDailyMessageTrue.size && arrDailyMessageFalse.size == 0) {
                Log_D("updateDailyMessages if stopAlarmService  ")
                HpApplication.stopAlarmService(applicationContext)
            } else {
                Log_D("updateDailyMessages else stopAlarmService  ")
            }
        }
    }

    override fun hpDailyMsgApiResponse(
        mResponse: String?,
        mStatus: String?,
    ) {
        // The response and status are not examined; the list is rebuilt from the database either
        // way, and only then is the dialog opened in loadDailyMessages closed.
        updateDailyMessages()
        dismissProgressDialog()
    }

    private fun showProgressDialog(mLoading: String) {
        // Because the dialog cannot be cancelled by back or by touching outside, the user cannot
        // start another request until a callback dismisses it.
        progressDialog = ProgressDialog(this, R.style.MyAlertDialogStyle)
        progressDialog.setMessage(mLoading)
        progressDialog.setCancelable(false)
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.show()
    }

    private fun dismissProgressDialog() {
        Log_E("dismissProgressDialog ")
        if (progressDialog != null) {
            progressDialog.dismiss()
        }
    }

    /**
     * Prefixes each message with LOG_TAG and logs it under TAG through HpApplication.
     */
    fun Log_D(log_value: String) {
        HpApplication.HpLog_D(TAG, LOG_TAG + log_value)
    }

    fun Log_E(log_value: String) {
        HpApplication.HpLog_E(TAG, LOG_TAG + log_value)
    }

    /**
     * Any exception raised while showing the toast is swallowed.
     */
    fun DisplayToast(mNotice: String) {
        try {
            Toast.makeText(applicationContext, mNotice, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
        }
    }

    private fun callMasterSync() {
        val mLoading = resources.getString(R.string.loading)
        showProgressDialog(mLoading)
        Log_D("callMasterSync")
        // Only the master sync runs here; the daily-message API is not called again, and the list
        // is redrawn from the database in hpMasterSyncResponse.
        HpMasterSyncApi(this, mInstallationId, mLanguageCode).execute("")
    }

    override fun hpMasterSyncResponse(
        mResponse: String,
        mStatus: String,
        bCallMlItemDetail: Boolean,
        mPackIds: String
    ) {
        Log_D("hpMasterSyncResponse mResponse $mResponse")
        Log_E("hpMasterSyncResponse mStatus $mStatus bCallMlItemDetail $bCallMlItemDetail mPackIds $mPackIds")

        // Both fields are re-read because the sync may have stored new values. This happens before
        // the response is checked, so the list is redrawn even when the sync failed.
        mTotalMsgDays = db.getUserData(DbConstants.COL_VALUE_MsgDays).value
        mMasterSyncDate = db.getUserData(DbConstants.COL_VALUE_MasterSyncDate).value
        initializeViews()
        updateDailyMessages()

        // An empty response, as judged by checkNotNull, and the literal "IOException" are both
        // treated as a timeout. Every branch below ends by dismissing the dialog opened in
        // callMasterSync.
        if (!DeviceUtils.checkNotNull(mResponse)) {
            val mNotice = resources.getString(R.string.internet_timeout)
            DisplayToast(mNotice)
            dismissProgressDialog()

        } else if (mResponse.equals("IOException", ignoreCase = true)) {
            val mNotice = resources.getString(R.string.internet_timeout)
            DisplayToast(mNotice)
            dismissProgressDialog()

        } else {
            if (mStatus.equals(ApiConstants.Status_HE01, ignoreCase = true)) { // Success Message

                // Both branches only dismiss the dialog; a set bCallMlItemDetail with non-empty
                // mPackIds merely adds a log line.
                if (bCallMlItemDetail && !mPackIds.equals("", ignoreCase = true)) {
                    Log_E("hpMasterSyncResponse bCallMlItemDetail $bCallMlItemDetail")
                    dismissProgressDialog()
                } else {
                    dismissProgressDialog()
                }
            } else { // Error Message
                dismissProgressDialog()
            }
        }
    }

}
