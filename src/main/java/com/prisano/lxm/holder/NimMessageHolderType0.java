/*
 * Shows a chat-room message as one line of text. initView inflates the row layout and binds
 * message_tv, and refreshUI writes the sender account and the content into it.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.NimMessage;
import com.prisano.lxm.util.UIUtils;

public class NimMessageHolderType0 extends BaseHolder<NimMessage> {
    @Bind(R.id.message_tv)
    protected TextView message_tv;

    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.chatroom_message_item0, null);
        ButterKnife.bind(this, view);//初始化后必须绑定一下
        return view;
    }

    @Override
    protected void refreshUI(NimMessage data) {
        // A null message leaves the previous text in place. Otherwise the line reads account,
        // colon, two spaces, content, e.g. "amy:  hi".
        if(data != null){
            message_tv.setText(data.fromAccount + ":  " + data.content);
        }
    }
}
