/*
 * Heads an astrologer's comment section, showing either a title bar with a more link or an
 * empty-state text, depending on the comment count passed to refreshUI. The astrologer id given to
 * the constructor is kept and sent to AstrologerCommentListActivity when the more link is tapped.
 * initView must run before refreshUI so the bound views exist.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.activity.AstrologerCommentListActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.util.UIUtils;

/**
 * 占星师评论tittle
 */
public class AstrologerCommentTitleHolder extends BaseHolder<Integer> {
    @Bind(R.id.tv_more)
    protected TextView tv_more;
    @Bind(R.id.rl_title)
    protected RelativeLayout rl_title;
    @Bind(R.id.tv_empty)
    protected TextView tv_empty;
    private View view;
    /**
     * Forwarded unchanged as the "aid" extra when the full comment list is opened.
     */
    private String aid;

    public AstrologerCommentTitleHolder(String aid) {
        this.aid=aid;
    }

    @Override
    protected View initView() {
        view = View.inflate(UIUtils.getContext(), R.layout.holder_astrologer_commenttitle, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(Integer count) {
        if (count==0) {
            rl_title.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            tv_empty.setVisibility(View.GONE);
            rl_title.setVisibility(View.VISIBLE);
            // A fresh listener is set on each refresh and replaces the previous one, so there is
            // only ever one click handler.
            tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(UIUtils.getContext(), AstrologerCommentListActivity.class);
                    intent.putExtra("aid",aid);
                    // startActivity from a Context that is not an Activity needs a new task, and
                    // this flag allows the launch whatever kind of context UIUtils returns.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UIUtils.getContext().startActivity(intent);
                }
            });
        }
    }
}
