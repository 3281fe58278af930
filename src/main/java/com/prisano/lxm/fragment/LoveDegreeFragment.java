/*
 * Shows two people's avatars and names, a match percentage and two description texts. The match
 * result's emotion field is itself a JSON string, parsed into an EmotionBean that supplies msg1,
 * msg2 and value. onCreateView inflates the layout and looks up the views. initData, called from
 * every onResume, reads the bean and two UserRelationItem entries from the arguments bundle and
 * fills the views in.
 */
package com.prisano.lxm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.base.NewBaseFragment;
import com.prisano.lxm.bean.EmotionBean;
import com.prisano.lxm.bean.LoveMstchingBean;
import com.prisano.lxm.bean.UserRelationListBean;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.log.Logger;
import com.prisano.lxm.view.CircleImageView;

public class LoveDegreeFragment extends NewBaseFragment {


    private View view;
    private TextView tvDegree;
    private TextView tvGrilDesc;
    private TextView tvBoyDesc;
    private TextView tv_my_name;
    private TextView tv_other_name;
    private LoveMstchingBean bean;
    private UserRelationListBean.UserRelationItem myBean;
    private UserRelationListBean.UserRelationItem otherBean;
    private CircleImageView love_gril;
    protected CircleImageView love_boy;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.view_match_degree, null);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    private void initView() {
        love_gril = (CircleImageView) view.findViewById(R.id.love_gril);
        love_boy = (CircleImageView) view.findViewById(R.id.love_boy);
        tv_my_name = (TextView) view.findViewById(R.id.love_my_name);
        tv_other_name = (TextView) view.findViewById(R.id.love_other_name);
        tvDegree = (TextView) view.findViewById(R.id.love_match_degree);
        tvGrilDesc = (TextView) view.findViewById(R.id.love_girl_desc);
        tvBoyDesc = (TextView) view.findViewById(R.id.love_boy_desc);
    }


    /**
     * Public, but it needs the views found by initView, so it only works after onCreateView.
     */
    public void initData() {
        Bundle bundle = getArguments();
        bean = (LoveMstchingBean) bundle.getSerializable("LoveMstchingBean");
        // emotion is parsed a second time with Gson. If it is not valid JSON, fromJson throws; if
        // it is null, the result is null and the reads below throw.
        EmotionBean emotionBean = new Gson().fromJson(bean.var.fateResult.emotion, EmotionBean.class);
        myBean = (UserRelationListBean.UserRelationItem) bundle.getSerializable("UserRelationItem1");
        otherBean = (UserRelationListBean.UserRelationItem) bundle.getSerializable("UserRelationItem2");
        Logger.d(new Gson().toJson(myBean));
        Logger.d(new Gson().toJson(otherBean));
        // The avatar rule is the same as in LoveAttitudeFragment: a usable address is loaded, else
        // sex "1" gives love_boy and any other value gives love_girl. The first person goes into
        // love_gril and the second into love_boy, whatever their sex.
        if (!TextUtils.isEmpty(myBean.head_portrait) && !("https://images.example/").equals(myBean.head_portrait)) {
            Picasso.with(UIUtils.getContext()).load(myBean.head_portrait).into(love_gril);
        } else {
            if (myBean.sex.equals("1")) {
                Picasso.with(UIUtils.getContext()).load(R.mipmap.love_boy).into(love_gril);

            } else {
                Picasso.with(UIUtils.getContext()).load(R.mipmap.love_girl).into(love_gril);

            }
        }
        tv_my_name.setText(myBean.name);
        tvGrilDesc.setText(emotionBean.msg1);

        if (!TextUtils.isEmpty(otherBean.head_portrait) && !("https://images.example/").equals(otherBean.head_portrait)) {
            Picasso.with(UIUtils.getContext()).load(otherBean.head_portrait).into(love_boy);
        } else {
            if (otherBean.sex.equals("1")) {
                Picasso.with(UIUtils.getContext()).load(R.mipmap.love_boy).into(love_boy);
            } else {
                Picasso.with(UIUtils.getContext()).load(R.mipmap.love_girl).into(love_boy);
            }
        }
        tv_other_name.setText(otherBean.name);
        // A value of 85 is shown as "85%".
        tvDegree.setText(String.valueOf(emotionBean.value) + "%");
        tvBoyDesc.setText(emotionBean.msg2);

    }
}
