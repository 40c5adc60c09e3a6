/*
 * Shows six photo slots, three before and three after, each backed by a database row, and lets the
 * user fill or open them. Start-up applies the saved language, inflates and binds the layout, sets
 * titles and the measured name, wires clicks, then calls loadPhotoList, which seeds empty rows on
 * first use and draws thumbnails. A slot tap records cropPosition and either opens the photo
 * detail or launches the cropper with photoDataCrop set. The crop result is renamed, copied into
 * the app photo folder, stored for that slot, and the slot is redrawn. photoDataList, cropPosition
 * and photoDataCrop are the state these steps share.
 */
package com.welrario.view.activity.track;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.helper.DatabaseHelper;
import com.welrario.helper.Places;
import com.welrario.model.Measure;
import com.welrario.model.PhotoData;
import com.welrario.utilities.DeviceUtils;
import com.welrario.view.activity.HomeActivity;
import com.welrario.view.customview.TickerView;
import com.soundcloud.android.crop.Crop;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AllPhotosActivity extends AppCompatActivity implements View.OnClickListener {
    Uri picUri;
    private static final String TAG = "WelraRio";
    private static final String LOG_TAG = "AllPhotosActivity ";
    DatabaseHelper db;
    ImageView ivBack, ivLogo, ivBefore1, ivBefore2, ivBefore3, ivAfter1, ivAfter2, ivAfter3;
    ImageView ivBefore1Cam, ivBefore2Cam, ivBefore3Cam, ivAfter1Cam, ivAfter2Cam, ivAfter3Cam;
    @BindView(R.id.all_photos_iv_before1_edit)
    ImageView ivBeforeEdit1;
    @BindView(R.id.all_photos_iv_before2_edit)
    ImageView ivBeforeEdit2;
    @BindView(R.id.all_photos_iv_before3_edit)
    ImageView ivBeforeEdit3;
    @BindView(R.id.all_photos_iv_after1_edit)
    ImageView ivAfterEdit1;
    @BindView(R.id.all_photos_iv_after2_edit)
    ImageView ivAfterEdit2;
    @BindView(R.id.all_photos_iv_after3_edit)
    ImageView ivAfterEdit3;
    TickerView tvBeforeAfter;
    TextView tvUserName;
    TickerView tvBefore, tvAfter;
    RelativeLayout rlBefore, rlBefore1, rlBefore2, rlBefore3, rlAfter1, rlAfter2, rlAfter3, rlPose;
    /**
     * Rows in database order; updatePhotoViews and callPhotoEditScreen treat index 0 to 2 as the
     * before slots and 3 to 5 as the after slots, so the list order decides which view shows which
     * row.
     */
    List<PhotoData> photoDataList = new ArrayList<>();
    /**
     * Saved language code and the code derived from it by HpApplication.getNewLangCode; only the
     * derived one is applied as the locale.
     */
    String mLanguageCode = "", mNewLanguageCode = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup runs here in one pass, ending with loadPhotoList(-1), which fills every slot.
        initializeControls();
    }

    // Method To Initialize controls and Variables
    private void initializeControls() {
        try{
            db = new DatabaseHelper(getApplicationContext());
        }catch (NullPointerException e) {
            Log_E("initializeControls NullPointerException " + e);
        }

        // Set Language...
        mLanguageCode = HpApplication.getLanguageCode(getApplicationContext());
        mNewLanguageCode = HpApplication.getNewLangCode(mLanguageCode);
        Log.d(TAG, "initializeControls mLanguageCode " + mLanguageCode + " mNewLanguageCode " + mNewLanguageCode);
        // The locale is changed before setContentView so that the inflated layout and the
        // getString calls below resolve text in the chosen language; when the derived code fails
        // checkNotNull, the device locale stays.
        if (DeviceUtils.checkNotNull(mNewLanguageCode)) {
            Locale locale = new Locale(mNewLanguageCode);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }

        // The layout has to be set before ButterKnife.bind, since the binding looks up the edit
        // icons in the window's decor view and needs them present.
        setContentView(R.layout.activity_all_photos);
        ButterKnife.bind(this);

        rlBefore = findViewById(R.id.all_photos_rl_before);
        rlBefore1 = findViewById(R.id.all_photos_rl_before1);
        rlBefore2 = findViewById(R.id.all_photos_rl_before2);
        rlBefore3 = findViewById(R.id.all_photos_rl_before3);
        rlAfter1 = findViewById(R.id.all_photos_rl_after1);
        rlAfter2 = findViewById(R.id.all_photos_rl_after2);
        rlAfter3 = findViewById(R.id.all_photos_rl_after3);
        rlPose = findViewById(R.id.all_photos_rl_pose);

        ivBack = findViewById(R.id.all_photos_iv_back);
        ivLogo = findViewById(R.id.all_photos_iv_logo);
        ivBefore1 = findViewById(R.id.all_photos_iv_before1);
        ivBefore2 = findViewById(R.id.all_photos_iv_before2);
        ivBefore3 = findViewById(R.id.all_photos_iv_before3);
        ivAfter1 = findViewById(R.id.all_photos_iv_after1);
        ivAfter2 = findViewById(R.id.all_photos_iv_after2);
        ivAfter3 = findViewById(R.id.all_photos_iv_after3);
        ivBefore1Cam = findViewById(R.id.all_photos_iv_before1_camera);
        ivBefore2Cam = findViewById(R.id.all_photos_iv_before2_camera);
        ivBefore3Cam = findViewById(R.id.all_photos_iv_before3_camera);
        ivAfter1Cam = findViewById(R.id.all_photos_iv_after1_camera);
        ivAfter2Cam = findViewById(R.id.all_photos_iv_after2_camera);
        ivAfter3Cam = findViewById(R.id.all_photos_iv_after3_camera);

        tvBeforeAfter = findViewById(R.id.all_photos_tv_before_after);
        tvUserName = findViewById(R.id.all_photos_tv_name);

        tvBefore = findViewById(R.id.all_photos_tv_before_photos);
        tvAfter = findViewById(R.id.all_photos_tv_after_photos);

        // Titles are put together from separate strings, e.g. before, " / ", after, " ", photos,
        // so each piece follows the language set above.
        String mTitleBeforeAfter = getResources().getString(R.string.before) + " / "
                + getResources().getString(R.string.after) + " " + getResources().getString(R.string.photos);
        String mTitleBefore = getResources().getString(R.string.before) + " " + getResources().getString(R.string.photos);
        String mTitleAfter = getResources().getString(R.string.after) + " " + getResources().getString(R.string.photos);

        tvBeforeAfter.setText(mTitleBeforeAfter);
        tvBefore.setText(mTitleBefore);
        tvAfter.setText(mTitleAfter);

        // The name field keeps its layout text unless the stored measure has a name that passes
        // checkNotNull.
        Measure measure = db.getMeasure("Measurement");
        Log_D("updateViews getMeasureName " + measure.getMeasureName());
        if (DeviceUtils.checkNotNull(measure.getMeasureName())) {
            tvUserName.setText(measure.getMeasureName());
        }

        listeners();
    }

    // Method to implement all listeners
    private void listeners() {
        // Every tappable view routes to onClick below, which tells them apart by id; the
        // RelativeLayouts are the slot areas and the pose entry.
        ivBack.setOnClickListener(this);
        ivLogo.setOnClickListener(this);

        rlBefore.setOnClickListener(this);
        rlBefore1.setOnClickListener(this);
        rlBefore2.setOnClickListener(this);
        rlBefore3.setOnClickListener(this);
        rlAfter1.setOnClickListener(this);
        rlAfter2.setOnClickListener(this);
        rlAfter3.setOnClickListener(this);
        rlPose.setOnClickListener(this);

        // Called last so that every view it touches has already been found.
        loadPhotoList(-1);
    }

    // pos -1 refreshes all six thumbnails, otherwise only the given slot
    private void loadPhotoList(int pos) {
        int iVal1, iVal2, iVal3, iVal4, iVal5, iVal6;
        photoDataList = getPhotoDataFromDB();
        Log_D("loadPhotoList start photoDataList size " + photoDataList.size() + " updatePos " + pos);
        // On first use there are no rows, so six are seeded: positions "1" to "3" as Before and
        // "4" to "6" as After, each with an empty path. The list is read again below so the slots
        // can use these rows.
        if (photoDataList.size() == 0) {
            iVal1 = HpApplication.insertPhoto(getApplicationContext(), "1", "Before", "");
            Log_D("loadPhotoList iVal1 " + iVal1);
            iVal2 = HpApplication.insertPhoto(getApplicationContext(), "2", "Before", "");
            Log_D("loadPhotoList iVal2 " + iVal2);
            iVal3 = HpApplication.insertPhoto(getApplicationContext(), "3", "Before", "");
            Log_D("loadPhotoList iVal3 " + iVal3);

            iVal4 = HpApplication.insertPhoto(getApplicationContext(), "4", "After", "");
            Log_D("loadPhotoList iVal4 " + iVal4);
            iVal5 = HpApplication.insertPhoto(getApplicationContext(), "5", "After", "");
            Log_D("loadPhotoList iVal5 " + iVal5);
            iVal6 = HpApplication.insertPhoto(getApplicationContext(), "6", "After", "");
            Log_D("loadPhotoList iVal6 " + iVal6);
        }
        if(photoDataList.size() == 0) {
            photoDataList = getPhotoDataFromDB();
        }
        Log_E("loadPhotoList end photoDataList size.......... " + photoDataList.size());

        // The Before group shows its three slots when the database returns any before rows and
        // otherwise shows only the single rlBefore placeholder; INVISIBLE keeps the hidden slots'
        // space in the layout.
        List<PhotoData> photoDataListBefore = db.getBeforePhotoData(getApplicationContext());
        Log_D("loadPhotoList photoDataListBefore size " + photoDataListBefore.size());
        if (photoDataListBefore.size() > 0) {
            rlBefore.setVisibility(View.GONE);
            rlBefore1.setVisibility(View.VISIBLE);
            rlBefore2.setVisibility(View.VISIBLE);
            rlBefore3.setVisibility(View.VISIBLE);
        } else {
            rlBefore.setVisibility(View.VISIBLE);
            rlBefore1.setVisibility(View.INVISIBLE);
            rlBefore2.setVisibility(View.INVISIBLE);
            rlBefore3.setVisibility(View.INVISIBLE);
        }

        // With -1 all six slots are drawn, but only when rows exist; 0 to 5 draw one slot, and any
        // other value draws nothing.
        if (pos == -1) {
            if (photoDataList.size() > 0) {
                updatePhotoViews(ivBefore1, 0);
                updatePhotoViews(ivBefore2, 1);
                updatePhotoViews(ivBefore3, 2);
                updatePhotoViews(ivAfter1, 3);
                updatePhotoViews(ivAfter2, 4);
                updatePhotoViews(ivAfter3, 5);
            }
        } else if (pos == 0) {
            updatePhotoViews(ivBefore1, 0);
        } else if (pos == 1) {
            updatePhotoViews(ivBefore2, 1);
        } else if (pos == 2) {
            updatePhotoViews(ivBefore3, 2);
        } else if (pos == 3) {
            updatePhotoViews(ivAfter1, 3);
        } else if (pos == 4) {
            updatePhotoViews(ivAfter2, 4);
        } else if (pos == 5) {
            updatePhotoViews(ivAfter3, 5);
        }
    }

    /**
     * Falls back to an empty list when the query throws, so callers can always call size() on the
     * result.
     */
    private List<PhotoData> getPhotoDataFromDB() {
        List<PhotoData> photoDataList = new ArrayList<>();
        try {
            photoDataList = db.getPhotoData();
        } catch (Exception e) {
            Log_E("getPhotoDataFromDB Exception " + e);
        }
        return photoDataList;
    }

    /**
     * Draws the slot's bitmap and swaps its camera icon for the edit icon. The size check keeps a
     * short list from throwing. When the row has no loadable bitmap, the view and icons are left
     * as they were, not reset. Any exception is only logged.
     */
    private void updatePhotoViews(ImageView ivThumb, int pos) {
        Bitmap bitmap = null;
        try {
            if(photoDataList.size() > pos) {
                bitmap = HpApplication.getBitmapFile(getApplicationContext(), photoDataList.get(pos).getPhotoPath());
            }
            if (bitmap != null) {
                ivThumb.setImageBitmap(bitmap);
                if (pos == 0) {
                    ivBefore1Cam.setVisibility(View.INVISIBLE);
                    ivBeforeEdit1.setVisibility(View.VISIBLE);
                } else if (pos == 1) {
                    ivBefore2Cam.setVisibility(View.INVISIBLE);
                    ivBeforeEdit2.setVisibility(View.VISIBLE);
                } else if (pos == 2) {
                    ivBefore3Cam.setVisibility(View.INVISIBLE);
                    ivBeforeEdit3.setVisibility(View.VISIBLE);
                } else if (pos == 3) {
                    ivAfter1Cam.setVisibility(View.INVISIBLE);
                    ivAfterEdit1.setVisibility(View.VISIBLE);
                } else if (pos == 4) {
                    ivAfter2Cam.setVisibility(View.INVISIBLE);
                    ivAfterEdit2.setVisibility(View.VISIBLE);
                } else if (pos == 5) {
                    ivAfter3Cam.setVisibility(View.INVISIBLE);
                    ivAfterEdit3.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception e) {
            Log_D("updateViews Exception " + e);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log_E("onRestart ");
        // Refreshes only the slot last opened. cropPosition is -1 until a slot is tapped, which
        // refreshes all six. loadPhotoList reads the list again from the database, so a photo
        // stored by the detail screen shows up; a cropped photo is stored after this, in
        // onActivityResult, which refreshes its slot there.
        loadPhotoList(cropPosition);
    }

    // back method
    private void backMethod() {
        // Closes this screen only; leaving to HomeActivity goes through the logo instead.
        finish();
    }

    @Override
    public void onBackPressed() {
        backMethod();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all_photos_iv_back:
                Log_D("onClick back ");
                backMethod();
                break;
            case R.id.all_photos_iv_logo:
                Log_D("onClick all_photos_iv_logo ");
                // Clears the task and starts HomeActivity as its new root, so pressing back from
                // home does not return here.
                Intent intent = new Intent(this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            // The placeholder shown while there are no before rows opens slot 0, the same as the
            // first before slot.
            case R.id.all_photos_rl_before:
                Log_D("onClick before ");
                callPhotoEditScreen(0);
                break;
            case R.id.all_photos_rl_before1:
                Log_D("onClick before1 ");
                callPhotoEditScreen(0);
                break;
            case R.id.all_photos_rl_before2:
                Log_D("onClick before2 ");
                callPhotoEditScreen(1);
                break;
            case R.id.all_photos_rl_before3:
                Log_D("onClick before3 ");
                callPhotoEditScreen(2);
                break;
            case R.id.all_photos_rl_after1:
                Log_D("onClick after1 ");
                callPhotoEditScreen(3);
                break;
            case R.id.all_photos_rl_after2:
                Log_D("onClick after2 ");
                callPhotoEditScreen(4);
                break;
            case R.id.all_photos_rl_after3:
                Log_D("onClick after3 ");
                callPhotoEditScreen(5);
                break;
            case R.id.all_photos_rl_pose:
                Log_D("onClick pose ");
                // PreviewPoseActivity is started on top of this screen, so coming back triggers
                // onRestart.
                startActivity(new Intent(this, PreviewPoseActivity.class));
                break;
        }
    }

    /**
     * Row of the slot being filled; set only when the cropper is launched and read by
     * copyPhotoToApp when the result comes back.
     */
    private PhotoData photoDataCrop;
    /**
     * Index 0 to 5 of the last slot tapped; it is not reset after a result is handled, so each
     * later restart refreshes that same slot.
     */
    int cropPosition = -1;
    // Opens the photo detail if the slot has a photo, otherwise starts picking and cropping one
    private void callPhotoEditScreen(int pos) {
        // Taps on a slot beyond the list's size do nothing. cropPosition is stored before either
        // branch so onRestart and onActivityResult know which slot to redraw.
        if (photoDataList.size() > 0 && photoDataList.size() > pos) {
            cropPosition = pos;
            Bitmap photoBitmap = HpApplication.getBitmapFile(getApplicationContext(), photoDataList.get(pos).getPhotoPath());
            if (photoBitmap != null) {
                Intent intent = new Intent(this, PhotoDetailActivity.class);
                // The row goes along as an extra, which putExtra only accepts for a Serializable
                // or Parcelable type.
                intent.putExtra("PhotoDetail", photoDataList.get(pos));
                startActivity(intent);
            } else {
                Log_D("callPhotoEditScreen photo not present pick image ");
                photoDataCrop = photoDataList.get(pos);
                // The cropper shows guidelines over the image and returns to onActivityResult with
                // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the cropper are handled; any other request code is ignored.
        if(requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            try {
                Log_E("onActivityResult CROP_IMAGE_ACTIVITY_REQUEST_CODE");
                CropImage.ActivityResult result = CropImage.getActivityResult(data);

                if (resultCode == RESULT_OK) {
                    Uri imageUri = result.getUri();
                    try {
                        // The cropped URI is turned into a file path and ".png" is appended, e.g.
                        // "cropped.jpg" becomes "cropped.jpg.png", so the extension read in
                        // copyPhotoToApp is ".png". If the rename fails, the new file does not
                        // exist and nothing is stored.
                        String mFilePath = HpApplication.getRealPathFromURIPath(imageUri, this);
                        File cropFile = new File(mFilePath);
                        Log_D("onActivityResult cropFile " + cropFile.toString() + " filePath " + mFilePath);
                        File renameFile = new File(cropFile + ".png");
                        cropFile.renameTo(renameFile);
                        if (renameFile.exists()) {
                            String renameFilePath = renameFile.toString();
                            Log_D("onActivityResult renameFilePath " + renameFilePath);
                            copyPhotoToApp(renameFilePath);
                            // Redraws just the slot that was cropped, after its row has been
                            // written.
                            loadPhotoList(cropPosition);
                        } else {
                            Log_D("onActivityResult renameFile not exists() ");
                        }
                    } catch (Exception e) {
                        // A failure in resolving the path, renaming or copying is printed as a
                        // stack trace rather than sent through Log_E.
                        e.printStackTrace();
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                }
            } catch (Exception e) {
                try {
                    Log_E("onActivityResult Exception1 " + e);
                } catch (Exception ex) {
                    Log_E("onActivityResult Exception " + ex);
                }
            }
        }
    }

    private void beginCrop(Uri source) {
        Log_D("beginCrop source " + source);
        Uri outputUri = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, outputUri).asSquare().start(this);
    }

    private void handleCrop(int resultCode, Intent result) {
        try {
            Log_D("handleCrop resultCode " + resultCode);
            if (resultCode == RESULT_OK) {
                Log_D("handleCrop RESULT_OK resultCode " + resultCode);
                Uri imageUri = Crop.getOutput(result);
                Log_D("handleCrop RESULT_OK imageUri " + imageUri);

                File cropFile = new File(imageUri.getPath());
                Log_D("handleCrop cropFile " + cropFile.toString() + " imageUri.getPath() " + imageUri.getPath());
                File renameFile = new File(cropFile + ".png");
                cropFile.renameTo(renameFile);
                if(renameFile.exists()) {
                    String renameFilePath = renameFile.toString();
                    Log_D("handleCrop renameFilePath " + renameFilePath);
                    copyPhotoToApp(renameFilePath);
                } else {
                    Log_D("handleCrop renameFile not exists() ");
                }
            } else if (resultCode == Crop.RESULT_ERROR) {
                Log_D("handleCrop Crop.RESULT_ERROR resultCode " + resultCode);
            } else {
                Log_D("handleCrop else resultCode " + resultCode);
            }
        } catch (Exception e) {
            Log_E("handleCrop Exception " + e);
        }
    }

    // Copies the picked photo into the app photo folder and stores it for the selected slot
    public void copyPhotoToApp(String mFilePath) {
        try {
            File sourceFile = new File(mFilePath);
            // The extension is everything from the last dot, e.g. ".png" from "a.jpg.png"; a path
            // with no dot makes substring throw, which the outer catch logs.
            String mFileExt = mFilePath.substring(mFilePath.lastIndexOf("."));
            Log_D("copyPhotoToApp mFilePath " + mFilePath + " sourceFile " + sourceFile.toString() + " mFileExt " + mFileExt);

            // Formatting the time and parsing it back keeps it to whole seconds, giving a name of
            // the form IMG_yyyyMMdd_HHmmss.png with the fields filled in.
            SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            Date date = mDateFormat.parse(mDateFormat.format(Calendar.getInstance().getTime()));
            String mDateFileName = "IMG_" + mDateFormat.format(date) + mFileExt;
            Log_D("copyPhotoToApp mDateFileName " + mDateFileName);

            // The copy goes into the folder given by Places.getPhotoFolder, under the timestamped
            // name.
            File destFolder = Places.getPhotoFolder(getApplicationContext());
            File destFile = new File(destFolder, mDateFileName);
            Log_D("copyPhotoToApp destFile " + destFile.toString());

            FileChannel src = null;
            FileChannel dst = null;

            // transferFrom copies src.size() bytes starting at position 0; the finally block
            // closes both channels even when opening or copying throws.
            try {
                src = new FileInputStream(sourceFile).getChannel();
                dst = new FileOutputStream(destFile).getChannel();
                dst.transferFrom(src, 0, src.size());
            } finally {
                if (src != null) {
                    src.close();
                }
                if (dst != null) {
                    dst.close();
                }
            }

            // Only the file name, not the folder, is stored in the row.
            String fileNameWithExt = destFile.getName();
            Log_D("copyPhotoToApp fileNameWithExt " + fileNameWithExt);
            // Uses the position and type of photoDataCrop, so callPhotoEditScreen must have set it
            // first; the row is written after the copy, so a failed copy stores nothing.
            int insertRow = HpApplication.insertPhoto(getApplicationContext(), photoDataCrop.getPhotoPosition(),
                    photoDataCrop.getPhotoType(), fileNameWithExt);
            Log_D("copyPhotoToApp insertRow " + insertRow);
        }catch (IOException exIO) {
            Log_E("copyPhotoToApp IOException e " + exIO);
        }catch (Exception e) {
            Log_E("copyPhotoToApp Exception e " + e);
        }
    }

    public void DisplayToast(String mNotice) {
        try {
            Toast.makeText(getApplicationContext(), mNotice, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    /**
     * Both log helpers put LOG_TAG before the message and send it under TAG through HpApplication.
     */
    public void Log_D(String log_value) {
        HpApplication.HpLog_D(TAG, LOG_TAG + log_value);
    }

    public void Log_E(String log_value) {
        HpApplication.HpLog_E(TAG, LOG_TAG + log_value);
    }
}
