/*
 * Keeps an EditText holding a decimal number with at most three digits before the separator and
 * two after it. After each edit, afterTextChanged picks the separator in use and narrows the keys
 * the field accepts. If PerfectDecimal shortens the text, the shorter text is written back with
 * the cursor at the end.
 */
package com.welrario.utilities;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

public class TextWatcherDecimalFilter implements TextWatcher {
    private EditText view;
    public TextWatcherDecimalFilter(EditText view){
        this.view = view;
    }
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void afterTextChanged(Editable s) {
        String sValue = view.getText().toString();
        String mDecimalSeparator = ",";
        if(DeviceUtils.checkNotNull(sValue)){
            // Once a separator is present, only digits may be typed, so a second separator can't
            // be entered. With none yet, '.' or ',' is allowed and '.' is assumed.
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
        // Empty text stops here, which also keeps PerfectDecimal from reading charAt(0) of an
        // empty string.
        if (sValue.isEmpty()){
            return;
        }
        String Perfect = PerfectDecimal(sValue, 3, 2 ,mDecimalSeparator);

        // Writing back fires this watcher again if it is attached to the view. The trimmed text
        // already passes, so the equality check ends the recursion.
        if (!Perfect.equals(sValue)) {
            view.setText(Perfect);
            int pos = view.getText().length();
            view.setSelection(pos);
        }

    }



    /**
     * Copies characters until one would exceed a limit, then returns what was copied and drops the
     * rest. For example, "1234.5" gives "123", "12.345" gives "12.34", and ".5" first becomes
     * "0.5".
     */
    public String PerfectDecimal(String str, int MAX_BEFORE_POINT, int MAX_DECIMAL,String mDecimalSeparator ){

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
     * Same truncation, with '.' as the fixed separator.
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
