/*
 * Drives the progress photo flow across screens. A member with a profile opens My info, then its
 * photos button and the all photos screen, which expects six photo rows in the database. The
 * picked helper writes a blank PNG of the given size to the cache directory. The crop helper plays
 * the cropper and the system picker by hand and feeds each result back through Robolectric's
 * shadow activities. Each slot's stored file is found by joining the photo folder with the path in
 * its PhotoData row. Its bytes are then compared with a cropped output to show which crop the slot
 * holds.
 */
package com.welrario.view.activity.track;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.welrario.Device;
import com.welrario.R;
import com.welrario.helper.Places;
import com.welrario.model.PhotoData;
import com.welrario.view.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Progress photos from My info: six slots, the cropper, the photo folder, detail and pose tips. */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

    /** An image the user picks in the system picker. */
    private static Uri picked(String name, int width, int height) throws Exception {
        // The PNG is lossless, so the quality argument of 100 has no effect on the bytes.
        File file = new File(Device.context().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Follows the cropper the screen started: the user picks the image, and the cropped copy goes
     * back to the screen as the system would deliver it, after onRestart and onStart and before
     * onResume. Returns the cropped file.
     */
    private static File crop(ActivityController<? extends Activity> screen, Uri image) {
        // The screen must already have started the cropper for a result, using CropImage's request
        // code, before this is called.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(screen.get()).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, request.requestCode);
        // The cropper is built from the intent the screen sent. Once set up, it asks the system
        // for content, and that request is answered with the picked image.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(cropper).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Shadows.shadowOf(cropper).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        // The cropper's result intent holds the cropped file's URI, read through
        // CropImage.getActivityResult.
        Intent result = Shadows.shadowOf(cropper).getResultIntent();
        File cropped = new File(CropImage.getActivityResult(result).getUri().getPath());
        screen.pause().stop().restart().start();
        // The original request intent and the cropper's own result code are handed back, so the
        // screen's pending request receives the cropper's answer.
        Shadows.shadowOf(screen.get()).receiveResult(request.intent, Shadows.shadowOf(cropper).getResultCode(), result);
        screen.resume();
        // The file checked is the URI path with .png appended.
        return new File(cropped + ".png");
    }

    /**
     * slot is a list index, so 0 is the first stored row.
     */
    private static File stored(int slot) {
        List<PhotoData> photos = Device.db().getPhotoData();
        return new File(Places.getPhotoFolder(Device.context()), photos.get(slot).getPhotoPath());
    }

    @Test
    public void anEmptySlotTakesACroppedPhotoAndTheDetailReplacesIt() throws Exception {
        Device.grantPermissions();
        HomeActivity home = Tracking.home();
        Tracking.profile(Tracking.day(-5));
        Tracking.click(home, R.id.home_rl_myInfo);
        MyInfoActivity info = Device.open(Device.next(home));
        Tracking.click(info, R.id.my_info_rl_photos);
        // The photos screen is kept as a controller so the crop helper can drive its lifecycle.
        ActivityController<AllPhotosActivity> photos =
                Robolectric.buildActivity(AllPhotosActivity.class, Device.next(info)).setup();
        AllPhotosActivity screen = photos.get();
        // Six rows exist before any photo is taken, and the first slot shows its camera icon.
        assertEquals(6, Device.db().getPhotoData().size());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.all_photos_iv_before1_camera).getVisibility());

        Tracking.click(screen, R.id.all_photos_rl_before);
        // Sizes of 40 by 20 and, later, 30 by 60 give different PNG bytes, which the inequality
        // check below depends on.
        File first = crop(photos, picked("beach.png", 40, 20));
        // The first slot's file equals the crop byte for byte, and its camera icon gives way to
        // the edit icon.
        assertArrayEquals(Files.readAllBytes(first.toPath()), Files.readAllBytes(stored(0).toPath()));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.all_photos_iv_before1_camera).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.all_photos_iv_before1_edit).getVisibility());

        Tracking.click(screen, R.id.all_photos_rl_before1);
        Intent detailIntent = Device.next(screen);
        // The detail screen receives the slot's PhotoData, whose position is "1" while its list
        // index is 0.
        assertEquals("1", ((PhotoData) detailIntent.getSerializableExtra("PhotoDetail")).getPhotoPosition());
        ActivityController<PhotoDetailActivity> detail = Robolectric.buildActivity(PhotoDetailActivity.class, detailIntent).setup();
        Tracking.click(detail.get(), R.id.photo_detail_iv_camera);
        File second = crop(detail, picked("park.png", 30, 60));
        // Retaking from the detail screen replaces the first slot's file with the new crop, and
        // its type stays Before.
        assertFalse(Arrays.equals(Files.readAllBytes(first.toPath()), Files.readAllBytes(second.toPath())));
        assertArrayEquals(Files.readAllBytes(second.toPath()), Files.readAllBytes(stored(0).toPath()));
        assertEquals("Before", Device.db().getPhotoData().get(0).getPhotoType());

        Tracking.click(screen, R.id.all_photos_rl_pose);
        assertEquals(PreviewPoseActivity.class.getName(), Device.next(screen).getComponent().getClassName());
        // The pose tips screen is opened with a plain intent only to check that it starts.
        Device.open(new Intent(screen, PreviewPoseActivity.class));
    }
}
