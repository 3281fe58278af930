/*
 * Covers the whole window with the inflated ethic layout as a focusable popup with a transparent
 * background. Any tap on the root view dismisses it.
 */
package com.prisano.lxm.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseNetActivity;

public class EthicPopWindow extends PopupWindow implements View.OnClickListener {

    private View mView;
    private BaseNetActivity context;

    public EthicPopWindow(BaseNetActivity context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing a null root means the layout's own root layout params are ignored; the popup's
        // width and height are set explicitly below.
        mView = inflater.inflate(R.layout.love_activity_ethic, null);

        this.setContentView(mView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // A transparent drawable keeps the popup see-through while giving it a background, which a
        // focusable PopupWindow commonly needs to react to outside touches and back presses.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);

        mView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
