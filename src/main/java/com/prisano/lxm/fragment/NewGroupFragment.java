package com.prisano.lxm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.LoginActivity;
import com.prisano.lxm.activity.MessageActivity;
import com.prisano.lxm.activity.NewTopicActivity;

import com.prisano.lxm.adapter.ErroAdapter;
import com.prisano.lxm.adapter.NewGroupAdapter;
import com.prisano.lxm.base.BaseSwipeFragment;
import com.prisano.lxm.bean.AppPrimaryRecommandsBean;
import com.prisano.lxm.bean.GetAllUnReadMsgBean;
import com.prisano.lxm.bean.TopicBean;
import com.prisano.lxm.protocol.AppPrimaryRecommandsProtocol;
import com.prisano.lxm.protocol.GetAllUnReadMessageProtocol;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * Home tab 0: the feed. The header and recommendation rows come from AppPrimaryRecommandsProtocol;
 * NewGroupAdapter pages in the topics itself. The title bar shows the user and the unread count,
 * and opens the message centre; the edit button opens NewTopicActivity.
 */
public class NewGroupFragment extends BaseSwipeFragment {

    /**
     * Set by screens that change what the feed shows (login, archives, posts). The next onResume
     * after the first load reloads once and clears it.
     */
    public static boolean isRefreshView = false;
    /** Request code of NewTopicActivity, started through the activity so HomeActivity forwards the result once. */
    private static final int REQUEST_POST = 11;

    private ListView mListView;
    private NewGroupAdapter adapter;
    private AppPrimaryRecommandsBean.AppPrimaryRecommandsVar mVar;
    private String mUnread;

    @Override
    protected Result loadData() {
        try {
            AppPrimaryRecommandsBean bean = new AppPrimaryRecommandsProtocol().postToServer();
            if (bean != null && "S_OK".equals(bean.code) && bean.var != null) {
                mVar = bean.var;
                GetAllUnReadMsgBean unread = new GetAllUnReadMessageProtocol().postToServer(GetAllUnReadMessageProtocol.NO_CACHE);
                mUnread = unread != null && unread.var != null ? unread.var.unReadCount : null;
                return Result.SUCCESS;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result.ERRO;
    }

    @Override
    protected View createContent() {
        if (mListView == null) {
            mListView = new ListView(UIUtils.getContext());
        }
        return mListView;
    }

    @Override
    protected void onSucceed() {
        if (adapter == null) {
            adapter = new NewGroupAdapter();
        }
        // setDatas restarts the topic paging; setAdapter again because onFail may have swapped it.
        adapter.setDatas(mVar);
        mListView.setAdapter(adapter);
        if (mVar.profile != null) {
            usernameTv.setText(mVar.profile.username);
            if (!TextUtils.isEmpty(mVar.profile.image)) Picasso.with(UIUtils.getContext()).load(mVar.profile.image).into(user_iv);
        }
        messageLayout.setVisibility(View.VISIBLE);
        messageLayout.setOnClickListener(this);
        messageTv.setText(TextUtils.isEmpty(mUnread) || "0".equals(mUnread) ? "" : mUnread);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEditVisible();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.message_layout) {
            startActivity(new Intent(getActivity(), MessageActivity.class));
        } else if (v.getId() == R.id.fab) {
            // Posting is gated: a guest is sent to log in first.
            String gid = PreferenceUtils.getString(UIUtils.getContext(), "gid");
            if (gid == null || "6".equals(gid)) {
                startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("isEnter", true));
            } else {
                getActivity().startActivityForResult(new Intent(getActivity(), NewTopicActivity.class), REQUEST_POST);
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onFail() {
        mListView.setAdapter(new ErroAdapter(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefreshView && adapter != null) {
            isRefreshView = false;
            setRefreshing();
            refresh();
        }
    }

    /**
     * HomeActivity forwards every result here. NewTopicActivity returns the posted topic as the
     * Serializable extra "topic"; it is put at the top of the topic rows.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Object topic = requestCode != REQUEST_POST || data == null ? null : data.getSerializableExtra("topic");
        if (topic instanceof TopicBean.TopicItem && adapter != null && mVar != null) {
            adapter.addTopic((TopicBean.TopicItem) topic);
        }
    }
}
