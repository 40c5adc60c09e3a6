/*
 * Supplies rows for a list of Languages objects, each giving a code and a name, and marks the row
 * whose code matches the current language code, ignoring case, with a tick and a bordered
 * background. getView finds the selected position on every call through getLanguagePosition, picks
 * the label, then styles the row through updateText. Tapping a row dismisses the given dialog and,
 * only when the tapped code differs from the current one, passes that code and name to the
 * Context, which must implement OnUpdateLanguageCallback.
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
import com.welrario.model.Languages;
import com.welrario.utilities.DeviceUtils;

import java.util.ArrayList;

public class LanguageAdapterNew extends BaseAdapter {
    private static final String TAG = "WelraRio";
    private static final String LOG_TAG = "LanguageAdapter ";

    Context mContext;
    private LayoutInflater inflater=null;

    /**
     * Each entry supplies one row; getCount is this list's size and it is kept as the reference
     * passed to the constructor.
     */
    ArrayList<Languages> languageListDB = new ArrayList<>();
    /**
     * Code of the language currently in use, compared ignoring case against each entry's
     * getLangCode.
     */
    private String mLanguageCodeTemp = "";
    private final AlertDialog alertDialog;

    // Receives the selected language
    OnUpdateLanguageCallback caller;

    /**
     * Selected row index, recomputed on every getView call; -1 means no row is ticked.
     */
    int tempPos = -1;

    public interface OnUpdateLanguageCallback {
        void OnUpdateLanguage(String languageCode, String languageName);
    }

    /**
     * The Context is cast to OnUpdateLanguageCallback, so a Context that does not implement it
     * throws ClassCastException here.
     */
    public LanguageAdapterNew(Context context, ArrayList<Languages> languageListDB,
                              String languageCodeTemp,
                              AlertDialog alertDialog) {

        caller= (OnUpdateLanguageCallback) context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        this.languageListDB = languageListDB;
        mLanguageCodeTemp = languageCodeTemp;
        this.alertDialog = alertDialog;
    }

    @Override
    public int getCount() {
        return languageListDB.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer rather than the Languages entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A view is inflated only when no recycled row is offered; recycled rows are restyled
        // below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_language, null);
        }

        RelativeLayout relLang = (RelativeLayout) convertView.findViewById(R.id.row_language_relay);
        TextView tVLangaage = (TextView) convertView.findViewById(R.id.row_language_textView_lang);
        ImageView iVTickMark = (ImageView) convertView.findViewById(R.id.row_language_imageView_tick);

        Log_D( "getView position " + position);

        // When HpApplication.checkNotNull rejects the current code, tempPos becomes -1 and no row
        // shows the tick.
        if (HpApplication.checkNotNull(mLanguageCodeTemp)) {
            tempPos = getLanguagePosition(mLanguageCodeTemp);
            Log_D( "getView country temp " + tempPos + " " + languageListDB.size() + " " + mLanguageCodeTemp);
        } else {
            tempPos = -1;
            Log_D( "getView language temp position default value " + tempPos );
        }

        String langName = HpApplication.checkLanguageNameByCode(mContext, languageListDB.get(position).getLangCode(), languageListDB.get(position).getLangName());

        // A non-null result from checkLanguageNameByCode is shown; otherwise the entry's own
        // getLangName is used.
        if (DeviceUtils.checkNotNull(langName)) {
            tVLangaage.setText(langName);
        }
        else {
            tVLangaage.setText(languageListDB.get(position).getLangName());
        }
        // Colour and background are reset before updateText because a recycled row may still carry
        // another position's selected styling.
        tVLangaage.setTextColor(mContext.getResources().getColor(R.color.text_blue));
        relLang.setBackgroundResource(android.R.color.transparent);

        updateText(position, tempPos, tVLangaage, iVTickMark, relLang);

        // Fro update s row background and text based on user slection
        relLang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignoring case, tapping the current language only closes the dialog without
                // notifying the caller.
                if (mLanguageCodeTemp.equalsIgnoreCase(languageListDB.get(position).getLangCode())) {
                    if(alertDialog != null){
                        alertDialog.dismiss();
                    }
                }
                else {
                    if(alertDialog != null){
                       alertDialog.dismiss();
                    }
                    // After the dialog is dismissed, the tapped entry's code and name go to the
                    // caller.
                    updateLanguageCode(languageListDB.get(position).getLangCode(), languageListDB.get(position).getLangName());
                    Log_D( "getView call master sync ");
                }
            } // End of onClick
        });

        return convertView;
    } // End of getView .................

    // To get current language position fromt he list
    private int getLanguagePosition(String mLanguageCodeTemp) {
        // The scan runs over the whole list without stopping, so if several entries share the code
        // ignoring case, the last index wins; no match returns -1. Example: codes en, fr, EN with
        // current code en gives 2.
        int tempPos = -1;
        for(int index = 0; index < languageListDB.size(); index++) {
            if(mLanguageCodeTemp.equalsIgnoreCase(languageListDB.get(index).getLangCode())) {
                tempPos = index;
            }
        } // End of for loop
        return tempPos;
    } // End of getLanguagePosition()

    // To update selected item
    public void updateText(int position, int tempPos,TextView tVLangaage,
                           ImageView iVTickMark,  RelativeLayout relLang
                           ) {

        // Only the row at tempPos gets a visible tick and the round_border_white_blue background;
        // others get an INVISIBLE tick that keeps its space and a transparent background.
        if (tempPos == position) {
            iVTickMark.setVisibility(View.VISIBLE);
            relLang.setBackgroundResource(R.drawable.round_border_white_blue);
        }
        else {
            iVTickMark.setVisibility(View.INVISIBLE);
            relLang.setBackgroundResource(android.R.color.transparent);
        }
    } // End of updateText()

    // update language to the caller
    private void updateLanguageCode(String languageCode, String languageName) {
        // Repeats the case-insensitive check so the callback never fires for the code already in
        // use.
        if(!mLanguageCodeTemp.equalsIgnoreCase(languageCode)) {
            caller.OnUpdateLanguage(languageCode, languageName);
        }
    }

    /**
     * Both log helpers prefix the message with LOG_TAG and log under TAG through HpApplication.
     */
    public void Log_D(String log_value) {
        HpApplication.HpLog_D(TAG, LOG_TAG + log_value);
    }
    public void Log_E(String log_value) {
        HpApplication.HpLog_E(TAG, LOG_TAG + log_value);
    }
}
