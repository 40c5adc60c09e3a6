/*
 * Shows a list of FAQs read from the local database, and refreshes them through HpFaqApi when the
 * stored master sync date is missing or more than 15 days old. onCreate loads the installation id,
 * the registered language and the sync date from DatabaseHelper and applies the app language
 * before it inflates the layout. loadFaqs then either starts the API call behind a progress dialog
 * or reads the database directly. The API result arrives in hpFaqApiResponse, which shows any
 * error toast, reloads the list from the database and closes the dialog. The dialog is created
 * only on the API path.
 */
package com.welrario.view.activity

import android.app.ProgressDialog
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welrario.HpApplication
import com.welrario.R
import com.welrario.apimethods.HpFaqApi
import com.welrario.constants.ApiConstants
import com.welrario.helper.DatabaseHelper
import com.welrario.helper.DbConstants
import com.welrario.utilities.DeviceUtils
import com.welrario.view.adapter.FaqsAdapter

import kotlinx.android.synthetic.main.activity_media_pack.*

import java.util.Locale

class FaqsActivity : AppCompatActivity(), HpFaqApi.OnHpFaqApiCallback {
    private val TAG = "WelraRio"
    private val LOG_TAG = "FaqsActivity "
    protected lateinit var db: DatabaseHelper
    internal lateinit var progressDialog: ProgressDialog

    /**
     * These are filled from the stored registration and user data in onCreate; mLangCode is the
     * registered code sent to the API, separate from the UI locale codes below.
     */
    var mInstallationId: String = ""
    var mLangCode: String = ""
    var mMasterSyncDate: String = ""
    /**
     * mNewLanguageCode is derived from mLanguageCode by HpApplication.getNewLangCode and used as
     * the locale tag.
     */
    internal var mLanguageCode = ""
    internal var mNewLanguageCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            db = DatabaseHelper(applicationContext)
        } catch (e: NullPointerException) {
            Log_E("onCreate NullPointerException " + e)
        }

        val register = db.register
        mInstallationId = register.installationId
        mLangCode = register.langCode
        mMasterSyncDate = db.getUserData(DbConstants.COL_VALUE_MasterSyncDate).value

        Log_D("onCreate mInstallationId " + mInstallationId + " mLangCode " + mLangCode + " mMasterSyncDate " + mMasterSyncDate)

        mLanguageCode = HpApplication.getLanguageCode(applicationContext)
        mNewLanguageCode = HpApplication.getNewLangCode(mLanguageCode)

        Log.d(TAG,
                "initializeControls mLanguageCode " + mLanguageCode + " mNewLanguageCode " + mNewLanguageCode)

        // This runs before setContentView so that the inflated layout and the strings resolve in
        // the chosen language. Locale.setDefault changes the default locale for the whole process,
        // not just this screen.
        if (DeviceUtils.checkNotNull(mNewLanguageCode)) {
            val locale = Locale(mNewLanguageCode)
            Locale.setDefault(locale)
            val config = Configuration()
            config.locale = locale
            baseContext.resources.updateConfiguration(config,
                    baseContext.resources.displayMetrics)
        }

        setContentView(R.layout.activity_media_pack)
        initializeViews()
        listeners()
        loadFaqs()
    }

    private fun initializeViews() {
        mp_tv_title.text = resources.getString(R.string.faqs)
        mp_tv_title.isAllCaps = false
        // The screen uses the activity_media_pack layout, so pull-to-refresh is switched off and
        // the title is replaced.
        mp_swipeRefreshLayout.isRefreshing = false
        mp_swipeRefreshLayout.isEnabled = false
    }

    private fun listeners() {

        mp_iv_back.setOnClickListener {
            finish()
        }
        mp_iv_logo.setOnClickListener {
            finish()
        }
    }

    private fun loadFaqs() {
        // callApi 1 means call the API first; callApi 0 means read the stored FAQs only.
        var callApi = 1
        // Today's date is sent as the last-update date unless a stale sync date replaces it below.
        var mLastUpdDateToday = HpApplication.getCurrentDate()
        Log_D("loadFaqs mLastUpdDateToday $mLastUpdDateToday")

        if (DeviceUtils.checkNotNull(mMasterSyncDate)) {

            //API call after 15 days
            val dateCount = HpApplication.getDateDifference(mMasterSyncDate, mLastUpdDateToday)
            Log_D("loadFaqs if dateCount " + dateCount)
            // Example: a sync date 20 days back gives 20 > 15, so the API is called with the sync
            // date. At 10 days, or at exactly 15, only the database is read. With no sync date,
            // the API is called with today's date.
            if (dateCount > 15L) {
                mLastUpdDateToday = mMasterSyncDate
            } else {
                callApi = 0
            }
        } else {
            Log_D("loadFaqs else null mMasterSyncDate " + mMasterSyncDate)
        }


        if (callApi == 1) {

            val mLoading = resources.getString(R.string.loading)
            showProgressDialog(mLoading)

            // This activity is passed as the callback, so the result comes back through
            // hpFaqApiResponse.
            val hpFaqApi = HpFaqApi(this, mInstallationId, mLangCode, mLastUpdDateToday)
            hpFaqApi.execute("")
        } else {
            getFaqsDb()
        }
    }

    private fun showProgressDialog(mLoading: String) {
        progressDialog = ProgressDialog(this@FaqsActivity, R.style.MyAlertDialogStyle)
        progressDialog.setMessage(mLoading)
        // The dialog cannot be closed by the user; only dismissProgressDialog or onDestroy closes
        // it.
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

    override fun onDestroy() {
        // A dialog still up for the FAQ call closes with the screen (e.g. on rotation), so its
        // window does not leak and the late response's dismiss does nothing.
        if (::progressDialog.isInitialized) {
            progressDialog.dismiss()
        }
        super.onDestroy()
    }

    /**
     * A null response and the text "IOException" both show the timeout notice. HF02 to HF05 show
     * the message from errorFoundInResponse. HF01 and any other status show nothing. An exception
     * is only logged, so the reload and dismiss below still run.
     */
    override fun hpFaqApiResponse(mResponse: String?, mStatus: String?) {
        try {
            Log_E("hpFaqApiResponse mStatus " + mStatus + " mResponse " + mResponse)

            if (mResponse == null) {
                val mNotice = resources.getString(R.string.internet_timeout)
                DisplayToast(mNotice)
            } else if (mResponse.equals("IOException", ignoreCase = true)) {
                val mNotice = resources.getString(R.string.internet_timeout)
                DisplayToast(mNotice)
            } else if (mStatus.equals(ApiConstants.Status_HF01, ignoreCase = true)) {
                // nothing to report for this status
            } else if (mStatus.equals(ApiConstants.Status_HF02, ignoreCase = true)) {
                val mNotice = HpApplication.errorFoundInResponse(applicationContext, mStatus)
                DisplayToast(mNotice)

            } else if (mStatus.equals(ApiConstants.Status_HF03, ignoreCase = true)) {
                val mNotice = HpApplication.errorFoundInResponse(applicationContext, mStatus)
                DisplayToast(mNotice)
            } else if (mStatus.equals(ApiConstants.Status_HF04, ignoreCase = true)) {
                val mNotice = HpApplication.errorFoundInResponse(applicationContext, mStatus)
                DisplayToast(mNotice)
            } else if (mStatus.equals(ApiConstants.Status_HF05, ignoreCase = true)) {
                val mNotice = HpApplication.errorFoundInResponse(applicationContext, mStatus)
                DisplayToast(mNotice)
            }
        } catch (e: Exception) {
            Log_D("hpFaqApiResponse Exception mStatus " + mStatus)
        }

        // The database is read whatever the outcome, so stored FAQs still appear when the call
        // fails.
        getFaqsDb()
        dismissProgressDialog()
    }

    private fun getFaqsDb() {
        val faqs = db.getFaqs()
        val faqsAdapter = FaqsAdapter(this, faqs)
        // A new adapter and layout manager are attached on each load, replacing any earlier list.
        mp_recycleView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mp_recycleView.adapter = faqsAdapter
    }

    fun DisplayToast(mNotice: String) {
        try {
            // Failures while showing the toast are ignored.
            Toast.makeText(applicationContext, mNotice, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
        }

    }

    fun Log_D(log_value: String) {
        // Every message is prefixed with LOG_TAG, so the log shows which screen wrote it.
        HpApplication.HpLog_D(TAG, LOG_TAG + log_value)
    }

    fun Log_E(log_value: String) {
        HpApplication.HpLog_E(TAG, LOG_TAG + log_value)
    }

}
