/*
 * Applies the same decimal limit as TextWatcherDecimalFilter: at most three digits before the
 * separator and two after it. It adds a companion TextView that shows the label given at
 * construction as its hint while the field has text, and no hint when the field is empty.
 * onTextChanged handles the hint; afterTextChanged handles the separator, the allowed keys and the
 * truncation.
 */
package com.welrario.utilities;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;
import android.widget.TextView;

public class TextWatcherTwoDecimalFilter implements TextWatcher {
    private EditText view;
    private TextView hintView;
    /**
     * Label shown as the hint of hintView while the field holds text.
     */
    private String mGrams = "";
    public TextWatcherTwoDecimalFilter(EditText view, TextView textView_tbsp , String mLabel){
        this.view = view;
        this.hintView = textView_tbsp;
        mGrams = mLabel;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs before afterTextChanged for the same edit, so the hint follows every change. Any text
     * shows mGrams, and empty text clears the hint.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String mTbsp = "";
        if (s.length() == 0) {
            mTbsp = "";
        } else {
            mTbsp = mGrams;
        }
        hintView.setHint(mTbsp);
    }

    @Override
    public void afterTextChanged(Editable s) {
        String sValue = view.getText().toString();
        String mDecimalSeparator = ",";
        if(DeviceUtils.checkNotNull(sValue)){
            // A present separator locks input to digits, so a second one can't be typed. With
            // none, '.' and ',' are both allowed and '.' is assumed.
            if(sValue.contains(".")) {
                view.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                mDecimalSeparator = ".";
            }
            else if (sValue.contains(",")){
                view.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                mDecimalSeparator = ",";
            }
            else {
                view.setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));
                mDecimalSeparator = ".";

            }
        }else {
            view.setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));
            mDecimalSeparator = ".";
        }
        // Empty text returns before PerfectDecimal, whose charAt(0) needs at least one character.
        if (sValue.isEmpty()){
            return;
        }
        String Perfect = PerfectDecimal(sValue, 3, 2, mDecimalSeparator);

        // Rewriting re-runs the watcher when it is attached to this view. The already trimmed text
        // then equals its result, and nothing more is written.
        if (!Perfect.equals(sValue)) {
            view.setText(Perfect);
            int pos = view.getText().length();
            view.setSelection(pos);
        }

    }
    /**
     * Walks the text, counting digits before the first separator and characters after it, and
     * returns the copied prefix as soon as a limit is passed. For example, with ',' the text
     * "1234,5" gives "123", "1,678" gives "1,67", and ",5" is first padded to "0,5".
     */
    public String PerfectDecimal(String str, int MAX_BEFORE_POINT, int MAX_DECIMAL, String mDecimalSeparator){
        char separator = mDecimalSeparator.charAt(0);
        if(str.charAt(0) == separator)
            str = '0' + str;
        int max = str.length();
        String rFinal = "";
        boolean after = false;
        int i = 0, up = 0, decimal = 0;
        char t;
        while(i < max){
            t = str.charAt(i);
            if(t != separator && after == false){
                up++;
                if(up > MAX_BEFORE_POINT)
                    return rFinal;
            }else if(t == separator){
                after = true;
            }else{
                decimal++;
                if(decimal > MAX_DECIMAL)
                    return rFinal;
            }
            rFinal = rFinal + t;
            i++;
        }
        return rFinal;
    }
    /**
     * Same walk, with '.' fixed as the separator.
     */
    public String PerfectDecimal(String str, int MAX_BEFORE_POINT, int MAX_DECIMAL){
        if(str.charAt(0) == '.')
            str = "0" + str;
        int max = str.length();
        String rFinal = "";
        boolean after = false;
        int i = 0, up = 0, decimal = 0;
        char t;
        while(i < max){
            t = str.charAt(i);
            if(t != '.' && after == false){
                up++;

                if(up > MAX_BEFORE_POINT)
                    return rFinal;
            }
            else if(t == '.'){
                after = true;
            }
            else{
                decimal++;
                if(decimal > MAX_DECIMAL)
                    return rFinal;
            }
            rFinal = rFinal + t;
            i++;
        }
        return rFinal;
    }
}
