/*
 * Tests the PDF screen reached from the read image on the pre-activation home. The helper opens
 * the started screen and waits until its progress bar is gone. Tests then check the files in the
 * app's PDF folder, the page reached by a swipe, and what back does to the folder. The failure
 * test rewrites the static ApiConstants.mainWebPortalURL twice: first to another path on the same
 * host, then to localhost port 1.
 */
package com.welrario.view.activity.media;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.welrario.Device;
import com.welrario.R;
import com.welrario.constants.ApiConstants;
import com.welrario.helper.Places;
import com.welrario.view.activity.HomeActivityNA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The sample PDF from the home before activation: download into the PDF folder, view, back. */
@RunWith(RobolectricTestRunner.class)
public class PdfActivityTest {

    @Before
    public void setUp() {
        Device.startServer();
    }

    private static PdfActivity readSample() {
        HomeActivityNA home = Robolectric.buildActivity(HomeActivityNA.class).setup().get();
        home.findViewById(R.id.home_na_imageView_read).performClick();
        PdfActivity pdf = Device.open(Device.next(home));
        // A GONE progress bar is the only condition waited for, so the helper returns after a
        // finished download and after a failed one alike.
        Device.waitUntil(() -> pdf.findViewById(R.id.pdf_progressBar).getVisibility() == View.GONE);
        return pdf;
    }

    private static String[] pdfFolder() {
        return Places.getPdfFolder(Device.context()).list();
    }

    @Test
    public void readShowsTheSamplePdfAndBackEmptiesTheFolder() {
        PdfActivity pdf = readSample();
        assertArrayEquals(new String[]{"sample-guide.pdf"}, pdfFolder());
        View view = pdf.findViewById(R.id.pdf_pdfView);
        // An upward drag at x 100 from y 600 to 200 over 40 ms, sent as down, move and up events,
        // turns to the next page, so pageNumber reads 2.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 200, 0));
        assertEquals(2, (int) pdf.pageNumber);
        // Back finishes the screen and also leaves the PDF folder with no files.
        pdf.onBackPressed();
        assertTrue(pdf.isFinishing());
        assertEquals(0, pdfFolder().length);
    }

    /** A refused download (404) ends the loading and leaves the folder empty; an unreachable server says the connection timed out. */
    @Test
    public void aFailedDownloadShowsNoFile() {
        // Only the /portal/ segment is replaced, so the request still goes to the same host under
        // another path.
        String portal = ApiConstants.mainWebPortalURL;
        ApiConstants.mainWebPortalURL = portal.replace("/portal/", "/missing/");
        readSample();
        assertEquals(0, pdfFolder().length);
        // The second readSample targets localhost port 1, and its latest toast must equal the
        // internet_timeout string.
        ApiConstants.mainWebPortalURL = "https://localhost:1/portal/";
        PdfActivity pdf = readSample();
        assertEquals(pdf.getString(R.string.internet_timeout), ShadowToast.getTextOfLatestToast());
    }
}
