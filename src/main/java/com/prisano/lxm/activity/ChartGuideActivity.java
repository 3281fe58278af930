/*
 * Plays an animated intro that pans a wide background while three panels and a star appear and
 * leave in turn, then turns the explore button into an entry to ChartActivity. onCreate binds the
 * views and starts initData, which fetches chart data on a worker thread and posts the first three
 * planet placements into the text and image views. onResume builds every animator, groups them
 * into two AnimatorSets, and starts them only when exploreTv is clicked. The guideFinished flag is
 * set when the fourth panel finishes arriving, and it stops later resumes from rebuilding the
 * sequence.
 */
package com.prisano.lxm.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.animation.KickBackAnimator;
import com.prisano.lxm.bean.ChartBean;
import com.prisano.lxm.bean.UserInfoBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.ChartPostProtocol;
import com.prisano.lxm.protocol.GetUserInfoProtocol;
import com.prisano.lxm.util.ACache;
import com.prisano.lxm.util.ChartUtil;
import com.prisano.lxm.util.SystemStatusManager;
import com.prisano.lxm.util.UIUtils;

import java.util.List;
import java.util.Map;

public class ChartGuideActivity extends AppCompatActivity {

    @Bind(R.id.layout_bg)
    LinearLayout layoutBg;
    @Bind(R.id.explore_tv)
    TextView exploreTv;
    @Bind(R.id.first_layout)
    LinearLayout firstLayout;
    @Bind(R.id.second_layout)
    RelativeLayout secondLayout;
    @Bind(R.id.third_layout)
    RelativeLayout thirdLayout;
    @Bind(R.id.fourth_layout)
    RelativeLayout fourthLayout;
    @Bind(R.id.star_iv)
    ImageView starIv;
    @Bind(R.id.sun_tv)
    TextView sunTv;
    @Bind(R.id.moon_tv)
    TextView moonTv;
    @Bind(R.id.mer_tv)
    TextView merTv;
    @Bind(R.id.sun_con_iv)
    ImageView sunConIv;
    @Bind(R.id.moon_con_iv)
    ImageView moonConIv;
    @Bind(R.id.mer_con_iv)
    ImageView merConIv;
    /**
     * Profile values from the local cache, read on the worker thread as arguments to
     * ChartPostProtocol; any of them stays null when the cache read fails.
     */
    private String birth;
    private String birth_location;
    private String live_location;
    private String name;
    /**
     * Set by the fourth panel's end listener; once true, onResume leaves the views and the click
     * handler as they are.
     */
    private boolean guideFinished;
    /**
     * One instance, created in firstLayoutAnim and passed to most of the animators below; all of
     * its setDuration calls act on this single object, and the last one is 1000f in
     * forthLayoutAnim.
     */
    KickBackAnimator kickAnimator;
    /**
     * Animators by target: the fFade, sFade and tFade pairs pan layoutBg, the remaining f, s, t
     * and l animators move the first to fourth panels, the e animators move exploreTv, and star
     * animators move starIv.
     */
    ValueAnimator fFadeAnimX;
    ValueAnimator fFadeAnimY;//first
    ValueAnimator fScaleAnimX;
    ValueAnimator fScaleAnimY;
    ValueAnimator eFadeAnimX;
    ValueAnimator sFadeAnimX;
    ValueAnimator sFadeAnimY;//second
    ValueAnimator sScaleAnimX;
    ValueAnimator sScaleAnimY;
    ValueAnimator sTransAnimX;
    ValueAnimator tFadeAnimX;
    ValueAnimator tFadeAnimY;
    ValueAnimator tScaleAnimX;
    ValueAnimator tTransAnimX;//third
    ValueAnimator lScaleAnimX;
    ValueAnimator lScaleAnimY;
    ValueAnimator starX;
    ValueAnimator starY;
    ValueAnimator eFadeAnimX2;//fourth
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is set up before the layout. ButterKnife.bind must follow setContentView
        // because it looks the views up in the inflated layout.
        setTranslucentStatus();
        setContentView(R.layout.activity_chart_guide);
        ButterKnife.bind(this);
        // The request starts here, so the labels and icons can fill in while the intro is still
        // waiting for its first click.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the guide has completed once, a later resume keeps the final state rather than
        // rebuilding the animators and restoring the starting click handler.
        if (guideFinished) {
            return;
        }
        // firstLayoutAnim must run first because it creates kickAnimator, and secondLayoutAnim and
        // forthLayoutAnim call setDuration on that field.
        firstLayoutAnim();
        secondLayoutAnim();
        thirdLayoutAnim();
        forthLayoutAnim();
        // animatorSet chains the three background pans end to end, at 0–6000 ms, 6000–11000 ms and
        // 11000–16000 ms. Each pan starts where the previous one ended (for example x -770dp, y
        // -100dp between the first and second), so the background never jumps.
        final AnimatorSet animatorSet=new AnimatorSet();
        // The Runnables are invoked directly with run(), so both sets are built synchronously on
        // the main thread before the click handler exists.
        new Runnable() {
            @Override
            public void run() {
                animatorSet.play(fFadeAnimX).with(fFadeAnimY);
                animatorSet.play(sFadeAnimX).with(sFadeAnimY).after(fFadeAnimX);
                animatorSet.play(tFadeAnimX).with(tFadeAnimY).after(sFadeAnimX);

            }
        }.run();
        // animatorSet1 times the panels. The first shrinks 0–3000 ms; the second grows 3000–6000
        // ms and slides out 6000–7000 ms; the third slides in 7000–9000 ms and out 11000–12000 ms.
        // The fourth arrives 13000–14500 ms, exploreTv returns 15000–16000 ms, and the star
        // crosses 16000–18000 ms.
        final AnimatorSet animatorSet1=new AnimatorSet();
        new Runnable() {
            @Override
            public void run() {
                animatorSet1.play(fScaleAnimX).with(fScaleAnimY);
                    animatorSet1.play(sScaleAnimX).with(sScaleAnimY).after(fScaleAnimX);
                    animatorSet1.play(sTransAnimX).after(sScaleAnimX);
                    // after(long) delays from the start of the set, not from the previous entry,
                    // so these fixed times must be kept in step with the durations set in the
                    // builders.
                    animatorSet1.play(tScaleAnimX).after(7000);
                    animatorSet1.play(tTransAnimX).after(11000);
                    animatorSet1.play(lScaleAnimX).with(lScaleAnimY).after(13000);
                    animatorSet1.play(eFadeAnimX2).after(15000);
                    animatorSet1.play(starX).with(starY).after(eFadeAnimX2);
            }
        }.run();
        // This first handler starts the whole intro. When the fourth panel finishes, its end
        // listener replaces it with one that opens ChartActivity.
        exploreTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        animatorSet.start();
                        animatorSet1.start();
                        // eFadeAnimX runs outside both sets and slides the button 300dp left over
                        // 1000 ms as the intro begins.
                        eFadeAnimX.start();
                    }
        });
    }

    private void firstLayoutAnim() {
        kickAnimator = new KickBackAnimator();
        kickAnimator.setDuration(6000f);
        // The background moves 770dp left over 6000 ms. The y values are keyframes that rise to
        // -130dp and settle at -100dp, the value the second pan starts from.
        fFadeAnimX = ObjectAnimator.ofFloat(layoutBg, "translationX", 0, UIUtils.dp2px(-770));
        fFadeAnimX.setDuration(6000);
        fFadeAnimX.setEvaluator(kickAnimator);
        fFadeAnimY = ObjectAnimator.ofFloat(layoutBg, "translationY", 0,UIUtils.dp2px(-130),UIUtils.dp2px(-100));
        fFadeAnimY.setDuration(6000);
        fFadeAnimY.setEvaluator(kickAnimator);

        // Keyframes 1, 1.2, 0 make the first panel swell slightly and then collapse to nothing
        // over 3000 ms, after which the end listener removes it with GONE.
        fScaleAnimX = ObjectAnimator.ofFloat(firstLayout, "scaleX", 1,1.2f, 0);
        fScaleAnimX.setDuration(3000);
        kickAnimator.setDuration(3000f);
        fScaleAnimX.setEvaluator(kickAnimator);
        fScaleAnimY = ObjectAnimator.ofFloat(firstLayout, "scaleY", 1, 1.2f,0);
        fScaleAnimY.setDuration(3000);
        fScaleAnimY.setEvaluator(kickAnimator);

        eFadeAnimX = ObjectAnimator.ofFloat(exploreTv, "translationX", 0, UIUtils.dp2px(-300));
        eFadeAnimX.setDuration(1000);
        kickAnimator.setDuration(1000f);
        eFadeAnimX.setEvaluator(kickAnimator);

        fScaleAnimX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                firstLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                firstLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void secondLayoutAnim() {
        // This pan starts at -770dp and -100dp, where the first pan ends, and moves another 740dp
        // left and 80dp down.
        sFadeAnimX = ObjectAnimator.ofFloat(layoutBg, "translationX",  UIUtils.dp2px(-770), UIUtils.dp2px(-1510));
        sFadeAnimX.setDuration(5000);
        kickAnimator.setDuration(5000f);
        sFadeAnimX.setEvaluator(kickAnimator);
        sFadeAnimY = ObjectAnimator.ofFloat(layoutBg, "translationY", UIUtils.dp2px(-100), UIUtils.dp2px(-20));
        sFadeAnimY.setDuration(5000);
        sFadeAnimY.setEvaluator(kickAnimator);

        // Keyframes 0, 1, 1 reach full size halfway through the 3000 ms and then hold. The start
        // listener makes the panel visible only as growth begins.
        sScaleAnimX = ObjectAnimator.ofFloat(secondLayout, "scaleX", 0,1, 1);
        sScaleAnimX.setDuration(3000);
        kickAnimator.setDuration(3000f);
        sScaleAnimX.setEvaluator(kickAnimator);
        sScaleAnimY = ObjectAnimator.ofFloat(secondLayout, "scaleY", 0, 1,1);
        sScaleAnimY.setDuration(3000);
        sScaleAnimY.setEvaluator(kickAnimator);
        // Slides the grown second panel 300dp left over 1000 ms; its end listener then hides the
        // panel.
        sTransAnimX = ObjectAnimator.ofFloat(secondLayout, "translationX", 0, UIUtils.dp2px(-300));
        sTransAnimX.setDuration(1000);
        kickAnimator.setDuration(1000f);
        sTransAnimX.setEvaluator(kickAnimator);
        sScaleAnimX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                secondLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        sTransAnimX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                secondLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void thirdLayoutAnim() {
        // This pan continues from -1510dp and -20dp on to -2430dp, with y dipping to -130dp before
        // settling at -110dp. No evaluator is set in this method, so these animators use the
        // default float evaluation.
        tFadeAnimX = ObjectAnimator.ofFloat(layoutBg, "translationX",  UIUtils.dp2px(-1510), UIUtils.dp2px(-2430));
        tFadeAnimX.setDuration(5000);
        tFadeAnimY = ObjectAnimator.ofFloat(layoutBg, "translationY", UIUtils.dp2px(-20), UIUtils.dp2px(-130), UIUtils.dp2px(-110));
        tFadeAnimY.setDuration(5000);

        // Translates the third panel from 300dp right of its layout position back to 0 over 2000
        // ms; its start listener shows the panel as it begins.
        tScaleAnimX = ObjectAnimator.ofFloat(thirdLayout, "translationX", UIUtils.dp2px(300), 0);
        tScaleAnimX.setDuration(2000);
        tTransAnimX = ObjectAnimator.ofFloat(thirdLayout, "translationX", 0, UIUtils.dp2px(-300));
        tTransAnimX.setDuration(1000);
        tScaleAnimX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                thirdLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        tTransAnimX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                thirdLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void forthLayoutAnim() {
        // The fourth panel comes in diagonally over 1500 ms, from 300dp to the right and 100dp
        // below its layout position.
        lScaleAnimX = ObjectAnimator.ofFloat(fourthLayout,"translationX",UIUtils.dp2px(300),0);
        lScaleAnimX.setDuration(1500);
        kickAnimator.setDuration(1500f);
        lScaleAnimX.setEvaluator(kickAnimator);
        lScaleAnimY = ObjectAnimator.ofFloat(fourthLayout,"translationY",UIUtils.dp2px(100),0);
        lScaleAnimY.setDuration(1500);
        lScaleAnimY.setEvaluator(kickAnimator);

        // The star travels 500dp left and 500dp down over 2000 ms. starY's listener shows it for
        // the trip and hides it at the end, and starX shares the same timing.
        starX=ObjectAnimator.ofFloat(starIv,"translationX",0,UIUtils.dp2px(-500));
        starX.setDuration(2000);
        kickAnimator.setDuration(2000f);
        starX.setEvaluator(kickAnimator);
        starY=ObjectAnimator.ofFloat(starIv,"translationY",0,UIUtils.dp2px(500));
        starY.setDuration(2000);
        starY.setEvaluator(kickAnimator);

        // Brings exploreTv back from 300dp to the right, after eFadeAnimX had slid it off to the
        // left at the start.
        eFadeAnimX2 = ObjectAnimator.ofFloat(exploreTv, "translationX", UIUtils.dp2px(300), 0);
        eFadeAnimX2.setDuration(1000);
        kickAnimator.setDuration(1000f);
        eFadeAnimX2.setEvaluator(kickAnimator);
        lScaleAnimX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The label changes here, before eFadeAnimX2 brings the button back, so it returns
                // already showing its new text.
                fourthLayout.setVisibility(View.VISIBLE);
                exploreTv.setText("进入星盘");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // This fires about 14500 ms into the set, so any resume after this point keeps the
                // new handler below.
                guideFinished = true;
                exploreTv.setVisibility(View.VISIBLE);
                exploreTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(UIUtils.getContext(),ChartActivity.class);
                        // The launch goes through UIUtils.getContext() instead of this activity,
                        // and Android requires FLAG_ACTIVITY_NEW_TASK when that context is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        UIUtils.getContext().startActivity(intent);
                        // Closing the guide after the launch keeps it out of the back stack, so
                        // pressing back from the chart does not return here.
                        onBackPressed();
                    }
                });

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        starY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                starIv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                starIv.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 开启全透明模式
     */
    public void setTranslucentStatus() {
        // This setup applies only on API 19 and above; older versions keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            SystemStatusManager tintManager = new SystemStatusManager(this);
            // enable status bar tint
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.transparent);// 状态栏无背景

            View mContentView = window.getDecorView();
            // fitsSystemWindows on the decor view keeps content from drawing under the now
            // translucent status bar.
            mContentView.setFitsSystemWindows(true);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Loads the user profile as last fetched (GetUserInfoProtocol's cache), then requests chart
     * data. If the entry is missing or cannot be parsed, the exception is caught, the four fields stay null,
     * and the request is still sent with nulls.
     */
    private void initData() {
        try {
            UserInfoBean userInfoBean = new GetUserInfoProtocol().getDataFromLocal();
            birth = userInfoBean.var.birth;
            birth_location = userInfoBean.var.bornAddress;
            live_location = userInfoBean.var.address;
            name = userInfoBean.var.username;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The post runs on the pool thread. The four fields were assigned before execute, so the
        // runnable sees the values read above.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                ChartPostProtocol protocol = new ChartPostProtocol(birth, birth_location, live_location, name);
                try {
                    final ChartBean bean = protocol.postToServer();
                    // A null anywhere in this chain, or a failed post, throws into the catch
                    // below, and the views keep their layout defaults.
                    final List<ChartBean.PlanetLocationItem> list = bean.var.astrolog.livepan_orig.planet_location;
                    final Map<String, String> map = ChartUtil.getInstance().getCosNameMap();
                    final Map<String, Integer> mapGuide = ChartUtil.getInstance().getConMapGuide();
                    // View updates are posted to the main thread; this runnable runs later,
                    // outside the surrounding try block.
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // Entries 0, 1 and 2 of planet_location fill the sun, moon and mer
                            // views in that order. starsite is the key for both maps: mapGuide
                            // gives the image to load, and map gives the text appended to each
                            // label.
                            Picasso.with(UIUtils.getContext()).load(mapGuide.get(list.get(0).starsite)).into(sunConIv);
                            Picasso.with(UIUtils.getContext()).load(mapGuide.get(list.get(1).starsite)).into(moonConIv);
                            Picasso.with(UIUtils.getContext()).load(mapGuide.get(list.get(2).starsite)).into(merConIv);
                            sunTv.setText("/  你的太阳在" + map.get(list.get(0).starsite));
                            moonTv.setText("/  你的月亮在" + map.get(list.get(1).starsite));
                            merTv.setText("/  你的水星在" + map.get(list.get(2).starsite));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
