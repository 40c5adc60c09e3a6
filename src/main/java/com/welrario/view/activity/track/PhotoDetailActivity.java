/*
 * Shows one stored photo full screen and lets the user replace it. Tapping the camera icon opens a
 * cropping screen; the cropped result is renamed with a .png suffix, copied into the photo folder
 * under a time-stamped name, recorded through HpApplication.insertPhoto, and then shown. The
 * PhotoData passed in the launching intent supplies the current path and the position and type
 * that key the new row. On API 23 and above, creation starts two runtime permission requests in
 * order, storage then camera, and the result callback and denial dialogs carry that chain on. The
 * logo opens a fresh home screen, while back only finishes.
 */
package com.welrario.view.activity.track;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.helper.Places;
import com.welrario.model.PhotoData;
import com.welrario.utilities.DeviceUtils;
import com.welrario.view.activity.HomeActivity;
import com.soundcloud.android.crop.Crop;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PhotoDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Prefix added to every message by Log_D and Log_E; its trailing space separates it from the
     * message text.
     */
    private static final String LOG_TAG = "PhotoDetailActivity ";

    ImageView ivPhoto, ivCamera, ivLogo, ivBack;
    Bitmap myBitmap;
    Uri picUri;
    /**
     * Photo being shown, read from the launching intent in initializeControls; its position and
     * type also key the row that copyPhotoToApp inserts.
     */
    PhotoData photoData;

    /**
     * Request codes passed to requestPermissions and matched again in onRequestPermissionsResult;
     * checkPermission and requestPermission also use them to pick which permission to act on.
     */
    private static final int PERMISSION_Storage_CODE = 1;
    private static final int PERMISSION_Camera_CODE = 2;

    /**
     * The stored language code and the code HpApplication maps it to; only the mapped code is
     * applied as the locale.
     */
    String mLanguageCode = "";
    String mNewLanguageCode = "";
    private static final String TAG = "WelraRio";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeControls();
    }

    private void initializeControls() {
        mLanguageCode = HpApplication.getLanguageCode(getApplicationContext());
        mNewLanguageCode = HpApplication.getNewLangCode(mLanguageCode);
        Log.d(TAG, "initializeControls mLanguageCode " + mLanguageCode + " mNewLanguageCode " + mNewLanguageCode);
        // The locale is forced before setContentView so the inflated layout and its strings use
        // the chosen language; when the check fails the device locale is left as it is.
        if (DeviceUtils.checkNotNull(mNewLanguageCode)) {
            Locale locale = new Locale(mNewLanguageCode);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
        setContentView(R.layout.activity_photo_detail);

        // The launching intent must carry a PhotoData under "PhotoDetail": the log call below
        // dereferences it at once, so a missing extra ends in a NullPointerException during
        // onCreate.
        photoData = (PhotoData)getIntent().getSerializableExtra("PhotoDetail");
        Log_D("initializeControls photoData pos "+ photoData.getPhotoPosition()+" path "+photoData.getPhotoPath()+ " type "+photoData.getPhotoType());

        ivBack = findViewById(R.id.photo_detail_iv_back);
        ivLogo = findViewById(R.id.photo_detail_iv_logo);
        ivPhoto = findViewById(R.id.photo_detail_iv_photo);
        ivCamera = findViewById(R.id.photo_detail_iv_camera);
        // updateViews needs both photoData and ivPhoto, so it can only run after both are set.
        updateViews();
        ivBack.setOnClickListener(this);
        ivLogo.setOnClickListener(this);
        ivCamera.setOnClickListener(this);
        // The camera check runs here only when storage is already granted; otherwise
        // onRequestPermissionsResult starts it after the storage answer, so the two requests are
        // not raised together from here.
        if (isMarshMallow()) {
            Log.e(TAG, "initializeControls isMarshMallow true call checkPermissionRequest1()");
            boolean bsuccess = checkPermissionRequest1();
            if (bsuccess) {
                Log.d(TAG, "initializeControls storage bsuccess "+bsuccess+" call checkPermissionRequest2()");
                boolean bsuccess2 = checkPermissionRequest2();
                if (bsuccess2) {
                    Log.d(TAG, "initializeControls camera bsuccess2 "+bsuccess2);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_detail_iv_back:
                Log_D("onClick back ");
                backMethod();
                break;
            case R.id.photo_detail_iv_camera:
                Log_D("onClick photo_detail_iv_camera ");

                // The cropper chooses the image source itself and reports back through
                // onActivityResult with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity()
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(this);
                break;
            case R.id.photo_detail_iv_logo:
                Log_D("onClick all_photos_iv_logo ");
                Intent intent = new Intent(this, HomeActivity.class);
                // NEW_TASK with CLEAR_TASK drops every activity in the task, this one included, so
                // HomeActivity starts as the only entry.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

        }

    }

    /**
     * Loads the file named by photoData through HpApplication.getBitmapFile; a null bitmap leaves
     * the view's current image, and any exception is only logged.
     */
    private void updateViews() {
        try {
            Bitmap photoBitmap = HpApplication.getBitmapFile(getApplicationContext(), photoData.getPhotoPath());
            if (photoBitmap != null) ivPhoto.setImageBitmap(photoBitmap);
        } catch (Exception e) {
            Log_D("updateViews Exception "+e);
        }
    }


    /**
     * @param requestCode code to get result of activity which has started
     * @param resultCode  post result code
     * @param data        contains image uri
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code falls through without effect.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            try {
                Log_E("onActivityResult CROP_IMAGE_ACTIVITY_REQUEST_CODE");
                // The result is read before resultCode is checked because both the success and
                // error branches use it; a cancelled crop matches neither code and does nothing.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();
                    File cropFile = null;
                    String filePath = null;
                    try {
                        // HpApplication turns the result Uri into a filesystem path so the file
                        // can be renamed; a failure here lands in the inner catch and leaves the
                        // preview untouched.
                        filePath = HpApplication.getRealPathFromURIPath(resultUri, PhotoDetailActivity.this);
                        cropFile = new File(filePath);
                        Log_D("onActivityResult cropFile " + cropFile.toString() + " filePath " + filePath);
                        // Worked example: a crop saved as /cache/abc.jpg is renamed to
                        // /cache/abc.jpg.png, so copyPhotoToApp takes ".png" as the extension.
                        // When the rename fails the new path normally does not exist, so nothing
                        // is copied or shown.
                        File renameFile = new File(cropFile + ".png");
                        boolean fileRename = cropFile.renameTo(renameFile);
                        String renameFilePath = "";
                        if (renameFile.exists()) {
                            renameFilePath = renameFile.toString();
                            Log_D("onActivityResult renameFilePath " + renameFilePath);
                            // The copy runs before decoding. The preview shows the renamed crop
                            // output, not the copy in the photo folder, and only once it is stored.
                            if (!copyPhotoToApp(renameFilePath)) {
                                renameFilePath = "";
                            }
                        } else {
                            Log_D("onActivityResult renameFile not exists() ");
                        }
                        if(DeviceUtils.checkNotNull(renameFilePath)) {
                            Bitmap bmPhoto = BitmapFactory.decodeFile(renameFilePath);
                            ivPhoto.setImageBitmap(bmPhoto);
                        }

                    } catch (Exception e) {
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


    /**
     * initializes crop of image
     */
    private void beginCrop(Uri source) {
        Log_D("beginCrop source " + source);
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, destination).asSquare().start(this);
    }

    /**
     * handles photo crop
     *
     * @param resultCode get result code from crop activity
     * @param result     returns crop image uri
     */
    private void handleCrop(int resultCode, Intent result) {
        try {
            Log_D("handleCrop resultCode " + resultCode);
            File cropFile = null;
            if (resultCode == RESULT_OK) {
                Log_D("handleCrop RESULT_OK resultCode " + resultCode);
                Uri imageUri = Crop.getOutput(result);
                Log_D("handleCrop RESULT_OK imageUri " + imageUri);
                // The output Uri is the file Uri built in beginCrop, so its path names the cropped
                // file directly.
                cropFile = new File(imageUri.getPath());
                Log_D("handleCrop cropFile " + cropFile.toString() + " imageUri.getPath() " + imageUri.getPath());
                File renameFile = new File(cropFile + ".png");
                boolean fileRename = cropFile.renameTo(renameFile);
                String renameFilePath = "";
                if (renameFile.exists()) {
                    renameFilePath = renameFile.toString();
                    Log_D("handleCrop renameFilePath " + renameFilePath);
                    copyPhotoToApp(renameFilePath);
                } else {
                    Log_D("handleCrop renameFile not exists() ");
                }
                if(DeviceUtils.checkNotNull(renameFilePath)) {
                    Bitmap bmPhoto = BitmapFactory.decodeFile(renameFilePath);
                    ivPhoto.setImageBitmap(bmPhoto);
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

    private Uri getCaptureImageOutputUri_notused() {
        return null;
    }

    public Intent getPickImageChooserIntent_notused() {
        return null;
    }

    public Uri getPickImageResultUri_notused(Intent data) {
        return null;
    }

    /**
     * Copies the file at mFilePath into the photo folder under a time-stamped name, then inserts a
     * row for it. Errors are logged, not thrown; returns whether the row was recorded.
     */
    public boolean copyPhotoToApp(String mFilePath) {
        try {
            File sourceFile = new File(mFilePath);
            // The extension starts at the last dot, e.g. ".png" for abc.jpg.png; a path with no
            // dot makes lastIndexOf return -1, substring throws, and the method returns false.
            String mFileExt = mFilePath.substring(mFilePath.lastIndexOf("."));
            Log_D("copyPhotoToApp mFilePath " + mFilePath + " sourceFile " + sourceFile.toString() + " mFileExt " + mFileExt);

            String mDateFormatExt = "yyyyMMdd_HHmmss";
            // Format, parse, then format again yields the same 15-character yyyyMMdd_HHmmss stamp
            // in the default Locale, giving names like IMG_<stamp>.png. Two copies within the same
            // second get the same name, and FileOutputStream replaces the earlier file.
            SimpleDateFormat formatExt = new SimpleDateFormat(mDateFormatExt);
            String mDateFormat = formatExt.format(Calendar.getInstance().getTime());
            String mFormattedDate = formatExt.format(formatExt.parse(mDateFormat));
            String mFileName = "IMG_";
            String mDateFileName = mFileName + mFormattedDate + mFileExt;
            Log_D("copyPhotoToApp mDateFileName " + mDateFileName);

            File folder = Places.getPhotoFolder(getApplicationContext());
            File destinationFile = new File(folder, mDateFileName);
            Log_D("copyPhotoToApp destFile " + destinationFile.toString());

            FileChannel source = null;
            FileChannel destination = null;

            // Both channels are closed in finally even when transferFrom throws; the exception
            // then reaches the outer catch, the method returns false, and no row is inserted.
            try {
                source = new FileInputStream(sourceFile).getChannel();
                destination = new FileOutputStream(destinationFile).getChannel();
                destination.transferFrom(source, 0, source.size());
            } finally {
                if (source != null) {
                    source.close();
                }
                if (destination != null) {
                    destination.close();
                }
            }
            String fileNameWithExt = destinationFile.getName();
            Log_D("copyPhotoToApp fileNameWithExt " + fileNameWithExt);

            // Only the file name is passed, not the folder path. True is returned once this call
            // completes without throwing; insertRow itself is only logged.
            long insertRow = HpApplication.insertPhoto(getApplicationContext(), photoData.getPhotoPosition(), photoData.getPhotoType(), fileNameWithExt );

            Log_D("copyPhotoToApp insertRow " + insertRow);
            return true;
        } catch (IOException e) {
            Log_E("copyPhotoToApp IOException e " + e);
        } catch (Exception e) {
            Log_E("copyPhotoToApp Exception e " + e);
        }
        return false;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("pic_uri", picUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        picUri = savedInstanceState.getParcelable("pic_uri");
    }

    /**
     * SDK_INT above 22 means API 23 or later, where dangerous permissions must be granted at run
     * time.
     */
    private boolean isMarshMallow() {
        if (Build.VERSION.SDK_INT > 22) {
            return true;
        } else return false;
    }

    /**
     * Returns true when storage is already granted; otherwise fires the request and returns false,
     * and the answer arrives later in onRequestPermissionsResult.
     */
    protected boolean checkPermissionRequest1() {
        boolean bsuccess = false;
        if (checkPermission(PERMISSION_Storage_CODE)) {
            bsuccess = true;
            Log.d(TAG, "checkPermissionRequest1 Permission already granted. ");
        } else {
            bsuccess = false;
            Log.d(TAG, "checkPermissionRequest1 Please request permission.");
            requestPermission(PERMISSION_Storage_CODE);
        }
        return bsuccess;
    }

    /**
     * Shown when storage is refused. Retry asks for storage again; the other button gives up on
     * storage and moves on to the camera check so that request still happens. Cancelable is false,
     * so one of the buttons must be chosen.
     */
    private void denyPermissionDialog1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.permission_denied));
        builder.setMessage(getResources().getString(R.string.permission_message_storage)).setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.permission_retry), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(PhotoDetailActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_Storage_CODE);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.permission_imsure), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        boolean bsuccess = checkPermissionRequest2();
                        if (bsuccess) Log.d(TAG, "denyPermissionDialog1 " + bsuccess);
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Camera counterpart: retry asks for the camera again, while the other button only closes the
     * dialog and ends the chain.
     */
    private void denyPermissionDialog2() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.permission_denied));
        builder.setMessage(getResources().getString(R.string.permission_camera_storage)).setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.permission_retry), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(PhotoDetailActivity.this, new String[]{Manifest.permission.CAMERA}, PERMISSION_Camera_CODE);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.permission_imsure), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Any code other than the two request codes yields false.
     */
    private boolean checkPermission(int permissionRequestCode) {
        boolean bSuccess = false;
        Log.d(TAG, "checkPermission Please request permission " + permissionRequestCode);
        if (permissionRequestCode == PERMISSION_Storage_CODE) {
            bSuccess = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        } else if (permissionRequestCode == PERMISSION_Camera_CODE) {
            bSuccess = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

        }

        return bSuccess;
    }

    /**
     * Codes other than the two request codes make no request.
     */
    private void requestPermission(int permissionRequestCode) {
        Log.d(TAG, "requestPermission " + permissionRequestCode);
        if (permissionRequestCode == PERMISSION_Storage_CODE) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_Storage_CODE);
        } else if (permissionRequestCode == PERMISSION_Camera_CODE) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_Camera_CODE);
        }
    }

    /**
     * Same pattern as checkPermissionRequest1, applied to the camera permission.
     */
    protected boolean checkPermissionRequest2() {
        boolean bsuccess2 = false;
        if (checkPermission(PERMISSION_Camera_CODE)) {
            bsuccess2 = true;
            Log.d(TAG, "checkPermissionRequest2 Permission already granted. ");
        } else {
            bsuccess2 = false;
            Log.d(TAG, "checkPermissionRequest2 Please request permission.");
            requestPermission(PERMISSION_Camera_CODE);
        }
        return bsuccess2;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_Storage_CODE:
                // An empty grantResults, as when the request is interrupted, counts as a denial
                // and shows the dialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d(TAG, "onRequestPermissionsResult PERMISSION_Storage_CODE Permission Granted, ...  call checkPermissionRequest2()");
                    // Storage granted, so the camera check follows; this keeps the
                    // storage-then-camera order whether the grant came from onCreate or from a
                    // retry.
                    boolean bsuccess = checkPermissionRequest2();
                    if (bsuccess) Log.d(TAG, "onRequestPermissionsResult " + bsuccess);
                } else {
                    denyPermissionDialog1();
                }

                break;

            case PERMISSION_Camera_CODE:
                // A camera grant ends the chain; nothing further runs here.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d(TAG, "onRequestPermissionsResult PERMISSION_Camera_CODE Permission Granted, ....  call verifyVersionMethod()");

                } else {
                    denyPermissionDialog2();
                }

                break;
        }
    }

    private void backMethod() {
        finish();
    }

    /**
     * A back press finishes through backMethod, the same path as the back icon.
     */
    @Override
    public void onBackPressed() {
        backMethod();
    }

    /**
     * Routes through HpApplication with the shared TAG and this class's LOG_TAG prefix; Log_E
     * below does the same at error level.
     */
    public void Log_D(String log_value) {
        HpApplication.HpLog_D(TAG, LOG_TAG + log_value);
    }

    public void Log_E(String log_value) {
        HpApplication.HpLog_E(TAG, LOG_TAG + log_value);
    }

}
