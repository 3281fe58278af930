package com.prisano.lxm.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.prisano.lxm.R;
import com.prisano.lxm.bean.TarotPostBean;

/**
 * Shows the title and reading of a love card, in the same layout as the card's text page; a tap
 * closes it.
 */
public class LoveCardTextDialog extends Dialog {
    public LoveCardTextDialog(Activity activity, TarotPostBean.TarotPostItem item) {
        super(activity);
        View view = View.inflate(activity, R.layout.item_love_card_text, null);
        ((TextView) view.findViewById(R.id.tv_love_card_title)).setText(item.title);
        ((TextView) view.findViewById(R.id.tv_love_card_msg)).setText(item.msg);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }
}
