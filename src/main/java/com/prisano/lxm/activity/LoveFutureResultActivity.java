/*
 * Shows the love-forecast result screen. After binding its views, it asks
 * LoveFutureResultPostProtocol for a result, writes the returned texts and match percentage into
 * the views, and picks a background image from a fixed table. The load runs in onCreate and again
 * on each onResume while the static shouldRefresh flag is true; this class reads that flag but
 * never changes it. Clicks on the back, share and edit views all go through the single onClick.
 */
package com.prisano.lxm.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.bean.LoveFutureResultPostBean;
import com.prisano.lxm.protocol.LoveFutureResultPostProtocol;
import com.prisano.lxm.view.SharePopWindow;

/**
 * 未来感情详情页
 */
public class LoveFutureResultActivity extends AppCompatActivity implements View.OnClickListener{
    @Bind(R.id.love_future_info_back)
    protected RelativeLayout mRlback;//返回
    @Bind(R.id.tv_aiqingguan1)
    protected TextView mTvAiqingguan1;//爱情观1
    @Bind(R.id.tv_aiqingguan2)
    protected TextView mTvAiqingguan2;//爱情观2
    @Bind(R.id.tv_yuanfen)
    protected TextView mTvYuanfen;//缘分
    @Bind(R.id.tv_ganqingwenti)
    protected TextView mTvWenti;//感情问题
    @Bind(R.id.love_future_result_bg)
    protected ImageView mIvBg;//背景图片
    @Bind(R.id.tv_result_percent)
    protected TextView mTvPercent;//匹配度
    @Bind(R.id.love_edit)
    protected ImageView mIvEdit;//编辑
    @Bind(R.id.love_share)
    protected ImageView mIvShare;//分享
    @Bind(R.id.scroll_view)
    protected ScrollView mScrollView;//滚动view

    /**
     * Thirteen background images indexed by result_value, so only values 0 to 12 select an image;
     * any other value throws inside initData's try and ends in the failure toast.
     */
    private int[] mRes = new int[]{R.mipmap.r1,R.mipmap.r2,R.mipmap.r3,R.mipmap.r4,R.mipmap.r5,
            R.mipmap.r6,R.mipmap.r7,R.mipmap.r8,R.mipmap.r9,R.mipmap.r10,
            R.mipmap.r11,R.mipmap.r12,R.mipmap.r13};

    /**
     * Static, so it is shared by every instance and can be set without a reference to this screen.
     */
    public static boolean shouldRefresh;//是否需要刷新


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_future_result);
        // Views must be bound before initData and initEvent, because both dereference the bound
        // fields.
        ButterKnife.bind(this);
        initData();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(shouldRefresh){
            initData();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        LoveFutureResultPostProtocol profile = new LoveFutureResultPostProtocol();
        try {
            // An exception from the request, or a null bean, var or fateResult, lands in the catch
            // below. Texts already set before a later failure stay on screen.
            LoveFutureResultPostBean bean = profile.postToServer(3);
            LoveFutureResultPostBean.LoveFutureResultItem item = bean.var.fateResult;
            mTvYuanfen.setText(item.match_msg);
            mTvWenti.setText(item.problem);
            mTvAiqingguan1.setText(item.love_view_point_1);
            mTvAiqingguan2.setText(item.love_view_point_2);
            // Example: a result_value of 4 loads mRes[4], which is R.mipmap.r5, scaled to fit the
            // view and decoded as RGB_565.
            Picasso.with(this).load(mRes[item.result_value]).fit().config(Bitmap.Config.RGB_565).into(mIvBg);
            // For example, a match_rate of 85 is displayed as 85%.
            mTvPercent.setText(item.match_rate+"%");
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 设置事件
     */
    private void initEvent() {
        mRlback.setOnClickListener(this);
        mIvEdit.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.love_future_info_back://返回
                finish();
                break;
            case R.id.love_share://分享
                String title = "命中注定遇见你";
                String content = "关系情感现状解析,透视你与Ta";
                String url = "http://app.lovefate.example/lifetomeetyou/index.html";
                SharePopWindow sharePopWindow = new SharePopWindow(this);
                sharePopWindow.setShareContent(title,content,url,null);
                // The popup is anchored to the scroll view at the bottom of the window with no
                // offset.
                sharePopWindow.showAtLocation(mScrollView, Gravity.BOTTOM,0,0);
                break;
            case R.id.love_edit://编辑
                Intent intent = new Intent(this, LoveFutureInfoActivity.class);
                // Tells LoveFutureInfoActivity it was opened from this screen; this screen is not
                // finished, so it stays behind it.
                intent.putExtra("isFromResult",true);
                startActivity(intent);
                break;
        }
    }
}
