/*
 * Shows two people's avatars and names, each with an attitude text taken from a match result.
 * onCreateView inflates the layout and looks up the views. On each onResume, initData reads a
 * LoveMstchingBean and two UserRelationItem entries from the arguments bundle and fills the views
 * in, so the arguments must carry all three keys before the fragment resumes.
 */
package com.prisano.lxm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.base.NewBaseFragment;
import com.prisano.lxm.bean.LoveMstchingBean;
import com.prisano.lxm.bean.UserRelationListBean;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

public class LoveAttitudeFragment extends NewBaseFragment {


    private View view;
    private CircleImageView attitude_my_im;
    private CircleImageView attitude_other_im;
    private TextView attitude_boy_desc;
    private TextView attitude_girl_desc;
    private LoveMstchingBean bean;
    private UserRelationListBean.UserRelationItem myBean;
    private UserRelationListBean.UserRelationItem otherBean;
    private TextView attitude_my_name;
    private TextView attide_other_name;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.view_love_attitude, null);
        initView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    private void initView() {
        attitude_my_im = (CircleImageView) view.findViewById(R.id.attitude_my_im);
        attitude_other_im = (CircleImageView) view.findViewById(R.id.attitude_other_im);
        attitude_my_name = (TextView) view.findViewById(R.id.attitude_my_name);

        attide_other_name = (TextView) view.findViewById(R.id.attide_other_name);
        attitude_girl_desc = (TextView) view.findViewById(R.id.attitude_girl_desc);
        attitude_boy_desc = (TextView) view.findViewById(R.id.attitude_boy_desc);
    }


    private void initData() {
        Bundle bundle = getArguments();
        // getArguments() and each getSerializable call can return null; a missing bundle or key
        // then fails with a NullPointerException here or a few lines below.
        bean = (LoveMstchingBean) bundle.getSerializable("LoveMstchingBean");
        myBean = (UserRelationListBean.UserRelationItem) bundle.getSerializable("UserRelationItem1");
        otherBean = (UserRelationListBean.UserRelationItem) bundle.getSerializable("UserRelationItem2");
        // A non-empty avatar address other than the fixed string compared here is loaded.
        // Otherwise sex "1" picks the boy image and any other value picks the girl image; for
        // example, sex "2" with an empty address shows love_girl. A null sex throws at equals.
        if (!TextUtils.isEmpty(myBean.head_portrait) && !("https://images.example/").equals(myBean.head_portrait)) {
            Picasso.with(UIUtils.getContext()).load(myBean.head_portrait).into(attitude_my_im);
        } else {
            if (myBean.sex.equals("1")) {
                Picasso.with(UIUtils.getContext()).load(R.mipmap.love_boy).into(attitude_my_im);

            } else {
                Picasso.with(UIUtils.getContext()).load(R.mipmap.love_girl).into(attitude_my_im);

            }
        }
        attitude_my_name.setText(myBean.name);
        // The first person's text comes from attitude1 and goes into attitude_girl_desc; the
        // second person's comes from attitude2 and goes into attitude_boy_desc, whatever either
        // person's sex.
        attitude_girl_desc.setText(bean.var.fateResult.attitude1);

        if (!TextUtils.isEmpty(otherBean.head_portrait) && !("https://images.example/").equals(otherBean.head_portrait)) {
            Picasso.with(UIUtils.getContext()).load(otherBean.head_portrait).into(attitude_other_im);
        } else {
            if (otherBean.sex.equals("1")) {
                Picasso.with(UIUtils.getContext()).load(R.mipmap.love_boy).into(attitude_other_im);

            } else {
                Picasso.with(UIUtils.getContext()).load(R.mipmap.love_girl).into(attitude_other_im);

            }
        }
        attide_other_name.setText(otherBean.name);
        attitude_boy_desc.setText(bean.var.fateResult.attitude2);

    }
}
