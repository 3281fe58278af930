package com.prisano.lxm.holder;

import android.view.View;

/**
 * Title row above a vote's hottest comments.
 */
public class VoteDetailHotestHolder extends VoteDetailNewestHolder {

    @Override
    protected View initView() {
        return titleRow("最热评论", false);
    }
}
