/*
 * Runs each API task against the server that Device.startServer brings up and checks what reaches
 * one Listener activity that implements every callback interface. Every call goes through run,
 * which clears the last message, executes the task and waits until a callback records a new one,
 * so results read as plain strings in call order. The licence refusals are checked together with
 * the stored values that must stay unchanged, a multi-pack regular sync is checked for each pack's
 * own items, and a closed local port drives every task down its error path. setUp calls
 * Device.registered with an expiry value before building the listener, and the renewal test later
 * reads that value back.
 */
package com.welrario.apimethods;

import android.app.Activity;
import android.os.AsyncTask;

import com.welrario.Device;
import com.welrario.R;
import com.welrario.constants.ApiConstants;
import com.welrario.helper.DatabaseHelper;
import com.welrario.helper.DbConstants;
import com.welrario.model.MediaPack;
import com.welrario.model.UserData;
import com.welrario.presenter.listener.HPACRenewalListener;
import com.welrario.presenter.listener.HPRegularSyncListener;
import com.welrario.presenter.listener.ResetMasterSyncFlagListener;
import com.welrario.presenter.listener.UserAuthHPListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The API classes against the stand-in server: the licence calls' refusals and every call's
 * "IOException" path reach their listeners as failures.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiCallsTest {

    /**
     * The same code goes to every licence call, and the tests expect each call to refuse it.
     */
    private static final String CODE = "ABCD-EFGH-IJKL";

    /** Hears every API listener and keeps what it was told, as "call status detail". */
    public static class Listener extends Activity implements HpMasterSyncApi.OnMasterSyncCallback,
            MPDetailsApi.MPDetailsApiListener, HPACValidationApi.HPACValidationListener,
            HpMpActCodeApi.OnHpMpActCodeApi, HpFaqApi.OnHpFaqApiCallback, HpDailyMsgApi.OnHpDailyMsgApiListener,
            HPRegistrationApi.HPRegistrationListener, UserAuthHPListener, HPACRenewalListener,
            HPRegularSyncListener, ResetMasterSyncFlagListener {
        /**
         * Holds the last message any callback recorded. Null means no callback has run since run
         * cleared it, and that is the condition run waits on.
         */
        String heard;

        /**
         * Only the status and the update flag are kept. The response body and pack string are
         * dropped, so assertions compare these short strings alone.
         */
        public void hpMasterSyncResponse(String r, String status, boolean update, String packs) { heard = "masterSync " + status + " " + update; }
        public void onMPDetailsResponse(String r, String status) { heard = "mpDetails " + status; }
        public void hpACValidationResponse(String r, String status, int next) { heard = "acValidation " + status + " " + next; }
        public void hpMpActCodeApiResponse(String r, String status, boolean update, String pack) { heard = "mpActCode " + status + " " + update; }
        public void hpFaqApiResponse(String r, String status) { heard = "faq " + status; }
        public void hpDailyMsgApiResponse(String r, String status) { heard = "dailyMsg " + status; }
        public void hpRegistrationResponse(String r, String status, boolean registered) { heard = "registration " + status + " " + registered; }
        public void success(String r, String status, String detail) { heard = "success " + status; }
        /**
         * This overload records only its ids string, so a regular sync that returns packs 1 and 2
         * reads as "success 1,2".
         */
        public void success(String r, boolean packs, String ids) { heard = "success " + ids; }
        public void success(String r, String status) { heard = "success " + status; }
        /**
         * An empty status leaves two spaces between the words, as in the "failure  " prefix
         * expected for an unreachable server.
         */
        public void failure(String r, String status, String message) { heard = "failure " + status + " " + message; }
    }

    /**
     * Rebuilt in setUp for each test, so a message from one test never carries into the next.
     */
    private Listener listener;

    @Before
    public void setUp() {
        Device.startServer();
        Device.registered("2099-01-01T00:00:00");
        // Built through setup() so that resource lookups such as getString work, both for the
        // tests and for the tasks that receive it.
        listener = Robolectric.buildActivity(Listener.class).setup().get();
    }

    /**
     * Resets heard before executing, so a message left by the previous call cannot satisfy the
     * wait. The task gets one empty parameter, and only the first new message after the reset is
     * returned.
     */
    private String run(AsyncTask<String, Integer, String> task) {
        listener.heard = null;
        task.execute("");
        Device.waitUntil(() -> listener.heard != null);
        return listener.heard;
    }

    @Test
    public void licenceCallsAreRefusedAndChangeNothing() {
        DatabaseHelper db = Device.db();
        String id = Device.INSTALLATION_ID;
        // Clears the stored activation code first, so any write by a refused validation would show
        // as a non-empty value below.
        db.InsertUpdateUserData(new UserData(DbConstants.COL_VALUE_ACTIVATION_CODE, ""));

        // Expects the refusal status with a next value of 0, and the stored code must still be
        // empty afterwards.
        assertEquals("acValidation HA02 0", run(new HPACValidationApi(listener, CODE, "")));
        assertEquals("", db.getUserData(DbConstants.COL_VALUE_ACTIVATION_CODE).getValue());
        // Renewal must fail, and the expiry stored in setUp must be left as it was.
        assertTrue(run(new HPACRenewalApi(listener, listener, id, CODE)).startsWith("failure HK03"));
        assertEquals("2099-01-01T00:00:00", db.getRegister().getExpiryDate());
        // Expects a refusal with update false, and no media pack may have been stored.
        assertEquals("mpActCode HG05 false", run(new HpMpActCodeApi(listener, id, "en", CODE)));
        assertEquals(0, db.getMediaPackCount());
        assertEquals("failure HJ04 " + listener.getString(R.string.memb_expired),
                run(new UserAuthHPApi(listener, listener, id)));
        // Stored under the name HomeActivity reads, so the refusal stands for the next 24 hours.
        assertTrue(db.getUserData(DbConstants.COL_VALUE_UserAuth_SYNC_DATE).getValue().startsWith("20"));
    }

    /** A regular sync that brings several packs stores each with its own items, not those of the packs before it. */
    @Test
    public void regularSyncStoresEachPackWithItsOwnItems() {
        // The server's reply brings two packs, which arrive through the boolean success overload
        // as ids "1,2".
        assertEquals("success 1,2", run(new HPRegularSyncApi(listener, listener, Device.INSTALLATION_ID, "en", "")));
        List<MediaPack> packs = Device.db().getMediaPackList();
        // Both packs' item lists are joined into one string. If the second pack had kept the first
        // pack's items, this would read "101,102 101,102".
        assertEquals("101,102 201,202", packs.get(0).getMpItem() + " " + packs.get(1).getMpItem());
    }

    /** Only a membership check asking for a master sync leads here, which the refusing stand-in never gives. */
    @Test
    public void resetMasterSyncFlagIsAcknowledged() {
        assertEquals("success BE01", run(new ResetMasterSyncFlagApi(listener, listener, Device.INSTALLATION_ID)));
    }

    @Test
    public void unreachableServerReachesEveryListenerAsFailure() throws Exception {
        // Binding port 0 lets the system pick a free port. Closing the socket at once leaves a
        // port number with nothing listening on it, so each connection is refused.
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // mainLiveURL is a static field the tasks read. The old value is kept here and restored in
        // finally, so later tests reach the server again.
        String live = ApiConstants.mainLiveURL;
        ApiConstants.mainLiveURL = "https://localhost:" + closed + "/api/";
        String id = Device.INSTALLATION_ID;
        // The text each failure callback is expected to carry when the connection fails.
        String timeout = listener.getString(R.string.internet_timeout);
        try {
            // The calls run one after another, each waiting for its own callback, so the list
            // order matches the task order.
            List<String> heard = new ArrayList<>(Arrays.asList(
                    run(new HpMasterSyncApi(listener, id, "en")),
                    run(new MPDetailsApi(listener, id, "en", "1")),
                    run(new HpFaqApi(listener, id, "en", "")),
                    run(new HpDailyMsgApi(listener, id, "7", "en", "3", "")),
                    run(new HPACValidationApi(listener, CODE, "")),
                    run(new HpMpActCodeApi(listener, id, "en", CODE)),
                    run(new HPRegistrationApi(listener, CODE, "Ana", "Diaz", "ana@example.com", "1", "US", "en", "", "")),
                    run(new HPRegularSyncApi(listener, listener, id, "en", "")),
                    run(new ResetMasterSyncFlagApi(listener, listener, id)),
                    run(new HPACRenewalApi(listener, listener, id, CODE)),
                    run(new UserAuthHPApi(listener, listener, id))));
            // The first seven tasks answer through their response callbacks with an empty status.
            // That gives the double space before "false" and the next value of 0.
            assertEquals(Arrays.asList("masterSync  false", "mpDetails ", "faq ", "dailyMsg ", "acValidation  0",
                    "mpActCode  false", "registration  false"), heard.subList(0, 7));
            // The last four tasks report through failure, with an empty status and the
            // internet_timeout text.
            assertEquals(Collections.nCopies(4, "failure  " + timeout), heard.subList(7, 11));
        } finally {
            ApiConstants.mainLiveURL = live;
        }
    }
}
