/*
 * Full-screen text-input activity for the live screen. A caller starts it through the static
 * startActivityForResult, which also registers an InputActivityProxy in a shared manager. Tapping
 * send hands the text to that proxy and clears the box. Touching the root view, or the soft
 * keyboard collapsing as seen by a global-layout listener, hides the keyboard, sets a RESULT_OK
 * result with the current text and mode, and finishes without animation. The send button's look
 * changes with the text length.
 */
package com.prisano.lxm.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;

public class InputActivity extends AppCompatActivity implements View.OnClickListener {
	@Bind(R.id.rootView)
	protected View rootView;
	@Bind(R.id.live_input_layout)
	protected LinearLayout mInputLayout;
	@Bind(R.id.live_input_et)
	protected EditText live_input_et;
	@Bind(R.id.send_btn)
	protected Button send_btn;

	public static final String EXTRA_TEXT = "EXTRA_TEXT";
	public static final String EXTRA_MODE = "EXTRA_MODE";
	public static final int MODE_KEYBOARD_COLLAPSE = 0;

	/**
	 * Kept as a field so the listener instance stays reachable after registration.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
	/**
	 * Bottom of the visible frame on the first layout pass, used as the zero-keyboard baseline.
	 */
	private int screenHeight = 0;
	/**
	 * -1 means no layout pass has been seen yet, so the first pass only records a height.
	 */
	private int keyboardOldHeight = -1;
	private int keyboardNowHeight = -1;
	private boolean quit = false;

	 /**
	  * The context is cast to Activity, so passing any other Context throws ClassCastException;
	  * the proxy is stored globally before the activity exists so onClick can fetch it later.
	  */
	 public static void startActivityForResult(Context context, int REQ_CODE, String text, InputActivityProxy proxy) {
		InputActivityProxyManager.getInstance().setProxy(proxy);

		Intent intent = new Intent();
		intent.putExtra(EXTRA_TEXT, text);
		intent.setClass(context, InputActivity.class);
		((Activity) context).startActivityForResult(intent, REQ_CODE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input);
		ButterKnife.bind(this);

		setInputListener();
		send_btn.setOnClickListener(this);

		live_input_et.addTextChangedListener(mTextWatcher);
		// Returning true consumes every touch on the root; closing happens on ACTION_UP or
		// ACTION_CANCEL. doFinish only posts the finish, so setActivityResult still runs first and
		// its result is delivered.
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					doFinish();
					setActivityResult(MODE_KEYBOARD_COLLAPSE);
				}
				return true;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so text typed before the activity was paused is replaced by the
		// original extra.
		live_input_et.setText(getIntent().getStringExtra(EXTRA_TEXT));
		UIUtils.showKeyBoard(UIUtils.getContext(), mInputLayout);
	}

	private void setInputListener() {
		// Keyboard height is the baseline minus the current visible bottom, e.g. baseline 1920 and
		// bottom 1100 give 820. If a later pass gives bottom 1920, the height becomes 0, which
		// differs from 820 and is at most 0, so the screen closes.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				// r will be populated with the coordinates of your view that area still visible.
				InputActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

				if (screenHeight == 0) {
					screenHeight = r.bottom;
				}

				keyboardNowHeight = screenHeight - r.bottom;
				if (keyboardOldHeight != -1) {
					// the keyboard has been collapsed, close the input screen
					if ((keyboardNowHeight != keyboardOldHeight) && (keyboardNowHeight <= 0)) {
						doFinish();
						setActivityResult(MODE_KEYBOARD_COLLAPSE);
					}
				}
				keyboardOldHeight = keyboardNowHeight;
			}
		});
	}

	TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Under 36 characters the button shows the active background when text exists and the
			// idle one when empty. At 36 or more only a toast is shown; the text is neither
			// trimmed nor blocked.
			if (live_input_et.getText().length() < 36) {
				if (live_input_et.getText().length() > 0) {
					Drawable drawable = UIUtils.getDrawable(R.mipmap.fasong_h);
					send_btn.setBackgroundDrawable(drawable);
					send_btn.setTextColor(Color.WHITE);
				} else {
					Drawable drawable = UIUtils.getDrawable(R.mipmap.fasong);
					send_btn.setBackgroundDrawable(drawable);
					send_btn.setTextColor(Color.WHITE);
				}
			} else {
                ToastUtil.show(UIUtils.getContext() ,
								"亲,最多不能超过36个字哦");
			}
		}
	};

	/**
	 * With a proxy and empty text nothing is sent or cleared; without a proxy the text is cleared
	 * and never sent.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.send_btn:
				InputActivityProxy proxy = InputActivityProxyManager.getInstance().getProxy();
				if (proxy != null) {
					if (live_input_et.getText().toString().length() == 0) {
						break;
					}
					proxy.onSendMessage(live_input_et.getText().toString());
				}
				live_input_et.setText("");
				break;
		}
	}

	/**
	 * Finishing is posted, and overridePendingTransition(0, 0) directly after finish suppresses
	 * the close animation.
	 */
	private void doFinish() {
		UIUtils.post(new Runnable() {
			@Override
			public void run() {
				InputActivity.this.finish();
				InputActivity.this.overridePendingTransition(0, 0);
			}
		});
	}

	/**
	 * setResult has to happen before the posted finish runs, or the caller gets no data.
	 */
	private void setActivityResult(int mode) {
		quit = true;
		hideInputMethod();

		Intent intent = new Intent();
		intent.putExtra(EXTRA_TEXT, live_input_et.getText().toString());
		intent.putExtra(EXTRA_MODE, mode);

		setResult(RESULT_OK, intent);
	}

	/**
	 * Uses the edit text's window token, so it works only while that view is attached.
	 */
	private void hideInputMethod() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(live_input_et
				.getWindowToken(), 0);
	}
}
