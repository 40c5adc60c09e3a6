/*
 * Lists integer choices in a ListView as checkable rows, with the row equal to the current limit
 * checked. A tap updates the checks of the rows on screen, stores the new value and passes it to
 * the owning Context through OnDownloadLimitCallback. The constructor casts the Context to that
 * interface, so the Context must implement it or construction throws ClassCastException.
 */
package com.welrario.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.welrario.HpApplication;
import com.welrario.R;

import java.util.ArrayList;

public class DownLimitAdapter extends BaseAdapter {

    private static final String TAG = "WelraRio";
    private static final String LOG_TAG = "DownLimitAdapter ";

    /**
     * Values shown, one per row in list order; position i displays listItems.get(i).
     */
    ArrayList<Integer> listItems;
    /**
     * Currently selected value; it is compared with each row's value and updated on every tap, so
     * rows rebuilt later match.
     */
    int intDownLimitVal;
    private final Context mContext;
    /**
     * The ListView this adapter feeds; the click handler reads its visible children directly.
     */
    private final ListView dialog_reg_listView;
    DownLimitAdapter.OnDownloadLimitCallback caller;

    public interface OnDownloadLimitCallback {
        void OnDownloadLimit(int downLimit);
    }

    public DownLimitAdapter(Context context, ArrayList<Integer> listItems, int intDownLimitVal, ListView dialog_reg_listView) {
        caller = (DownLimitAdapter.OnDownloadLimitCallback)context;
        this.mContext = context;
        this.listItems = listItems;
        this.intDownLimitVal = intDownLimitVal;
        this.dialog_reg_listView = dialog_reg_listView;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the stored value.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Rows are reused when available, so the checked state is set in both branches below.
        if (convertView == null) {
            LayoutInflater minflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = minflater.inflate(R.layout.row_downlimit, null);
        }

        CheckedTextView tv = (CheckedTextView) convertView.findViewById(R.id.downlimit_checkTv);
        tv.setText(""+String.valueOf(listItems.get(position)));

        // The Integer is unboxed, so numbers are compared: a limit of 50 checks the row showing
        // 50.
        if(intDownLimitVal == listItems.get(position)){
            tv.setChecked(true);
            Log_D("intDownLimitVal "+intDownLimitVal+" position "+position+" listItems val "+String.valueOf(listItems.get(position)));
        } else {
            tv.setChecked(false);
            Log_E("intDownLimitVal "+intDownLimitVal+" position "+position);
        }

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changes the check marks directly on the visible children instead of refreshing
                // the adapter; child 0 holds the first visible position, and rows off screen give
                // null. Storing intDownLimitVal keeps rows that getView rebuilds later consistent
                // with the tap.
                for(int i = 0; i < dialog_reg_listView.getAdapter().getCount(); i++){
                    View row = dialog_reg_listView.getChildAt(i - dialog_reg_listView.getFirstVisiblePosition());
                    if (row != null) {
                        CheckedTextView rowCheck = row.findViewById(R.id.downlimit_checkTv);
                        if (i == position) {
                            rowCheck.setChecked(true);
                            Log_D("DownLimitAdapter check position "+position+" val "+String.valueOf(listItems.get(position)));
                            intDownLimitVal = listItems.get(position);
                            // Runs only when the tapped row's view is found, so the callback fires
                            // at most once per tap.
                            changeDownLimit(listItems.get(position));
                        } else {
                            rowCheck.setChecked(false);
                        }
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Forwards to the Context given at construction.
     */
    private void changeDownLimit(Integer downLimitVal) {
      caller.OnDownloadLimit(downLimitVal);
    }

    public void Log_D(String log_value) {HpApplication.HpLog_D(TAG,LOG_TAG+log_value);}
    public void Log_E(String log_value) {HpApplication.HpLog_E(TAG,LOG_TAG+log_value);}
}
