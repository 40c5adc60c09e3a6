/*
 * Shows a BMI result that an earlier screen passes in as intent extras. onCreate first applies the
 * saved app language to the resources, then inflates the layout, reads the extras, picks an icon
 * and background for the BMI band and fills the text views. Tapping the back arrow or the
 * recalculate area just finishes the activity, the logo restarts the task at HomeActivityNA, and
 * the chart area opens a dialog listing BMI ranges. The extras are read once in onCreate and kept
 * in fields, and nothing updates them afterwards.
 */
package com.welrario.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.utilities.DeviceUtils;

import java.util.Locale;

public class BmiResultActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String LOGTAG = BmiResultActivity.class.getSimpleName() + " ";
    private static final String TAG = "WelraRio";
    ImageView ivBack;
    RelativeLayout rlRecalculate;
    RelativeLayout rlChart;
    /**
     * Display strings copied from the extras; the empty initial values are overwritten, so each
     * becomes null if its key is absent, because getString returns null then.
     */
    String mBmiFormat = "";
    String mBmiResult = "";
    String mIdealWeight = "";
    String mInput = "";
    ImageView ivLogo;
    ImageView ivType, ivTypeBg;
    TextView tvBmiVal, tvResult, tvResultVal, tvIdealWeight;
    /**
     * Numeric BMI used only to choose the band images; the text shown for the BMI comes from
     * mBmiFormat instead.
     */
    double dBmi = 0;
    String mLanguageCode = "";
    String mNewLanguageCode = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLanguageCode = HpApplication.getLanguageCode(getApplicationContext());
        mNewLanguageCode = HpApplication.getNewLangCode(mLanguageCode);
        Log.d(TAG, "initializeControls mLanguageCode " + mLanguageCode + " mNewLanguageCode " + mNewLanguageCode);
        // The locale change must come before setContentView so the inflated layout uses strings
        // from the chosen language; when DeviceUtils.checkNotNull rejects the code, the resources
        // keep their current locale.
        if (DeviceUtils.checkNotNull(mNewLanguageCode)) {
            Locale locale = new Locale(mNewLanguageCode);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }

        setContentView(R.layout.activity_bmi_result);

        // The launching intent must carry extras; a missing bmi key yields 21.5, while missing
        // string keys yield null.
        Bundle mBmiCatBundle = getIntent().getExtras();
        dBmi = mBmiCatBundle.getDouble("bmi", 21.5);
        mBmiFormat = mBmiCatBundle.getString("bmi_format");
        mBmiResult = mBmiCatBundle.getString("bmi_result");
        mIdealWeight = mBmiCatBundle.getString("ideal_weight");
        mInput = mBmiCatBundle.getString("input");
        Log_D("onCreate dBmi " + dBmi + " mBmiFormat " + mBmiFormat + " mBmiResult " + mBmiResult + " mIdealWeight " + mIdealWeight + " mInput " + mInput);

        rlRecalculate = findViewById(R.id.bmi_result_rl_recalculate);
        rlChart = findViewById(R.id.bmi_result_rl_chart);
        tvResult = findViewById(R.id.bmi_result_tv_result);
        tvResultVal = findViewById(R.id.bmi_result_tv_result_value);
        tvBmiVal = findViewById(R.id.bmi_result_tv_bmi_value);
        tvIdealWeight = findViewById(R.id.bmi_result_tv_ideal_weight);
        ivBack = findViewById(R.id.bmi_result_iv_back);
        ivLogo = findViewById(R.id.bmi_result_iv_logo);
        ivType = findViewById(R.id.bmi_result_iv_type);
        ivTypeBg = findViewById(R.id.bmi_result_iv_type_bg);

        // Each band includes its upper bound: a value equal to BMI_UNDERWEIGHT_MAX counts as
        // underweight, one equal to BMI_NORMAL_MAX as normal, and so on. Double.compare orders NaN
        // above every number, so a NaN BMI fails the first three tests and falls to the obese
        // branch.
        if (Double.compare(dBmi, BmiActivity.BMI_UNDERWEIGHT_MAX) <= 0) {
            ivType.setImageResource(R.drawable.underweight_icon_result);
            ivTypeBg.setImageResource(R.drawable.underweight_bg_result);
        } else if (Double.compare(dBmi, BmiActivity.BMI_UNDERWEIGHT_MAX) > 0 && Double.compare(dBmi, BmiActivity.BMI_NORMAL_MAX) <= 0) {
            ivType.setImageResource(R.drawable.normal_icon_result);
            ivTypeBg.setImageResource(R.drawable.normal_bg_result);
        } else if (Double.compare(dBmi, BmiActivity.BMI_NORMAL_MAX) > 0 && Double.compare(dBmi, BmiActivity.BMI_OVERWEIGHT_MAX) <= 0) {
            ivType.setImageResource(R.drawable.overweight_icon_result);
            ivTypeBg.setImageResource(R.drawable.overweight_bg_result);
        } else if (Double.compare(dBmi, BmiActivity.BMI_OVERWEIGHT_MAX) > 0) {
            ivType.setImageResource(R.drawable.obese_icon_result);
            ivTypeBg.setImageResource(R.drawable.obese_bg_result);
        }

        tvResult.setText(mBmiResult);
        tvResultVal.setText(mInput);
        tvBmiVal.setText(mBmiFormat);
        // The ideal-weight text is parsed as HTML, so markup in the passed string is rendered
        // rather than shown literally.
        tvIdealWeight.setText(Html.fromHtml(mIdealWeight));


        // All four clickable views share this activity as their listener; onClick tells them apart
        // by view id.
        ivBack.setOnClickListener(this);
        ivLogo.setOnClickListener(this);
        rlRecalculate.setOnClickListener(this);
        rlChart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bmi_result_iv_back:
                Log_D("onClick bmi_result_iv_back ");
                backMethod();
                break;
            case R.id.bmi_result_iv_logo:
                Log_D("onClick bmi_result_iv_logo ");
                // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so
                // pressing back on the home screen does not return here.
                Intent mHomeNAIntent = new Intent(this, HomeActivityNA.class);
                mHomeNAIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mHomeNAIntent);
                break;
            // Recalculate behaves the same as the back arrow: finishing returns to whichever
            // screen started this one.
            case R.id.bmi_result_rl_recalculate:
                backMethod();
                break;
            case R.id.bmi_result_rl_chart:
                chartDialog();
                break;

        }
    }

    private void chartDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null parent because the dialog supplies its own container; the two range
        // labels are set in code rather than coming from the layout.
        View dialogView = inflater.inflate(R.layout.dialog_bmi, null);
        dialogBuilder.setView(dialogView);

        TextView tvBmi21, tvBmi31;
        tvBmi21 = dialogView.findViewById(R.id.dialog_bmi_tv21);
        tvBmi31 = dialogView.findViewById(R.id.dialog_bmi_tv31);
        tvBmi21.setText("18.5 - 24.9");
        tvBmi31.setText("25 - 29.9");

        ImageView ivClose;
        ivClose = dialogView.findViewById(R.id.dialog_bmi_iv_close);
        final AlertDialog alertDialog = dialogBuilder.create();
        // Clears the dialog window's default background so that only the inflated layout draws;
        // getWindow is usable here because create() has already built the dialog.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        // Captures the final dialog reference so the close icon can cancel it after it has been
        // shown.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default handler already finishes the activity, and backMethod then calls finish on
        // the same instance.
        super.onBackPressed();
        backMethod();
    }

    private void backMethod() {
        finish();
    }

    /**
     * Logs under the shared app tag with the class name as a prefix, so lines from this screen can
     * be filtered.
     */
    public void Log_D(String log_value) {
        Log.d(TAG, LOGTAG + log_value);
    }

    @SuppressWarnings("unused")
    public void Log_E(String log_value) {
        Log.e(TAG, LOGTAG + log_value);
    }

}
