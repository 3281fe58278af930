/*
 * Builds and fills the header row of a group list from an AppPrimaryRecommandsVar. initView
 * inflates the layout, binds the fields and may start the wave animation. refreshUI then shows one
 * of two layouts, chosen by the stored "gid" preference. For gid "6" it shows the visitor block
 * with a login button; for any other non-empty gid it shows the fortune and house blocks with the
 * user's name, the wave level and three constellation images. Both branches fill the three tip
 * lines and today's date, and every click routed to onClick opens FortuneMySelfActivity.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanmenex.library.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.FortuneMySelfActivity;
import com.prisano.lxm.activity.LoginActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.AppPrimaryRecommandsBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.TimeUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.WaveHelper;
import com.prisano.lxm.view.WaveView;

import java.util.Date;

public class NewGroupHeadHolder extends BaseHolder<AppPrimaryRecommandsBean.AppPrimaryRecommandsVar> implements View.OnClickListener{
    @Bind(R.id.timeTv)
    TextView usernameTv;
    @Bind(R.id.communicationTv)
    TextView communicationTv;
    @Bind(R.id.encounterTv)
    TextView encounterTv;
    @Bind(R.id.pollutionTv)
    TextView pollutionTv;
    @Bind(R.id.fortuneLayout)
    LinearLayout fortuneLayout;
    @Bind(R.id.fortune_detail_layout)
    LinearLayout fortune_detail_layout;
    @Bind(R.id.visitorLayout)
    LinearLayout visitorLayout;
    @Bind(R.id.moreTv)
    TextView moreTv;
    @Bind(R.id.orderTv)
    TextView orderTv;
    @Bind(R.id.houseLayout)
    LinearLayout houseLayout;

    @Bind(R.id.dateTv)
    TextView dateTv;    @Bind(R.id.waveView)
    WaveView mWaveView;

    @Bind(R.id.sunIv)
    ImageView sunIv;
    @Bind(R.id.moonIv)
    ImageView moonIv;
    @Bind(R.id.riseIv)
    ImageView riseIv;

    /**
     * Twelve drawables indexed by the sun, moon and asc values in refreshUI, so each of those
     * values must lie in 0 to 11. For example, sun 0 loads constellation1 and sun 11 loads
     * constellation12.
     */
    private int[] constellations = {R.mipmap.constellation1, R.mipmap.constellation2,
    R.mipmap.constellation3, R.mipmap.constellation4, R.mipmap.constellation5, R.mipmap.constellation6, R.mipmap.constellation7,
    R.mipmap.constellation8, R.mipmap.constellation9, R.mipmap.constellation10, R.mipmap.constellation11, R.mipmap.constellation12};

    /**
     * Created only in initView, and only for a non-empty gid other than "6"; otherwise it stays
     * null.
     */
    private WaveHelper mWaveHelper;

    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_new_group_head, null);
        ButterKnife.bind(this, view);

        // With no stored gid the view is returned bound but without the wave animation, and
        // refreshUI also skips all filling in that case.
        String userType = PreferenceUtils.getString(UIUtils.getContext(), "gid");
        if(StringUtil.isEmpty(userType))
            return view;
        if(!"6".equals(userType)){
            // Started once per inflated view rather than in refreshUI, so the animation is not
            // restarted each time data is refreshed.
            mWaveHelper = new WaveHelper(mWaveView);
            mWaveHelper.start();
        }
        return view;
    }

    @Override
    protected void refreshUI(AppPrimaryRecommandsBean.AppPrimaryRecommandsVar data) {
        // The gid is read again on every refresh, so the layout follows the current stored value,
        // while the wave animation was decided once at inflation.
        String userType = PreferenceUtils.getString(UIUtils.getContext(), "gid");
        if(StringUtil.isEmpty(userType))
            return;
        if("6".equals(userType)){
            fortuneLayout.setVisibility(View.GONE);
            houseLayout.setVisibility(View.GONE);
            visitorLayout.setVisibility(View.VISIBLE);
            moreTv.setText("立即登录");
            usernameTv.setText("");
            // data.fortune must be non-null here and in every later step. The count is wrapped in
            // a font tag so that Html.fromHtml colors only the number.
            orderTv.setText(Html.fromHtml("已有<font color=\"#F9CA59\">"+data.fortune.total_fortune_user_count+"</font>人定制"));

            // A new listener is attached on each refresh, replacing whichever listener the other
            // branch left on moreTv.
            moreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(UIUtils.getContext(), LoginActivity.class);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    it.putExtra("isEnter", true);
                    UIUtils.getContext().startActivity(it);
                }
            });
        }else{
            fortuneLayout.setVisibility(View.VISIBLE);
            houseLayout.setVisibility(View.VISIBLE);
            visitorLayout.setVisibility(View.GONE);
            moreTv.setText("运势详情");
            // Resets moreTv to this holder's onClick, replacing any login listener left by an
            // earlier refresh in the gid "6" branch.
            moreTv.setOnClickListener(this);
            mWaveView.setLevel(data.fortune.avg_fortune);
            // A comma follows the name, e.g. a username of Li shows as "Li,".
            usernameTv.setText(data.profile.username + ",");
            // Picasso loads each drawable resource asynchronously into its ImageView.
            Picasso.with(UIUtils.getContext()).load(constellations[data.fortune.sun]).into(sunIv);
            Picasso.with(UIUtils.getContext()).load(constellations[data.fortune.moon]).into(moonIv);
            Picasso.with(UIUtils.getContext()).load(constellations[data.fortune.asc]).into(riseIv);
        }
        // Each tip line keeps its fixed label and shows "--" when the tip is null, so a missing
        // field still gives a line of the same shape.
        if(data.fortune.communication_tips == null){
            communicationTv.setText("沟       通:" + "  --");
        }else{
            communicationTv.setText("沟       通:" + "  " + data.fortune.communication_tips);
        }
        if(data.fortune.pollutant_tips == null){
            pollutionTv.setText("雷       区:" + "  --");
        }else{
            pollutionTv.setText("雷       区:" + "  " + data.fortune.pollutant_tips);
        }
        if(data.fortune.afair_tips == null){
            encounterTv.setText("艳遇场所:" + "  --");
        }else{
            encounterTv.setText("艳遇场所:" + "  " + data.fortune.afair_tips);
        }
        // The date comes from the device clock at refresh time, not from data.
        dateTv.setText(TimeUtil.getTodayTime(new Date(System.currentTimeMillis())));

        // Set on every refresh in both branches; all four views share this holder's onClick.
        mWaveView.setOnClickListener(this);
        fortuneLayout.setOnClickListener(this);
        houseLayout.setOnClickListener(this);
        fortune_detail_layout.setOnClickListener(this);
    }

    /**
     * Ignores which view was tapped. FLAG_ACTIVITY_NEW_TASK is set because startActivity is called
     * on the UIUtils context, which may not be an Activity, and Android requires the flag when
     * starting from a non-Activity context.
     */
    @Override
    public void onClick(View v) {
        Intent it = new Intent(UIUtils.getContext(), FortuneMySelfActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UIUtils.getContext().startActivity(it);
    }
}
