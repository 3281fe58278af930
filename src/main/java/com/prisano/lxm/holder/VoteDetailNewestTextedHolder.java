package com.prisano.lxm.holder;

import android.view.View;

/**
 * The newest-comments title of a vote that has no comments yet, with the line saying so.
 */
public class VoteDetailNewestTextedHolder extends VoteDetailNewestHolder {

    @Override
    protected View initView() {
        return titleRow("最新评论", true);
    }
}
