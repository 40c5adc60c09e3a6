/*
 * Binds a list of TrackProgress entries to rows of the row_dp_summary layout, one row per entry.
 * Each row shows that entry's daily values (steps, water, carbs, supplements, body measures,
 * notes) next to labels whose units depend on bStandard. Each row also shows the same two
 * adapter-wide Measure objects, one for current measurements and one for goals. onBindViewHolder
 * fills the labels and the entry values, then hands off to updateDateText, updateMeasurement and
 * updateGoals.
 */
package com.welrario.view.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.model.Measure;
import com.welrario.model.TrackProgress;
import com.welrario.utilities.DeviceUtils;

import java.util.List;

/**
 * RecyclerView adapter whose rows combine per-entry progress data with measurement and goal data
 * shared by every row.
 */
public class DpSummaryAdapter extends RecyclerView.Adapter<DpSummaryAdapter.ViewHolder> {
    /**
     * Log tag passed to HpApplication's log helpers; LOG_TAG is prepended to every message so this
     * adapter's lines can be picked out.
     */
    private static final String TAG = "WelraRio";
    private static final String LOG_TAG = "DpSummaryAdapter ";

    /**
     * Used during binding to resolve label and unit strings, so it must stay valid for as long as
     * rows are bound.
     */
    Context mContext;
    /**
     * The caller's list is stored as-is, not copied; getItemCount reads its size. Changes to it
     * reach the screen only after the caller notifies the adapter.
     */
    private List<TrackProgress> tProgressList;
    /**
     * True selects ounces, lbs and inches; false keeps liters, kg and cm. Carbs always use grams.
     */
    private boolean bStandard = false;
    /**
     * Shared by every row, not per entry; the default instance is replaced in the constructor, and
     * binding calls its getters, so a null argument fails there.
     */
    Measure measureInfo = new Measure();
    /**
     * Goal values shown in every row; if none of its fields pass DeviceUtils.checkNotNull,
     * updateGoals hides the goals title.
     */
    Measure measureGoal = new Measure();
    /**
     * Date pattern handed to HpApplication.getDateFormat; updateDateText falls back to yyyy-MM-dd
     * when this fails DeviceUtils.checkNotNull.
     */
    String mDateFormat = "";

    /**
     * Stores all arguments directly; nothing is validated here, so a bad list or Measure only
     * shows up later, during binding.
     */
    public DpSummaryAdapter(Context mContext, List<TrackProgress> tProgressList, Measure measureInfo, Measure measureGoal, String mDateFormat, boolean bStandard) {
        this.mContext = mContext;
        this.tProgressList = tProgressList;
        this.measureInfo = measureInfo;
        this.measureGoal = measureGoal;
        this.mDateFormat = mDateFormat;
        this.bStandard = bStandard;
    }

    @NonNull
    @Override
    public DpSummaryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the root's layout params be applied.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_dp_summary, viewGroup, false);

        return new DpSummaryAdapter.ViewHolder(view);
    }


    /**
     * Rows are recycled, so every view that can hold old data is set on each bind. Labels come
     * first, then entry values, then the shared measurement and goal sections.
     */
    @Override
    public void onBindViewHolder(@NonNull DpSummaryAdapter.ViewHolder viewHolder, int i) {
        TrackProgress progress = tProgressList.get(i);
        // Unit suffixes start metric. Water and carbs get a leading space because they are
        // appended to values; weight and length units are wrapped in parentheses because they are
        // appended to labels.
        String waterMeasure = " " + mContext.getResources().getString(R.string.liters);
        String carbMeasure = " " + mContext.getResources().getString(R.string.grams);
        String weightMeasure = " (" + mContext.getResources().getString(R.string.kg) + ")";
        String lengthMeasure = " (" + mContext.getResources().getString(R.string.cm) + ")";
        // Standard mode replaces only the water, weight and length units; carbMeasure stays grams.
        if (bStandard) {
            waterMeasure = " " + mContext.getResources().getString(R.string.ounces);
            weightMeasure = " (" + mContext.getResources().getString(R.string.lbs) + ")";
            lengthMeasure = " (" + mContext.getResources().getString(R.string.inches) + ")";
        }


        // Labels for unitless or value-suffixed fields end in " -", while body-measure labels
        // carry their unit, e.g. a weight string "Weight" with lbs gives "Weight (lbs)".
        String stepsLabel = mContext.getText(R.string.steps) + " -";
        String waterLabel = mContext.getText(R.string.water) + " -";
        String carbsLabel = mContext.getText(R.string.carbs) + " -";
        String supplementsLabel = mContext.getText(R.string.supplements) + " -";
        String weightLabel = mContext.getText(R.string.weight) + weightMeasure;
        String waistLabel = mContext.getText(R.string.waist) + lengthMeasure;
        String hipsLabel = mContext.getText(R.string.hips) + lengthMeasure;
        String chestLabel = mContext.getText(R.string.chest) + lengthMeasure;
        String abdomenLabel = mContext.getText(R.string.abdomen) + lengthMeasure;
        String thighsLabel = mContext.getText(R.string.thighs) + lengthMeasure;
        String noteLabel = mContext.getText(R.string.note) + " -";
        viewHolder.tvSteps.setText(stepsLabel);
        viewHolder.tvWater.setText(waterLabel);
        viewHolder.tvCarbs.setText(carbsLabel);
        viewHolder.tvSupplement.setText(supplementsLabel);
        viewHolder.tvWeight.setText(weightLabel);
        viewHolder.tvWaist.setText(waistLabel);
        viewHolder.tvHips.setText(hipsLabel);
        viewHolder.tvChest.setText(chestLabel);
        viewHolder.tvAbdomen.setText(abdomenLabel);
        viewHolder.tvThighs.setText(thighsLabel);
        viewHolder.tvNote.setText(noteLabel);
        // The name comes from the shared measureInfo, not the entry. When it fails the check, the
        // view's current text is left in place.
        if (DeviceUtils.checkNotNull(measureInfo.getMeasureName())) {
            viewHolder.tvUserName.setText(measureInfo.getMeasureName());
        }
        // The entry's date string is reformatted and underlined before display.
        updateDateText(progress.getDate(), viewHolder.tvSummaryDate);

        // Each value defaults to an empty string, so a recycled row that held a value is cleared
        // when this entry lacks one.
        String stepsValue = "";
        if (DeviceUtils.checkNotNull(progress.getStepsValue())) {
            stepsValue = progress.getStepsValue();
        }
        String waterValue = "";
        if (DeviceUtils.checkNotNull(progress.getWaterValue())) {
            // Only water and carbs append a unit to the value, e.g. "2" becomes "2 " followed by
            // the liters string. Weight and body measures show the bare number because their unit
            // sits in the label.
            waterValue = progress.getWaterValue() + waterMeasure;
        }
        String carbsValue = "";
        if (DeviceUtils.checkNotNull(progress.getCarbsValue())) {
            carbsValue = progress.getCarbsValue() + carbMeasure;
        }
        String supplementsValue = "";
        if (DeviceUtils.checkNotNull(progress.getSupplementValue())) {
            supplementsValue = progress.getSupplementValue();
        }
        String weightValue = "";
        if (DeviceUtils.checkNotNull(progress.getWeight())) {
            weightValue = progress.getWeight();
        }
        String waistValue = "";
        if (DeviceUtils.checkNotNull(progress.getWaist())) {
            waistValue = progress.getWaist();
        }
        String hipsValue = "";
        if (DeviceUtils.checkNotNull(progress.getHips())) {
            hipsValue = progress.getHips();
        }
        String chestValue = "";
        if (DeviceUtils.checkNotNull(progress.getChest())) {
            chestValue = progress.getChest();
        }
        String abdomenValue = "";
        if (DeviceUtils.checkNotNull(progress.getAbdomen())) {
            abdomenValue = progress.getAbdomen();
        }
        String thighsValue = "";
        if (DeviceUtils.checkNotNull(progress.getThighs())) {
            thighsValue = progress.getThighs();
        }
        viewHolder.tvStepsVal.setText(stepsValue);
        viewHolder.tvWaterVal.setText(waterValue);
        viewHolder.tvCarbsVal.setText(carbsValue);
        viewHolder.tvSupplementVal.setText(supplementsValue);
        viewHolder.tvWeightVal.setText(weightValue);
        viewHolder.tvWaistVal.setText(waistValue);
        viewHolder.tvHipsVal.setText(hipsValue);
        viewHolder.tvChestVal.setText(chestValue);
        viewHolder.tvAbdomenVal.setText(abdomenValue);
        viewHolder.tvThighsVal.setText(thighsValue);
        // Notes are set straight from the entry, without the checkNotNull guard used for the other
        // values.
        viewHolder.tvNoteVal.setText(progress.getNotes());

        // Both sections read the adapter-wide Measure objects, so every row shows the same
        // measurement and goal figures whatever its entry is.
        updateMeasurement(viewHolder.tvWeightInfo, viewHolder.tvWaistInfo, viewHolder.tvHipsInfo, viewHolder.tvChestInfo, viewHolder.tvAbdomenInfo, viewHolder.tvThighsInfo);
        updateGoals(viewHolder.tvGoalsTitle, viewHolder.tvWeightGoal, viewHolder.tvWaistGoal, viewHolder.tvHipsGoal, viewHolder.tvChestGoal, viewHolder.tvAbdomenGoal, viewHolder.tvThighsGoal);

    }

    /**
     * One row per list element; an empty list gives no rows.
     */
    @Override
    public int getItemCount() {
        return tProgressList.size();
    }

    /**
     * ViewHolder for one summary row
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Label views whose text is rebuilt on each bind from string resources and unit suffixes.
         */
        public TextView tvSteps, tvWater, tvCarbs, tvSupplement, tvWeight, tvWaist, tvHips, tvChest, tvAbdomen, tvThighs, tvGoalsTitle, tvNote;
        /**
         * Name, date and per-entry value views.
         */
        public TextView tvUserName, tvSummaryDate, tvStepsVal, tvWaterVal, tvCarbsVal, tvSupplementVal, tvWeightVal, tvWaistVal, tvHipsVal, tvChestVal, tvAbdomenVal, tvThighsVal;
        /**
         * Views filled by updateMeasurement from the shared measureInfo.
         */
        public TextView tvWeightInfo, tvWaistInfo, tvHipsInfo, tvChestInfo, tvAbdomenInfo, tvThighsInfo;
        /**
         * Goal views filled by updateGoals, plus the notes value view.
         */
        public TextView tvWeightGoal, tvWaistGoal, tvHipsGoal, tvChestGoal, tvAbdomenGoal, tvThighsGoal, tvNoteVal;

        /**
         * Looks up every view once per holder, so binding can reuse the references instead of
         * searching the row each time.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvSteps = itemView.findViewById(R.id.row_dp_summary_tv_steps);
            tvWater = itemView.findViewById(R.id.row_dp_summary_tv_water);
            tvCarbs = itemView.findViewById(R.id.row_dp_summary_tv_carbs);
            tvSupplement = itemView.findViewById(R.id.row_dp_summary_tv_supplements);
            tvWeight = itemView.findViewById(R.id.row_dp_summary_tv_weight);
            tvWaist = itemView.findViewById(R.id.row_dp_summary_tv_waist);
            tvHips = itemView.findViewById(R.id.row_dp_summary_tv_hips);
            tvChest = itemView.findViewById(R.id.row_dp_summary_tv_chest);
            tvAbdomen = itemView.findViewById(R.id.row_dp_summary_tv_abdomen);
            tvThighs = itemView.findViewById(R.id.row_dp_summary_tv_thighs);
            tvGoalsTitle = itemView.findViewById(R.id.row_dp_summary_tv_goals);
            tvNote = itemView.findViewById(R.id.row_dp_summary_tv_note);

            tvUserName = itemView.findViewById(R.id.row_dp_summary_tv_name);
            tvSummaryDate = itemView.findViewById(R.id.row_dp_summary_tv_date);
            tvStepsVal = itemView.findViewById(R.id.row_dp_summary_tv_steps_val);
            tvWaterVal = itemView.findViewById(R.id.row_dp_summary_tv_water_val);
            tvCarbsVal = itemView.findViewById(R.id.row_dp_summary_tv_carbs_val);
            tvSupplementVal = itemView.findViewById(R.id.row_dp_summary_tv_supplements_val);
            tvWeightVal = itemView.findViewById(R.id.row_dp_summary_tv_weight_val);
            tvWaistVal = itemView.findViewById(R.id.row_dp_summary_tv_waist_val);
            tvHipsVal = itemView.findViewById(R.id.row_dp_summary_tv_hips_val);
            tvChestVal = itemView.findViewById(R.id.row_dp_summary_tv_chest_val);
            tvAbdomenVal = itemView.findViewById(R.id.row_dp_summary_tv_abdomen_val);
            tvThighsVal = itemView.findViewById(R.id.row_dp_summary_tv_thighs_val);

            tvWeightInfo = itemView.findViewById(R.id.row_dp_summary_tv_weight_info);
            tvWaistInfo = itemView.findViewById(R.id.row_dp_summary_tv_waist_info);
            tvHipsInfo = itemView.findViewById(R.id.row_dp_summary_tv_hips_info);
            tvChestInfo = itemView.findViewById(R.id.row_dp_summary_tv_chest_info);
            tvAbdomenInfo = itemView.findViewById(R.id.row_dp_summary_tv_abdomen_info);
            tvThighsInfo = itemView.findViewById(R.id.row_dp_summary_tv_thighs_info);


            tvWeightGoal = itemView.findViewById(R.id.row_dp_summary_tv_weight_goal);
            tvWaistGoal = itemView.findViewById(R.id.row_dp_summary_tv_waist_goal);
            tvHipsGoal = itemView.findViewById(R.id.row_dp_summary_tv_hips_goal);
            tvChestGoal = itemView.findViewById(R.id.row_dp_summary_tv_chest_goal);
            tvAbdomenGoal = itemView.findViewById(R.id.row_dp_summary_tv_abdomen_goal);
            tvThighsGoal = itemView.findViewById(R.id.row_dp_summary_tv_thighs_goal);
            tvNoteVal = itemView.findViewById(R.id.row_dp_summary_tv_note_val);
        }
    }

    /**
     * Formats the date through HpApplication.getDateFormat and shows it underlined in the given
     * TextView.
     */
    private void updateDateText(String mDateSubmit, TextView mDateText) {
        String dateFormat = mDateFormat;
        // An empty or rejected adapter pattern falls back to ISO-style yyyy-MM-dd rather than
        // passing it on.
        if (!DeviceUtils.checkNotNull(dateFormat)) {
            dateFormat = "yyyy-MM-dd";
        }
        String newDateText = HpApplication.getDateFormat(mDateSubmit, dateFormat);
        // The underline spans the whole formatted text, from 0 to its length; flag 0 sets no span
        // flags.
        SpannableString content = new SpannableString(newDateText);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        mDateText.setText(content);
    }

    /**
     * Fills the six measurement views from measureInfo, one value per view, clearing any view
     * whose value fails the check.
     */
    private void updateMeasurement(TextView tvMeasureWeight, TextView tvMeasureWaist, TextView tvMeasureHips, TextView tvMeasureChest,
                                   TextView tvMeasureAbdomen, TextView tvMeasureThighs) {

        // Debug trace of the shared measurement record as it is bound.
        Log_D("updateMeasurement getMeasureId " + measureInfo.getMeasureId()
                + " getMeasureType " + measureInfo.getMeasureType()
                + " getMeasureDate " + measureInfo.getMeasureDate()
                + " getMeasureWeight " + measureInfo.getMeasureWeight()
                + " getMeasureWaist " + measureInfo.getMeasureWaist()
                + " getMeasureHips " + measureInfo.getMeasureHips()
                + " getMeasureChest " + measureInfo.getMeasureChest()
                + " getMeasureAbdomen " + measureInfo.getMeasureAbdomen()
                + " getMeasureNotes " + measureInfo.getMeasureNotes());

        // Concatenating with an empty string turns whatever the getter returns into its String
        // form; a value that fails the check leaves an empty string, which clears the view.
        String weightValue = "";
        if (DeviceUtils.checkNotNull(measureInfo.getMeasureWeight())) {
            weightValue = measureInfo.getMeasureWeight() + "";
        }
        String waistValue = "";
        if (DeviceUtils.checkNotNull(measureInfo.getMeasureWaist())) {
            waistValue = measureInfo.getMeasureWaist() + "";
        }
        String hipsValue = "";
        if (DeviceUtils.checkNotNull(measureInfo.getMeasureHips())) {
            hipsValue = measureInfo.getMeasureHips() + "";
        }
        String chestValue = "";
        if (DeviceUtils.checkNotNull(measureInfo.getMeasureChest())) {
            chestValue = measureInfo.getMeasureChest() + "";
        }
        String abdomenValue = "";
        if (DeviceUtils.checkNotNull(measureInfo.getMeasureAbdomen())) {
            abdomenValue = measureInfo.getMeasureAbdomen() + "";
        }
        String thighsValue = "";
        if (DeviceUtils.checkNotNull(measureInfo.getMeasureThighs())) {
            thighsValue = measureInfo.getMeasureThighs() + "";
        }
        // Html.fromHtml parses each value as HTML, so markup or entities in a stored value are
        // rendered rather than shown literally.
        tvMeasureWeight.setText(Html.fromHtml(weightValue));
        tvMeasureWaist.setText(Html.fromHtml(waistValue));
        tvMeasureHips.setText(Html.fromHtml(hipsValue));
        tvMeasureChest.setText(Html.fromHtml(chestValue));
        tvMeasureAbdomen.setText(Html.fromHtml(abdomenValue));
        tvMeasureThighs.setText(Html.fromHtml(thighsValue));
    }

    /**
     * Fills the goal views from measureGoal, or hides the goals title when measureGoal has nothing
     * to show.
     */
    private void updateGoals(TextView tvGoalsTitle, TextView tvWeightGoal, TextView tvWaistGoal, TextView tvHipsGoal, TextView tvChestGoal, TextView tvAbdomenGoal, TextView tvThighsGoal) {
        // Debug trace of the goal record as it is bound.
        Log_D("updateGoals getMeasureId " + measureGoal.getMeasureId()
                + " getMeasureType " + measureGoal.getMeasureType()
                + " getMeasureDate " + measureGoal.getMeasureDate()
                + " getMeasureWeight " + measureGoal.getMeasureWeight()
                + " getMeasureWaist " + measureGoal.getMeasureWaist()
                + " getMeasureHips " + measureGoal.getMeasureHips()
                + " getMeasureChest " + measureGoal.getMeasureChest()
                + " getMeasureAbdomen " + measureGoal.getMeasureAbdomen()
                + " getMeasureNotes " + measureGoal.getMeasureNotes());
        // Notes count here: a goal with only notes set still counts as present, keeps the title
        // visible, and gets six empty goal values.
        if (!DeviceUtils.checkNotNull(measureGoal.getMeasureWeight())
                && !DeviceUtils.checkNotNull(measureGoal.getMeasureWaist())
                && !DeviceUtils.checkNotNull(measureGoal.getMeasureHips())
                && !DeviceUtils.checkNotNull(measureGoal.getMeasureChest())
                && !DeviceUtils.checkNotNull(measureGoal.getMeasureAbdomen())
                && !DeviceUtils.checkNotNull(measureGoal.getMeasureThighs())
                && !DeviceUtils.checkNotNull(measureGoal.getMeasureNotes())) {
            // Only the title is hidden before returning; the six goal views keep whatever text
            // they already had.
            tvGoalsTitle.setVisibility(View.GONE);
            return;
        }

        // Each goal defaults to an empty string, so a missing field clears its view instead of
        // keeping text from a recycled row.
        String weightGoal = "";
        if (DeviceUtils.checkNotNull(measureGoal.getMeasureWeight())) {
            weightGoal = measureGoal.getMeasureWeight() + "";
        }
        String waistGoal = "";
        if (DeviceUtils.checkNotNull(measureGoal.getMeasureWaist())) {
            waistGoal = measureGoal.getMeasureWaist() + "";
        }
        String hipsGoal = "";
        if (DeviceUtils.checkNotNull(measureGoal.getMeasureHips())) {
            hipsGoal = measureGoal.getMeasureHips() + "";
        }
        String chestGoal = "";
        if (DeviceUtils.checkNotNull(measureGoal.getMeasureChest())) {
            chestGoal = measureGoal.getMeasureChest() + "";
        }
        String abdomenGoal = "";
        if (DeviceUtils.checkNotNull(measureGoal.getMeasureAbdomen())) {
            abdomenGoal = measureGoal.getMeasureAbdomen() + "";
        }
        String thighsGoal = "";
        if (DeviceUtils.checkNotNull(measureGoal.getMeasureThighs())) {
            thighsGoal = measureGoal.getMeasureThighs() + "";
        }

        // Visibility is set back explicitly because a recycled row may have had its title hidden
        // by the early return above.
        tvGoalsTitle.setVisibility(View.VISIBLE);
        tvWeightGoal.setText(Html.fromHtml(weightGoal));
        tvWaistGoal.setText(Html.fromHtml(waistGoal));
        tvHipsGoal.setText(Html.fromHtml(hipsGoal));
        tvChestGoal.setText(Html.fromHtml(chestGoal));
        tvAbdomenGoal.setText(Html.fromHtml(abdomenGoal));
        tvThighsGoal.setText(Html.fromHtml(thighsGoal));
    }

    /**
     * Debug log through HpApplication under TAG, with LOG_TAG prepended to the message.
     */
    public void Log_D(String log_value) {
        HpApplication.HpLog_D(TAG, LOG_TAG + log_value);
    }

    /**
     * Error log through HpApplication, with the same tag and prefix as Log_D.
     */
    public void Log_E(String log_value) {
        HpApplication.HpLog_E(TAG, LOG_TAG + log_value);
    }

}
