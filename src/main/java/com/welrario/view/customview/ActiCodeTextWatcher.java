package com.welrario.view.customview;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.welrario.R;

/**
 * Moves focus along three four-character code fields: when the watched field reaches exactly four
 * characters, focus goes to the next field.
 */
public class ActiCodeTextWatcher implements TextWatcher {

    //Declare fields
    private View view;

    EditText eText1;
    EditText eText2;
    EditText eText3;

    private boolean bExpired = false;

    /**
     * i == 1 watches eText1 and any other value watches eText2. eText3 is only a focus target.
     * Attach this watcher to the field picked here, because afterTextChanged checks that view's
     * ID, not the owner of the edited text.
     */
    public ActiCodeTextWatcher(EditText eText1, EditText eText2, EditText eText3, int i, boolean bExpired) {
        if (i == 1) {
            view = eText1;
        }else{
            view = eText2;
        }
        this.eText1 = eText1;
        this.eText2 = eText2;
        this.eText3 = eText3;
        this.bExpired = bExpired;
    }

    //After when text change
    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        // bExpired chooses which field IDs are matched: the renewal screen's and the extra-pack
        // code dialog's, or the activation screen's. An ID from the other set falls to default
        // and does nothing.
        if(bExpired) {
            switch (view.getId()){
                case R.id.act_entry_edittext1:
                case R.id.dialog_act_code_entry_edittext1:
                    // Only an exact length of 4 advances focus, so pasting five or more characters
                    // at once leaves focus where it is.
                    if(text.length() == 4){
                        this.eText2.requestFocus();
                    }
                    break;
                case R.id.act_entry_edittext2:
                case R.id.dialog_act_code_entry_edittext2:
                    if(text.length() == 4){
                        this.eText3.requestFocus();
                    }
                    break;
                default:break;
            }
        }else{
            switch (view.getId()){
                case R.id.act_code_entry_edittext1:
                    if(text.length() == 4){
                        this.eText2.requestFocus();
                    }
                    break;
                case R.id.act_code_entry_edittext2:
                    if(text.length() == 4){
                        this.eText3.requestFocus();
                    }
                    break;
                default:break;
            }
        }
    }

    //before text change
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    //when text changed inside onTextChanged
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
