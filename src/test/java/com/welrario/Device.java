package com.welrario;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrario.constants.ApiConstants;
import com.welrario.helper.DatabaseHelper;
import com.welrario.helper.DbConstants;
import com.welrario.model.Register;
import com.welrario.model.UserData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Test helpers: the stand-in server, the state a device has after the app's own activation and
 * registration calls (written the way the app writes it), and waiting for background work.
 */
public final class Device {

    public static final String INSTALLATION_ID = "WR-INST-0001";

    private static boolean serverUp;

    private Device() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static DatabaseHelper db() {
        return new DatabaseHelper(context());
    }

    /** Starts the stand-in server once and points the app's base URLs at it. */
    public static void startServer() {
        try {
            if (!serverUp) {
                StubServer.start(0);
                serverUp = true;
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        String base = "https://localhost:" + StubServer.port() + "/";
        ApiConstants.mainLiveURL = base + "api/";
        ApiConstants.mainWebPortalURL = base + "portal/";
    }

    /** What HPACValidationApi stores after a code was accepted for a new user. */
    public static void activated(String countriesJson) {
        DatabaseHelper db = db();
        db.InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_COUN_LANG, countriesJson));
        db.InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_ACTIVATION_CODE, "ABCD-EFGH-IJKL"));
    }

    /** What activation of an existing user (or registration) stores: the register row and language. */
    public static void registered(String expiryDate) {
        activated("");
        DatabaseHelper db = db();
        db.InsertUpdateRegister(new Register("Ana", "Diaz", "ana@example.com", "5551234", "ABCD-EFGH-IJKL",
                "US", "United States", "en", "", INSTALLATION_ID, "U100", "1", "2026-01-01T00:00:00",
                expiryDate, "dd-MM-yyyy", "Y"));
        db.InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_LANGUAGE_CODE, "en"));
        db.InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_LANGUAGE_NAME, "English"));
        db.InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_COUNTRY_CODE, "US"));
    }

    /**
     * What a membership check that passed just now leaves: registered, and UuserAuthSyncDate
     * written as UserAuthHPApi writes it, so the check is not due again.
     */
    public static void member() {
        startServer();
        registered("2099-01-01T00:00:00");
        db().InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_UserAuth_SYNC_DATE, HpApplication.getCurrentDate()));
    }

    /** The storage and camera permissions that SplashActivity asks for, granted. */
    public static void grantPermissions() {
        Shadows.shadowOf((Application) context()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** The text of the screen's TextView with the given id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs what is queued on the main looper. */
    public static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, letting background tasks finish. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The intent of the next app screen that the given one started (not a system request), or null. */
    public static Intent next(Activity activity) {
        Intent intent;
        do {
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** Starts the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of every visible TextView of the screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
