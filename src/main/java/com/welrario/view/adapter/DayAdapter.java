/*
 * Binds one CheckedTextView per entry, labelled with the day string resource followed by the
 * number. The host context must implement UpdateCurrentDayListener. A tap stores the tapped value
 * in currentDay, then calls notifyDataSetChanged so every row is bound again against the new
 * value, and then reports the day to the host.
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

/**
 * Lists day values as checkable rows. The row equal to currentDay is checked, and a tap makes
 * that day current and tells the host.
 */
public class DayAdapter extends BaseAdapter{
    private final Context mContext;
    ArrayList<Long> listItems;
    UpdateCurrentDayListener listener;
    long currentDay;
    private ListView listVDialog;

    public interface UpdateCurrentDayListener {
        void OnUpdateCurrentDay(long currentDay);
    }

    private static final String TAG = "WelraRio";
    private static final String LOGTAG = "DayAdapter ";

    public DayAdapter(Context context, ArrayList<Long> dayList,long currentDay,ListView listView) {
        // The cast throws ClassCastException if the context does not implement
        // UpdateCurrentDayListener.
        listener = (UpdateCurrentDayListener) context;
        this.mContext = context;
        this.listItems = dayList;
        this.currentDay= currentDay;
        this.listVDialog = listView;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the day value.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_day_checkview, null);
        }

        final CheckedTextView checkedTextView = (CheckedTextView) convertView.findViewById(R.id.item_day_check_tv);
        checkedTextView.setText((mContext.getResources().getString(R.string.day) + " "+String.valueOf(listItems.get(position))));

        // The stored Long is unboxed for this comparison, so every entry equal to currentDay is
        // checked, including duplicates.
        if(currentDay == listItems.get(position)){
            checkedTextView.setChecked(true);
            Log_D("DayAdapter DayAdapter currentDay " + currentDay+" position "+ position + " listItems val "+ String.valueOf(listItems.get(position)));
        }
        else{
            checkedTextView.setChecked(false);
            Log_E("DayAdapter DayAdapter currentDay " + currentDay+" position "+ position );
        }

        checkedTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log_D("DayAdapter onClick position "+position);

                // position was captured when the row was bound, so this guard drops taps on a row
                // whose index is now past the end. For example, a tap at position 4 after the list
                // shrinks to 3 items is ignored.
                if (position < listItems.size()){
                    currentDay = listItems.get(position);
                    checkedTextView.setChecked(true);
                    // A full redraw is needed because the previously checked row would otherwise
                    // stay checked.
                    notifyDataSetChanged();
                    changeCurrentDay(currentDay);
                }
            }
        });
        return convertView;
    }

    private void changeCurrentDay(Long day) {
        // The host receives the same value that was just stored in currentDay.
        listener.OnUpdateCurrentDay(day);
        for(long i=0;i<=day;i++){
        }
    }

    public void Log_D(String log_value) {
        HpApplication.HpLog_D(TAG, LOGTAG + log_value);
    }

    public void Log_E(String log_value) {
        HpApplication.HpLog_E(TAG, LOGTAG + log_value);
    }
}
