/*
 * Shows a list of countries, one row per entry, and marks the row whose code matches the stored
 * code with a tick and a bordered background. Each getView call finds that row's position by
 * scanning the list for the code, then paints the row. A tap on any row dismisses the dialog, and
 * the host context, which must implement OnUpdateCountryCallback, is told only when the tapped
 * code differs from the stored one. The stored code is set only in the constructor, so the ticked
 * row changes only when a new adapter is built.
 */
package com.welrario.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrario.HpApplication;
import com.welrario.R;
import com.welrario.model.Countries;

import java.util.ArrayList;

public class CountryAdapter extends BaseAdapter   {
    private static final String TAG = "WelraRio";
    private static final String LOG_TAG = "CountryAdapter ";

    private LayoutInflater inflater = null;
    ArrayList<Countries> countryListDB = new ArrayList<>();
    Context mContext;
    private String mCountryCodeTemp  = "";
    OnUpdateCountryCallback listener;
    private final AlertDialog alertDialog;
    /**
     * Row index of the stored code, recomputed in every getView call; -1 means no row gets the
     * tick.
     */
    int tempPos  =-1;

    public interface OnUpdateCountryCallback {
        void OnUpdateCountry(String newCountryCode, String newCountryName,int countryPos);
    }

    public CountryAdapter(Context context, ArrayList<Countries> countryListDB, String mCountryCodeTemp,AlertDialog alertDialog) {
        // The cast throws ClassCastException if the context does not implement
        // OnUpdateCountryCallback.
        listener = (OnUpdateCountryCallback) context;
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        this.countryListDB = countryListDB;
        this.mCountryCodeTemp = mCountryCodeTemp;
        this.alertDialog = alertDialog;
    }

    @Override
    public int getCount() {
        return countryListDB.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the Countries entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.row_language, null);

        RelativeLayout relativeLayout = (RelativeLayout)convertView.findViewById(R.id.row_language_relay);
        TextView texViewCountryName = (TextView) convertView.findViewById(R.id.row_language_textView_lang);
        ImageView imagevTick = (ImageView) convertView.findViewById(R.id.row_language_imageView_tick);

        Log_D("getView position " + position);

        // The list is scanned once for every row drawn, so each bind costs a full pass. For
        // example, a stored code at index 3 gives tempPos 3 on every call.
        if(HpApplication.checkNotNull(mCountryCodeTemp)){
            tempPos = getCountryPosition(mCountryCodeTemp);
            Log_D("getView country temp " + tempPos + " " + countryListDB.size() + " " + mCountryCodeTemp);
        }
        else {
            tempPos= -1;
            Log_D("getView country temp position default value " + tempPos);
        }

        // Text colour and background are reset on each bind because convertView may be a recycled
        // row that was ticked before; updateText then sets the border again for the matching row.
        texViewCountryName.setText(countryListDB.get(position).getCountryName());
        texViewCountryName.setTextColor(mContext.getResources().getColor(R.color.text_blue));
        relativeLayout.setBackgroundResource(android.R.color.transparent);
        updateText(position,tempPos,texViewCountryName,imagevTick,relativeLayout);

        relativeLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // The code comparison ignores case, which matches the rule in getCountryPosition.
               if(mCountryCodeTemp.equalsIgnoreCase(countryListDB.get(position).getCCode())){
                   if(alertDialog!=null)
                       alertDialog.dismiss();
               }
               else{
                   if(alertDialog!=null)
                       alertDialog.dismiss();
                   // The dialog is already dismissed here, so the host receives the new code after
                   // the list has closed.
                   updateCountryCode(countryListDB.get(position).getCCode() , countryListDB.get(position).getCountryName() ,position);
               }
            }
        });
        return convertView;
    }

    private int getCountryPosition(String mCountryCodeTemp) {
        int countryTempPos= -1;
        // The loop does not stop at a match, so the last match wins. With the same code at indexes
        // 2 and 5 the result is 5, and it is -1 when nothing matches.
        for(int i =0;i<countryListDB.size();i++){
            if(mCountryCodeTemp.equalsIgnoreCase(countryListDB.get(i).getCCode())){
                countryTempPos=i;
            }
        }
        return countryTempPos;
    }

    //Set default value for tick button
    public void updateText(int position,int tempPos,TextView textView,ImageView imagevTick,RelativeLayout relativeLayout){
        if(tempPos==position){
        imagevTick.setVisibility(View.VISIBLE);
        relativeLayout.setBackgroundResource(R.drawable.round_border_white_blue);
        }
        else{
         // INVISIBLE keeps the tick's space, so names stay aligned whether or not a row is ticked.
         imagevTick.setVisibility(View.INVISIBLE);
        relativeLayout.setBackgroundResource(android.R.color.transparent);
        }
    }

    private void updateCountryCode(String newCountryCode , String newCountryName ,int countryPos){
        // Repeats the check made in onClick, so the callback runs only when the code differs,
        // ignoring case.
        if(!mCountryCodeTemp.equalsIgnoreCase(newCountryCode)){
            listener.OnUpdateCountry(newCountryCode,newCountryName,countryPos);
        }
    }

    /**
     * Prefixes every message with the class tag so log lines can be filtered.
     */
    public void Log_D(String log_value) {
        HpApplication.HpLog_D(TAG, LOG_TAG + log_value);
    }

    public void Log_E(String log_value)
    {
        HpApplication.HpLog_E(TAG,LOG_TAG + log_value);
    }
}
