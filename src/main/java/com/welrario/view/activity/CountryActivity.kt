/*
 * Lets the user choose a country and then a language from the list returned by
 * HpApplication.getCountryListDB, and saves each choice to the local database before opening
 * registration. onCreate calls setLayout, which does several things in order: it applies the saved
 * language to the resources' locale, inflates the layout, loads the countries, decides which field
 * to show, and attaches click handlers. Tapping a field opens a dropdown popup whose listener sets
 * mCountryCodeApi or mLanguageCodeApi and writes the choice through db.InsertUpdateUserData. Popup
 * widths come from field sizes measured in posted runnables after layout. The back button wipes
 * preferences and tables and restarts at activation.
 */
package com.welrario.view.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Process
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welrario.HpApplication
import com.welrario.R
import com.welrario.helper.DatabaseHelper
import com.welrario.helper.DbConstants
import com.welrario.model.Countries
import com.welrario.model.Languages
import com.welrario.model.UserData
import com.welrario.utilities.DeviceUtils
import com.welrario.view.adapter.CountryAdapter
import com.welrario.view.adapter.CountryDropDownAdapter
import com.welrario.view.adapter.CountrySelectedListener
import com.welrario.view.adapter.LanguageAdapterNew
import com.welrario.view.adapter.LanguageDropDownAdapter
import com.welrario.view.adapter.LanguageSelectedListener
import com.welrario.view.adapter.SimpleDividerItemDecoration

import kotlinx.android.synthetic.main.activity_country.*
import kotlinx.android.synthetic.main.dialog_register.view.*

import java.util.Locale

/**
 * The two callback overrides have empty bodies, so the adapters behind them change no state here;
 * all selection state is changed by the dropdown listeners in showCountryMenu and
 * showLanguageMenu.
 */
class CountryActivity : AppCompatActivity(), LanguageAdapterNew.OnUpdateLanguageCallback, CountryAdapter.OnUpdateCountryCallback {
    private val TAG = "WelraRio"
    private val LOG_TAG = "CountryActivity "
    internal var alertDialog: AlertDialog? = null
    /**
     * Saved app language code from HpApplication.getLanguageCode; mNewLanguageCode is its mapped
     * form from getNewLangCode, and that mapped code is what builds the Locale.
     */
    internal var mLanguageCode: String = ""
    internal var mNewLanguageCode: String = ""
    /**
     * Value stored under COL_VALUE_COUN_LANG, passed unchanged to getCountryListDB to get the
     * country list.
     */
    internal var mCounLanguages: String = ""
    /**
     * Current selections: an empty string means nothing chosen yet, and callRegisterScreen refuses
     * to continue until both pass HpApplication.checkNotNull.
     */
    internal var mCountryCodeApi: String = ""
    internal var mLanguageCodeApi: String = ""
    protected lateinit var db: DatabaseHelper
    internal lateinit var mContext: Context
    /**
     * Replaced wholesale in getCountryList; languageListDB is replaced when a country is picked,
     * or at load time when there is exactly one country.
     */
    private var countryListDB: ArrayList<Countries> = ArrayList<Countries>()
    internal var languageListDB: ArrayList<Languages> = ArrayList<Languages>()
    /**
     * Filled only inside posted runnables after layout and zero before that; the widths become
     * popup widths, while heights and margins are only logged.
     */
    var tvCountryHeight: Int = 0
    var tvCountryBottomMargin: Int = 0
    var tvCountryWidth: Int = 0
    var tvLanguageHeight: Int = 0
    var tvLanguageBottomMargin: Int = 0
    var tvLanguageWidth: Int = 0

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLayout()
    }

    private fun setLayout() {
        try {
            db = DatabaseHelper(getApplicationContext())
        } catch (nE: NullPointerException) {
            Log_E("setLayout NullPointerException " + nE)
        }
        // db must already be assigned here, because every later read and write of user data goes
        // through it.
        mCounLanguages = db.getUserData(DbConstants.COL_VALUE_COUN_LANG).value
        mContext = this
        Log_D("setLayout mCounLanguages " + mCounLanguages)
        mLanguageCode = HpApplication.getLanguageCode(getApplicationContext())
        mNewLanguageCode = HpApplication.getNewLangCode(mLanguageCode)
        Log.d(TAG, "initializeControls mLanguageCode " + mLanguageCode + " mNewLanguageCode " + mNewLanguageCode)
        // The locale is changed before setContentView so that strings inflated by the layout
        // resolve in the chosen language; if mNewLanguageCode fails checkNotNull the current
        // configuration is kept.
        if (DeviceUtils.checkNotNull(mNewLanguageCode)) {
            val locale = Locale(mNewLanguageCode)
            Locale.setDefault(locale)
            val configuration = Configuration()
            configuration.locale = locale
            baseContext.resources.updateConfiguration(configuration, baseContext.resources.displayMetrics)
        }
        setContentView(R.layout.activity_country)
        //Get metrices for device screen hw
        val displayMetrics = DisplayMetrics()
        // These screen sizes are only read inside the posted block below, for logging.
        this.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels

        // post defers the block until after the view is measured and laid out; reading width or
        // height directly at this point would give 0.
        country_tv_country.post {
            //. Get width and height of the text
            this.tvCountryWidth = country_tv_country.width
            this.tvCountryHeight = country_tv_country.height

            //.. Get Layout Params of the TextView
            val layoutParams = country_tv_country.layoutParams

            //... Cast the layout param as MarginLayoutParams
            val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams

            //.Get BottomMargin from the layout
            this.tvCountryBottomMargin = marginLayoutParams.bottomMargin
            // getLocationOnScreen fills index 0 with x and index 1 with y, in pixels.
            val location = IntArray(2)
            country_tv_country.getLocationOnScreen(location)
            val x = location[0]
            val y = location[1]
            HpApplication.Log_E("country_tv_country tvBottomMargin $tvCountryBottomMargin X:$x y:$y")
            HpApplication.Log_E("tvBottomMarginCalculated:" + (height - (y + tvCountryWidth)))
        }
        // Must run after setContentView because it touches the synthetic views, and before
        // listeners so the lists exist when a field is tapped.
        getCountryList()
        listeners()
    }

    private fun getCountryList() {
        // The cast requires the helper to return an actual ArrayList; any other List type throws
        // ClassCastException here.
        countryListDB = HpApplication.getCountryListDB(mCounLanguages) as ArrayList<Countries>
        Log_D("getCountryList countryListDB " + countryListDB.size)
        // More than one country shows only the country field, e.g. 3 countries; exactly one
        // preselects its code and languages and shows only the language field; zero leaves the
        // layout's default visibility, and submitting then shows the select-country toast.
        if (countryListDB.size > 0) {
            if (countryListDB.size > 1) {
                country_tv_country.visibility = View.VISIBLE
                country_tv_language.visibility = View.GONE
            } else {
                //              Set country, language by one in response
                mCountryCodeApi = countryListDB.get(0).cCode
                languageListDB = countryListDB.get(0).languages as ArrayList<Languages>
                country_tv_country.visibility = View.GONE
                country_tv_language.visibility = View.VISIBLE
            }
        }
        HpApplication.Log_E("getCountryList countryListDB.size" + countryListDB.size)
        val displayMetrics = DisplayMetrics()
        this.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels

        // A GONE view measures 0, so the language width is measured here only when this field is
        // already visible; with several countries it is measured in onCountrySelected instead.
        if (countryListDB.size == 1) {
            country_tv_language.post {
                //. Get width and height of the text
                this.tvLanguageWidth = country_tv_language.width
                this.tvLanguageHeight = country_tv_language.height


                //.. Get Layout Params of the TextView
                val layoutParams = country_tv_language.layoutParams

                //... Cast the layout param as MarginLayoutParams
                val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams

                //.Get BottomMargin from the layout
                this.tvLanguageBottomMargin = marginLayoutParams.bottomMargin
                val location = IntArray(2)
                country_tv_language.getLocationOnScreen(location)
                val x = location[0]
                val y = location[1]
                HpApplication.Log_E("country_tv_language tvBottomMargin $tvLanguageBottomMargin X:$x y:$y")
                HpApplication.Log_E("tvBottomMarginCalculated:" + (height - (y + tvLanguageWidth)))
            }
        }
    }

    private fun listeners() {
        country_iv_back.setOnClickListener {
            callActivationScreen()
        }
        country_tv_country.setOnClickListener {
            showCountryMenu()
        }
        country_tv_language.setOnClickListener {
            showLanguageMenu()
        }
        country_tv_submit.setOnClickListener {
            callRegisterScreen()
        }
    }

    /**
     * Order matters: preferences are reset and tables dropped before the database is closed,
     * preferences are reinitialised, then ActivationActivity starts in a cleared task before this
     * process is killed. Any exception is only logged and the user stays on this screen.
     */
    protected fun callActivationScreen() {
        try {
            HpApplication.resetPreferences(getApplicationContext())
            db.dropAllTable()
            db.closeDB()
            HpApplication.initializeSharedPref(getApplicationContext())
            val intent = Intent(this, ActivationActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            this.startActivity(intent)
            this.finish()
            Process.killProcess(Process.myPid())
        } catch (e: Exception) {
            Log_E("clearData  Exception $e")
        }

    }

    /**
     * Country is checked first, so with both empty only the country toast appears. Nothing is put
     * into the intent; the choices reach storage only through the dropdown listeners' database
     * writes.
     */
    private fun callRegisterScreen() {
        if (!HpApplication.checkNotNull(mCountryCodeApi)) {
            DisplayToast(resources.getString(R.string.please_select_country))
            return
        } else if (!HpApplication.checkNotNull(mLanguageCodeApi)) {
            DisplayToast(resources.getString(R.string.please_select_language))
            return
        } else if (HpApplication.checkNotNull(mCountryCodeApi) && HpApplication.checkNotNull(mLanguageCodeApi)) {

            startActivity(Intent(this, RegisterActivity::class.java))
            this.finish()
        }

    }

    /**
     * Builds a list dialog from dialog_register: type 1 fills it with a CountryAdapter over
     * countryListDB, and any other value uses a LanguageAdapterNew over languageListDB; each
     * adapter receives the current selection and the dialog. Any exception is swallowed with no
     * log.
     */
    private fun commonDialog(type: Int) {
        try {
            Log_D("commonDialog type " + type)
            val promptsView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_register, null)
            val mBuilder = AlertDialog.Builder(this)
            mBuilder.setView(promptsView)
            alertDialog = mBuilder.create()
            alertDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            alertDialog!!.show()
            val displayMetrics = DisplayMetrics()
            this.windowManager.defaultDisplay.getMetrics(displayMetrics)
            val width = displayMetrics.widthPixels
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(alertDialog!!.window!!.attributes)
            // The width is applied after show(), overriding the window's default; for example, a
            // 1080 px wide screen gives 1080 × 0.7 = 756 px.
            layoutParams.width = (width * 0.7f).toInt()
            alertDialog!!.window!!.attributes = layoutParams
            if (type == 1) {
                val adapter = CountryAdapter(this, countryListDB, mCountryCodeApi, alertDialog)
                promptsView.dialog_reg_listView.adapter = adapter
                promptsView.dialog_reg_tv_title.text = resources.getString(R.string.select_country)
            } else {
                val adapter = LanguageAdapterNew(this, languageListDB, mLanguageCodeApi, alertDialog)
                promptsView.dialog_reg_listView.adapter = adapter
                promptsView.dialog_reg_tv_title.text = resources.getString(R.string.select_language)
            }
            promptsView.dialog_reg_tv_cancel.setOnClickListener { alertDialog!!.dismiss() }
        } catch (e: Exception) {
        }

    }

    /**
     * Relies on mContext, which setLayout assigns; failures are silently ignored.
     */
    fun DisplayToast(mNotice: String) {
        try {
            Toast.makeText(mContext, mNotice, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
        }

    }

    /**
     * Every message gets LOG_TAG prefixed and goes out under TAG; Log_E below does the same at
     * error level.
     */
    fun Log_D(log_value: String) {
        HpApplication.HpLog_D(TAG, LOG_TAG + log_value)
    }

    fun Log_E(log_value: String) {
        HpApplication.HpLog_E(TAG, LOG_TAG + log_value)
    }

    // Selection is handled by the dropdown menus.
    override fun OnUpdateCountry(mCountryCodeTemp: String, mCountryNameTemp: String, position: Int) {
    }

    // Selection is handled by the dropdown menus.
    override fun OnUpdateLanguage(mLanguageCodeTemp: String, mLanguageNameTemp: String) {
    }

    /**
     * A fresh popup is built on every tap, sized to the measured country field width and dropped 1
     * dp below it.
     */
    private fun showCountryMenu() {
        val dropdownMenu = CountryDropdownMenu(this, countryListDB)
        dropdownMenu.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dropdownMenu.setBackgroundDrawable(resources.getDrawable(R.drawable.round_border_full_white_20))
        dropdownMenu.width = tvCountryWidth
        dropdownMenu.isOutsideTouchable = true
        dropdownMenu.isFocusable = true
        dropdownMenu.showAsDropDown(country_tv_country, 0, getPxFromDp(1), Gravity.CENTER_HORIZONTAL)
        dropdownMenu.setCountrySelectedListener(object : CountrySelectedListener {

            override fun onCountrySelected(position: Int, countryTemp: Countries?) {
                dropdownMenu.dismiss()
                // If countryTemp is null, Kotlin's toString on the null result gives the text
                // "null", not an empty string.
                mCountryCodeApi = countryTemp?.cCode.toString()
                country_tv_country.text = countryTemp?.countryName
                HpApplication.Log_E(" countryName " + countryTemp?.countryName + "   cCode:" + countryTemp?.cCode)
                // Languages are read from countryListDB by position rather than from countryTemp,
                // so position must index the same list the adapter shows.
                languageListDB = countryListDB.get(position).languages as ArrayList<Languages>
                db.InsertUpdateUserData(UserData(DbConstants.COL_VALUE_COUNTRY_CODE, countryTemp?.cCode.toString()))
                db.InsertUpdateUserData(UserData(DbConstants.COL_VALUE_COUNTRY_NAME, countryTemp?.countryName))
                // A country with exactly one language selects and saves that language at once;
                // otherwise any earlier language choice is cleared, so a language from the
                // previous country can never be submitted with the new one.
                if (languageListDB.size == 1) {
                    mLanguageCodeApi = languageListDB.get(0).langCode.toString()
                    db.InsertUpdateUserData(UserData(DbConstants.COL_VALUE_LANGUAGE_CODE, languageListDB.get(0).langCode.toString()))
                    db.InsertUpdateUserData(UserData(DbConstants.COL_VALUE_LANGUAGE_NAME, languageListDB.get(0).langName.toString()))
                    country_tv_language.text = HpApplication.checkLanguageNameByCode(mContext,
                        languageListDB.get(0).langCode.toString(), languageListDB.get(0).langName.toString())
                } else {
                    mLanguageCodeApi = ""
                    country_tv_language.text = ""
                    country_tv_language.visibility = View.VISIBLE
                }
                // With several countries the language field was GONE until now, so its width is
                // measured only after it becomes visible, for use by showLanguageMenu.
                if (countryListDB.size > 1) {
                    country_tv_language.post {
                        //. Get width and height of the text
                        tvLanguageWidth = country_tv_language.width
                        tvLanguageHeight = country_tv_language.height
                        Log_D("tvLanguageWidth: $tvLanguageWidth tvLanguageHeight: $tvLanguageHeight ")
                    }
                }

            }
        })
    }

    /**
     * Shows languageListDB, which is empty until a country is chosen unless there was only one
     * country; the popup width uses tvLanguageWidth.
     */
    private fun showLanguageMenu() {
        val dropdownMenu = LanguageDropdownMenu(this, languageListDB)
        dropdownMenu.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dropdownMenu.setBackgroundDrawable(resources.getDrawable(R.drawable.round_border_full_white_20))
        dropdownMenu.width = tvLanguageWidth
        dropdownMenu.isOutsideTouchable = true
        dropdownMenu.isFocusable = true
        dropdownMenu.showAsDropDown(country_tv_language, 0, getPxFromDp(1), Gravity.CENTER_HORIZONTAL)
        dropdownMenu.setLanguageSelectedListener(object : LanguageSelectedListener {

            override fun onLanguageSelected(position: Int, languageTemp: Languages?) {
                dropdownMenu.dismiss()
                // Same null rule as for the country: a null selection becomes the text "null".
                mLanguageCodeApi = languageTemp?.langCode.toString()
                var mLangName = HpApplication.checkLanguageNameByCode(mContext,
                    languageTemp?.langCode.toString(), languageTemp?.langName.toString())
                country_tv_language.text = mLangName
                db.InsertUpdateUserData(UserData(DbConstants.COL_VALUE_LANGUAGE_CODE, languageTemp?.langCode.toString()))
                db.InsertUpdateUserData(UserData(DbConstants.COL_VALUE_LANGUAGE_NAME, languageTemp?.langName.toString()))
            }
        })

    }

    /**
     * Its content is a vertical RecyclerView inflated from popup_category. setupView runs in init,
     * so the adapter exists before setCountrySelectedListener forwards the listener to it.
     */
    internal class CountryDropdownMenu(private val context: Context, val countryListDB: ArrayList<Countries>) : PopupWindow(context) {

        private var countryDropDownAdapter: CountryDropDownAdapter? = null


        init {
            setupView()
        }

        fun setCountrySelectedListener(countrySelectedListener: CountrySelectedListener) {
            countryDropDownAdapter!!.setCountrySelectedListener(countrySelectedListener)
        }

        private fun setupView() {
            val view = LayoutInflater.from(context).inflate(R.layout.popup_category, null)
            val rvCategory = view.findViewById<RecyclerView>(R.id.rvCategory)
            rvCategory.setHasFixedSize(true)
            rvCategory.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            rvCategory.addItemDecoration(SimpleDividerItemDecoration(context))
            countryDropDownAdapter = CountryDropDownAdapter(countryListDB)
            rvCategory.adapter = countryDropDownAdapter
            contentView = view
        }
    }

    /**
     * Mirrors CountryDropdownMenu for languages; its adapter additionally receives the context.
     */
    internal class LanguageDropdownMenu(private val context: Context, val languageListDB: ArrayList<Languages>) : PopupWindow(context) {
        private var languageDropdownAdapter: LanguageDropDownAdapter? = null


        init {
            setupView()
        }

        fun setLanguageSelectedListener(languageSelectedListener: LanguageSelectedListener) {
            languageDropdownAdapter!!.setLanguageSelectedListener(languageSelectedListener)
        }

        private fun setupView() {
            val view = LayoutInflater.from(context).inflate(R.layout.popup_category, null)
            val rvCategory = view.findViewById<RecyclerView>(R.id.rvCategory)
            rvCategory.setHasFixedSize(true)
            rvCategory.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            rvCategory.addItemDecoration(SimpleDividerItemDecoration(context))
            languageDropdownAdapter = LanguageDropDownAdapter(context, languageListDB)
            rvCategory.adapter = languageDropdownAdapter
            contentView = view
        }
    }

    /**
     * Converts dp to pixels by scaling with screen density and truncating; for example, 1 dp at
     * density 2.625 gives 2 px.
     */
    private fun getPxFromDp(dp: Int): Int {
        return (dp * resources.displayMetrics.density).toInt()
    }


}
