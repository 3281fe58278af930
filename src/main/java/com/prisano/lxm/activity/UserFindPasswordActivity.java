/*
 * Runs a password-reset screen. The user enters a phone number, asks for an SMS code, then submits
 * that code with a new password. Input checks run on the main thread. Each network call runs on a
 * new background Thread through UserFindPasswdLogic and posts its result map to findPasswdHandler,
 * which dismisses the progress dialog and branches on msg.what. The fields account, vcode and
 * passwd are written by the click handlers and read later by the background runnables. A second
 * handler counts down once per second on the code button.
 */
package com.prisano.lxm.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanmenex.library.util.StringUtil;
import com.lanmenex.library.util.ViewUtil;
import com.umeng.analytics.MobclickAgent;
import com.prisano.lxm.R;
import com.prisano.lxm.logic.UserFindPasswdLogic;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserFindPasswordActivity extends BaseActivity {
	// 编译时引用
	protected Context				mContext								= null;
	// 日志相关的常量
	private static final String		LOG_TAG									= new Object()
	{
		public String getClassName()
		{
			String clazzName = this.getClass().getName();
			// For an anonymous class named "com.prisano.lxm.activity.UserFindPasswordActivity$1"
			// this takes the text between the last '.' and the last '$', giving
			// "UserFindPasswordActivity".
			return clazzName.substring(clazzName.lastIndexOf('.') + 1, clazzName.lastIndexOf('$'));
		}
	}.getClassName() + ":";
	// 运行时引用
	private Context					context;
	// UI元素
	private View					userFindPasswdView;
	private View					popupwindowView;
	private Button					submitButton;
	private Button					vcodeButton;
	private EditText				accountEditText;
	private EditText				vcodeEditText;
	private EditText				passwordEditText;
	private ImageButton				passwordStateImageButton;
	private ImageView				returnImageVIew;
	private RelativeLayout			popupWindowRelativeLayout;
	//子线程定义
	private Runnable submitNewPasswordInfoRunnable;
	private Runnable getResetVcodeRunnable;
	//Handler定义
	private Handler	findPasswdHandler;
	//变量定义
	private String account;
	private String vcode;
	private String passwd;
	
	private PopupWindow             popupWindow;
	// 进度对话框
	private ProgressDialog			progressDialog;
	//验证码定义
	protected Handler vcodeCountdownHandler;
	private Runnable vcodeCountdownRunnable;
	// 验证码倒计时的时间
	private int vcodeCountdownSeconds = 60;
	// 消息标识
    private final int 				FIND_PASSWORD_MESSAGE 					= 1;
    private final int 				GET_RESET_VCODE_INFO 					= 2;

	//方法定义
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 数据初始化
		userFindPasswdView = getLayoutInflater().inflate(R.layout.activity_user_find_passwd, null);
		// The inflated root is kept in userFindPasswdView because the completion popup is later
		// anchored to it with showAtLocation.
		setContentView(userFindPasswdView);

		// context is the application context and is used only for toasts; ProgressDialog needs a
		// window, so dialogs are built with mContext, the activity itself.
		this.context = getApplicationContext();
		this.mContext = this;

		// 父类属性赋值
		super.setLogTag(LOG_TAG);
		// 实例化View并找到对应的ID
		initView();
		// The click listeners set up in initView reference the runnables and handlers created
		// here, but only when clicked, so both calls just have to finish in onCreate before the
		// user can interact.
		initThread();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		//注意：在统计时长的Activity中均是，需要在onResume和onPause两个系统回调方法中， 分别设置友盟相关统计方法
		// 如果有需要分别统计每个Activity，那么按照如下方式增加代码
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		//注意：在统计时长的Activity中均是，需要在onResume和onPause两个系统回调方法中， 分别设置友盟相关统计方法
		// 如果有需要分别统计每个Activity，那么按照如下方式增加代码
		MobclickAgent.onPause(this);
	}
	
	@SuppressLint("InflateParams")
	public void initView()
	{
		
		returnImageVIew = (ImageView) findViewById(R.id.title_bar_return_ImageView);
		returnImageVIew.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		//找到手机号码输入框控件
		accountEditText = (EditText)findViewById(R.id.find_passwd_phone_EditText);
		//找到提交按钮控件
		submitButton = (Button)findViewById(R.id.find_passwd_submit_Button);
		// Validation stops at the first failure and toasts it, in this order: phone number, a code
		// of exactly 4 characters, then a password of 8 to 16 characters inclusive. Only when all
		// of them pass are the values stored in the fields, the dialog shown and the submit thread
		// started.
		submitButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				//获取手机号码
				account = accountEditText.getText().toString();
				//验证手机号码
				if(StringUtil.isEmpty(account))
				{
					//提示手机号码位空
					Toast.makeText(context, "请输入手机号码", Toast.LENGTH_SHORT).show();
				}
				else
				{
					// 匹配手机号
					String regExp = "((13[0-9])|(14[57])|(15[^4,\\D])|(17[0-9])|(18[03,5-9])|(199))\\d{8}$";
					// matches() must cover the whole input, so the number must be exactly 11
					// characters with an allowed three-character prefix. For example, 13812345678
					// passes, while 15412345678 (15 followed by 4 is excluded) and any 10-digit
					// number fail.
					Pattern p = Pattern.compile(regExp);
					Matcher m = p.matcher(account);
					if (!m.matches())
					{
						//提示手机号码错误
						Toast.makeText(context, "手机号码错误，请重新输入", Toast.LENGTH_SHORT).show();
						// Returning here skips the code and password checks for an invalid phone
						// number.
						return;
					}
				
					//获取验证码
					vcode = vcodeEditText.getText().toString();
					//验证验证码
					if(StringUtil.isEmpty(vcode))
					{
						//提示验证码为空
						Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
					}
					else if(vcode.length() != 4)
					{
						//验证码为4位
						Toast.makeText(context, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
					}
					else
					{
						//获取密码
						passwd = passwordEditText.getText().toString();
						//验证密码
						if(StringUtil.isEmpty(passwd))
						{
							//密码为空
							Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
						}
						else if(passwd.length() < 8)
						{
							//确认密码长度小于8位
							Toast.makeText(context, "确认密码长度大于或等于8位", Toast.LENGTH_SHORT).show();
						}
						else if(passwd.length() > 16)
						{
							//确认密码长度大于16位
							Toast.makeText(context, "确认密码长度小于或等于16位", Toast.LENGTH_SHORT).show();
						}
						else
						{
							
							// 进度对话框
							progressDialog = ProgressDialog.show(mContext, "请求发送中",
									"请求发送中……");
							// Cancelling the dialog only hides it; the request thread keeps
							// running, and its result still reaches findPasswdHandler.
							progressDialog.setCancelable(true);            
					        //开启线程发送请求
					        new Thread(submitNewPasswordInfoRunnable).start();
					        // The keyboard is hidden after the thread starts so that the
					        // completion popup is not covered.
					        ViewUtil.hideSoftKeyboard(mContext);
						}
					}						
				}
			}
		});
		
		vcodeEditText = (EditText)findViewById(R.id.find_passwd_vcode_EditText);
		
		passwordEditText = (EditText)findViewById(R.id.find_passwd__EditText);
		//找到获取验证码按钮
		vcodeButton = (Button)findViewById(R.id.find_passwd_vcode_Button);
		vcodeButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// When the phone number is valid, the button is disabled and the countdown starts
				// at once, before any response arrives. The countdown runs to the end whatever
				// checkVcodeResult reports.
				if(checkGetVcode())
				{
					//设置按钮背景色
					vcodeButton.setBackgroundColor(Color.parseColor("#DBDBDB"));
					//设置按钮不可用
					vcodeButton.setClickable(false);
					// Both flags are cleared, and the countdown runnable sets both back when it
					// finishes.
					vcodeButton.setEnabled(false);
					
					// 进度对话框
					progressDialog = ProgressDialog.show(mContext, "获取验证码",
							"请求发送中...");
					progressDialog.setCancelable(true);
					// The dialog can be dismissed with Back but not by touching outside it.
					progressDialog.setCanceledOnTouchOutside(false);
					//启动倒计时线程
					vcodeCountdownHandler.post(vcodeCountdownRunnable);
					//启动获取验证码请求
					//开启线程发送请求
			        new Thread(getResetVcodeRunnable).start();
				}
				
			}
		});
		
		passwordStateImageButton = (ImageButton)findViewById(R.id.find_passwd_state_ImageButton);
		passwordStateImageButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//判断输入框可视状态
				if(passwordEditText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)){
				    //设置EditText文本为可见的
					passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}else if(passwordEditText.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD){
					
					//设置EditText文本为隐藏的
					passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); // 文本框(纯文本)隐藏密码
				}
				// After the input type changes, this puts the cursor back at the end of the text.
				Editable etext = passwordEditText.getText();
				passwordEditText.setSelection(etext.length());	
			}
		});
		
		//弹出窗口视图
		popupwindowView = getLayoutInflater().inflate(R.layout.item_popupwindow_complete, null);
		//父布局
		popupWindowRelativeLayout = (RelativeLayout)popupwindowView.findViewById(R.id.item_popop_parent_RelativeLayout);
		//实例化对象
		popupWindow = new PopupWindow(this);
        //显示窗口宽度
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        //显示窗口高度
		popupWindow.setHeight(LayoutParams.MATCH_PARENT);
        //设置背景图片
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		//设置可获取焦点
		popupWindow.setFocusable(true);
		//设置窗口外可点击
		popupWindow.setOutsideTouchable(true);
		//设置显示视图
		popupWindow.setContentView(popupwindowView);

		RelativeLayout layout = (RelativeLayout) popupwindowView
				.findViewById(R.id.item_popop_parent_RelativeLayout);

		//父窗口监听元素
		popupWindowRelativeLayout.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				//退出窗口
	    		popupWindow.dismiss();
	    		// Any tap on the popup's root closes the popup, clears the slide-in animation
	    		// started by findPasswdHandler, and then ends the activity.
	    		popupWindowRelativeLayout.clearAnimation();
	    		finish();
			}
		});
	}


	@SuppressLint("HandlerLeak")
	public void initThread()
	{
		// Runs off the main thread and reads account, vcode and passwd as the last valid submit
		// click left them. The result map, possibly null, is sent as msg.obj for the handler to
		// interpret.
		submitNewPasswordInfoRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				UserFindPasswdLogic userFindPasswdHttpLogic = new UserFindPasswdLogic();
				Map<String, String> data = userFindPasswdHttpLogic.submitNewPasswordInfo(account,vcode, passwd);
				// 发送消息，更新UI
	            Message msg = new Message();
				msg.what = FIND_PASSWORD_MESSAGE;
				msg.obj = data;
				findPasswdHandler.sendMessage(msg);
			}
		};
		
		// Uses the account stored by checkGetVcode just before this thread was started.
		getResetVcodeRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				UserFindPasswdLogic userFindPasswdHttpLogic = new UserFindPasswdLogic();
				Map<String, String> data = userFindPasswdHttpLogic.getResetVcodeInfo(account);
				// 发送消息，更新UI
	            Message msg = new Message();
				msg.what = GET_RESET_VCODE_INFO;
				msg.obj = data;
				findPasswdHandler.sendMessage(msg);
			}
		};
		
		
		// The no-argument Handler is created on the main thread in onCreate, so it binds to the
		// main looper, and handleMessage can touch views and dialogs safely.
		findPasswdHandler = new Handler()
		{
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg)
			{
				//终止进度条
				progressDialog.dismiss();
                // Every message first closes the shared progressDialog. If onHttpResponse rejects
                // the map, the result-specific toasts in checkResult or checkVcodeResult never
                // appear.
                Map<String, String> responseMap = (Map<String, String>) msg.obj;
				if(!onHttpResponse(responseMap))
				{
					Log.d(LOG_TAG +"handleMessage", "Error happend!");
					return;
				}
                else
				{
				    switch (msg.what)
					{
                        // The completion popup appears only when checkResult sees code "1" and the
                        // activity is not finishing; other codes only show their toast.
                        case FIND_PASSWORD_MESSAGE:
                            //检查提交结果
                        	if(checkResult(responseMap) && !isFinishing())
                        	{
                        		// The popup's root starts its enter animation just before the
                        		// popup is shown full-screen at the bottom of the main view.
                        		popupWindowRelativeLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
    		    				popupWindow.showAtLocation(userFindPasswdView, Gravity.BOTTOM, 0,0);
                        	}
                            break;

					    // The boolean returned by checkVcodeResult is ignored here; only its toast
					    // matters.
					    case GET_RESET_VCODE_INFO:
					    {
					    	//验证请求的结果
					    	checkVcodeResult(responseMap);  	
					    	break;
					    }
						
						default:
							// Do nothing
							break;
					}
				}
			}
		};
		
		// Bound to the main thread, so the countdown runnable can update vcodeButton directly.
		vcodeCountdownHandler = new Handler();
		
		// Each run shows the current value, then decrements it and schedules itself one second
		// later. Starting from 60, the runs show 60 down to 0, leaving -1. The next run briefly
		// writes "(-1)" and leaves -2. Because -2 < -1, the pending post is removed, the counter
		// is reset to 60, and the label and colour are restored. That makes 62 runs, about 61
		// seconds.
		vcodeCountdownRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				vcodeButton.setText("重新获取 ("+String.valueOf(vcodeCountdownSeconds--)+")");
				vcodeCountdownHandler.postDelayed(vcodeCountdownRunnable, 1000);
				if (vcodeCountdownSeconds < -1)
				{
					// This removes the postDelayed queued a few lines above; without it the
					// countdown would continue after the reset.
					vcodeCountdownHandler.removeCallbacks(vcodeCountdownRunnable);
					vcodeCountdownSeconds = 60;
					vcodeButton.setText("重新获取");
					//设置按钮可用
					vcodeButton.setClickable(true);
					vcodeButton.setEnabled(true);
					//设置按钮背景色
					vcodeButton.setBackgroundColor(Color.parseColor("#FF78CDEE"));
				}
				return;
			}
		};
	}
	
	/**
	 * Has the side effect of storing the trimmed-free raw text in account, which
	 * getResetVcodeRunnable then sends. It returns false after a toast for an empty or malformed
	 * number.
	 */
	public boolean checkGetVcode()
	{
		//获取手机号码
		account = accountEditText.getText().toString();
		
		if (StringUtil.isEmpty(account))
		{
			// 提示手机号码位空
			Toast.makeText(context, "请填写手机号码", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!checkPhone(account))
		{
			// 提示号码格式错误
			Toast.makeText(context, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Uses the same expression as the submit handler, so the code request and the submit request
	 * accept exactly the same numbers.
	 */
	public boolean checkPhone(String account)
	{
		// 匹配手机号
		String regExp = "((13[0-9])|(14[57])|(15[^4,\\D])|(17[0-9])|(18[03,5-9])|(199))\\d{8}$";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(account);

		if (!m.matches())
		{
			return false;
		}

		return true;
	}
	
	/**
	 * 检查提交结果
	 */
	protected boolean checkResult(Map<String, String> map)
	{
		// A null map or one without "code" counts as a malformed response. Only code "1" returns
		// true, so only it lets the caller show the completion popup. Any code not listed falls to
		// default, shows no toast, and returns false.
		if(null == map || !map.containsKey("code"))
		{
			Toast.makeText(context, "数据返回异常", Toast.LENGTH_SHORT).show();
			return false;
		}
		String code = map.get("code");
		switch (code)
		{
			case "1":
			{
				Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
				return true;
			}
			case "0":
			case "-1":
			     Toast.makeText(context, "操作失败，请重试", Toast.LENGTH_SHORT).show();
			     break;
			case "1001":
				 Toast.makeText(context, "请填写手机号码", Toast.LENGTH_SHORT).show();
				 break;			
			case "1002":
				 Toast.makeText(context, "注册手机号码不存在", Toast.LENGTH_SHORT).show();
				 break;
			case "2001":
				 Toast.makeText(context, "验证码为空", Toast.LENGTH_SHORT).show();
				 break;
			case "2002":
				 Toast.makeText(context, "验证码不正确", Toast.LENGTH_SHORT).show();
				 break;
			case "2003":
				 Toast.makeText(context, "验证码失效", Toast.LENGTH_SHORT).show();
				 break;
			case "3001":
				 Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
				 break;
			case "9000":
				 Toast.makeText(context, "请求格式错误", Toast.LENGTH_SHORT).show();
				 break;
			case "9001":
				 Toast.makeText(context, "请求格式错误", Toast.LENGTH_SHORT).show();
				 break;
			default:
				break;
		}
		return false;
		
	}
	
	
	/**
	 * 检查验证码获取的结果
	 */
	protected boolean checkVcodeResult(Map<String, String> map)
	{
		// Same contract as checkResult for the code request. Here, unknown codes also get a toast
		// that includes the raw code.
		if(null == map || !map.containsKey("code"))
		{
			Toast.makeText(context, "数据返回异常", Toast.LENGTH_SHORT).show();
			return false;
		}
		String code = map.get("code");
		switch (code)
		{
			case "1":
			{
				Toast.makeText(context, "短信验证码发送成功，请注意查收", Toast.LENGTH_SHORT).show();
				return true;
			}
			case "0":
			case "-1":
				Toast.makeText(context, "操作失败，请重试", Toast.LENGTH_SHORT).show();
				break;
			// The empty blocks fall through, so 2001 to 2004 all reach the shared block below,
			// which shows the code in the toast and returns false.
			case "2001":{}
			case "2002":{}
			case "2003":{}
			case "2004":{}
			{
				Toast.makeText(context, "验证码发送失败["+code+"]", Toast.LENGTH_SHORT).show();
				return false;
			}
			case "1001":
				Toast.makeText(context, "请填写手机号码", Toast.LENGTH_SHORT).show();
				break;			
			case "1002":
				Toast.makeText(context, "请填写正确格式的手机号码", Toast.LENGTH_SHORT).show();
				break;
			case "3001":
				// For this request, code 3001 means the one-minute resend interval was hit. This
				// differs from its meaning in checkResult.
				Toast.makeText(context, "验证码发送间隔为1分钟", Toast.LENGTH_SHORT).show();
				break;
			case "9000":
				Toast.makeText(context, "请求格式错误", Toast.LENGTH_SHORT).show();
				break;
			case "9001":
				Toast.makeText(context, "请求格式错误", Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(context, "验证码发送失败["+code+"]", Toast.LENGTH_SHORT).show();
				break;
		}
		return false;
		
	}
}
