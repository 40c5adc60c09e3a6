package com.welrario.view.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.utilities.DeviceUtils;

import java.util.Locale;

/**
 * Reads height (cm) and weight (kg), works out the BMI, its band and the ideal weight range, and
 * opens BmiResultActivity with them. Recalculate there finishes the result and comes back here.
 */
public class BmiActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String LOGTAG = BmiActivity.class.getSimpleName() + " ";
    private static final String TAG = "WelraRio";

    // accepted input, both ends inclusive
    static final double MIN_HEIGHT_CM = 50;
    static final double MAX_HEIGHT_CM = 250;
    static final double MIN_WEIGHT_KG = 10;
    static final double MAX_WEIGHT_KG = 300;

    // upper bounds of the bands, inclusive as BmiResultActivity picks its images
    static final double BMI_UNDERWEIGHT_MAX = 18.5;
    static final double BMI_NORMAL_MAX = 25;
    static final double BMI_OVERWEIGHT_MAX = 30;

    // the normal range of the chart dialog, used for the ideal weight
    static final double IDEAL_BMI_LOW = 18.5;
    static final double IDEAL_BMI_HIGH = 24.9;

    EditText etHeight, etWeight;
    TextView tvCalculate;
    String mLanguageCode = "";
    String mNewLanguageCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLanguageCode = HpApplication.getLanguageCode(getApplicationContext());
        mNewLanguageCode = HpApplication.getNewLangCode(mLanguageCode);
        Log.d(TAG, "initializeControls mLanguageCode " + mLanguageCode + " mNewLanguageCode " + mNewLanguageCode);
        // The locale must be set before setContentView so the layout inflates with strings in the
        // chosen language.
        if (DeviceUtils.checkNotNull(mNewLanguageCode)) {
            Locale locale = new Locale(mNewLanguageCode);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }

        setContentView(R.layout.activity_bmi);

        etHeight = findViewById(R.id.bmi_et_height);
        etWeight = findViewById(R.id.bmi_et_weight);
        tvCalculate = findViewById(R.id.bmi_tv_calculate);

        tvCalculate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bmi_tv_calculate:
                Log_D("onClick bmi_tv_calculate ");
                calculateMethod();
                break;
        }
    }

    private void calculateMethod() {
        double dHeight = readValue(etHeight);
        double dWeight = readValue(etWeight);

        // Height is checked before weight, empty before range. A value that is not a number is
        // NaN and fails the range check.
        if (TextUtils.isEmpty(etHeight.getText().toString().trim())) {
            refuse(etHeight, getResources().getString(R.string.bmi_enter_height));
            return;
        } else if (!(dHeight >= MIN_HEIGHT_CM && dHeight <= MAX_HEIGHT_CM)) {
            refuse(etHeight, getResources().getString(R.string.bmi_invalid_height,
                    formatValue(MIN_HEIGHT_CM), formatValue(MAX_HEIGHT_CM)));
            return;
        } else if (TextUtils.isEmpty(etWeight.getText().toString().trim())) {
            refuse(etWeight, getResources().getString(R.string.bmi_enter_weight));
            return;
        } else if (!(dWeight >= MIN_WEIGHT_KG && dWeight <= MAX_WEIGHT_KG)) {
            refuse(etWeight, getResources().getString(R.string.bmi_invalid_weight,
                    formatValue(MIN_WEIGHT_KG), formatValue(MAX_WEIGHT_KG)));
            return;
        }

        double dBmi = calculateBmi(dHeight, dWeight);
        double dHeightM = dHeight / 100;
        String mCm = getResources().getString(R.string.cm);
        String mKg = getResources().getString(R.string.kg);

        String mBmiFormat = String.format(Locale.getDefault(), "%.1f", dBmi);
        String mBmiResult = getResources().getString(getBmiBand(dBmi));
        // shown through Html.fromHtml on the result screen
        String mIdealWeight = "<b>" + formatValue(IDEAL_BMI_LOW * dHeightM * dHeightM) + " - "
                + formatValue(IDEAL_BMI_HIGH * dHeightM * dHeightM) + "</b> " + mKg;
        String mInput = formatValue(dHeight) + " " + mCm + ", " + formatValue(dWeight) + " " + mKg;
        Log_D("calculateMethod dBmi " + dBmi + " mBmiFormat " + mBmiFormat + " mBmiResult " + mBmiResult + " mIdealWeight " + mIdealWeight + " mInput " + mInput);

        Intent mResultIntent = new Intent(this, BmiResultActivity.class);
        mResultIntent.putExtra("bmi", dBmi);
        mResultIntent.putExtra("bmi_format", mBmiFormat);
        mResultIntent.putExtra("bmi_result", mBmiResult);
        mResultIntent.putExtra("ideal_weight", mIdealWeight);
        mResultIntent.putExtra("input", mInput);
        // This screen stays open, so Recalculate on the result returns to the entered values.
        startActivity(mResultIntent);
    }

    /**
     * BMI = weight in kg / (height in m)².
     */
    static double calculateBmi(double dHeightCm, double dWeightKg) {
        double dHeightM = dHeightCm / 100;
        return dWeightKg / (dHeightM * dHeightM);
    }

    /**
     * Band label for a BMI, with the same inclusive upper bounds as BmiResultActivity's images.
     */
    static int getBmiBand(double dBmi) {
        if (dBmi <= BMI_UNDERWEIGHT_MAX) {
            return R.string.bmi_underweight;
        } else if (dBmi <= BMI_NORMAL_MAX) {
            return R.string.bmi_normal;
        } else if (dBmi <= BMI_OVERWEIGHT_MAX) {
            return R.string.bmi_overweight;
        }
        return R.string.bmi_obese;
    }

    // The field's number, with a decimal comma accepted too; NaN when it is not a number.
    private double readValue(EditText editText) {
        try {
            return Double.parseDouble(editText.getText().toString().trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    // one decimal, without a trailing ".0"
    private String formatValue(double value) {
        double rounded = Math.round(value * 10) / 10.0;
        if (rounded == Math.rint(rounded)) {
            return String.format(Locale.getDefault(), "%.0f", rounded);
        }
        return String.format(Locale.getDefault(), "%.1f", rounded);
    }

    private void refuse(EditText focusView, String notice) {
        focusView.requestFocus();
        DisplayToast(notice);
    }

    public void DisplayToast(String notice) {
        try {
            Toast.makeText(getApplicationContext(), notice, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    public void Log_D(String log_value) {
        Log.d(TAG, LOGTAG + log_value);
    }

}
