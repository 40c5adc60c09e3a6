/*
 * Supplies rows for a list of language choices held as two parallel lists, codes and display
 * names, matched by index, and marks the row whose code equals the current language code with a
 * tick and a bordered background. getView works out the selected position on every call, picks the
 * row label, then styles the row through updateText. Tapping a row dismisses the given dialog and,
 * only when the tapped code differs from the current one ignoring case, passes that code and name
 * to the Context, which must implement OnUpdateLanguageCallback.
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
import com.welrario.utilities.DeviceUtils;

import java.util.ArrayList;

public class LanguageAdapter extends BaseAdapter {
    private static final String TAG = "WelraRio";
    private static final String LOG_TAG = "LanguageAdapter ";

    Context mContext;
    private LayoutInflater inflater=null;

    /**
     * Parallel lists: the name at index i belongs to the code at index i, and getCount uses only
     * the code list's size.
     */
    ArrayList<String> arrlanguageCodeListTemp = new ArrayList<>();
    ArrayList<String> arrlanguageNameListTemp = new ArrayList<>();
    /**
     * Code of the language currently in use; an empty string makes getView treat the first row as
     * selected.
     */
    private String mLanguageCodeTemp = "";
    private final AlertDialog alertDialog;

    // Receives the selected language
    OnUpdateLanguageCallback caller;

    /**
     * Selected row index, recomputed on every getView call; -1 means no row gets the tick.
     */
    int tempPos = -1;

    public interface OnUpdateLanguageCallback {
        void OnUpdateLanguage(String languageCode, String languageName);
    }

    /**
     * The Context is cast to OnUpdateLanguageCallback, so a Context that does not implement it
     * throws ClassCastException here. Both lists are kept as the references passed in, not copied.
     */
    public LanguageAdapter(Context context, ArrayList<String> arrLanguageCodeList,
                           ArrayList<String> arrlanguageNameList,
                           String languageCodeTemp,
                           AlertDialog alertDialog) {

        caller= (OnUpdateLanguageCallback) context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        arrlanguageCodeListTemp = arrLanguageCodeList;
        arrlanguageNameListTemp = arrlanguageNameList;
        mLanguageCodeTemp = languageCodeTemp;
        this.alertDialog = alertDialog;
    }

    @Override
    public int getCount() {
        return arrlanguageCodeListTemp.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer rather than the language at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A view is inflated only when the list offers no recycled row; recycled rows are restyled
        // below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_language, null);
        }

        RelativeLayout relLang = (RelativeLayout) convertView.findViewById(R.id.row_language_relay);
        TextView tVLangaage = (TextView) convertView.findViewById(R.id.row_language_textView_lang);
        ImageView iVTickMark = (ImageView) convertView.findViewById(R.id.row_language_imageView_tick);

        Log_D( "getView position " + position);

        if (!mLanguageCodeTemp.equals("")) {
            // indexOf matches the code exactly, case included; a code absent from the list gives
            // -1, so no row is ticked.
            tempPos = arrlanguageCodeListTemp.indexOf(mLanguageCodeTemp);
            Log_D( "getView country temp " + tempPos + " " + arrlanguageCodeListTemp.size() + " " + mLanguageCodeTemp);
        }
        else {
            // No current code: the first row (position 0) is shown as selected.
            tempPos = 0;
            Log_D( "getView language temp position default value " + tempPos );
        }

        String langName = HpApplication.checkLanguageNameByCode(mContext, arrlanguageCodeListTemp.get(position), arrlanguageNameListTemp.get(position));

        // Label fallback order: a non-null result from checkLanguageNameByCode, else the name at
        // this position if the name list is long enough, else the raw code.
        if (DeviceUtils.checkNotNull(langName)) {
            tVLangaage.setText(langName);
        }
        else if (position < arrlanguageNameListTemp.size()) {
            tVLangaage.setText(arrlanguageNameListTemp.get(position));
        }
        else {
            tVLangaage.setText(arrlanguageCodeListTemp.get(position));
        }
        // Colour and background are reset before updateText because a recycled row may still carry
        // the selected styling of another position.
        tVLangaage.setTextColor(mContext.getResources().getColor(R.color.text_blue));
        relLang.setBackgroundResource(android.R.color.transparent);

        updateText(position, tempPos, tVLangaage, iVTickMark, relLang);

        // Fro update s row background and text based on user slection
        relLang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comparison ignores case, so picking the current language again only closes the
                // dialog without notifying the caller.
                if (mLanguageCodeTemp.equalsIgnoreCase(arrlanguageCodeListTemp.get(position))) {
                    if(alertDialog != null){
                        alertDialog.dismiss();
                    }
                }
                else {
                    if(alertDialog != null){
                       alertDialog.dismiss();
                    }
                    // The dialog is dismissed first, then the chosen code and name go to the
                    // caller.
                    updateLanguageCode(arrlanguageCodeListTemp.get(position), arrlanguageNameListTemp.get(position));
                    Log_D( "getView call master sync ");
                }
            } // End of onClick
        });

        return convertView;
    }

    /**
     * The selected row gets a visible tick and the round_border_white_blue background; others get
     * an INVISIBLE tick, which keeps its space so labels stay aligned, and a transparent
     * background.
     */
    public void updateText(int position, int tempPos,TextView tVLangaage,
                           ImageView iVTickMark,  RelativeLayout relLang
                           ) {

        if (tempPos == position) {
            iVTickMark.setVisibility(View.VISIBLE);
            relLang.setBackgroundResource(R.drawable.round_border_white_blue);
        }
        else {
            iVTickMark.setVisibility(View.INVISIBLE);
            relLang.setBackgroundResource(android.R.color.transparent);
        }
    }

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
