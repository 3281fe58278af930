/*
 * Shows a fullscreen screen whose TabSwitcher picks one of three variants: position 0 picks 100, 1
 * picks 60 and 2 picks 30. Each pick shows the matching love_smail_ image and rl_figer_ layout and
 * hides the other two of each. It then stores the chosen ImageView, degree text and layout in
 * fields, and initAnima uses them. initAnima swings the image and makes the layout open
 * LoveMstchingLaunchActivity with the degree, after which this screen finishes. The rotate field
 * keeps the running animator so onDestroy can cancel it.
 */
package com.prisano.lxm.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.base.NewBaseActivity;
import com.prisano.lxm.util.SystemStatusManager;
import com.prisano.lxm.view.TabSwitcher;

/**
 * 彼之蜜糖我之砒霜
 */

public class LoveSweetActivity extends NewBaseActivity  {

    @Bind(R.id.Love_figer_blod_30)
    protected ImageView loveFiger30;
    @Bind(R.id.Love_figer_blod_60)
    protected ImageView loveFiger60;
    @Bind(R.id.Love_figer_blod)
    protected ImageView loveFiger;
    @Bind(R.id.love_sweet_smail_30)
    protected ImageView love_smail_30;
    @Bind(R.id.love_sweet_smail_60)
    protected ImageView love_smail_60;
    @Bind(R.id.love_sweet_smail_100)
    protected ImageView love_smail_100;
    @Bind(R.id.rl_figer_100)
    protected RelativeLayout rl_figer_100;
    @Bind(R.id.rl_figer_60)
    protected RelativeLayout rl_figer_60;
    @Bind(R.id.rl_figer_30)
    protected RelativeLayout rl_figer_30;
    /**
     * These three fields carry the current tab selection from the click listener into initAnima.
     * They keep their previous values when a position outside 0–2 is clicked.
     */
    ImageView lovefiger = null;
    RelativeLayout rl_figer = null;
    private ObjectAnimator rotate;
    String degree = "";
    @Bind(R.id.tabSwitcher)
    TabSwitcher mTabSwitcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is set before setContentView so the layout is measured without a status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setTranslucentStatus();
        setContentView(R.layout.activity_love_sweet);
        // Binding must follow setContentView, because the views are found in the inflated content.
        ButterKnife.bind(this);
        mTabSwitcher.setOnItemClickLisener(new TabSwitcher.OnItemClickLisener() {
            @Override
            public void onItemClickLisener(View mTab, int position) {
                // Position 2 maps to the 30 variant, 1 to 60 and 0 to 100, so the degree text runs
                // opposite to the tab order.
                if (position == 2) {
                    love_smail_30.setVisibility(View.VISIBLE);
                    love_smail_60.setVisibility(View.GONE);
                    love_smail_100.setVisibility(View.GONE);
                    lovefiger = loveFiger30;
                    degree = "30";
                    rl_figer = rl_figer_30;
                    rl_figer_30.setVisibility(View.VISIBLE);
                    rl_figer_60.setVisibility(View.GONE);
                    rl_figer_100.setVisibility(View.GONE);
                } else if (position == 1) {
                    love_smail_30.setVisibility(View.GONE);
                    love_smail_60.setVisibility(View.VISIBLE);
                    love_smail_100.setVisibility(View.GONE);
                    lovefiger = loveFiger60;
                    degree = "60";
                    rl_figer = rl_figer_60;
                    rl_figer_30.setVisibility(View.GONE);
                    rl_figer_60.setVisibility(View.VISIBLE);
                    rl_figer_100.setVisibility(View.GONE);
                } else if (position == 0) {
                    love_smail_30.setVisibility(View.GONE);
                    love_smail_60.setVisibility(View.GONE);
                    love_smail_100.setVisibility(View.VISIBLE);
                    degree = "100";
                    lovefiger = loveFiger;
                    rl_figer = rl_figer_100;
                    rl_figer_30.setVisibility(View.GONE);
                    rl_figer_60.setVisibility(View.GONE);
                    rl_figer_100.setVisibility(View.VISIBLE);
                } else {
                    rl_figer_30.setVisibility(View.GONE);
                    love_smail_30.setVisibility(View.GONE);
                    rl_figer_60.setVisibility(View.GONE);
                    love_smail_60.setVisibility(View.GONE);
                    rl_figer_100.setVisibility(View.GONE);
                    love_smail_100.setVisibility(View.GONE);
                }
                // Runs on every tab click. Each click starts a new animator and replaces the
                // layout's click listener with one that carries the current degree.
                initAnima(lovefiger, degree, rl_figer);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //红线和爱心旋转动画
    private void initAnima(ImageView lovefiger, final String degree, RelativeLayout rl_figer) {
        // Rotates the image 0° → 20° → 0° over 1000 ms. With a repeat count of 1 it plays twice,
        // about 2 s in all.
        rotate = ObjectAnimator.ofFloat(lovefiger,
                "rotation", 0f, 20f, 0f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(1);
        // Pivot values are in pixels relative to the view, so the swing turns about the point (0,
        // 80) near the left edge.
        lovefiger.setPivotX(0);
        lovefiger.setPivotY(80);
        rotate.start();

        // degree is captured as the final parameter, so a click sends the value chosen when this
        // listener was set, for example "60" after tab position 1.
        rl_figer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转页
                Intent intent = new Intent(LoveSweetActivity.this, LoveMstchingLaunchActivity.class);
                intent.putExtra("degree", degree);
                startActivity(intent);
                // Finishing removes this screen, so going back from the next screen does not
                // return here.
                finish();
            }
        });
    }

    @Override
    public void setTranslucentStatus() {
        // KitKat (API 19) is the first level with FLAG_TRANSLUCENT_STATUS. Older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Makes the status bar translucent and tints it with the transparent color resource.
            // setFitsSystemWindows(true) keeps the content padded below the bar.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.transparent);
            getWindow().getDecorView().setFitsSystemWindows(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the last animator so it stops driving a view of a destroyed activity. Earlier
        // animators replaced in the rotate field are not cancelled here.
        if(rotate != null){
            rotate.cancel();
            rotate = null;
        }

    }
}
