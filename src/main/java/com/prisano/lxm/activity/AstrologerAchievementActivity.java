/*
 * Shows the achievement text passed as the "field" extra and closes when the know text view is
 * tapped. ButterKnife.bind(this) runs after setContentView because it looks the views up in the
 * activity's content.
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
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.SystemStatusManager;

public class AstrologerAchievementActivity extends AppCompatActivity {

    @Bind(R.id.know_tv)
    TextView knowTv;
    @Bind(R.id.field_tv)
    TextView fieldTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_astrologer_achievement);
        ButterKnife.bind(this);
        String field = getIntent().getStringExtra("field");
        // A missing or empty extra leaves the layout's own text in place.
        if(!StringUtils.isEmpty(field)){
            fieldTv.setText(field);
        }
        knowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * 设置透明状态栏
     */
    public void setTranslucentStatus() {
        // Applies only on API 19 and above; on older versions the status bar is left as it is. The
        // status bar is tinted with the transparent color through SystemStatusManager. Setting
        // fits-system-windows on the decor view lays the content out below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.transparent);
            getWindow().getDecorView().setFitsSystemWindows(true);
        }
    }
}
