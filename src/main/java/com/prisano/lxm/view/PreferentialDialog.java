/*
 * A dialog using the selectorDialog style that shows the preferential_dialog layout. Because
 * setCancelable(false) is set, back and outside taps do not close it; only the close icon
 * dismisses it.
 */
package com.prisano.lxm.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.prisano.lxm.R;

public class PreferentialDialog extends Dialog {

    private ImageView closeIv;

    public PreferentialDialog(Context context) {
        super(context, R.style.selectorDialog);
    }
    public PreferentialDialog(Context context, int themeResId) {
        // themeResId is not used; the selectorDialog style is applied whichever constructor is
        // called.
        super(context, R.style.selectorDialog);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preferential_dialog);
        closeIv = (ImageView) findViewById(R.id.close_iv);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCancelable(false);
    }
}
