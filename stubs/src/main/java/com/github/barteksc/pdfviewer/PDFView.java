/*
 * Stand-in for the PDF viewer com.github.barteksc:android-pdf-viewer 1.x, not the real library:
 * only what PdfActivity calls, written from that caller. It renders no page: it reads the file,
 * counts its pages, shows the page number and turns pages on a swipe.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Pages are numbered from 1.
 */
public class PDFView extends View {
    private static final String TAG = "PDFView";
    // A page object, and not the /Pages tree nodes.
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern STREAM = Pattern.compile("(?<!end)stream\\r?\\n");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private ScrollBar scrollBar;
    private OnPageChangeListener onPageChangeListener;
    private boolean swipeVertical;
    private int page;
    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The library scrolls and zooms its rendered pages continuously, while this stub
                // only jumps one whole page per fling: a negative velocity (swipe left or up) goes
                // to the next page, a positive one to the previous.
                float velocity = swipeVertical ? velocityY : velocityX;
                if (velocity < 0) {
                    showPage(page + 1);
                } else if (velocity > 0) {
                    showPage(page - 1);
                }
                return true;
            }
        });
    }

    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    private void showPage(int newPage) {
        if (newPage < 1 || newPage > pageCount) {
            return;
        }
        page = newPage;
        if (scrollBar != null) {
            scrollBar.setPage(page, pageCount);
        }
        invalidate();
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(page, pageCount);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageCount > 0) {
            canvas.drawText(page + " / " + pageCount, getWidth() / 2f, getHeight() / 2f, paint);
        }
    }

    private byte[] read(Uri uri) throws IOException {
        InputStream in = "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                : getContext().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Counts page objects in the file and in its compressed streams, where PDF 1.5 and later may
     * keep them.
     */
    private static int countPages(byte[] data) {
        // The library gets the page count from its PDF renderer, while this stub finds page
        // objects by pattern matching the raw bytes and the streams it can inflate.
        String text = new String(data, StandardCharsets.ISO_8859_1);
        int count = count(text);
        Matcher stream = STREAM.matcher(text);
        while (stream.find()) {
            int end = text.indexOf("endstream", stream.end());
            if (end < 0) {
                break;
            }
            Inflater inflater = new Inflater();
            inflater.setInput(data, stream.end(), end - stream.end());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            try {
                for (int n; (n = inflater.inflate(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (DataFormatException e) {
                // Not a compressed stream: what was inflated is still counted.
            } finally {
                inflater.end();
            }
            count += count(new String(out.toByteArray(), StandardCharsets.ISO_8859_1));
        }
        return count;
    }

    private static int count(String text) {
        int count = 0;
        Matcher page = PAGE.matcher(text);
        while (page.find()) {
            count++;
        }
        return count;
    }

    public class Configurator {
        private final Uri uri;
        private int defaultPage = 1;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private boolean swipeVertical;

        private Configurator(Uri uri) {
            this.uri = uri;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        /**
         * True turns pages with an up or down swipe, false with a sideways one.
         */
        public Configurator swipeVertical(boolean swipeVertical) {
            this.swipeVertical = swipeVertical;
            return this;
        }

        /**
         * The stand-in draws no minimap.
         */
        public Configurator showMinimap(boolean showMinimap) {
            return this;
        }

        /**
         * The stand-in renders no page content, annotations included.
         */
        public Configurator enableAnnotationRendering(boolean enableAnnotationRendering) {
            return this;
        }

        /**
         * Reads the file and counts its pages, then reports the count and shows the default page.
         * A file that cannot be read, or holds no page, is logged and nothing is shown.
         */
        public void load() {
            int count;
            try {
                // The file is read and scanned here on the calling thread, so load() returns only
                // after loadComplete and the first page change have fired, while the library
                // decodes in a background task and reports later.
                count = countPages(read(uri));
            } catch (IOException e) {
                Log.e(TAG, "load " + uri + " " + e);
                return;
            }
            if (count == 0) {
                Log.e(TAG, "load " + uri + " has no pages");
                return;
            }
            PDFView.this.onPageChangeListener = onPageChangeListener;
            PDFView.this.swipeVertical = swipeVertical;
            pageCount = count;
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(count);
            }
            showPage(Math.max(1, Math.min(defaultPage, count)));
        }
    }
}
