package com.prisano.lxm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class ImprovedEditText extends EditText {

    //Is show keyboard when click
    private boolean showKeyboard;

    public ImprovedEditText(Context context) {
        this(context, null);
    }

    public ImprovedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only events while showKeyboard is true reach EditText handling. Every other event is
     * consumed here and never reaches the superclass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (showKeyboard) {
            return super.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Set true to show keyboard
     * Set false if only want to show cursor
     */
    public void setShowKeyboard(boolean ifShowKeyboard) {
        this.showKeyboard = ifShowKeyboard;
    }

    public boolean getShowKeyboard(){
        return showKeyboard;
    }
}
