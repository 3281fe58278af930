/*
 * Wraps each subclass screen in a shell layout with a loading bar, an error image and a content
 * frame. onCreate registers the activity with BaseApplication, inflates and binds the shell, and
 * puts initContent's view into the frame. refresh shows the loader, runs getDataInBackground on
 * ThreadManager's normal pool, and posts the result back to show either the error image or the
 * content. Nothing in onCreate starts a load, so subclasses must call refresh themselves.
 */
package com.prisano.lxm.base;

import android.content.ComponentCallbacks2;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.prisano.lxm.BaseApplication;
import com.prisano.lxm.R;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.util.SystemStatusManager;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.progress.AdhesionHorizontalLoader;

public abstract class SuperBaseActivity extends AppCompatActivity implements
	View.OnClickListener, ComponentCallbacks2 {
	private static final int STATE_LOADING = 0;
	private static final int STATE_ERROR = 1;
	private static final int STATE_SUCCESS = 2;

	/**
	 * The part before the last '$' is the outer class name, so this is
	 * "com.prisano.lxm.base.SuperBaseActivity:" for every subclass.
	 */
	private static final String LOG_TAG = new Object() {
		public String getClassName() {
			String clazzName = this.getClass().getName();
			return clazzName.substring(0, clazzName.lastIndexOf('$'));
		}
	}.getClassName() + ":";


	@Bind(R.id.base_erro)
	protected ImageView mTvErro;
	@Bind(R.id.base_loading)
	AdhesionHorizontalLoader mLoading;
	@Bind(R.id.base_activity_content)
	protected FrameLayout mContent;

	/**
	 * The last result's state code; it is written on the pool thread and read in the posted
	 * runnable.
	 */
	private int mState;
	private View successView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApplication.getInstance().addActivity(this);
		View view = View.inflate(UIUtils.getContext(), R.layout.activity_super_base, null);
		// ButterKnife.bind(this) looks views up in the activity's content, so it has to come after
		// setContentView.
		setContentView(view);
		ButterKnife.bind(this);

		// successView must be set before refresh runs, since refresh changes its visibility
		// straight away.
		successView = initContent();
		mContent.addView(successView);
		mTvErro.setOnClickListener(this);
	}

	protected abstract Result getDataInBackground();

	protected abstract View initContent();

	public void refresh() {

		// Only the loader is visible while loading; the content and the error image stay hidden
		// until the result arrives.
		mLoading.setVisibility(View.VISIBLE);
		successView.setVisibility(View.GONE);
		mTvErro.setVisibility(View.GONE);

		ThreadManager.getNormalPool().execute(new Runnable() {
			@Override
			public void run() {

				Result result = getDataInBackground();
				mState = result.getState();
				UIUtils.post(new Runnable() {
					@Override
					public void run() {
						// LOADING (0) matches neither branch, so a background result of LOADING
						// leaves the loader showing. ERRO (1) shows the error image, and SUCCESS
						// (2) shows the content.
						if (mState == STATE_ERROR) {
							// The error drawable is loaded through Picasso into mTvErro, and the
							// same drawable serves as placeholder and error image.
							Picasso.with(UIUtils.getContext()).load(R.mipmap.jiazaicuowu)
									.placeholder(R.mipmap.jiazaicuowu)
									.error(R.mipmap.jiazaicuowu)
									.into(mTvErro);
							mTvErro.setVisibility(View.VISIBLE);
							mLoading.setVisibility(View.GONE);
							successView.setVisibility(View.GONE);
						} else if (mState == STATE_SUCCESS) {
							mTvErro.setVisibility(View.GONE);
							mLoading.setVisibility(View.GONE);
							successView.setVisibility(View.VISIBLE);
						}

					}
				});
			}
		});

	}


	@Override
	public void onClick(View v) {
	}


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName() + ":");
		MobclickAgent.onResume(this);
	}


	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName() + ":");
		MobclickAgent.onPause(this);
        // On every pause the activity calls its own onTrimMemory with TRIM_MEMORY_MODERATE, so any
        // override of that callback runs here as well as when the system calls it.
        onTrimMemory(TRIM_MEMORY_MODERATE);
	}


	private void setTranslucentStatus(int colorResource) {
		// Below KitKat this does nothing. From KitKat on it makes the status bar translucent,
		// tints it, and makes the decor view fit the system windows so content stays below the
		// bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemStatusManager tintManager = new SystemStatusManager(this);
			tintManager.setStatusBarTintEnabled(true);
			// 设置颜色
			tintManager.setStatusBarTintColor(colorResource);

			getWindow().getDecorView().setFitsSystemWindows(true);

		}
	}

	/**
	 * 返回在子线程耗时操作之后的结果：成功，失败
	 */
	public enum Result {
		LOADING(STATE_LOADING), SUCCESS(STATE_SUCCESS), ERRO(STATE_ERROR);

		private final int mState;

		private Result(int state) {
			this.mState = state;
		}

		public int getState() {
			return mState;
		}
	}
}
