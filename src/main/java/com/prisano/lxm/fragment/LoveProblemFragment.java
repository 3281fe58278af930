package com.prisano.lxm.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisano.lxm.base.NewBaseFragment;
import com.prisano.lxm.bean.LoveMstchingBean;
import com.prisano.lxm.bean.UserRelationListBean;

/**
 * Page 3 of LoveMstchingActivity: the problem of the pair and each one's view of love, read from
 * the arguments the activity gives all four pages.
 */
public class LoveProblemFragment extends NewBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        LoveMstchingBean.FateResultBean result = ((LoveMstchingBean) bundle.getSerializable("LoveMstchingBean")).var.fateResult;
        UserRelationListBean.UserRelationItem my = (UserRelationListBean.UserRelationItem) bundle.getSerializable("UserRelationItem1");
        UserRelationListBean.UserRelationItem other = (UserRelationListBean.UserRelationItem) bundle.getSerializable("UserRelationItem2");
        return textPage(getContext(), result.problem, my.name + "：" + result.love_view_point_1,
                other.name + "：" + result.love_view_point_2);
    }

    /** A padded column with one text row per line (shared with LoveMarryFragment). */
    static View textPage(Context context, String... lines) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(40, 40, 40, 40);
        for (String line : lines) {
            TextView tv = new TextView(context);
            tv.setText(line);
            tv.setPadding(0, 0, 0, 30);
            page.addView(tv);
        }
        return page;
    }
}
