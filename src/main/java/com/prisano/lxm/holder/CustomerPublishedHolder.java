/*
 * Shows one post from a user's home page: initView inflates and binds the row, and refreshUI
 * writes the summary, date, like count and reply count. A post of type "1" with a non-blank group
 * name gets that name as a coloured "# name #" prefix. That prefix and the summary are rendered
 * together through Html.fromHtml; every other post shows the summary as plain text.
 */
package com.prisano.lxm.holder;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.CustomerPublishedBean;
import com.prisano.lxm.util.UIUtils;

/**
 * 个人主页（发表的）
 */
public class CustomerPublishedHolder extends BaseHolder<CustomerPublishedBean.UserThread> {
    @Bind(R.id.item_user_home_topic_user_release_content_TextView)
    protected TextView user_home_name_TextView;
    @Bind(R.id.item_comment_like_count_TextView)
    protected TextView item_comment_like_count_TextView;
    @Bind(R.id.item_common_TextView)
    protected TextView item_common_TextView;
    @Bind(R.id.item_common_time_TextView)
    protected TextView item_common_time_TextView;

    private View view;
    private CustomerPublishedBean.UserThread data;


    @Override
    protected View initView() {
        view = View.inflate(UIUtils.getContext(), R.layout.item_customer_home_published, null);
        ButterKnife.bind(this, view);
        setEvent();
        return view;
    }

    private void setEvent() {

    }

    @Override
    protected void refreshUI(final CustomerPublishedBean.UserThread data) {
        this.data = data;
        if (data.type.equals("1") && !data.group_name.trim().equals("")) {
            // The summary is prepared before being placed in HTML, because HTML would otherwise
            // collapse both newlines and runs of spaces. Newlines become <br>, and each double
            // space becomes a space plus &nbsp;. For example, "a\n  b" becomes "a<br> &nbsp;b".
            String data_content = data.summary.replace("\n", "<br>").replace("  ", " &nbsp;");
            Spanned RichText = Html.fromHtml("<font color=\"#3DAEB9\"># " + data.group_name + " #</font>" + data_content);
            user_home_name_TextView.setText(RichText);
        } else {
            user_home_name_TextView.setText(data.summary);
        }
        // Month and day are joined with a hyphen as given, so 3 and 7 show as "3-7".
        item_common_time_TextView.setText(data.month + "-" + data.day);
        item_comment_like_count_TextView.setText(data.likes);
        item_common_TextView.setText(data.replies);

    }


}
