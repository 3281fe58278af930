/*
 * Base activity for post detail screens. After BaseNetActivity's setup, it turns the title bar's
 * image view into a visible share icon whose tap calls shareContent(). Subclasses supply sharing
 * and comment posting.
 */
package com.prisano.lxm.base;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.prisano.lxm.R;

/**
 * 基本帖子详情页面
 */
public abstract class BaseNewDetailActivity extends BaseNetActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView shareImg = getTitileImageView();
        shareImg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share));
        shareImg.setVisibility(View.VISIBLE);
        shareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareContent();
            }
        });
    }

    public abstract void comment(String content);

    public abstract void shareContent();
}
