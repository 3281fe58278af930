/*
 * Renders one diamond trade record as a list row. initView inflates the row layout and binds its
 * text views, and refreshUI later fills them from a record. refreshUI can run again on the same
 * views with another record, so a non-null record sets every text view instead of relying on what
 * an earlier call wrote.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.DiamondDetailBean;
import com.prisano.lxm.util.UIUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DiamondDetailHolder extends BaseHolder<DiamondDetailBean.GoldsTradeRecord>{


    @Bind(R.id.addGoldCountTv)
    protected TextView addGoldCountTv;
    @Bind(R.id.balanceTv)
    protected TextView balanceTv;
    @Bind(R.id.dateTv)
    protected TextView dateTv;
    @Bind(R.id.trade_titleTv)
    protected TextView trade_titleTv;

    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_diamond_detail,null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(DiamondDetailBean.GoldsTradeRecord detailBean) {

        // A null record leaves the row showing whatever the previous record wrote.
        if (detailBean != null) {

            trade_titleTv.setText(detailBean.trade_title);
            balanceTv.setText("余额" + detailBean.balance + "钻石");

            // create_time is read as milliseconds since the epoch. A value that is not a valid
            // long, null included, throws inside the try, is printed, and leaves the date blank.
            String time = "";
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                time = sdf.format(new Date(Long.parseLong(detailBean.create_time)));
            } catch (Exception e) {
                e.printStackTrace();
            }

            dateTv.setText(time);


            // Only the exact string "add" counts as income, drawn with a plus sign and the first
            // color. Every other trade_type, null included, gets the minus sign and the second
            // color, so trade_number 5 shows "-5钻石".
            if ("add".equals(detailBean.trade_type)) {
                addGoldCountTv.setTextColor(UIUtils.getContext().getResources().getColor(R.color.color_F68077));
                addGoldCountTv.setText("+" + detailBean.trade_number + "钻石");
            } else {
                addGoldCountTv.setTextColor(UIUtils.getContext().getResources().getColor(R.color.color_A0E7DA));
                addGoldCountTv.setText("-" + detailBean.trade_number + "钻石");

            }
        }
    }
}
