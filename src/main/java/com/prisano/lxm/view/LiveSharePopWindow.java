/*
 * Bottom share popup: the constructor inflates the share layout, binds its five share targets and
 * cancel button, and routes every click to onClick. Each share click builds a fresh share helper
 * from the title, content, link and image fields plus the two task values. So setShareContent and
 * setDiamondUtil have to be called before the user taps, otherwise nulls are passed on. A touch
 * listener on the root dismisses the popup when a release lands above the content panel.
 */
package com.prisano.lxm.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.socialize.utils.DeviceConfig;
import com.prisano.lxm.R;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.UmengShareUtils;

/**
 * 分享弹出对话款
 */


public class LiveSharePopWindow extends PopupWindow implements View.OnClickListener{

	@Bind(R.id.weixin) protected TextView weixin;
	@Bind(R.id.weixin_friends) protected TextView weixin_friends;
	@Bind(R.id.qq) protected TextView qq;
	@Bind(R.id.qq_zone) protected TextView qq_zone;
	@Bind(R.id.sina) protected TextView sina;
	@Bind(R.id.pop_cancel_btn) protected Button cancel_btn;

	private View mMenuView;
	private Activity context;

	private String title,content,url,imageUrl;

	private String task_type,jump_type;
	
	public LiveSharePopWindow(Activity context) {
		super(context);
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.live_share_dialog, null);

		// Binding must come before the listener calls below, because the fields are null until
		// then.
		ButterKnife.bind(this,mMenuView);

		//设置按钮监听
		weixin.setOnClickListener(this);
		weixin_friends.setOnClickListener(this);
		qq.setOnClickListener(this);
		qq_zone.setOnClickListener(this);
		sina.setOnClickListener(this);
		cancel_btn.setOnClickListener(this);
		//设置弹出窗体的View
		this.setContentView(mMenuView);
		//设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		//设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		//设置弹出窗体可点击
		this.setFocusable(true);
		//设置弹出窗体动画效果
		this.setAnimationStyle(R.style.mypopwindow_anim_style);
		//实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00FFFFFF);
		//设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		//mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// The top of pop_layout within the root marks where the visible panel begins; the
				// area above it is treated as outside.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					// Example: with the panel top at 400, a release at y 150 gives 150 < 400, so
					// the popup closes; a release at y 500 is inside and is ignored.
					if(y<height){
						dismiss();
					}
				}				
				// Every touch is consumed, so presses on the root never reach other listeners.
				return true;
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pop_cancel_btn:
			dismiss();
			break;
		case R.id.weixin:
			// A new helper per click, so the values held at click time are the ones shared.
			UmengShareUtils utils = new UmengShareUtils(context,title,content,url,imageUrl);
			utils.setDiamondUtil(task_type,jump_type);
			utils.shareWinxin();
			break;
		case R.id.weixin_friends:
			UmengShareUtils utils2 = new UmengShareUtils(context,title,content,url,imageUrl);
			utils2.setDiamondUtil(task_type,jump_type);
			utils2.shareWinxinCircle();
			break;
		case R.id.qq:
			
			// Only this target checks first that the package named here is installed; if it is
			// not, a toast is shown and no share helper is created.
			boolean flag = DeviceConfig.isAppInstalled("com.tencent.mobileqq", UIUtils.getContext());	
			
			if (!flag) {
				Toast.makeText(UIUtils.getContext(), "你还没有安装手机QQ", Toast.LENGTH_SHORT).show();
				return;
			}
			
			UmengShareUtils utils3 = new UmengShareUtils(context,title,content,url,imageUrl);
			utils3.setDiamondUtil(task_type,jump_type);
			utils3.shareQq();
			
			break;
		case R.id.qq_zone:
			UmengShareUtils utils4 = new UmengShareUtils(context,title,content,url,imageUrl);
			utils4.setDiamondUtil(task_type,jump_type);
			utils4.shareQQZone();
			break;
		case R.id.sina:
			UmengShareUtils utils5 = new UmengShareUtils(context,title,content,url,imageUrl);
			utils5.setDiamondUtil(task_type,jump_type);
			utils5.shareSina();
			break;

		default:
			break;
		}

	}

	//设置分享参数
	public void setShareContent(String title, String content, String url, String imageUrl) {
		this.title = title;
		this.content = content;
		this.url = url;
		this.imageUrl = imageUrl;
	}

	public void setDiamondUtil(String task_type,String jump_type){
		this.task_type = task_type;
		this.jump_type = jump_type;
	}

}
