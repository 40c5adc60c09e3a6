/*
 * Stand-in for the PDF viewer com.github.barteksc:android-pdf-viewer 1.x, not the real library:
 * only what PdfActivity calls, written from that caller.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A vertical bar beside the PDFView whose handle shows which page of how many is on screen.
 */
public class ScrollBar extends View {
    private final Paint paint = new Paint();
    private int page;
    private int pageCount;

    public ScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    void setPage(int page, int pageCount) {
        this.page = page;
        this.pageCount = pageCount;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageCount > 0) {
            float step = (float) getHeight() / pageCount;
            canvas.drawRect(0, step * (page - 1), getWidth(), step * page, paint);
        }
    }
}
