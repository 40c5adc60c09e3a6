/*
 * Lets the user view and edit one stored measurement record of type "Goals": weight, waist, hips,
 * chest, abdomen, thighs and notes. Setup opens the database helper and reads the register's unit
 * setting. It applies the app language before the layout is inflated, then fills the fields from
 * the stored record. The unit setting picks the hint labels, and the label length sets each
 * field's text alignment. Every exit path (back key, back icon, done button, logo) writes the
 * current field text back with InsertUpdateMeasure. The logo then starts HomeActivity in a cleared
 * task; the other three finish this screen.
 */
package com.welrario.view.activity.track;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.helper.DatabaseHelper;
import com.welrario.model.Measure;
import com.welrario.utilities.DeviceUtils;
import com.welrario.utilities.TextWatcherDecimalFilter;
import com.welrario.view.activity.HomeActivity;

import java.util.Locale;

public class GoalsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * TAG is the shared log tag; LOGTAG is prefixed to each message by Log_D and Log_E.
     */
    private static final String TAG = "WelraRio";
    private static final String LOGTAG = "GoalsActivity ";

    DatabaseHelper db;
    EditText etWeight, etWaist, etHips, etChest, etAbdomen, etNotes;
    EditText etThighs;
    TextView etWeightHint,etWaistHint,etHipsHint,etChestHint,etAbdomenHint,etThighsHint;
    ImageView ivBack, ivLogo;
    RelativeLayout rlDone;
    /**
     * mHpMeasure equal to "S" (any case) selects pounds and inches; every other value selects
     * kilograms and centimetres.
     */
    String mHpMeasure = "", mLanguageCode = "", mNewLanguageCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeControls();
    }

    private void initializeControls() {
        try {
            db = new DatabaseHelper(getApplicationContext());
        } catch (NullPointerException ne) {
            Log_E("initializeControls NullPointerException " + ne);
        }
        // Reads the unit preference from the register record before any view exists, since
        // updateViews needs it.
        mHpMeasure = db.getRegister().getHpMeasure();
        Log_E("initializeControls mHpMeasure " + mHpMeasure);
        mLanguageCode = HpApplication.getLanguageCode(getApplicationContext());
        mNewLanguageCode = HpApplication.getNewLangCode(mLanguageCode);
        Log.d(TAG, "initializeControls mLanguageCode " + mLanguageCode + " mNewLanguageCode " + mNewLanguageCode);
        // The locale has to be applied before setContentView so the inflated layout and later
        // getString calls resolve in the chosen language.
        if (DeviceUtils.checkNotNull(mNewLanguageCode)) {
            Locale locale = new Locale(mNewLanguageCode);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
        setContentView(R.layout.activity_goals);
        // Pan mode shifts the window instead of resizing it when the keyboard opens, keeping the
        // focused field in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        etWeight = findViewById(R.id.measurement_et_weight);
        etWaist = findViewById(R.id.measurement_et_waist);
        etHips = findViewById(R.id.measurement_et_hips);
        etChest = findViewById(R.id.measurement_et_chest);
        etAbdomen = findViewById(R.id.measurement_et_abdomen);
        etThighs = findViewById(R.id.measurement_et_thighs);

        etWeightHint = findViewById(R.id.measurement_et_weight_hint);
        // Tapping the unit label next to a field moves focus into that field and forces the soft
        // keyboard open. The label therefore acts as part of the input.
        etWeightHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etWeight.requestFocus();
                etWeight.setFocusableInTouchMode(true);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(etWeight, InputMethodManager.SHOW_FORCED);
            }
        });
        // Same focus-and-keyboard handler as for weight; hips, chest, abdomen and thighs below
        // repeat it for their own fields.
        etWaistHint = findViewById(R.id.measurement_et_waist_hint);
        etWaistHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etWaist.requestFocus();
                etWaist.setFocusableInTouchMode(true);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(etWaist, InputMethodManager.SHOW_FORCED);
            }
        });
        etHipsHint = findViewById(R.id.measurement_et_hips_hint);
        etHipsHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etHips.requestFocus();
                etHips.setFocusableInTouchMode(true);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(etHips, InputMethodManager.SHOW_FORCED);
            }
        });
        etChestHint = findViewById(R.id.measurement_et_chest_hint);
        etChestHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etChest.requestFocus();
                etChest.setFocusableInTouchMode(true);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(etChest, InputMethodManager.SHOW_FORCED);
            }
        });
        etAbdomenHint = findViewById(R.id.measurement_et_abdomen_hint);
        etAbdomenHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etAbdomen.requestFocus();
                etAbdomen.setFocusableInTouchMode(true);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(etAbdomen, InputMethodManager.SHOW_FORCED);
            }
        });
        etThighsHint = findViewById(R.id.measurement_et_thighs_hint);
        etThighsHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etThighs.requestFocus();
                etThighs.setFocusableInTouchMode(true);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(etThighs, InputMethodManager.SHOW_FORCED);
            }
        });

        etNotes = findViewById(R.id.goals_et_notes);

        ivBack = findViewById(R.id.goals_iv_back);
        ivLogo = findViewById(R.id.goals_iv_logo);
        rlDone = findViewById(R.id.goals_rl_done);
        // With the Next action, the keyboard's action key on abdomen and thighs moves focus onward
        // instead of closing input.
        etAbdomen.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        etThighs.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // updateViews must run after every field lookup, since it writes into all of them and into
        // the hint labels.
        updateViews();
        ivBack.setOnClickListener(this);
        ivLogo.setOnClickListener(this);
        rlDone.setOnClickListener(this);
    }


    private void updateViews() {
        // Reads the single record stored under the type "Goals"; updateDbValues writes back under
        // the same key.
        Measure mm = db.getMeasure("Goals");
        Log_D("initializeControls updateViews getMeasureId " + mm.getMeasureId()
                + " getMeasureType " + mm.getMeasureType()
                + " getMeasureDate " + mm.getMeasureDate()
                + " getMeasureWeight " + mm.getMeasureWeight()
                + " getMeasureWaist " + mm.getMeasureWaist()
                + " getMeasureHips " + mm.getMeasureHips()
                + " getMeasureChest " + mm.getMeasureChest()
                + " getMeasureAbdomen " + mm.getMeasureAbdomen()
                + " getMeasureNotes " + mm.getMeasureNotes()
        );
        // Stored values are set before the decimal filters are attached, so loading them does not
        // pass through TextWatcherDecimalFilter. Only the user's later edits do.
        etWeight.setText(mm.getMeasureWeight());
        etWaist.setText(mm.getMeasureWaist());
        etHips.setText(mm.getMeasureHips());
        etChest.setText(mm.getMeasureChest());
        etAbdomen.setText(mm.getMeasureAbdomen());
        etThighs.setText(mm.getMeasureThighs());
        etNotes.setText(mm.getMeasureNotes());
        etWeight.addTextChangedListener(new TextWatcherDecimalFilter(etWeight));
        etWaist.addTextChangedListener(new TextWatcherDecimalFilter(etWaist));
        etHips.addTextChangedListener(new TextWatcherDecimalFilter(etHips));
        etChest.addTextChangedListener(new TextWatcherDecimalFilter(etChest));
        etAbdomen.addTextChangedListener(new TextWatcherDecimalFilter(etAbdomen));
        etThighs.addTextChangedListener(new TextWatcherDecimalFilter(etThighs));
        // Null, or whatever DeviceUtils.checkNotNull rejects, falls back to metric, as does any
        // value other than "S".
        if (DeviceUtils.checkNotNull(mHpMeasure)) {
            if (mHpMeasure.equalsIgnoreCase("S"))
                displayUnits(true);
            else
                displayUnits(false);
        } else {
            displayUnits(false);
        }
    }

    /**
     * Units appear as hints on the label TextViews, not on the EditTexts themselves.
     * adjustEtGravity must run after them because it measures those hints.
     */
    private void displayUnits(boolean bStandard) {
        if (bStandard) {
            etWeightHint.setHint(getResources().getString(R.string.lbs));
            etWaistHint.setHint(getResources().getString(R.string.inches));
            etHipsHint.setHint(getResources().getString(R.string.inches));
            etChestHint.setHint(getResources().getString(R.string.inches));
            etAbdomenHint.setHint(getResources().getString(R.string.inches));
            etThighsHint.setHint(getResources().getString(R.string.inches));
        } else {
            etWeightHint.setHint(getResources().getString(R.string.kg));
            etWaistHint.setHint(getResources().getString(R.string.cm));
            etHipsHint.setHint(getResources().getString(R.string.cm));
            etChestHint.setHint(getResources().getString(R.string.cm));
            etAbdomenHint.setHint(getResources().getString(R.string.cm));
            etThighsHint.setHint(getResources().getString(R.string.cm));
        }
        adjustEtGravity();
    }

    // Long unit hints get centered input, short ones keep the text at the end
    private void adjustEtGravity(){
        // The hint length comes from resources and so varies by unit and language. For example, a
        // 3-character hint keeps the text end-aligned, while a 4-character one centres the field.
        if(etWeightHint.getHint().length()>3) etWeight.setGravity(Gravity.CENTER);
        else etWeight.setGravity(Gravity.END|Gravity.CENTER_VERTICAL);
        if(etWaistHint.getHint().length()>3) etWaist.setGravity(Gravity.CENTER);
        else etWaist.setGravity(Gravity.END|Gravity.CENTER_VERTICAL);
        if(etHipsHint.getHint().length()>3) etHips.setGravity(Gravity.CENTER);
        else etHips.setGravity(Gravity.END|Gravity.CENTER_VERTICAL);
        if(etChestHint.getHint().length()>3) etChest.setGravity(Gravity.CENTER);
        else etChest.setGravity(Gravity.END|Gravity.CENTER_VERTICAL);
        if(etAbdomenHint.getHint().length()>3) etAbdomen.setGravity(Gravity.CENTER);
        else etAbdomen.setGravity(Gravity.END|Gravity.CENTER_VERTICAL);
        if(etThighsHint.getHint().length()>3) etThighs.setGravity(Gravity.CENTER);
        else etThighs.setGravity(Gravity.END|Gravity.CENTER_VERTICAL);
    }

    private void backMethod() {
        // Saving before finish makes the back icon, done button and back key all persist the
        // edits.
        updateDbValues();
        finish();
    }

    private void updateDbValues() {
        // Weight, waist, hips, chest, abdomen and notes are passed in that order. Date and the
        // ninth argument are left empty and thighs comes last, so this order must follow the
        // Measure constructor.
        Measure mm = new Measure("Goals", "",
                etWeight.getText().toString().trim(),
                etWaist.getText().toString().trim(),
                etHips.getText().toString().trim(),
                etChest.getText().toString().trim(),
                etAbdomen.getText().toString().trim(),
                etNotes.getText().toString().trim(),
                "",
                etThighs.getText().toString().trim());
        // The result of InsertUpdateMeasure is only logged, so the screen closes even if the write
        // did not succeed.
        Log_D("updateDbValues insertRow " + db.InsertUpdateMeasure(mm));
    }

    @Override
    public void onBackPressed() {
        backMethod();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goals_iv_back:
                backMethod();
                break;
            // The logo saves without calling finish; CLEAR_TASK with NEW_TASK removes the existing
            // task, and this screen with it, before HomeActivity starts.
            case R.id.goals_iv_logo:
                updateDbValues();
                Intent intentHome = new Intent(GoalsActivity.this, HomeActivity.class);
                intentHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentHome);
                break;
            // Done behaves exactly like the back icon: save, then finish.
            case R.id.goals_rl_done:
                backMethod();
                break;
        }
    }

    /**
     * Both helpers log under TAG, with LOGTAG prefixed to the message: debug level here and error
     * level in Log_E.
     */
    public void Log_D(String log_value) {
        Log.d(TAG, LOGTAG + log_value);
    }

    public void Log_E(String log_value) {
        Log.e(TAG, LOGTAG + log_value);
    }

}
