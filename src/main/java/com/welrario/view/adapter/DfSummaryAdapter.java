/*
 * Shows one summary card per DailyFood: the user name, the date, and a carbs and a fat column,
 * each split into breakfast, lunch, dinner and a day total. Each bind reads the same date's food
 * items from DatabaseHelper three times: first in getDecimalForTotal, then once each in
 * updateCarbsEntry and updateFatEntry. The day totals come ready-made from DailyFood, while the
 * meal figures are summed here from the stored items. A figure shows a comma as its decimal mark
 * unless some item behind it was stored with a point. The fat column is shown or hidden as a whole
 * by the flag given at construction.
 */
package com.welrario.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.helper.DatabaseHelper;
import com.welrario.model.DailyFood;
import com.welrario.model.FoodData;
import com.welrario.model.FoodDataAllList;
import com.welrario.utilities.DeviceUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class DfSummaryAdapter extends RecyclerView.Adapter<DfSummaryAdapter.ViewHolder> {
    private static final String TAG = "WelraRio";
    private static final String LOG_TAG = "DfSummaryAdapter ";

    /**
     * The caller's list itself is kept, not a copy, so changes to it appear only after the adapter
     * is notified.
     */
    private List<DailyFood> dailyFoodList;
    Context mContext;
    /**
     * When true, the fat column and the divider views beside it are visible on every row; when
     * false they are GONE, yet the fat label and values are still set.
     */
    private boolean bHpFat=false;
    /**
     * Date pattern passed to HpApplication.getDateFormat; when DeviceUtils.checkNotNull rejects
     * it, "yyyy-MM-dd" is used instead.
     */
    String mDateFormat="";
    String mUserName="";
    /**
     * Created in the constructor and used by every bind; if creation throws NullPointerException,
     * the error is only logged and the field stays null.
     */
    DatabaseHelper db;
    /**
     * Set by getDecimalForTotal for the row being bound and read right after it in
     * onBindViewHolder; being fields, they keep the last bound date's result between binds.
     */
    boolean bDecimalCarbs=false;
    boolean bDecimalFat=false;

    /**
     * The context is used for string resources on each bind, so it must stay valid while the
     * adapter is in use.
     */
    public DfSummaryAdapter(Context context, List<DailyFood> list, boolean bHpFat, String dtFormat, String userName) {
        this.mContext = context;
        this.dailyFoodList = list;
        this.bHpFat = bHpFat;
        this.mDateFormat = dtFormat;
        this.mUserName = userName;
        try{
            db = new DatabaseHelper(context);
        } catch (NullPointerException e) {
            Log_E("DfSummaryAdapter NullPointerException " + e);
        }
    }

    //Provide a reference to the views for each data item
    //Complex data items may need more than one view per item, and
    //you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Cells are named by row, then column: the first digit is 1 for the header, 2 breakfast, 3
         * lunch, 4 dinner and 5 the day total; the second digit is 2 for carbs and 3 for fat. The
         * v views are shown and hidden together with the fat column.
         */
        public View v22,v32,v42,v52;
        public TextView tv13,tv23,tv33,tv43,tv53;
        public TextView tvUserName,tvSummaryDate,tv12,tv22;
        public TextView tv32,tv42,tv52;
        public ViewHolder(View view) {
            super(view);
            tvUserName = (TextView) view.findViewById(R.id.row_df_summary_tv_name);
            tvSummaryDate = (TextView) view.findViewById(R.id.row_df_summary_tv_date);

            tv12 = (TextView) view.findViewById(R.id.row_df_summary_tv_12);
            tv22 = (TextView) view.findViewById(R.id.row_df_summary_tv_22);
            tv32 = (TextView) view.findViewById(R.id.row_df_summary_tv_32);
            tv42 = (TextView) view.findViewById(R.id.row_df_summary_tv_42);
            tv52 = (TextView) view.findViewById(R.id.row_df_summary_tv_52);
            v22 = view.findViewById(R.id.row_df_summary_view_22);
            v32 = view.findViewById(R.id.row_df_summary_view_32);
            v42= view.findViewById(R.id.row_df_summary_view_42);
            v52= view.findViewById(R.id.row_df_summary_view_52);

            tv13 = (TextView) view.findViewById(R.id.row_df_summary_tv_13);
            tv23 = (TextView) view.findViewById(R.id.row_df_summary_tv_23);
            tv33 = (TextView) view.findViewById(R.id.row_df_summary_tv_33);
            tv43 = (TextView) view.findViewById(R.id.row_df_summary_tv_43);
            tv53 = (TextView) view.findViewById(R.id.row_df_summary_tv_53);
        }
    }

    @Override
    public DfSummaryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, because RecyclerView attaches the row
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_df_summary, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DailyFood dailyFood = dailyFoodList.get(position);
        String tempCarbs="";
        String tempFat="";

        // The name and date views are written only when the values pass the check; otherwise the
        // reused holder keeps its earlier text.
        if(DeviceUtils.checkNotNull(mUserName)){
            holder.tvUserName.setText(mUserName);
        }
        if(DeviceUtils.checkNotNull(dailyFood.getDailyFoodDate())) {
            updateDateText(dailyFood.getDailyFoodDate(), holder.tvSummaryDate);
        }

        // Totals stay as the stored strings; a rejected value leaves "", which the separator
        // replacement below keeps empty.
        if(DeviceUtils.checkNotNull(dailyFood.getDailyFoodCarbs())){
            tempCarbs = dailyFood.getDailyFoodCarbs();
        }
        if(DeviceUtils.checkNotNull(dailyFood.getDailyFoodFat())){
            tempFat = dailyFood.getDailyFoodFat();
        }

        // Each label is the nutrient name followed by the grams unit in parentheses.
        String mStrGrams = mContext.getResources().getString(R.string.grams);
        String mCarbs = mContext.getResources().getString(R.string.carbs)+"("+mStrGrams+")";
        String mFat = mContext.getResources().getString(R.string.fat)+"("+mStrGrams+")";

        holder.tv12.setText(mCarbs);
        holder.tv13.setText(mFat);

            // Must run before the two checks below, because it sets bDecimalCarbs and bDecimalFat
            // for this row's date; without it they would hold the previous row's result.
            getDecimalForTotal(dailyFood.getDailyFoodDate());
        // Only the text changes: a stored total "12.5" shows as "12,5" when no item of the date
        // has a point in its carbs, and stays "12.5" if one does.
        if(!bDecimalCarbs){
            tempCarbs = tempCarbs.replace(".", ",");
        }
        holder.tv52.setText(tempCarbs);

        if(!bDecimalFat){
            tempFat = tempFat.replace(".", ",");
        }
        holder.tv53.setText(tempFat);

        // Visibility is set in both branches because holders are reused across rows with different
        // states.
        if (bHpFat) {
            holder.v22.setVisibility(View.VISIBLE);
            holder.v32.setVisibility(View.VISIBLE);
            holder.v42.setVisibility(View.VISIBLE);
            holder.v52.setVisibility(View.VISIBLE);
            holder.tv13.setVisibility(View.VISIBLE);
            holder.tv23.setVisibility(View.VISIBLE);
            holder.tv33.setVisibility(View.VISIBLE);
            holder.tv43.setVisibility(View.VISIBLE);
            holder.tv53.setVisibility(View.VISIBLE);
        } else {
            holder.v22.setVisibility(View.GONE);
            holder.v32.setVisibility(View.GONE);
            holder.v42.setVisibility(View.GONE);
            holder.v52.setVisibility(View.GONE);
            holder.tv13.setVisibility(View.GONE);
            holder.tv23.setVisibility(View.GONE);
            holder.tv33.setVisibility(View.GONE);
            holder.tv43.setVisibility(View.GONE);
            holder.tv53.setVisibility(View.GONE);
        }

        // Each call queries the database again for the same date, so one bind costs three reads.
        updateCarbsEntry(dailyFood,holder.tv22,holder.tv32,holder.tv42);
        updateFatEntry(dailyFood,holder.tv23,holder.tv33,holder.tv43);
    }

    @Override
    public int getItemCount() {
        return dailyFoodList.size();
    }

    /**
     * Reformats the stored date string with the configured pattern, or "yyyy-MM-dd" when none
     * passes the check, and writes it to the given view.
     */
    private void updateDateText(String mDateSubmit,TextView textView) {
        String pattern = "yyyy-MM-dd";
        if(DeviceUtils.checkNotNull(mDateFormat)) {
            pattern =mDateFormat;
        }
        String tempDate = HpApplication.getDateFormat(mDateSubmit,pattern);
        textView.setText(tempDate);
    }

    /**
     * Sums carbs per meal by entry code as FoodAdapter stores it (row + 1): "1"–"6" breakfast,
     * "7"–"12" lunch, "13"–"18" dinner.
     * Items with any other or a null code are counted nowhere. Values <= 0 are skipped. A value
     * that fails to parse is logged and skipped, but a '.' in it still sets that meal's separator
     * flag.
     */
    private void updateCarbsEntry(DailyFood dailyFood,TextView tv22,TextView tv32,TextView tv42) {
        String dailyFoodDate = dailyFood.getDailyFoodDate();

        // Items for this date only; the list is walked once, and each item can add to at most one
        // meal because the three code sets do not overlap.
        FoodDataAllList foodDataAllList = db.getFoodDataList(dailyFoodDate);
        List<FoodData> mFoodDataList = foodDataAllList.getFoodDataList();

        Locale locale=Locale.getDefault();
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(locale);
        otherSymbols.setDecimalSeparator('.');
        // The pattern always gives two decimals and the symbols force '.', so a sum becomes e.g.
        // "15.50" in any default locale, before the separator choice below.
        DecimalFormat mValuePrecision = new DecimalFormat("0.00",otherSymbols);

        double bvalue = 0;
        double lvalue = 0;
        double dvalue = 0;
        boolean bChkbreakfast=false;
        boolean lChklunch=false;
        boolean dChkdinner=false;

        for (int i = 0; i < mFoodDataList.size(); i++) {
            String fdEntry = mFoodDataList.get(i).getFoodDataEntry();
            if(DeviceUtils.checkNotNull(mFoodDataList.get(i).getFoodDataEntry())) {
                // Codes are matched as whole strings, so e.g. "07" or " 7" falls into no meal.
                if (fdEntry.equalsIgnoreCase("1") || fdEntry.equalsIgnoreCase("2") || fdEntry.equalsIgnoreCase("3") ||
                        fdEntry.equalsIgnoreCase("4") || fdEntry.equalsIgnoreCase("5") || fdEntry.equalsIgnoreCase("6")) {
                    //breakfast
                    try {
                        if (DeviceUtils.checkNotNull(mFoodDataList.get(i).getFoodDataCarbs())) {
                            // A comma is turned into a point before parsing, so "2,5" and "2.5"
                            // both add 2.5.
                            double tvalue = Double.parseDouble(mFoodDataList.get(i).getFoodDataCarbs().replace(",", "."));
                            if (tvalue > 0) {
                                bvalue += tvalue;
                            }
                        }
                    } catch (Exception e) {
                        Log_E("breakfast Exception " + e);
                    }
                    // The point test looks at the raw string, so an item stored as "2,5" leaves
                    // the flag false, while "2.5" sets it.
                    if(DeviceUtils.checkNotNull(mFoodDataList.get(i).getFoodDataCarbs())) {
                        if(mFoodDataList.get(i).getFoodDataCarbs().contains(".")) {
                            Log_D("updateEntries contains . pos "+i+" "+mFoodDataList.get(i).getFoodDataCarbs());
                            bChkbreakfast=true;
                        }
                    }
                }
                if (fdEntry.equalsIgnoreCase("7") || fdEntry.equalsIgnoreCase("8") || fdEntry.equalsIgnoreCase("9") ||
                        fdEntry.equalsIgnoreCase("10") || fdEntry.equalsIgnoreCase("11") || fdEntry.equalsIgnoreCase("12")) {
                    //lunch
                    try {
                        if (DeviceUtils.checkNotNull(mFoodDataList.get(i).getFoodDataCarbs())) {
                            double tvalue = Double.parseDouble(mFoodDataList.get(i).getFoodDataCarbs().replace(",", "."));
                            if (tvalue > 0) {
                                lvalue += tvalue;
                            }
                        }
                    } catch (Exception e) {
                        Log_E("lunch Exception " + e);
                    }
                    if(DeviceUtils.checkNotNull(mFoodDataList.get(i).getFoodDataCarbs())) {
                        if(mFoodDataList.get(i).getFoodDataCarbs().contains(".")) {
                            Log_D("updateEntries contains . pos "+i+" "+mFoodDataList.get(i).getFoodDataCarbs());
                            lChklunch=true;
                        }
                    }
                }
                if (fdEntry.equalsIgnoreCase("13") || fdEntry.equalsIgnoreCase("14") || fdEntry.equalsIgnoreCase("15") ||
                        fdEntry.equalsIgnoreCase("16") || fdEntry.equalsIgnoreCase("17") || fdEntry.equalsIgnoreCase("18")) {
                    //dinner
                    try {
                        if (DeviceUtils.checkNotNull(mFoodDataList.get(i).getFoodDataCarbs())) {
                            double tvalue = Double.parseDouble(mFoodDataList.get(i).getFoodDataCarbs().replace(",", "."));
                            if (tvalue > 0) {
                                dvalue += tvalue;
                            }
                        }
                    } catch (Exception e) {
                        Log_E("dinner Exception " + e);
                    }
                    if(DeviceUtils.checkNotNull(mFoodDataList.get(i).getFoodDataCarbs())) {
                        if(mFoodDataList.get(i).getFoodDataCarbs().contains(".")) {
                            Log_D("updateEntries contains . pos "+i+" "+mFoodDataList.get(i).getFoodDataCarbs());
                            dChkdinner=true;
                        }
                    }
                }
            }
        }

        // Sums are rounded to two places; a meal with no matching items gives "0.00".
        String breakfastValue = mValuePrecision.format(bvalue);
        String lunchValue = mValuePrecision.format(lvalue);
        String dinnerValue = mValuePrecision.format(dvalue);

        // Example: breakfast items "2,5" and "3" sum to 5.5 and show "5,50"; had either been
        // "2.5", it would show "5.50". A meal with no items shows "0,00".
        if(!bChkbreakfast) {
            breakfastValue = breakfastValue.replace(".", ",");
        }
        if(!lChklunch) {
            lunchValue = lunchValue.replace(".", ",");
        }
        if(!dChkdinner) {
            dinnerValue = dinnerValue.replace(".", ",");
        }

        tv22.setText(breakfastValue);
        tv32.setText(lunchValue);
        tv42.setText(dinnerValue);
    }

    /**
     * Makes the same walk as updateCarbsEntry over the fat values, with the same entry codes and
     * the same skipping, parsing and separator rules, and writes breakfast, lunch and dinner fat
     * to the given views.
     */
    private void updateFatEntry(DailyFood dailyFood,TextView tv23,TextView tv33,TextView tv43) {
        String dailyFoodDate = dailyFood.getDailyFoodDate();

        FoodDataAllList foodDataAllList = db.getFoodDataList(dailyFoodDate);
        List<FoodData> mFoodDataList = foodDataAllList.getFoodDataList();

        // A separate formatter is built on each call, with the same forced '.' separator as in
        // updateCarbsEntry.
        Locale locale=Locale.getDefault();
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(locale);
        otherSymbols.setDecimalSeparator('.');
        DecimalFormat mValuePrecision = new DecimalFormat("0.00",otherSymbols);

        double bvalue = 0;
        double lvalue = 0;
        double dvalue = 0;
        boolean bChkbreakfast=false;
        boolean lChklunch=false;
        boolean dChkdinner=false;

        for (int i = 0; i < mFoodDataList.size(); i++) {
            String fdEntry = mFoodDataList.get(i).getFoodDataEntry();
            if(DeviceUtils.checkNotNull(mFoodDataList.get(i).getFoodDataEntry())) {
                if (fdEntry.equalsIgnoreCase("1") || fdEntry.equalsIgnoreCase("2") || fdEntry.equalsIgnoreCase("3") ||
                        fdEntry.equalsIgnoreCase("4") || fdEntry.equalsIgnoreCase("5") || fdEntry.equalsIgnoreCase("6")) {
                    //breakfast
                    try {
                        if (DeviceUtils.checkNotNull(mFoodDataList.get(i).getFoodDataFat())) {
                            double tvalue = Double.parseDouble(mFoodDataList.get(i).getFoodDataFat().replace(",", "."));
                            if (tvalue > 0) {
                                bvalue += tvalue;
                            }
                        }
                    } catch (Exception e) {
                        Log_E("breakfast Exception " + e);
                    }
                    if(DeviceUtils.checkNotNull(mFoodDataList.get(i).getFoodDataFat())) {
                        if(mFoodDataList.get(i).getFoodDataFat().contains(".")) {
                            Log_D("updateEntries contains . pos "+i+" "+mFoodDataList.get(i).getFoodDataFat());
                            bChkbreakfast=true;
                        }
                    }
                }
                if (fdEntry.equalsIgnoreCase("7") || fdEntry.equalsIgnoreCase("8") || fdEntry.equalsIgnoreCase("9") ||
                        fdEntry.equalsIgnoreCase("10") || fdEntry.equalsIgnoreCase("11") || fdEntry.equalsIgnoreCase("12")) {
                    //lunch
                    try {
                        if (DeviceUtils.checkNotNull(mFoodDataList.get(i).getFoodDataFat())) {
                            double tvalue = Double.parseDouble(mFoodDataList.get(i).getFoodDataFat().replace(",", "."));
                            if (tvalue > 0) {
                                lvalue += tvalue;
                            }
                        }
                    } catch (Exception e) {
                        Log_E("lunch Exception " + e);
                    }
                    if(DeviceUtils.checkNotNull(mFoodDataList.get(i).getFoodDataFat())) {
                        if(mFoodDataList.get(i).getFoodDataFat().contains(".")) {
                            Log_D("updateEntries contains . pos "+i+" "+mFoodDataList.get(i).getFoodDataFat());
                            lChklunch=true;
                        }
                    }
                }
                if (fdEntry.equalsIgnoreCase("13") || fdEntry.equalsIgnoreCase("14") || fdEntry.equalsIgnoreCase("15") ||
                        fdEntry.equalsIgnoreCase("16") || fdEntry.equalsIgnoreCase("17") || fdEntry.equalsIgnoreCase("18")) {
                    //dinner
                    try {
                        if (DeviceUtils.checkNotNull(mFoodDataList.get(i).getFoodDataFat())) {
                            double tvalue = Double.parseDouble(mFoodDataList.get(i).getFoodDataFat().replace(",", "."));
                            if (tvalue > 0) {
                                dvalue += tvalue;
                            }
                        }
                    } catch (Exception e) {
                        Log_E("dinner Exception " + e);
                    }
                    if(DeviceUtils.checkNotNull(mFoodDataList.get(i).getFoodDataFat())) {
                        if(mFoodDataList.get(i).getFoodDataFat().contains(".")) {
                            Log_D("updateEntries contains . pos "+i+" "+mFoodDataList.get(i).getFoodDataFat());
                            dChkdinner=true;
                        }
                    }
                }
            }
        }

        String breakfastValue = mValuePrecision.format(bvalue);
        String lunchValue = mValuePrecision.format(lvalue);
        String dinnerValue = mValuePrecision.format(dvalue);

        if(!bChkbreakfast) {
            breakfastValue = breakfastValue.replace(".", ",");
        }
        if(!lChklunch) {
            lunchValue = lunchValue.replace(".", ",");
        }
        if(!dChkdinner) {
            dinnerValue = dinnerValue.replace(".", ",");
        }

        tv23.setText(breakfastValue);
        tv33.setText(lunchValue);
        tv43.setText(dinnerValue);
    }

    /**
     * Checks every item of the date regardless of entry code. The flags are cleared first, so they
     * come from this date alone.
     */
    private void getDecimalForTotal(String dailyFoodDate) {
        bDecimalCarbs=false;
        bDecimalFat=false;
        // Another read of the same date's items. Each flag becomes true as soon as one item's raw
        // value contains a point, and later items cannot clear it.
        List<FoodData> mFoodDataList = db.getFoodDataList(dailyFoodDate).getFoodDataList();
        for (int i = 0; i < mFoodDataList.size(); i++) {
            if(DeviceUtils.checkNotNull(mFoodDataList.get(i).getFoodDataCarbs())) {
                if(mFoodDataList.get(i).getFoodDataCarbs().contains(".")) {
                    bDecimalCarbs=true;
                }
            }

            if(DeviceUtils.checkNotNull(mFoodDataList.get(i).getFoodDataFat())) {
                if(mFoodDataList.get(i).getFoodDataFat().contains(".")) {
                    bDecimalFat=true;
                }
            }
        }
    }

    /**
     * Both helpers prefix the message with the class tag and pass it to HpApplication's logging.
     */
    public void Log_D(String log_value) {HpApplication.HpLog_D(TAG,LOG_TAG+log_value);}
    public void Log_E(String log_value) {HpApplication.HpLog_E(TAG,LOG_TAG+log_value);}
}
