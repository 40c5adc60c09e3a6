/*
 * Pages through a fixed array of drawable resource ids, showing each one in a zoomable
 * TouchImageView. Each page is inflated only when the ViewPager asks for it. The page view is
 * added to the container and returned as the page's key, so isViewFromObject can compare by
 * identity. destroyItem removes that same view when the pager lets the page go.
 */
package com.welrario.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.view.customview.TouchImageView;

public class PoseImageAdapter extends PagerAdapter {
    private static final String TAG = "WelraRio";
    private static final String LOG_TAG = "PoseImageAdapter ";
    private Context _context;
    /**
     * Drawable resource ids, one per page. The array length sets the page count.
     */
    private int[]arrImageList;
    private LayoutInflater inflater;
    LayoutInflater mLayoutInflater;

    public PoseImageAdapter(Context context, int[] arrImageList) {
        this._context = context;
        this.arrImageList=arrImageList;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

        return arrImageList.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        View view = mLayoutInflater.inflate(R.layout.row_pose, container, false);
        TouchImageView rwo_pose_iv=(TouchImageView)view.findViewById(R.id.rwo_pose_iv);
        // The view is added to the container before it is returned, as the pager expects of
        // instantiateItem.
        container.addView(view);
        rwo_pose_iv.setImageResource(arrImageList[position]);
        rwo_pose_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // The key object is the view added in instantiateItem, so removing it undoes that step.
        container.removeView((View) object);
    }
    public void Log_D(String log_value) {
        HpApplication.HpLog_D(TAG, LOG_TAG + log_value);
    }

    public void Log_E(String log_value) {
        HpApplication.HpLog_E(TAG, LOG_TAG + log_value);
    }
}
