/*
 * Plays a short full-screen splash for a match score, then moves on. The "degree" extra picks
 * which item images are highlighted and which seal image slides up. A delayed task then opens the
 * result screen when the cached relations yield exactly two people, or the archive editor
 * otherwise. The pending task and the running animation are both stopped in onDestroy.
 */
package com.prisano.lxm.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.prisano.lxm.R;
import com.prisano.lxm.base.NewBaseActivity;
import com.prisano.lxm.bean.UserRelationListBean;
import com.prisano.lxm.util.ACache;
import com.prisano.lxm.util.SystemStatusManager;
import com.prisano.lxm.util.UIUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoveMstchingLaunchActivity extends NewBaseActivity {

    /**
     * Kept so onDestroy can cancel the seal animation.
     */
    private AnimatorSet set;
    /**
     * Posts the delayed navigation; onDestroy removes its pending task.
     */
    private final Handler handler = new Handler();
    //分数
    private String degree;

    @Bind(R.id.love_mstch_flash)
    protected ImageView loveFlash;
    @Bind(R.id.love_mstch_couple)
    protected ImageView loveCouple;
    @Bind(R.id.love_mstch_attitude)
    protected ImageView loveAttitude;
    @Bind(R.id.love_mstch_question)
    protected ImageView loveQuestion;
    @Bind(R.id.love_mstch_slit_en)
    protected ImageView loveen;

    @Bind(R.id.love_mstch_lauch_seal100)
    protected ImageView seal100;
    @Bind(R.id.love_mstch_lauch_seal60)
    protected ImageView seal60;
    @Bind(R.id.love_mstch_lauch_seal30)
    protected ImageView seal30;

    //各项两侧的图片
    @Bind(R.id.love_flash_left)
    protected ImageView flashLeft;
    @Bind(R.id.love_flash_right)
    protected ImageView flashRight;
    @Bind(R.id.love_couple_left)
    protected ImageView coupleLeft;
    @Bind(R.id.love_couple_right)
    protected ImageView coupleRight;
    @Bind(R.id.love_attitude_left)
    protected ImageView attitudeLeft;
    @Bind(R.id.love_attitude_right)
    protected ImageView attitudeRight;
    @Bind(R.id.love_question_left)
    protected ImageView questionLeft;
    @Bind(R.id.love_question_right)
    protected ImageView questionRight;
    private List<UserRelationListBean.UserRelationItem> list;
    private boolean loveMestching;

    private int width, height;

    /**
     * Full-screen flags and the status bar setup come before setContentView. degree must be read
     * before initAnima, which calls equals on it, so the "degree" extra is required.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setTranslucentStatus();
        setContentView(R.layout.activity_love_mstch_launching);
        WindowManager wm = (WindowManager) getSystemService(this.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        degree = getIntent().getStringExtra("degree");


        ButterKnife.bind(this);
        initAnima();
        initData();
        // After 2500 ms the list is passed along as the "list" extra on either route. The slide
        // transition is applied only when going to the editor.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //跳转逻辑
                Intent intent;
                if (list != null && list.size() == 2) {
                    intent = new Intent(LoveMstchingLaunchActivity.this, LoveMstchingActivity.class);
                } else {
                    intent = new Intent(LoveMstchingLaunchActivity.this, LoveEditArchivesActivity.class);
                }
                intent.putExtra("list", (Serializable) list);
                startActivity(intent);
                if (list == null || list.size() != 2) {
                    overridePendingTransition(R.anim.in_from_leftbottom, R.anim.out_from_leftbottom);
                }
                finish();
            }
        }, 2500L);


    }

    /**
     * Uses the same pairing as the result screen: each relation "0" entry is followed by the first
     * entry with relation "5", "8" or "9". If the cache holds nothing, the list stays empty and
     * the splash later goes to the editor.
     */
    private void initData() {
        list = new ArrayList<UserRelationListBean.UserRelationItem>();
        String cacheStr = ACache.get(this).getAsString("userRelationListBean");
        UserRelationListBean userRelationListBean = new Gson().fromJson(cacheStr, UserRelationListBean.class);
        if (userRelationListBean == null) {
            return;
        }
        for (int i = 0; i < userRelationListBean.var.size(); i++) {
            if (userRelationListBean.var.get(i).relation.equals("0")) {
                list.add(userRelationListBean.var.get(i));
                for (int j = 0; j < userRelationListBean.var.size(); j++) {
                    if (userRelationListBean.var.get(j).relation.equals("5") || userRelationListBean.var.get(j).relation.equals("8") || userRelationListBean.var.get(j).relation.equals("9")) {
                        list.add(userRelationListBean.var.get(j));
                        break;
                    }
                }
            }
        }


    }

    /**
     * "30" highlights the question item and uses seal30. "60" highlights attitude and couple,
     * swaps the en image and uses seal60. Any other value, including "100", highlights flash and
     * uses seal100. Each seal has its own offsets and duration.
     */
    private void initAnima() {
        if (degree.equals("30")) {
            loveQuestion.setImageResource(R.mipmap.love_mstch_question_press);
            questionLeft.setVisibility(View.VISIBLE);
            questionRight.setVisibility(View.VISIBLE);
            initAnima(seal30, 133, 96, 700);
        } else if (degree.equals("60")) {
            loveAttitude.setImageResource(R.mipmap.love_mstch_attitude_press);
            loveCouple.setImageResource(R.mipmap.love_mstch_couple_press);
            loveen.setImageResource(R.mipmap.love_mstch_en);
            coupleLeft.setVisibility(View.VISIBLE);
            coupleRight.setVisibility(View.VISIBLE);
            attitudeLeft.setVisibility(View.VISIBLE);
            attitudeRight.setVisibility(View.VISIBLE);
            initAnima(seal60, 137, 230, 800);
        } else {
            loveFlash.setImageResource(R.mipmap.love_mstch_flash_press);
            flashLeft.setVisibility(View.VISIBLE);
            flashRight.setVisibility(View.VISIBLE);
            initAnima(seal100, 135, 368, 1000);
        }
    }

    /**
     * Shows the seal and moves it endX dp right and endY dp up together, starting from its
     * laid-out position. Y is negated because upward is negative translation. For example, seal60
     * travels 137 dp right and 230 dp up over 800 ms.
     */
    private void initAnima(ImageView imSeal, final float endX, final float endY, long during) {
        imSeal.setVisibility(View.VISIBLE);
        set = new AnimatorSet();

        ValueAnimator animX = ObjectAnimator.ofFloat(imSeal, "translationX", 0, UIUtils.dp2px(endX));
        animX.setDuration(during);

        ValueAnimator animY = ObjectAnimator.ofFloat(imSeal, "translationY", 0, UIUtils.dp2px(-endY));
        animY.setDuration(during);

        set.play(animX).with(animY);
        set.start();
    }

    /**
     * Applies only on API 19 and above; older versions keep the default status bar.
     */
    @Override
    public void setTranslucentStatus() {
        // 判断版本是否大于等于4.4
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // 设置透明状态栏,这样才能让 ContentView 向上
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 创建状态栏的管理实例
            SystemStatusManager tintManager = new SystemStatusManager(this);
            // 激活状态栏
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.transparent);
            // 为状态栏预留空间
            window.getDecorView().setFitsSystemWindows(true);
        }
    }

    /**
     * Removing the handler callbacks stops the delayed task from starting another activity after
     * this one is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (set != null) {
            set.cancel();
            set = null;
        }
    }
}
