/*
 * Plays a timed launch animation, then moves to LoveSweetActivity. onCreate makes the window full
 * screen with a translucent status bar, binds the image views, builds and starts the animations,
 * and stores true under the preference key "isFirst". The girl and boy slide in first. When that
 * pair ends, their images switch, the heart and lovesh views appear, and the heart scaling and the
 * smile-then-flower set start together. The end of the heart scaling opens the next screen and
 * finishes this one, while onDestroy cancels and nulls the sets so the chain stops.
 */
package com.prisano.lxm.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.base.NewBaseActivity;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.SystemStatusManager;
import com.prisano.lxm.util.UIUtils;

public class LoveLaunchActivity extends NewBaseActivity {
    /**
     * Smile fade followed by the flower fade and rise; started by set1's end listener.
     */
    private AnimatorSet set;
    /**
     * Girl and boy movement; this is the first set started, and its end drives the rest.
     */
    private AnimatorSet set1;
    /**
     * Heart scaling; its end is what leaves this screen.
     */
    private AnimatorSet set3;
    @Bind(R.id.love_launch_smail)
    protected ImageView loveSmail;//笑
    @Bind(R.id.love_launch_flower)
    protected ImageView loveFlower;//花
    @Bind(R.id.love_launch_son)
    protected ImageView loveSon;//抛绳子
    @Bind(R.id.love_launch_title)
    protected ImageView loveTitle;//得到心
    @Bind(R.id.love_launch_boy1)
    protected ImageView loveboy1;//男孩
    @Bind(R.id.love_launch_gril1)
    protected ImageView lovegril1;//女孩
    @Bind(R.id.love_launch_aixin)
    protected ImageView loveax;//爱心
    @Bind(R.id.love_launch_sh)
    protected ImageView lovesh;//桑葚草

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar before the layout is inflated; setTranslucentStatus then adds the
        // translucent flag on KitKat and later.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setTranslucentStatus();
        setContentView(R.layout.activity_love_launch);
        ButterKnife.bind(this);
        initAnimation();
        PreferenceUtils.putBoolean(this,"isFirst",true);
    }

    /**
     * 动画
     */
    private void initAnimation() {
        set = new AnimatorSet();
        set1 = new AnimatorSet();
        set3 = new AnimatorSet();
        //笑
        ValueAnimator SmailAnim = ObjectAnimator.ofFloat(loveSmail,"alpha",0f,1f);
        SmailAnim.setDuration(600);

        //花
        ValueAnimator flowerAnim = ObjectAnimator.ofFloat(loveFlower,"alpha",0f,1f);
        flowerAnim.setDuration(500);

        // A negative translationY moves the flower up from its layout position.
        ValueAnimator flowerTransAnim = ObjectAnimator.ofFloat(loveFlower,"translationY",0, UIUtils.dp2px(-12));
        flowerTransAnim.setDuration(700);

        //绳子
        ValueAnimator sonAnim = ObjectAnimator.ofFloat(loveSon,"translationY",0,135f);
        sonAnim.setDuration(2500);

        //主人公
        ValueAnimator grilAnim = ObjectAnimator.ofFloat(lovegril1,"translationY",60,-25f);
        grilAnim.setDuration(1500);

        ValueAnimator boyAnim = ObjectAnimator.ofFloat(loveboy1,"translationX",160f,-20f);
        boyAnim.setDuration(1500);

        //爱心

        ValueAnimator axAnimX = ObjectAnimator.ofFloat(loveax,"scaleX",0,0.8f);
        axAnimX.setDuration(2000);
        // One repeat plays the 0 to 0.8 scale twice, so set3 lasts 2 × 2000 = 4000 ms before its
        // end listener fires.
        axAnimX.setRepeatCount(1);

        ValueAnimator axAnimY = ObjectAnimator.ofFloat(loveax,"scaleY",0,0.8f);
        axAnimY.setDuration(2000);
        axAnimY.setRepeatCount(1);

        set3.play(axAnimX).with(axAnimY);

        // The smile fades in over 600 ms, then the flower fade (500 ms) and rise (700 ms) start
        // together, so set finishes about 1300 ms after it starts.
        set.play(flowerAnim).with(flowerTransAnim).after(SmailAnim);

        set1.play(grilAnim).with(boyAnim);

        // The rope runs on its own, outside every set and in parallel with set1. It takes 2500 ms
        // against set1's 1500 ms, so it is still moving when the second phase begins.
        sonAnim.start();

        set1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //页面销毁时取消动画也会回调这里，此时不再继续
                if (set == null || set3 == null) {
                    return;
                }
                // Switches the girl and boy to their second images once the slide has ended.
                lovegril1.setImageResource(R.mipmap.love_launch_gril2);
                loveboy1.setImageResource(R.mipmap.love_launch_boy2);
                loveax.setVisibility(View.VISIBLE);
                lovesh.setVisibility(View.VISIBLE);
                // set3 and set start together. set3 is longer (4000 ms against about 1300 ms), so
                // set3's end, not set's, decides when the screen is left.
                set3.start();
                set.start();
                loveTitle.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Reached only when set3 runs to completion, because onDestroy removes this
                // listener before cancelling set3.
                Intent intent = new Intent(LoveLaunchActivity.this,LoveSweetActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        set1.start();

    }

    /**
     * 设置状态栏透明
     */
    @Override
    public void setTranslucentStatus() {
        // Below KitKat nothing changes here. From KitKat on, the status bar is made translucent
        // and tinted with the transparent color, and the decor view is set to fit system windows.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.transparent);
            getWindow().getDecorView().setFitsSystemWindows(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // set is nulled before set1 is cancelled, so set1's end listener, which that cancel calls,
        // returns early instead of starting the second phase.
        if(set!=null){
            set.cancel();
            set = null;
        }
        if(set1!=null){
            set1.cancel();
            set1 = null;
        }
        if(set3!=null){
            // Listeners are removed first because cancelling an AnimatorSet also calls
            // onAnimationEnd, which would otherwise start LoveSweetActivity from a destroyed
            // screen.
            set3.removeAllListeners();
            set3.cancel();
            set3 = null;
        }

    }
}
