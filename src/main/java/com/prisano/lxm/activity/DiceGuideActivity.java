/*
 * Shows a one-off guide page for the shake feature. onCreate makes the status bar transparent,
 * inflates the layout, binds knowTv and makes a tap on it act like the back button, which closes
 * the page.
 */
package com.prisano.lxm.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.util.SystemStatusManager;

/**
 * 摇一摇引导页
 */
public class DiceGuideActivity extends AppCompatActivity {

    @Bind(R.id.know_tv)
    TextView knowTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_dice_guide);
        // Must come after setContentView, because the views are looked up in the activity's
        // content.
        ButterKnife.bind(this);

        knowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calls finish() explicitly after the inherited back handling, so the guide is closed
        // either way.
        finish();
    }

    /* 沉浸式状态栏设置*/
    public void setTranslucentStatus() {
        // Only on KitKat and above: a translucent status bar tinted with the transparent color
        // resource, with fitsSystemWindows keeping the content below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.transparent);
            getWindow().getDecorView().setFitsSystemWindows(true);
        }
    }
}
