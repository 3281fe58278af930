/*
 * Collects a new password and SMS verification code for the phone number passed in the launching
 * Intent, checks them locally, then shows a progress dialog and starts resetPasswdRunnable on a
 * new thread. A Handler created in initThread dismisses the dialog and passes the response map to
 * onHttpResponse. For RESET_PASSWORD_MESSAGE it then calls checkResult, which turns each known
 * server code into a toast. Only a code of "1" records an analytics event, opens LoginActivity and
 * closes this screen.
 */
package com.prisano.lxm.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanmenex.library.util.SharedPreferenceUtil;
import com.lanmenex.library.util.StringUtil;
import com.umeng.analytics.MobclickAgent;
import com.prisano.lxm.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 重新设置密码
 *
 */
public class UserResetPasswordActivity extends BaseActivity {
	
	// 调试类名Tag
	private final static String LOG_TAG = new Object() {
		// Yields the bare class name from this anonymous class's name, e.g.
		// "com.prisano.lxm.activity.UserResetPasswordActivity$1" becomes
		// "UserResetPasswordActivity", and ":" is then appended.
		public String getClassName() {
			String clazzName = this.getClass().getName();
			return clazzName.substring(clazzName.lastIndexOf('.') + 1,
					clazzName.lastIndexOf('$'));
		}
	}.getClassName() + ":";
	
	private ImageView returnImageView; // 返回按钮
	private EditText passwdEditText; // 新密码
	private EditText vcodeEditText; // 验证码
	private Button submitButton; // 提交
	/**
	 * Holds the Activity itself, while context holds the application context; the progress dialog
	 * is always built with mContext because a dialog needs an Activity window.
	 */
	protected Context mContext = null;
	
	private ProgressDialog progressDialog;
	private String phone, passwd, vcode;
	private Context context;
	private SharedPreferenceUtil sharedPreferenceUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_reset_passwd);
		this.context = getApplicationContext();
		this.mContext = this;
		setLogTag(LOG_TAG);
		this.sharedPreferenceUtil = SharedPreferenceUtil
				.getInstance(getApplicationContext());
		// May be null when the extra is absent; this is only checked on submit, where an empty
		// phone shows a toast and finishes the screen.
		phone = getIntent().getStringExtra("phone");
		initView();
		initThread();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPause(this);
	}
	
	/**
	 * 初始化控件
	 */
	public void initView() {
		// 返回按钮
		returnImageView = (ImageView) findViewById(R.id.title_bar_return_ImageView);
		returnImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		passwdEditText = (EditText) findViewById(R.id.reset_passwd_EditText);
		vcodeEditText = (EditText) findViewById(R.id.reset_password_vcode_EditText);
		submitButton = (Button) findViewById(R.id.reset_passwd_submit_Button);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: phone, password present, password length from 8 to 16
				// inclusive, then code present, and the first failure only shows a toast. For
				// example, a 7-character password gets the at-least-8 message, while 8 or 16
				// characters pass on to the code check.
				if (StringUtil.isEmpty(UserResetPasswordActivity.this.phone)) {
					Toast.makeText(UserResetPasswordActivity.this.context,
							"手机号码为空", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					passwd = passwdEditText.getText().toString();
					if (StringUtil.isEmpty(passwd)) {
						Toast.makeText(
								UserResetPasswordActivity.this.context, "请输入新密码",
								Toast.LENGTH_SHORT).show();
					} else if (passwd.length() < 8) {
						Toast.makeText(UserResetPasswordActivity.this.mContext,
								"密码长度大于或等于8位", Toast.LENGTH_SHORT)
								.show();
					} else if (passwd.length() > 16) {
						Toast.makeText(UserResetPasswordActivity.this.mContext,
								"密码长度小于或等于16位", Toast.LENGTH_SHORT)
								.show();
					} else {
						vcode = vcodeEditText.getText().toString();
						if (StringUtil.isEmpty(vcode)) {
							Toast.makeText(UserResetPasswordActivity.this.context,
									"请输入验证码", Toast.LENGTH_SHORT).show();
						} else {
							progressDialog = ProgressDialog.show(
									UserResetPasswordActivity.this.mContext, "请求发送中", "请求发送中……");
							// Cancelable lets the back key close the dialog, but the started
							// thread keeps running.
							progressDialog.setCancelable(true);
							// Every valid click starts a new thread with the same runnable, which
							// initThread assigned during onCreate.
							new Thread(resetPasswdRunnable).start();
						}
					}
				}
			}
		});
	}
	
	/**
	 * Compared against msg.what in the handler to choose the reset-password branch.
	 */
	private final int RESET_PASSWORD_MESSAGE = 1;
	/**
	 * 请求子线程
	 */
	private Runnable resetPasswdRunnable; // 重置密码子线程
	/**
	 * 子线程消息返回
	 */
	private Handler resetPasswdHandler; // 重置密码UI线程

	/**
	 * The anonymous Handler binds to the looper of the thread that calls initThread, here the main
	 * thread from onCreate, so handleMessage can touch views and show toasts.
	 */
	@SuppressLint("HandlerLeak")
	public void initThread() {
		resetPasswdRunnable = (new Runnable() {

			public void run() {

			}
		});

		resetPasswdHandler = new Handler() {

			public void handleMessage(Message msg) {
				// Dismissed before any checks so the dialog closes on both error and success
				// responses.
				progressDialog.dismiss();
				@SuppressWarnings("unchecked")
				Map<String, String> responseMap = (Map<String, String>) msg.obj;
				// When onHttpResponse returns false, only a debug log is written and checkResult
				// is never reached.
				if (!onHttpResponse(responseMap)) {
					Log.d(LOG_TAG + "handleMessage", "Error happend!");
				} else {
					switch (msg.what) {
					case RESET_PASSWORD_MESSAGE:
						if (checkResult(responseMap)) {
							// 友盟统计统计找回密码
							Map<String, String> map = new HashMap<String, String>();
							// The stored int role is turned into a string, so with no saved role
							// the event carries "-1".
							map.put("role",
									sharedPreferenceUtil
											.getInt("selected_role",
													-1) + "");
							MobclickAgent
									.onEvent(
											UserResetPasswordActivity.this.mContext,
											"find_passwd", map);
							Toast.makeText(
									UserResetPasswordActivity.this.context,
									"密码设置成功，请使用新密码登录",
									Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(
									UserResetPasswordActivity.this.context,
									LoginActivity.class);
							startActivity(intent);
							// Finishing after starting LoginActivity takes this screen off the
							// back stack.
							finish();
						}
						break;
					default:
						break;
					}
				}
			}
		};
	}
	
	/**
	 * 重置密码返回处理
	 * 
	 * @param responseMap
	 *            返回数据
	 */
	private boolean checkResult(Map<String, String> responseMap) {
		// A null map or one without "code" counts as bad data: a toast is shown and false is
		// returned.
		if (null == responseMap || !responseMap.containsKey("code")) {
			Toast.makeText(UserResetPasswordActivity.this.context,
					"数据返回异常", Toast.LENGTH_SHORT).show();
			return false;
		}
		final String code = responseMap.get("code");
		Toast toast;
		// Only "1" returns true. Codes that share a case share a message, so "9001" shows the same
		// text as "9000". Any code not listed leaves the switch without a toast and returns false.
		switch (code) {
		case "1":
			return true;
		case "-1": // 系统错误
			toast = Toast.makeText(UserResetPasswordActivity.this.context,
					"获取数据失败", Toast.LENGTH_SHORT);
			toast.show();
			break;
		case "9000": // 参数有误
		case "9001": // 签名错误
			toast = Toast.makeText(UserResetPasswordActivity.this.context,
					"请求格式错误", Toast.LENGTH_SHORT);
			toast.show();
			break;
		case "1001": // 手机号为空
		case "1002": // 手机号不合法
			toast = Toast.makeText(UserResetPasswordActivity.this.context,
					"手机号码有误", Toast.LENGTH_SHORT);
			toast.show();
			break;
		case "2001": // 验证码为空
			toast = Toast.makeText(UserResetPasswordActivity.this.context,
					"请填写短信验证码", Toast.LENGTH_SHORT);
			toast.show();
			break;
		case "2002": // 验证码不正确
			toast = Toast.makeText(UserResetPasswordActivity.this.context,
					"验证码错误", Toast.LENGTH_SHORT);
			toast.show();
			break;
		case "2003": // 验证码过期
			toast = Toast.makeText(UserResetPasswordActivity.this.context,
					"验证码失效，请返回上一步重新申请", Toast.LENGTH_SHORT);
			toast.show();
			break;
		case "3001": // 密码为空
			toast = Toast.makeText(UserResetPasswordActivity.this.context,
					"请填写新密码", Toast.LENGTH_SHORT);
			toast.show();
			break;
		}
		return false;
	}

}
