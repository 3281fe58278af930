/*
 * Share sheet popup. The constructor inflates share_dialog, binds its views, wires the clicks, and
 * makes a touch above pop_layout close the popup. Set the share data with setShareContent and
 * setDiamondUtil before a tap: each share button builds a fresh UmengShareUtils from the current
 * title, content, url and imageUrl, passes it task_type and jump_type, and calls the matching
 * share method. The qq button first checks that an app package is installed and shows a toast if
 * it is not. The qq and qq_zone paths turn any exception into an error toast. Share buttons leave
 * the popup open; only cancel and outside taps dismiss it.
 */
package com.prisano.lxm.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.UmengShareUtils;

import java.lang.ref.WeakReference;

public class SharePopWindow extends PopupWindow implements View.OnClickListener {
    @Bind(R.id.weixin)
    protected TextView weixin;
    @Bind(R.id.weixin_friends)
    protected TextView weixin_friends;
    @Bind(R.id.qq)
    protected TextView qq;
    @Bind(R.id.qq_zone)
    protected TextView qq_zone;
    @Bind(R.id.sina)
    protected TextView sina;
    @Bind(R.id.pop_cancel_btn)
    protected Button cancel_btn;
    private View mMenuView;
    private String title;
    private String content;
    private String url;
    private String imageUrl;
    private Activity context;
    private UmengShareUtils mUmengShareUtils;
    private String task_type;
    private String jump_type;

    public SharePopWindow(Activity context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.share_dialog, null);
        // Binding is done against mMenuView because the views live in the inflated layout, not in
        // the popup object. The listener calls below need these fields filled first.
        ButterKnife.bind(this, mMenuView);
        // 设置按钮监听
        weixin.setOnClickListener(this);
        weixin_friends.setOnClickListener(this);
        qq.setOnClickListener(this);
        qq_zone.setOnClickListener(this);
        sina.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);
        // 设置SharePopWindow的View
        this.setContentView(mMenuView);
        // 设置SharePopWindow弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置SharePopWindow弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置SharePopWindow弹出窗体可点击
        this.setFocusable(true);
        //设置SharePopWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00FFFFFF);
        // 设置SharePopWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // pop_layout's top is in mMenuView's coordinates, the same space as event.getY for
                // this listener. With a top of 800, an ACTION_UP at y 500 dismisses the popup, but
                // one at y 900 does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on mMenuView, including ACTION_DOWN, so the
                // following ACTION_UP is still delivered to this listener.
                return true;
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_cancel_btn:
                // 销毁弹出框
                dismiss();
                break;
            case R.id.weixin:
                // Each tap creates a new UmengShareUtils and stores it in mUmengShareUtils,
                // replacing the previous one. The fields are read at this point, so nulls are
                // passed if the setters were never called.
                mUmengShareUtils = new UmengShareUtils(context, title, content, url, imageUrl);
                WeakReference<UmengShareUtils> weixinReference = new WeakReference<UmengShareUtils>(mUmengShareUtils);
                weixinReference.get().setDiamondUtil(task_type, jump_type);
                weixinReference.get().shareWinxin();
                break;
            case R.id.weixin_friends:
                mUmengShareUtils = new UmengShareUtils(context, title, content, url, imageUrl);
                WeakReference<UmengShareUtils> friendReference = new WeakReference<UmengShareUtils>(mUmengShareUtils);
                friendReference.get().setDiamondUtil(task_type, jump_type);
                friendReference.get().shareWinxinCircle();
                break;
            case R.id.qq:
                try {
                    if (!UIUtils.isPkgInstalled("com.tencent.mobileqq")) {
                        ToastUtil.showToast(context, "你还没有安装手机QQ", R.mipmap.icon_top_hint);
                        // The return skips the share entirely; the popup stays open and only the
                        // toast is shown.
                        return;
                    }
                    mUmengShareUtils = new UmengShareUtils(context, title, content, url, imageUrl);
                    WeakReference<UmengShareUtils> qqReference = new WeakReference<UmengShareUtils>(mUmengShareUtils);
                    qqReference.get().setDiamondUtil(task_type, jump_type);
                    qqReference.get().shareQq();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, "分享出错", R.mipmap.icon_top_hint);
                }
                break;
            case R.id.qq_zone:
                try {
                    mUmengShareUtils = new UmengShareUtils(context, title, content, url, imageUrl);
                    mUmengShareUtils.setDiamondUtil(task_type, jump_type);
                    mUmengShareUtils.shareQQZone();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, "分享出错", R.mipmap.icon_top_hint);
                }
                break;
            case R.id.sina:
                mUmengShareUtils = new UmengShareUtils(context, title, content, url, imageUrl);
                WeakReference<UmengShareUtils> sinaReference = new WeakReference<UmengShareUtils>(mUmengShareUtils);
                sinaReference.get().setDiamondUtil(task_type, jump_type);
                sinaReference.get().shareSina();
                break;
            default:
                break;
        }
    }

    /**
     * Only stores the values. They are used on the next share tap, not by a share already started.
     */
    public void setShareContent(String title, String content, String url, String imageUrl) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    /**
     * Both values are passed through UmengShareUtils.setDiamondUtil on every share tap.
     */
    public void setDiamondUtil(String task_type, String jump_type) {
        this.task_type = task_type;
        this.jump_type = jump_type;
    }
}
