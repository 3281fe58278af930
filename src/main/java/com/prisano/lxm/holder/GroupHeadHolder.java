/*
 * Fills a header item with fortune tips and reacts to taps and slides on it, branching on the
 * stored "gid" preference, where "6" takes the visitor path. initView inflates and binds the
 * views, and refreshUI must run before any listener fires, since it stores data and mUserType and
 * registers the listeners. Visitors with an archive in ACache, and logged-in users with
 * avg_fortune above 0, see the fortune panel; the others see the slider, and sliding it to 100
 * opens the archive editor. Network requests in getInvisitorForture and service run on a
 * ThreadManager pool thread and post their view updates back through UIUtils.post.
 */
package com.prisano.lxm.holder;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nineoldandroids.animation.ObjectAnimator;
import com.lanmenex.library.util.StringUtil;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.ArchivesDetailActivity;
import com.prisano.lxm.activity.ChatActivity;
import com.prisano.lxm.activity.EditArchivesNewActivity;
import com.prisano.lxm.activity.LoginActivity;
import com.prisano.lxm.app.AppManager;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.AppPrimaryRecommandsBean;
import com.prisano.lxm.bean.HelpBean;
import com.prisano.lxm.bean.VisitorFortureBean;
import com.prisano.lxm.bean.VisitorInfoBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.HelpPostProtocol;
import com.prisano.lxm.protocol.VisitorInfoPostProtocol;
import com.prisano.lxm.util.ACache;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.Utils;
import com.prisano.lxm.view.MSeekBar;

import java.lang.ref.WeakReference;

/**
 * One instance serves as the click listener for the tip views, the fortune panel and the logo, and
 * as the change listener for the slider.
 */
public class GroupHeadHolder extends BaseHolder<AppPrimaryRecommandsBean.AppPrimaryRecommandsVar>
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {


    @Bind(R.id.talk_content)
    protected TextView communicationTv; //沟通
    @Bind(R.id.warn_content)
    protected TextView pollutionTv; //污染物
    @Bind(R.id.yh_content)
    protected TextView encounterTv; //相逢
    @Bind(R.id.tv_number)
    protected TextView tvNum;
    @Bind(R.id.color_content)
    protected TextView colorTv;
    @Bind(R.id.more_icon)
    protected ImageView moreTv;
    @Bind(R.id.sv_view)
    protected MSeekBar mSvView;
    @Bind(R.id.rl_sliding)
    protected RelativeLayout mRlSliding;
    @Bind(R.id.rl_forture)
    protected RelativeLayout mRlForture;
    @Bind(R.id.iv_ring)
    protected RelativeLayout mIvRing;
    @Bind(R.id.iv_hint)
    protected ImageView mIvhit;
    @Bind(R.id.im_bubble1)
    protected ImageView mIvBubble1;
    @Bind(R.id.im_bubble5)
    protected ImageView mIvBubble5;
    @Bind(R.id.im_bubble2)
    protected ImageView mIvBubble2;
    @Bind(R.id.im_bubble6)
    protected ImageView mIvBubble6;
    @Bind(R.id.im_bubble3)
    protected ImageView mIvBubble3;
    @Bind(R.id.im_bubble4)
    protected ImageView mIvBubble4;
    @Bind(R.id.figure_left)
    protected ImageView mIvleft;
    @Bind(R.id.figure_right)
    protected ImageView mIvright;
    @Bind(R.id.iv_logo_lxm)
    protected ImageView im_lxm;  //logo图标
    @Bind(R.id.tv_me)
    protected TextView tv_me;  //文字提示
    /**
     * Visitor archive parsed from the ACache entry "VisitorInfoBean". It is reloaded in refreshUI
     * and on a full slide, and read from the pool thread in getInvisitorForture.
     */
    private VisitorInfoBean infoBean;
    /**
     * Root of the inflated layout. getInvisitorForture later makes the whole item clickable
     * through it.
     */
    private View mView;
    /**
     * gid value captured in refreshUI; onProgressChanged compares it with "6".
     */
    private String mUserType;
    /**
     * Item from the last refreshUI. onClick reads its avg_fortune to pick a statistics id.
     */
    private AppPrimaryRecommandsBean.AppPrimaryRecommandsVar data;

    @Override
    protected View initView() {
        // Inflating with no parent returns the layout root itself, and ButterKnife.bind then fills
        // every @Bind field from it. This must run before refreshUI touches any view.
        mView = View.inflate(UIUtils.getContext(), R.layout.item_group_head, null);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void refreshUI(final AppPrimaryRecommandsBean.AppPrimaryRecommandsVar data) {
        this.data = data;
        // A null or empty gid skips the whole body below: no panel is chosen, no text is set and
        // no listener is registered.
        mUserType = PreferenceUtils.getString(UIUtils.getContext(), "gid");
        String jsonInfo = ACache.get(UIUtils.getContext()).getAsString("VisitorInfoBean");
        // A null infoBean here selects the slider for a visitor.
        infoBean = Utils.getObject(jsonInfo, VisitorInfoBean.class);
        if (!StringUtil.isEmpty(mUserType)) {
            if ("6".equals(mUserType)) {
                if (infoBean != null) {//游客的档案存储过,则直接显示
                    getInvisitorForture();
                    mRlForture.setVisibility(View.VISIBLE);
                    mRlSliding.setVisibility(View.GONE);
                } else {//若没有存过,显示档案树图片
                    mRlForture.setVisibility(View.GONE);
                    mRlSliding.setVisibility(View.VISIBLE);
                    // The visitor path allows a missing fortune, in which case the count text
                    // stays as inflated.
                    if (data.fortune != null) {
                        tvNum.setText("已有"+data.fortune.total_fortune_user_count+"位定制运势哦");
                    }
                    // The slider listener is set only when the slider is shown; the fortune-panel
                    // path leaves it unset.
                    mSvView.setOnSeekBarChangeListener(this);
                }
            } else {//登录的用户
                // avg_fortune above 0 counts as having an archive, so 0 or a negative value shows
                // the slider. The "self_relation" preference records which case applied, as 1 or
                // 0.
                if (data.fortune.avg_fortune > 0) {//用户是否有档案，根据平均运势是否>0判断
                    mRlForture.setVisibility(View.VISIBLE);
                    mRlSliding.setVisibility(View.GONE);
                    PreferenceUtils.putInt(UIUtils.getContext(), "self_relation", 1);

                } else {
                    tvNum.setText("已有"+data.fortune.total_fortune_user_count+"位定制运势哦");
                    mRlForture.setVisibility(View.GONE);
                    mRlSliding.setVisibility(View.VISIBLE);
                    mSvView.setOnSeekBarChangeListener(this);
                    PreferenceUtils.putInt(UIUtils.getContext(), "self_relation", 0);
                }
                //给用户的运势头像赋颜色
                try {
                    // avg_fortune becomes two digits for the two figure images. For example, 7.53
                    // prints as "7.53", its first three chars are "7.5", and splitting on the dot
                    // gives "7" and "5". A value like 10.2 gives "10." with no second part, so
                    // index 1 throws and the catch shows the "8"/"7" pair. Because the images come
                    // after the text and logo update, such a throw leaves that update in place.
                    //根据用户运势的变化，修改文字提示和logo
                    if (data.fortune.avg_fortune <= 4) {
                        // There are three tiers by avg_fortune: at most 4 (say 3.2, or 0 for a
                        // user without an archive), above 4 up to 7 (say 5.5), and above 7 (say
                        // 8.1). onClick reuses these cut points to choose a statistics id.
                        tv_me.setText("弱爆了，点我转运~");
                        im_lxm.setImageResource(R.mipmap.iv_logo_lxm_cry);
                    } else if (data.fortune.avg_fortune <= 7 && data.fortune.avg_fortune > 4) {
                        tv_me.setText("一般喽，点我加持~");
                        im_lxm.setImageResource(R.mipmap.regist_logo);
                    } else {
                        tv_me.setText("要上天，点我飞喽~");
                        im_lxm.setImageResource(R.mipmap.iv_logo_lxm_happy);
                    }
                    mIvleft.setImageResource(Utils.getForture(String.valueOf(data.fortune.avg_fortune).substring(0, 3).split("\\.")[0]));
                    mIvright.setImageResource(Utils.getForture(String.valueOf(data.fortune.avg_fortune).substring(0, 3).split("\\.")[1]));
                } catch (Exception e) {
                    e.printStackTrace();
                    mIvleft.setImageResource(Utils.getForture("8"));
                    mIvright.setImageResource(Utils.getForture("7"));
                }
            }

            // Listeners are set on both paths, but moreTv gets none. Every view here except im_lxm
            // reaches the default case of onClick.
            mRlForture.setOnClickListener(this);
            communicationTv.setOnClickListener(this);
            pollutionTv.setOnClickListener(this);
            encounterTv.setOnClickListener(this);
            colorTv.setOnClickListener(this);
            im_lxm.setOnClickListener(this);
            // Each tip falls back to "--" when fortune or that field is null. For a visitor with
            // an archive, getInvisitorForture may overwrite these four texts later, once its
            // posted result runs.
            if (data.fortune == null || data.fortune.communication_tips == null) {
                communicationTv.setText("--");
            } else {
                communicationTv.setText(data.fortune.communication_tips);
            }

            if (data.fortune == null || data.fortune.pollutant_tips == null) {
                pollutionTv.setText("--");
            } else {
                pollutionTv.setText(data.fortune.pollutant_tips);
            }

            if (data.fortune == null || data.fortune.afair_tips == null) {
                encounterTv.setText("--");
            } else {
                encounterTv.setText(data.fortune.afair_tips);
            }
            if (data.fortune == null || data.fortune.color == null) {
                colorTv.setText("--");
            } else {
                colorTv.setText(data.fortune.color);
            }

        }

    }

    @Override
    public void onClick(View v) {
        //判断登录后点击的情况
        switch (v.getId()) {
            case R.id.iv_logo_lxm:
                // gid is read again at click time, so a login since the last refreshUI changes
                // which way the logo goes.
                String gid = PreferenceUtils.getString(UIUtils.getContext(), "gid");
                //只有游客转到注册页去，其他用户转到在线客服
                if ("6".equals(gid)) {
                    toLogin();
                    // submit records one statistics event for the given id string.
                    submit(128, "3d20618e-b87b-11e6-80f5-76304dec7eb7");//埋点
                } else {
                    service();
                    // These are the same three avg_fortune tiers as in refreshUI, each with its
                    // own event. service only queues its request on the pool and returns at once,
                    // so the event is recorded right after.
                    if (data.fortune.avg_fortune <= 4) {
                        submit(142, "3d20744e-b87b-11e6-80f5-76304dec7eb7");
                    } else if (data.fortune.avg_fortune <= 7 && data.fortune.avg_fortune > 4) {
                        submit(143, "3d20750c-b87b-11e6-80f5-76304dec7eb7");
                    } else {
                        submit(144, "3d2075ca-b87b-11e6-80f5-76304dec7eb7");
                    }
                }

                break;
            default:
                // The tip texts and the fortune panel land here and open the archive detail for
                // the stored "wuid". The activity is started from the UIUtils context, and Android
                // requires FLAG_ACTIVITY_NEW_TASK when such a context is not an Activity.
                Log.d("ContentValues", "onClick: " + PreferenceUtils.getString(UIUtils.getContext(), "wuid"));
                Intent intent = new Intent(UIUtils.getContext(), ArchivesDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("wuid", PreferenceUtils.getString(UIUtils.getContext(), "wuid"));
                UIUtils.getContext().startActivity(intent);


                break;
        }

    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {
        // A value of 100 launches the archive editor through the current activity, because
        // startActivityForResult needs an Activity. Request code 4 is passed both as the extra and
        // in the call.
        if (progress == 100) {
            Activity activity = AppManager.getAppManager().currentActivity();
            Intent intent = new Intent(activity, EditArchivesNewActivity.class);
            intent.putExtra("requestCode", 4);
            activity.startActivityForResult(intent, 4);
            // For a visitor the cache is read again. If it already holds an archive, the fortune
            // panel replaces the slider and the tips are fetched; otherwise the slider stays and
            // is reset.
            if (mUserType.equals("6")) {
                try {
                    String jsonInfo = ACache.get(UIUtils.getContext()).getAsString("VisitorInfoBean");
                    infoBean = Utils.getObject(jsonInfo, VisitorInfoBean.class);
                    submit(127, "3d205f7c-b87b-11e6-80f5-76304dec7eb7");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (infoBean != null) {
                    getInvisitorForture();
                    mRlForture.setVisibility(View.VISIBLE);
                    mRlSliding.setVisibility(View.GONE);
                } else {
                    mRlForture.setVisibility(View.GONE);
                    mRlSliding.setVisibility(View.VISIBLE);
                    // Resetting after one second rather than at once leaves the thumb at the end
                    // while the editor opens. setProgress(0) calls back here with 0, which shows
                    // the hint again.
                    UIUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            seekBar.setProgress(0);
                        }
                    }, 1 * 1000);
                }
            } else {
                UIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        seekBar.setProgress(0);
                    }
                }, 1 * 1000);
                // Logged-in users always get the delayed reset plus their own event, whatever
                // their archive state.
                submit(141, "3d20739a-b87b-11e6-80f5-76304dec7eb7");
            }
        }
        // Shows the hint whenever the slider returns to 0, whether the user drags it back,
        // onStopTrackingTouch snaps it back or the delayed reset runs.
        if (progress == 0) {
            mIvhit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Touching the slider hides the hint and bounces the six bubbles. Each one starts 50 to 80
        // pixels up and settles over 800 to 1200 ms, so they land out of step.
        mIvhit.setVisibility(View.GONE);
        beginTranslationYAnimation(mIvBubble1, 60, 1000, "translationY");
        beginTranslationYAnimation(mIvBubble5, 70, 1200, "translationY");
        beginTranslationYAnimation(mIvBubble2, 80, 1000, "translationY");
        beginTranslationYAnimation(mIvBubble6, 80, 800, "translationY");
        beginTranslationYAnimation(mIvBubble3, 80, 1100, "translationY");
        beginTranslationYAnimation(mIvBubble4, 50, 1000, "translationY");

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Letting go short of the maximum snaps the slider back to 0, which also shows the hint.
        // At the maximum it stays in place for onProgressChanged's delayed reset.
        int progress = seekBar.getProgress();
        if (progress < seekBar.getMax()) {
            seekBar.setProgress(0);
        }
    }

    /**
     * 跳动的动画
     */
    private void beginTranslationYAnimation(ImageView view, int height, long during, String type) {
        // Animates the named float property from -height to 0, so the view starts raised and falls
        // to its laid-out place. Each call builds and starts a new animator.
        ObjectAnimator mAnimTranslate = ObjectAnimator.ofFloat(view, type, -height, 0f);
        mAnimTranslate.setInterpolator(new JumpInterpolator());
        mAnimTranslate.setDuration(during);
        mAnimTranslate.start();
    }

    /**
     * Piecewise parabolas that reach 1 at 0.4, dip to 0.5 at 0.6, return to 1 at 0.8, dip to 0.75
     * at 0.9 and end at 1, meeting at each break. With height 80, a bubble falls from -80 to 0,
     * bounces to -40, lands, bounces to -20 and settles at 0.
     */
    public class JumpInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float input) {

            if (input <= 0.4f) {

                return 6.25f * input * input;
            } else if (input <= 0.8f) {

                // At both 0.4 and 0.8 this gives 0.5 + 12.5 * 0.04 = 1, matching the end of the
                // first arc.
                return 0.5f + 12.5f * (input - 0.6f) * (input - 0.6f);
            }

            return 0.75f + 25.0f * (input - 0.9f) * (input - 0.9f);
        }

    }

    /**
     * Does nothing without a stored archive. Otherwise it posts the archive on a pool thread and,
     * on code "S_OK", moves back to the main thread to fill the panel from the first ourLuckList
     * entry. Any other code leaves the panel unchanged.
     */
    public void getInvisitorForture() {
        if (infoBean != null) {//已存过档案的游客
            ThreadManager.getNormalPool().execute(new Runnable() {
                @Override
                public void run() {

                    try {
                        VisitorInfoPostProtocol mProtocol = new VisitorInfoPostProtocol(infoBean);
                        final VisitorFortureBean mBean = mProtocol.postToServer();
                        if (mBean != null && "S_OK".equals(mBean.code)) {
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Uses the same per-tip "--" fallback as refreshUI, fed here
                                    // from the fetched entry's short messages.
                                    if (mBean.var.ourLuckList.get(0).communication.communication_short_message == null) {
                                        communicationTv.setText("--");
                                    } else {
                                        communicationTv.setText(mBean.var.ourLuckList.get(0).communication.communication_short_message);
                                    }

                                    if (mBean.var.ourLuckList.get(0).refused.pollutant_short_message == null) {
                                        pollutionTv.setText("--");
                                    } else {
                                        pollutionTv.setText(mBean.var.ourLuckList.get(0).refused.pollutant_short_message);
                                    }

                                    if (mBean.var.ourLuckList.get(0).encounter.afair_short_message == null) {
                                        encounterTv.setText("--");
                                    } else {
                                        encounterTv.setText(mBean.var.ourLuckList.get(0).encounter.afair_short_message);
                                    }
                                    if (mBean.var.ourLuckList.get(0).lucky.color == null) {
                                        colorTv.setText("--");
                                    } else {
                                        colorTv.setText(mBean.var.ourLuckList.get(0).lucky.color);
                                    }
                                    try {
                            /*根据运势的变化修改logo icon  和 提示文案*/
                                        if (mBean.var.ourLuckList.get(0).constellation.avg_value <= 4) {
                                            // The tiers here follow constellation.avg_value; for
                                            // example, 2.8 gives this text and 6.3 gives the
                                            // middle one.
                                            tv_me.setText("弱爆了，点我转运~");
                                            im_lxm.setImageResource(R.mipmap.iv_logo_lxm_cry);
                                        } else if (mBean.var.ourLuckList.get(0).constellation.avg_value <= 7 && mBean.var.ourLuckList.get(0).constellation.avg_value >= 4.1) {
                                            tv_me.setText("一般喽，点我加持~");
                                            im_lxm.setImageResource(R.mipmap.regist_logo);
                                        } else {
                                            tv_me.setText("要上天，点我飞喽~");
                                            im_lxm.setImageResource(R.mipmap.iv_logo_lxm_happy);
                                        }


                                        // Splits avg_value into digits the same way refreshUI
                                        // splits avg_fortune. A value of 10 or more throws on
                                        // index 1 and lands in the catch.
                                        mIvleft.setImageResource(Utils.getForture(String.valueOf(mBean.var.ourLuckList.get(0).constellation.avg_value).substring(0, 3).split("\\.")[0]));
                                        mIvright.setImageResource(Utils.getForture(String.valueOf(mBean.var.ourLuckList.get(0).constellation.avg_value).substring(0, 3).split("\\.")[1]));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        mIvleft.setImageResource(Utils.getForture("8"));
                                        mIvright.setImageResource(Utils.getForture("7"));
                                    }

                                    // Makes the whole item open the archive detail, without the
                                    // "wuid" extra that onClick's default case adds. It is set
                                    // anew on each successful fetch.
                                    mView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(UIUtils.getContext(), ArchivesDetailActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            UIUtils.getContext().startActivity(intent);
                                        }
                                    });
                                }
                            });

                        }
                    } catch (Exception e) {
                        // Request or parsing failures are only printed, so the panel keeps
                        // whatever texts refreshUI set.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 在线客服
     */
    private void service() {
        // Asks for a service contact on a pool thread, then opens ChatActivity with its uid and
        // username on the main thread. A result without "S_OK", or a thrown exception, shows the
        // same network toast instead.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                final HelpPostProtocol protocol = new HelpPostProtocol();
                try {
                    final HelpBean helpBean = protocol.postToServer();
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (helpBean != null && "S_OK".equals(helpBean.code)) {
                                Intent intent = new Intent(UIUtils.getContext(), ChatActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("fuid", helpBean.var.uid);
                                intent.putExtra("username", helpBean.var.username);
                                intent.putExtra("request_type", "order");
                                UIUtils.getContext().startActivity(intent);
                            } else {
                                ToastUtil.show(UIUtils.getContext(), "网络不给力,请稍后再试");
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // The failure toast is also posted, because the exception is caught on the
                    // pool thread.
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(UIUtils.getContext(), "网络不给力,请稍后再试");
                        }
                    });
                }

            }
        });
    }

    /**
     * Opens the login screen with "isEnter" set to true. The new-task flag is needed for the same
     * reason as in onClick.
     */
    public void toLogin() {
        Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isEnter", true);
        UIUtils.getContext().startActivity(intent);
    }

    /**
     * 埋点
     */
    private void submit(int code, String function_id) {
        // Records one statistics event for function_id through SubmitStatistical.submit.
        SubmitStatistical statistical = new SubmitStatistical(function_id);
        WeakReference<SubmitStatistical> weakReference = new WeakReference<SubmitStatistical>(statistical);
        weakReference.get().submit();//埋点
    }

}
