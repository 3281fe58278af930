/*
 * Shows a screen with a live-title field and a start button. Tapping the button opens
 * AnchorActivity and finishes this screen, so going back from the live screen does not return
 * here.
 */
package com.prisano.lxm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseSwipeActivity;

public class AnchorStartActivity extends BaseSwipeActivity implements View.OnClickListener {


    private EditText mLiveTitleEt;
    private Button mLiveStartBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor_start);
        mLiveTitleEt = (EditText) findViewById(R.id.live_title_et);
        mLiveStartBtn = (Button) findViewById(R.id.live_start_btn);
        mLiveStartBtn.setOnClickListener(this);
    }

    @Override
    protected void onSucceed() {

    }

    @Override
    protected Result loadData() {

        // Nothing is loaded; the method always returns SUCCESS.
        return Result.SUCCESS;
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case  R.id.live_start_btn:
                AnchorActivity.start(this);
                // Finishing takes this screen off the back stack.
                finish();
                break;
            default:
                break;
        }
    }
}
