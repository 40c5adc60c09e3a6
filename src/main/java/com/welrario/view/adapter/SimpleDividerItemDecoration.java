/*
 * Gives a RecyclerView thin gray separators. A single Paint is set up once in the constructor and
 * reused on each onDrawOver pass, which runs after the rows are drawn, so the lines sit on top of
 * them.
 */
package com.welrario.view.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a 1 px line under every row but the last.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    public SimpleDividerItemDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, android.R.color.darker_gray));
        paint.setStrokeWidth(1);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only attached children are walked, so 0 or 1 child draws nothing, and the last visible
        // child gets no line even when more items follow off screen.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            float y = child.getBottom() + 0.5f;
            canvas.drawLine(left, y, right, y, paint);
        }
    }
}
