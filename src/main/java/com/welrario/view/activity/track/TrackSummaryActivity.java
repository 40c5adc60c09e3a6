/*
 * Shows a horizontally paged summary of either daily progress entries or daily food logs, using
 * settings read from the local database. onCreate reads the stored register and language, applies
 * the locale, binds views, works out the month range for the date passed in, builds the title and
 * then fills the pager. The share button draws the summary layout into a bitmap on the main
 * thread, writes it as a JPEG on a worker thread, and passes the file path back through a
 * main-looper Handler. That handler publishes the image to the media store and opens a share
 * chooser.
 */
package com.welrario.view.activity.track;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.helper.DatabaseHelper;
import com.welrario.helper.Places;
import com.welrario.model.DailyFood;
import com.welrario.model.Measure;
import com.welrario.model.Register;
import com.welrario.model.TrackProgress;
import com.welrario.utilities.DeviceUtils;
import com.welrario.view.activity.HomeActivity;
import com.welrario.view.adapter.DfSummaryAdapter;
import com.welrario.view.adapter.DpSummaryAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TrackSummaryActivity extends AppCompatActivity {
    /**
     * TAG is the log tag. LOGTAG is put directly in front of every message by Log_D and Log_E,
     * with no separator.
     */
    private static final String TAG = "WelraRio";
    private static final String LOGTAG = "TrackSummaryActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.mp_iv_menu)
    ImageView ivMenu;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.mp_progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.mp_relay)
    RelativeLayout relativeLayout;
    @BindView(R.id.refresh_views)
    SwipeRefreshLayout mSwipeRefreshLayout;

    ProgressDialog progressDialog;
    DatabaseHelper db;
    /**
     * Only one of these two lists is filled, depending on bDailyProgress.
     */
    List<TrackProgress> tProgressList = new ArrayList<>();
    List<DailyFood> dailyFoodList = new ArrayList<>();
    Measure measureInfo = new Measure(), measureGoal = new Measure();

    /**
     * mMinDate and mMaxDate start equal to the intent date and are replaced by the month bounds in
     * getBeginEndDate.
     */
    String mInstallationId = "", mMonthName = "", mCurrentDate = "", mMinDate="", mMaxDate="";
    String  mHpMeasure="", mHpFat = "";
    String mDateFormat = "", mUserName = "";
    String mLanguageCode = "", mNewLanguageCode = "";

    /**
     * bDailyProgress selects progress pages over food-log pages. bHpFat and bStandard come from
     * register flags in loadMonthData.
     */
    boolean bDailyProgress = true, bHpFat = false, bStandard = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Installs a VM policy built with no checks enabled, replacing any VM policy set
            // earlier in the process.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        }catch (NullPointerException ne){
            Log_E("onCreate NullPointerException "+ne);
        }

        try {
            db = new DatabaseHelper(getApplicationContext());
        }catch (NullPointerException ne){
            Log_E("onCreate NullPointerException "+ne);
        }

        // Everything below depends on db. The register supplies the installation id, measure
        // system, fat flag and date format that later steps pass to the adapters.
        Register reg = db.getRegister();
        mInstallationId = reg.getInstallationId();
        mHpMeasure = reg.getHpMeasure();
        mHpFat = reg.getHpFat();
        mDateFormat = reg.getDateFormat();

        Log_D("onCreate mInstallationId "+mInstallationId+" mHpMeasure "+mHpMeasure+" mHpFat "+mHpFat+" mDateFormat "+mDateFormat);
        Log_E("onCreate mHpFat "+mHpFat);

        mLanguageCode = HpApplication.getLanguageCode(getApplicationContext());
        mNewLanguageCode = HpApplication.getNewLangCode(mLanguageCode);

        Log.d(TAG, "initializeControls mLanguageCode "+mLanguageCode+" mNewLanguageCode "+mNewLanguageCode);

        // The locale must be set before setContentView so that strings inflated from the layout
        // come out in the chosen language.
        if(DeviceUtils.checkNotNull(mNewLanguageCode)){
            Locale locale = new Locale(mNewLanguageCode);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }

        setContentView(R.layout.activity_media_pack);

        ButterKnife.bind(this);

        bDailyProgress = getIntent().getBooleanExtra("DailyProgress", true);
        // The intent date is expected as yyyy-MM-dd and is also the entry the pager scrolls to.
        mMaxDate = mMinDate = mCurrentDate = getIntent().getStringExtra("Date");

        Log_D("onCreate bDailyProgress "+bDailyProgress+" mCurrentDate "+mCurrentDate);

        // The order matters: the month fields are computed first, the views are bound and titled
        // next, and loadMonthData needs the bound recyclerView.
        getBeginEndDate();

        initializeViews();

        loadMonthData();

    }

    private void initializeViews(){
        String mTitle = "";

        ivMenu.setVisibility(View.VISIBLE);
        ivMenu.setImageResource(R.drawable.share_icon);

        if(bDailyProgress)
            mTitle = getResources().getString(R.string.daily_progress);
        else
            mTitle = getResources().getString(R.string.daily_food_log);

        tvTitle.setText(mTitle);

        // Pull-to-refresh is switched off because the data is loaded once in onCreate.
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(false);

    }

    private void loadMonthData(){
        int selectIndex = 0;

        // Only "Y", in any case, turns on the fat flag. Only "S" selects standard units.
        if(mHpFat.equalsIgnoreCase("Y"))
            bHpFat = true;

        if(DeviceUtils.checkNotNull(mHpMeasure) && mHpMeasure.equalsIgnoreCase("S"))
            bStandard = true;

        // measureInfo also supplies the user name that the food-log adapter shows.
        measureInfo = db.getMeasure("Measurement");
        measureGoal = db.getMeasure("Goals");

        mUserName = measureInfo.getMeasureName();

        if(bDailyProgress){
            tProgressList = db.getTrackList();
            Log_D("loadMonthData tProgressList size "+tProgressList.size());
            DpSummaryAdapter dpSummaryAdapter = new DpSummaryAdapter(TrackSummaryActivity.this,
                    tProgressList, measureInfo, measureGoal, mDateFormat, bStandard);

            // A horizontal LinearLayoutManager with a PagerSnapHelper makes each entry snap into
            // view as a full page.
            recyclerView.setLayoutManager(new LinearLayoutManager(TrackSummaryActivity.this, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(dpSummaryAdapter);
            PagerSnapHelper helper = new PagerSnapHelper();
            helper.attachToRecyclerView(recyclerView);
            // Finds the first entry whose date equals the intent date, ignoring case. If none
            // matches, selectIndex stays 0 and the first page is shown.
            for(int i=0; i<tProgressList.size(); i++){
                if(tProgressList.get(i).getDate().equalsIgnoreCase(mCurrentDate)) {
                    selectIndex = i;
                    break;
                }
            }
            // For an empty list, 0 < 0 is false, so no scroll is attempted.
            if(selectIndex < tProgressList.size())
                recyclerView.scrollToPosition(selectIndex);

        }
        else{
            dailyFoodList = db.getDailyFoodList();
            Log_D("loadMonthData dailyFoodList size "+dailyFoodList.size());
            DfSummaryAdapter dfSummaryAdapter = new DfSummaryAdapter(TrackSummaryActivity.this,
                    dailyFoodList,  bHpFat, mDateFormat, mUserName);

            recyclerView.setLayoutManager(new LinearLayoutManager(TrackSummaryActivity.this, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(dfSummaryAdapter);
            PagerSnapHelper helper = new PagerSnapHelper();
            helper.attachToRecyclerView(recyclerView);
            // Same date lookup as the progress branch, using the food entry's date.
            for(int i=0; i<dailyFoodList.size(); i++){
                if(dailyFoodList.get(i).getDailyFoodDate().equalsIgnoreCase(mCurrentDate)) {
                    selectIndex = i;
                    break;
                }
            }
            if(selectIndex < dailyFoodList.size())
                recyclerView.scrollToPosition(selectIndex);

        }

    }

    @OnClick({R.id.iv_back, R.id.home, R.id.mp_iv_menu})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back:
                backMethod();
                break;
            case R.id.home:
                intent = new Intent(TrackSummaryActivity.this, HomeActivity.class);
                // NEW_TASK with CLEAR_TASK empties the current task, so this screen is dropped as
                // the home screen starts.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            case R.id.mp_iv_menu:
                try{
                    // The progress bar stays visible until the handler in shareSummary hides it,
                    // whether the share succeeds or not.
                    mProgressBar.setVisibility(View.VISIBLE);
                    shareSummary();
                } catch (Exception e) {
                    Log_E("onClick Exception "+e);
                }
                break;
        }
    }

    private void shareSummary(){
        // Bound to the main looper so that the progress bar and startActivity run on the UI
        // thread. msg.obj carries the saved file path, or "" if saving failed.
        Handler mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                String returnPath = (String)msg.obj;
                try{

                    Log_D("shareSummary returnPath "+returnPath);

                    if(DeviceUtils.checkNotNull(returnPath)){
                        File imgFile = new File(returnPath);
                        // The bitmap is read back from the saved file, not taken from memory.
                        if (imgFile.exists()) {
                            Log_D("shareSummary imgFile "+imgFile.toString());
                            mProgressBar.setVisibility(View.GONE);

                            Bitmap bm = BitmapFactory.decodeFile(returnPath);

                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("image/jpeg");

                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                            // insertImage copies the bitmap into the shared media store and
                            // returns a content URI string, which the chooser's target app reads
                            // through EXTRA_STREAM.
                            String path = MediaStore.Images.Media.insertImage(getContentResolver(),
                                    bm, "Share Summary", null);

                            Uri imageUri = Uri.parse(path);
                            share.putExtra(Intent.EXTRA_STREAM, imageUri);
                            startActivity(Intent.createChooser(share, getResources().getString(R.string.share)));
                        }
                    }
                    mProgressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    Log_E("shareSummary handler Exception "+e);
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        };

        // Render the summary here on the main thread, save it off it, then share it from the handler
        final Bitmap bitmap = setViewToBitmapImage(relativeLayout);
        new Thread() {
            @Override
            public void run() {
                String imagePath = "";
                try {
                    Log_D("shareSummary thread "+bitmap);
                    imagePath = saveImage(bitmap);
                } catch (Exception e) {
                    Log_E("shareSummary thread Exception "+e);
                }

                // The message is sent even when saving threw, so the handler always runs and hides
                // the progress bar.
                Message msg = mHandler.obtainMessage(1, imagePath);
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Draws the view into an ARGB_8888 bitmap of its current width and height. If the view has no
     * background, the canvas is first filled with bg_image_bottom so that transparent areas are
     * not left empty. Any exception, such as a zero width or height, is logged and null is
     * returned.
     */
    public Bitmap setViewToBitmapImage(View view) {
        Bitmap bitmap = null;
        try{
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            final Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null)
                bgDrawable.draw(canvas);
            else
                canvas.drawColor(getResources().getColor(R.color.bg_image_bottom));

            view.draw(canvas);
        }catch (Exception e){
            Log_E("setViewToBitmapImage Exception "+e);
        }
        return bitmap;
    }

    private Bitmap captureBitmap() {
        // find the root view
        View rootView = findViewById(android.R.id.content);
        Bitmap bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        final Drawable bgDrawable = rootView.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(getResources().getColor(R.color.bg_image_bottom));
        rootView.draw(canvas);

        return bitmap;
    }

    /**
     * Draws the whole window through the root view's drawing cache and copies the result before
     * the cache is switched off again.
     */
    public static Bitmap getScreenShot(View view) {
        View screenView = view.getRootView();
        screenView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(screenView.getDrawingCache());
        screenView.setDrawingCacheEnabled(false);
        return bitmap;
    }

    public String saveImage(Bitmap finalBitmap) {
        String path = "";
        try{
            // The file name is accurate to the second, so two saves within the same second would
            // write to the same file name.
            String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
                    .format(Calendar.getInstance().getTime());

            File folder = Places.getSdFolder(getApplicationContext());
            String fname = "Img_"+timeStamp +".jpeg";
            File file = new File (folder, fname);
            // Try-with-resources closes the stream before the path is returned. On a write
            // failure, the partial file is deleted and the exception is rethrown to the outer
            // catch, which leaves path as "".
            try (FileOutputStream out = new FileOutputStream(file)) {
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } catch (Exception e) {
                file.delete();
                throw e;
            }
            Log_D("saveImage out.close()");
            path = file.toString();
        }catch (Exception e){
            Log_E("SaveImage Exception "+e);
        }
        return path;
    }
    private void backMethod() {
        finish();
    }

    @Override
    public void onBackPressed() {
        backMethod();
    }

    /**
     * Turns mCurrentDate into the first and last day of its month and the localized month name.
     * For example, "2020-02-15" gives a maximum of 29, so mMinDate is "2020-02-01", mMaxDate is
     * "2020-02-29" and mMonthName is " - " followed by the February string. If parsing fails, the
     * catch leaves all three fields as they were.
     */
    public void getBeginEndDate() {

        Date dateObject;

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        try {
            dateObject = formatter.parse(mCurrentDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateObject);
            // getActualMaximum takes leap years and month length into account, and its result is
            // always two digits, from 28 to 31.
            int endDate = calendar.getActualMaximum(Calendar.DATE);

            String mDate[] = mCurrentDate.split("-");
            String mYear = "2019", mMonth = "10";
            if(mDate.length == 3){
                mYear = mDate[0];
                mMonth = mDate[1];
            }

            mMinDate = mYear+"-"+mMonth+"-01";
            mMaxDate = mYear+"-"+mMonth+"-"+endDate;

            Log_E("getBeginEndDate mMinDate " + mMinDate+" mMaxDate "+mMaxDate);

            // The month comes from the raw string, so only zero-padded values "01" to "12" set a
            // name. Any other value leaves mMonthName unchanged.
            if(mMonth.equalsIgnoreCase("01"))
                mMonthName = " - "+getResources().getString(R.string.month_january);
            else if(mMonth.equalsIgnoreCase("02"))
                mMonthName = " - "+getResources().getString(R.string.month_february);
            else if(mMonth.equalsIgnoreCase("03"))
                mMonthName = " - "+getResources().getString(R.string.month_march);
            else if(mMonth.equalsIgnoreCase("04"))
                mMonthName = " - "+getResources().getString(R.string.month_april);
            else if(mMonth.equalsIgnoreCase("05"))
                mMonthName = " - "+getResources().getString(R.string.month_may);
            else if(mMonth.equalsIgnoreCase("06"))
                mMonthName = " - "+getResources().getString(R.string.month_june);
            else if(mMonth.equalsIgnoreCase("07"))
                mMonthName = " - "+getResources().getString(R.string.month_july);
            else if(mMonth.equalsIgnoreCase("08"))
                mMonthName = " - "+getResources().getString(R.string.month_august);
            else if(mMonth.equalsIgnoreCase("09"))
                mMonthName = " - "+getResources().getString(R.string.month_september);
            else if(mMonth.equalsIgnoreCase("10"))
                mMonthName = " - "+getResources().getString(R.string.month_october);
            else if(mMonth.equalsIgnoreCase("11"))
                mMonthName = " - "+getResources().getString(R.string.month_november);
            else if(mMonth.equalsIgnoreCase("12"))
                mMonthName = " - "+getResources().getString(R.string.month_december);

        } catch (Exception e) {
            Log_E("getBeginEndDate parse Exception1 " + e);
        }
    }

    public static int getDays(String mValue){
        int diff = 0;

        return diff;
    }


    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        // A network counts as online while it is still connecting, not only once it is connected.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


    /**
     * Any failure to show the toast is swallowed.
     */
    public void DisplayToast(String mNotice) {
        try{
            Toast.makeText(getApplicationContext(), mNotice, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    public void Log_D(String log_value) {
        HpApplication.HpLog_D(TAG,LOGTAG+log_value);
    }

    public void Log_E(String log_value) {
        HpApplication.HpLog_E(TAG,LOGTAG+log_value);
    }

}
