package com.welrario.view.activity.media;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.apimethods.HpMasterSyncApi;
import com.welrario.apimethods.HpMpActCodeApi;
import com.welrario.apimethods.MPDetailsApi;
import com.welrario.constants.ApiConstants;
import com.welrario.helper.DatabaseHelper;
import com.welrario.helper.DbConstants;
import com.welrario.model.MediaItem;
import com.welrario.model.MediaPack;
import com.welrario.presenter.HPRegularSyncPresenter;
import com.welrario.presenter.listener.HPRegularSyncListener;
import com.welrario.utilities.DeviceUtils;
import com.welrario.view.activity.HomeActivity;
import com.welrario.view.adapter.PdfAdapter;
import com.welrario.view.customview.ActiCodeTextWatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Shows the PDF items of the pack passed in by the launching intent. Pull-to-refresh runs a chain of calls:
 * regular sync, then master sync, then item details. The menu leads to activation code entry. Each
 * chain must end in dismissProgressDialog.
 */
public class MpPdfActivity extends AppCompatActivity implements MPDetailsApi.MPDetailsApiListener, HpMpActCodeApi.OnHpMpActCodeApi, PdfAdapter.OnRefreshCallback, HpMasterSyncApi.OnMasterSyncCallback {

    /**
     * The trailing space separates this prefix from the message in every log line.
     */
    private static final String LOGTAG = "MpPdfActivity ";
    private static final String TAG = "WelraRio";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.mp_iv_menu)
    ImageView ivMenu;
    @BindView(R.id.mp_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.mp_recycler_view)
    RecyclerView recyclerView;

    /**
     * These default to empty strings rather than null, so they can be concatenated into logs
     * before being loaded.
     */
    String mInstallationId = "", mMasterSyncDate = "", mLanguageCode = "", mNewLanguageCode = "";

    ProgressDialog progressDialog;
    MediaPack mediaPack;
    List<MediaItem> subItemList = new ArrayList<>();

    DatabaseHelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            db = new DatabaseHelper(getApplicationContext());
        } catch (NullPointerException e) {
            Log_E("onCreate NullPointerException " + e);
        }

        // The installation id and master sync date come from the local DB and are sent with the
        // sync calls below.
        mInstallationId = db.getRegister().getInstallationId();
        mMasterSyncDate = db.getUserData(DbConstants.COL_VALUE_MasterSyncDate).getValue();
        Log_D("onCreate mInstallationId " + mInstallationId + " mMasterSyncDate " + mMasterSyncDate);

        mLanguageCode = HpApplication.getLanguageCode(getApplicationContext());
        mNewLanguageCode = HpApplication.getNewLangCode(mLanguageCode);
        Log.d(TAG, "initializeControls mLanguageCode " + mLanguageCode + " mNewLanguageCode " + mNewLanguageCode);
        // Apply the user's language before inflating the layout
        if (DeviceUtils.checkNotNull(mNewLanguageCode)) {
            Locale locale = new Locale(mNewLanguageCode);
            // This changes the process-wide default locale, not only this activity's resources.
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
        setContentView(R.layout.activity_media_pack);

        // Only logged: loadPdfListDb below replaces the intent list with the stored one.
        mediaPack = (MediaPack) getIntent().getSerializableExtra("PackDetail");
        subItemList = (List<MediaItem>) getIntent().getSerializableExtra("MediaList");

        Log_D("initializeControls mediaPack " + mediaPack + " subItemList " + subItemList.size());

        // This must run after setContentView, because the binding looks the required views up in
        // the inflated layout.
        ButterKnife.bind(this);

        initializeViews();
        loadPdfListDb();

    }


    private void initializeViews(){

        //Visible Menu Icon
        ivMenu.setVisibility(View.VISIBLE);
        tvTitle.setText(getResources().getString(R.string.read));

        mSwipeRefreshLayout.setColorSchemeResources(R.color.text_blue);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log_D("onRefresh Called");
                //to update the list from server
                callHPRegularSyncApi();

            }
        });

    }

    @OnClick({R.id.iv_back, R.id.iv_home, R.id.mp_iv_menu})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_back:

                backMethod();

                break;

            case R.id.iv_home:

                Intent intent = new Intent(MpPdfActivity.this, HomeActivity.class);
                // This clears the back stack so Home becomes the task root and Back cannot return
                // here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

                break;

            case R.id.mp_iv_menu:

                additionalMediaInfoDialog();
                break;

        }
    }

    // Load PDF list from Local DB
    protected void loadPdfListDb() {

        subItemList = getPackItemsDb(false);

        // Each call builds a new adapter and layout manager, so the whole list is rebound every
        // time.
        PdfAdapter adapter = new PdfAdapter(this, subItemList, mInstallationId);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

    }

    // The pack's audio and video items (bMedia) or its PDF items, as stored now. A sync can change
    // the pack's item ids, so the stored pack replaces the one passed in.
    protected List<MediaItem> getPackItemsDb(boolean bMedia) {
        for (MediaPack pack : db.getMediaPackList()) {
            if (pack.getMPackId().equalsIgnoreCase(mediaPack.getMPackId())) {
                mediaPack = pack;
            }
        }
        return db.getMediaItemListByMediaPack(mediaPack.getMpItem(), bMedia);
    }

    /**
     * Shows the loading progress dialog
     */
    private void showProgressDialog() {
        Log_E("showProgressDialog ");
        // The dialog cannot be cancelled by the user, so only dismissProgressDialog closes it.
        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

    }

    /**
     * Dismiss loading progress dialog, close the dialog so user can use application
     */
    private void dismissProgressDialog() {
        Log_E("dismissProgressDialog ");
        // Refresh shows the swipe spinner instead of the dialog, so both are cleared here. The
        // null check covers a refresh that ran before any dialog was shown.
        mSwipeRefreshLayout.setRefreshing(false);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    // call MP Items Detail Api...
    private void callItemDetailsApi(String mPackItems){
        Log_D( "callItemDetailsApi mPackItems " + mPackItems);
        // The original mLanguageCode is sent, not the converted mNewLanguageCode.
        MPDetailsApi mpDetailsApi = new MPDetailsApi(this, mInstallationId, mLanguageCode, mPackItems);
        // This activity is the listener, and onMPDetailsResponse handles the result.
        mpDetailsApi.execute("");
    }

    // Interface call to get result from async class
    @Override
    public void onMPDetailsResponse(String mResponse, String mStatus) {

        // The list is reloaded and the progress is dismissed whatever the outcome, even when
        // parsing throws.
        try {
            Log_D( "mLItemDetailsResponse mResponse " + mResponse);
            Log_E( "mLItemDetailsResponse mStatus " + mStatus);

            // A null response and the literal "IOException" both count as a timeout.
            if (mResponse == null) {
                DisplayToast(getResources().getString(R.string.internet_timeout));
            } else if (mResponse.equalsIgnoreCase("IOException")) {
                DisplayToast(getResources().getString(R.string.internet_timeout));
            } else {

                JSONObject jsonObject = new JSONObject(mResponse);

                if (jsonObject.has("Status")) {
                    // The Status field in the JSON body replaces the mStatus argument. Unknown
                    // statuses show no toast.
                    mStatus = jsonObject.getString("Status");

                    if (mStatus.equalsIgnoreCase(ApiConstants.Status_AM01)) {
                        // success, nothing to show

                    } else if(mStatus.equalsIgnoreCase(ApiConstants.Status_AM02)){
                        DisplayToast(getResources().getString(R.string.invalid_input_parameters));

                    }else if(mStatus.equalsIgnoreCase(ApiConstants.Status_AM03)){
                        DisplayToast(getResources().getString(R.string.invalid_installation_id));

                    }else if(mStatus.equalsIgnoreCase(ApiConstants.Status_AM04)){
                        DisplayToast(getResources().getString(R.string.invalid_lang_code));

                    }else if(mStatus.equalsIgnoreCase(ApiConstants.Status_AM05)) {
                        DisplayToast(getResources().getString(R.string.some_error_occurred));

                    }
                }
            }
        } catch (Exception e) {
            Log_D( "Exception mStatus " + mStatus);
        }

        //Load list from local data base
        loadPdfListDb();

        //Dismiss Progress, Show Recycler view
        dismissProgressDialog();
    }

    private void backMethod() {
        finish();
    }

    @Override
    public void onBackPressed() {
        //Back
        backMethod();
    }

    /**
     * Dialog Box to show Additional Information
     */
    private void additionalMediaInfoDialog() {

        // With cancel disabled, only OK or Cancel closes the dialog. OK chains into
        // activationCodeDialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(MpPdfActivity.this);
        builder.setMessage(getResources().getString(R.string.additional_media_info))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        activationCodeDialog();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    /**
     * Shows the Activation code Dialog to Enter the License
     **/
    protected void activationCodeDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        final View view = inflater.inflate(R.layout.dialog_activate_code, null);
        builder.setView(view);
        builder.setTitle(getResources().getString(R.string.submit_media_activation_code));
        builder.setCancelable(false);

        final EditText eText1 = (EditText) view.findViewById(R.id.dialog_act_code_entry_edittext1);
        final EditText eText2 = (EditText) view.findViewById(R.id.dialog_act_code_entry_edittext2);
        final EditText eText3 = (EditText) view.findViewById(R.id.dialog_act_code_entry_edittext3);
        eText1.addTextChangedListener(new ActiCodeTextWatcher(eText1, eText2, eText3, 1, true));
        eText2.addTextChangedListener(new ActiCodeTextWatcher(eText1, eText2, eText3, 2, true));

        // The real handler is attached after show(), because getButton returns the button only
        // once the dialog is shown.
        builder.setPositiveButton(getResources().getString(R.string.ok), null);
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // Set after show() so the dialog stays open when validation fails
        Button positive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An offline device gets a toast and no validation. The dialog stays open either
                // way.
                if (isOnline()) {
                    if (validateCode(eText1, eText2, eText3)) {

                        alertDialog.cancel();
                        // The trimmed parts are joined with hyphens, e.g. "ab12", "cd34", "ef56"
                        // gives "ab12-cd34-ef56".
                        String mActvationCode = eText1.getText().toString().trim() + "-" + eText2.getText().toString().trim() + "-" + eText3.getText().toString().trim();
                        callSubmitActivationMp(mActvationCode);

                    }
                } else {
                    DisplayToast(getResources().getString(R.string.check_internet));
                }
            }
        });
    }

    /**
     * This method calls for Submit Activation Code for HP MediaPack
     *
     * @param mActvationCode activation Code
     */
    private void callSubmitActivationMp(String mActvationCode) {
        Log_D( "callSubmitActivationMp");

        // The progress dialog stays up until hpMpActCodeApiResponse dismisses it or hands off to
        // the item details call.
        showProgressDialog();

        HpMpActCodeApi hpMpActCodeApi = new HpMpActCodeApi(this, mInstallationId, mLanguageCode, mActvationCode);
        hpMpActCodeApi.execute("");

    }


    /**
     * This Method used to Validate the Code
     *
     * @param eText1 first Edit Text
     * @param eText2 Second Edit Text
     * @param eText3 third Edit Text
     * @return true if all three parts are filled in with at least 4 characters
     */
    public boolean validateCode(EditText eText1, EditText eText2, EditText eText3) {

        String mCode1 = eText1.getText().toString().trim();
        String mCode2 = eText2.getText().toString().trim();
        String mCode3 = eText3.getText().toString().trim();

        int mCodeLength1 = mCode1.length();
        int mCodeLength2 = mCode2.length();
        int mCodeLength3 = mCode3.length();

        Log_D("validateCode mCodeLength1 " + mCodeLength1 + " mCodeLength2 " + mCodeLength2 + " mCodeLength3 " + mCodeLength3);

        View focusView = null;
        boolean cancel = false;


        //Activation code Validation
        if (TextUtils.isEmpty(mCode1)) {
            cancel = true;
            focusView = eText1;
            DisplayToast(getResources().getString(R.string.please) + " " + getResources().getString(R.string.enter_activation_code));
        } else if (mCodeLength1 < 4) {
            cancel = true;
            focusView = eText1;
            DisplayToast(getResources().getString(R.string.invalid_activation_code));
        } else if (TextUtils.isEmpty(mCode2)) {
            cancel = true;
            focusView = eText2;
            DisplayToast(getResources().getString(R.string.please) + " " + getResources().getString(R.string.enter_activation_code));
        } else if (mCodeLength2 < 4) {
            cancel = true;
            focusView = eText2;
            DisplayToast(getResources().getString(R.string.invalid_activation_code));
        } else if (TextUtils.isEmpty(mCode3)) {
            cancel = true;
            focusView = eText3;
            DisplayToast(getResources().getString(R.string.please) + " " + getResources().getString(R.string.enter_activation_code));
        } else if (mCodeLength3 < 4) {
            cancel = true;
            focusView = eText3;
            DisplayToast(getResources().getString(R.string.invalid_activation_code));
        }

        // Check for a valid activation code. Check if the user entered one.
        if (cancel) {

            // There was an error; don't submit and focus the
            // form field with an error.
            focusView.requestFocus();

            Log_E("validateCode validation failed " );

        } else {

            //Activation code Validation is ok then call Api
            Log_E("validateCode call acValidationApi " );

            return true;
        }

        return false;
    }


    /**
     * Interface call to get result from async class
     *
     * @param mResponse    response in string
     * @param mStatus      status code
     * @param bCallMlItemDetail true if ml item detail call is required
     * @param mPackItems  Required for calling ml pack details api
     */
    @Override
    public void hpMpActCodeApiResponse(String mResponse, String mStatus, boolean bCallMlItemDetail, String mPackItems) {
        // Only an HG01 status with non-empty pack items chains to the item details call, which
        // then dismisses the progress. Every other path reloads the list and dismisses here.
        Log_D("hpMpActCodeApiResponse mResponse " + mResponse);
        Log_E("hpMpActCodeApiResponse mStatus " + mStatus + " bCallMlItemDetail "+ bCallMlItemDetail + " mPackItems " + mPackItems);

        if (mResponse == null) {

            DisplayToast(getResources().getString(R.string.internet_timeout));
            //Load list from local data base
            loadPdfListDb();
            //Dismiss Progress
            dismissProgressDialog();

        } else if (mResponse.equalsIgnoreCase("IOException")) {

            DisplayToast(getResources().getString(R.string.internet_timeout));
            //Load list from local data base
            loadPdfListDb();
            //Dismiss Progress
            dismissProgressDialog();

        } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_HG01)) {

            if(bCallMlItemDetail && mPackItems.equalsIgnoreCase("") == false){
                Log_E("hpMpActCodeApiResponse bCallMlItemDetail " + bCallMlItemDetail );
                callItemDetailsApi(mPackItems);
            }else {
                //Load list from local data base
                loadPdfListDb();
                //Dismiss Progress
                dismissProgressDialog();

            }

        } else {

            //Load list from local data base
            loadPdfListDb();
            //Dismiss Progress
            dismissProgressDialog();

        }
    }


    /**
     * This is the adapter's callback; it rebuilds the list from the local DB.
     */
    @Override
    public void OnRefreshList() {
        Log_D( "OnRefreshList ");
        loadPdfListDb();
    }


    /**
     * This method calls for Registration Regular sync from HpRegularSyncPresenter Class
     **/
    private void callHPRegularSyncApi() {

        // On success the list always reloads. Master sync follows only when the flag is set and
        // mPackIds is non-empty. mPackIds itself is not passed on, because master sync reports its
        // own pack items. Failure dismisses the progress without a toast.
        HPRegularSyncPresenter presenter = new HPRegularSyncPresenter(new HPRegularSyncListener() {
            @Override
            public void success(String mResponse, boolean bCallMpDetail, String mPackIds) {
                Log_E("callHPRegularSyncApi success bCallMpDetail "+ bCallMpDetail + " mPackIds " + mPackIds);

                //Load list from local data base
                loadPdfListDb();
                if(bCallMpDetail && mPackIds.equalsIgnoreCase("") == false){
                    callMasterSync();
                }else {
                    //Dismiss Progress
                    dismissProgressDialog();
                }
            }

            @Override
            public void failure(String mResponse, String mStatus, String mErrorMessage) {

                Log_E("callHPRegularSyncApi failure " );

                //Dismiss Progress
                dismissProgressDialog();
            }

        });
        // mMasterSyncDate is the value read in onCreate or refreshed by the last
        // hpMasterSyncResponse.
        presenter.getHPRegularSync(this, mInstallationId, mLanguageCode, mMasterSyncDate);
    }


    /**
     * This method call for MasterSync from server
     **/
    private void callMasterSync() {
        Log_D( "callMasterSync");
        HpMasterSyncApi hpMasterSyncApi = new HpMasterSyncApi(this, mInstallationId, mLanguageCode);
        hpMasterSyncApi.execute("");

    }


    @Override
    public void hpMasterSyncResponse(String mResponse, String mStatus, boolean bCallMlItemDetail, String mPackItems) {

        Log_D("hpMasterSyncResponse mResponse " + mResponse);
        Log_E("hpMasterSyncResponse mStatus " + mStatus + " bCallMlItemDetail "+ bCallMlItemDetail + " mPackItems " + mPackItems);

        // The date is re-read after master sync so the next regular sync sends the newly stored
        // value.
        mMasterSyncDate = db.getUserData(DbConstants.COL_VALUE_MasterSyncDate).getValue();
        Log_D("hpMasterSyncResponse mMasterSyncDate " + mMasterSyncDate);

        //Load list from local data base
        loadPdfListDb();

        // A null response is treated like "IOException" and shown as a timeout. Only HE01 with
        // non-empty pack items continues to item details.
        if(DeviceUtils.checkNotNull(mResponse)){
            if(mResponse.equalsIgnoreCase("IOException")){
                DisplayToast(getResources().getString(R.string.internet_timeout));
                //Dismiss Progress
                dismissProgressDialog();
            } else if (mStatus.equalsIgnoreCase(ApiConstants.Status_HE01)) {

                if(bCallMlItemDetail && mPackItems.equalsIgnoreCase("") == false){
                    Log_E("hpMasterSyncResponse bCallMlItemDetail " + bCallMlItemDetail );
                    callItemDetailsApi(mPackItems);
                }else {
                    //Dismiss Progress
                    dismissProgressDialog();
                }

            }else {
                //Dismiss Progress
                dismissProgressDialog();
            }
        }else {
            DisplayToast(getResources().getString(R.string.internet_timeout));
            //Dismiss Progress
            dismissProgressDialog();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // The list is rebuilt whenever the activity returns after being stopped.
        loadPdfListDb();
    }

    // To check connected to Internet
    public boolean isOnline() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        // A connecting network counts as online. A request that still fails lands in the null or
        // "IOException" paths of the callbacks.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    // To Show Toast Message
    public void DisplayToast(String mNotice) {

        // Any exception from the toast is swallowed, so a failed toast never interrupts the
        // callback that shows it.
        try {
            Toast.makeText(getApplicationContext(), mNotice, Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
        }
    }

    /**
     * Messages are logged under the shared TAG with this class's prefix.
     */
    public void Log_D(String log_value) {
        HpApplication.HpLog_D(TAG, LOGTAG + log_value);
    }

    public void Log_E(String log_value) {
        HpApplication.HpLog_E(TAG, LOGTAG + log_value);
    }

}
