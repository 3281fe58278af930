/*
 * Confirmation screen shown after a comment is accepted. It sets its layout, binds the back and
 * write icons, and closes itself when either one is tapped.
 */
package com.prisano.lxm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.base.NewBaseActivity;

/**
 * @des    订单评论完成
 */
public class OrderFinishComtActivity extends NewBaseActivity implements View.OnClickListener{
    @Bind(R.id.iv_common_title)
    protected ImageView backIv;
    @Bind(R.id.writeIv)
    protected ImageView writeIv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_finish);
        // Must follow setContentView, because ButterKnife looks the views up in the activity's
        // content.
        ButterKnife.bind(this);
        initEvent();
    }

    private void initEvent() {
        backIv.setOnClickListener(this);
        writeIv.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Both listeners share this handler, so tapping either icon just finishes the screen.
        finish();
    }
}
