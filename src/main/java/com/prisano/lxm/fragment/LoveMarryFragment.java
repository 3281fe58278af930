/*
 * Builds the marriage page from its arguments: the match result and both people come out of the
 * Bundle, and LoveProblemFragment.textPage lays out three lines.
 */
package com.prisano.lxm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.prisano.lxm.base.NewBaseFragment;
import com.prisano.lxm.bean.FlashLoveBean;
import com.prisano.lxm.bean.LoveMstchingBean;
import com.prisano.lxm.bean.UserRelationListBean;

/**
 * Page 4 of LoveMstchingActivity: the marriage side of the match (rate, summary, flash love) for
 * the pair in the arguments.
 */
public class LoveMarryFragment extends NewBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // All three argument keys must be present, since each value is cast and read at once.
        LoveMstchingBean.FateResultBean result = ((LoveMstchingBean) bundle.getSerializable("LoveMstchingBean")).var.fateResult;
        UserRelationListBean.UserRelationItem my = (UserRelationListBean.UserRelationItem) bundle.getSerializable("UserRelationItem1");
        UserRelationListBean.UserRelationItem other = (UserRelationListBean.UserRelationItem) bundle.getSerializable("UserRelationItem2");
        // The first line reads like "A & B：85%"; the third is the msg field of the flashlove JSON
        // string, parsed with Gson into FlashLoveBean.
        return LoveProblemFragment.textPage(getContext(), my.name + " & " + other.name + "：" + result.match_rate + "%",
                result.match_msg, new Gson().fromJson(result.flashlove, FlashLoveBean.class).msg);
    }
}
