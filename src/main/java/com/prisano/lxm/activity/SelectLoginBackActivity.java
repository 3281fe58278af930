/*
 * Offers the same register, login and guest choices with the title bar hidden, but the guest path
 * goes through UserLoginHttpLogic on a new thread with the device's ANDROID_ID. The reply map is
 * sent as a Message to a Handler created in onCreate, so checkGetResult, updateCache and the jump
 * to HomeActivity run on the main thread. checkGetResult decides from the reply code whether to go
 * on. updateCache then stores uid and loginkey through appContext.userLogin before the screen
 * closes.
 */
package com.prisano.lxm.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmenex.library.util.StringUtil;
import com.prisano.lxm.R;
import com.prisano.lxm.logic.UserLoginHttpLogic;
import com.prisano.lxm.util.SystemStatusManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectLoginBackActivity extends BaseActivity implements View.OnClickListener{

    private TextView noRegisterToLoginTextView;
    private Button registerButton;
    private Button loginButton;
    private ImageView returnImageView;

    // 取外部类名:去掉匿名类名中 '$' 之后的部分
    private static final String LOG_TAG = new Object(){
        // An anonymous class's name is the outer name plus a '$' suffix, e.g.
        // "com.prisano.lxm.activity.SelectLoginBackActivity$1"; cutting at the last '$' leaves the
        // outer class name, and ":" is appended to it.
        public String getClassName() {
            String clazzName = getClass().getName();
            return clazzName.substring(0, clazzName.lastIndexOf('$'));
        }
    }.getClassName() + ":";
    protected Context mContext = null;

    /**
     * Created in initHandler during onCreate on the main thread, so its messages are handled on
     * that thread.
     */
    private Handler handler;

    //handler变量
    private final int NO_REGISTER_TO_LOGIN_INFO = 0x0801;

    //手机唯一识别号
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_login_back);
        mContext = this;
        setLogTag(LOG_TAG);
        // initHandler creates both the handler and the runnable that posts to it, so both exist
        // before initView wires the click that starts the runnable.
        initHandler();
        initView();
        id = Settings.System.getString(getContentResolver(),
                Settings.System.ANDROID_ID);
        Log.d(LOG_TAG, String.format("id = %s", id));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView(){
        RelativeLayout titleBarRelativeLayout = (RelativeLayout) findViewById(R.id.title_bar);
        titleBarRelativeLayout.setVisibility(View.GONE);
        noRegisterToLoginTextView = (TextView) findViewById(R.id.no_register_to_login_TextView);
        registerButton = (Button) findViewById(R.id.select_register_Button);
        loginButton = (Button) findViewById(R.id.select_login_Button);
        returnImageView = (ImageView) findViewById(R.id.title_bar_return_ImageView);
        noRegisterToLoginTextView.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        returnImageView.setOnClickListener(this);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler(){
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Map<String, String> responseMap = (Map<String, String>) msg.obj;
                Log.d(LOG_TAG + "handleMessage", "responseMap code " + responseMap.get("code"));


                // onHttpResponse must accept the map first; only then is the reply checked and
                // cached.
                if(onHttpResponse(responseMap)){
                    // 需要处理的处理,列如页面等等
                    switch (msg.what) {
                        case NO_REGISTER_TO_LOGIN_INFO:
                            if(checkGetResult(responseMap)){
                                //更新缓存数据
                                if(updateCache(responseMap)){
                                    //跳转到主页面
                                    Intent intent =new Intent(mContext,HomeActivity.class);
                                    intent.setFlags(
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                }else{
                                    Toast.makeText(context, "登录失败，数据保存失败，请重试", Toast.LENGTH_SHORT).show();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        };

        noRegisterToLoginRunnable = new Runnable() {
            @Override
            public void run() {
                // Runs on a plain thread because the request blocks; the reply map goes back
                // through the handler instead of touching views here.
                UserLoginHttpLogic userLoginHttpLogic = new UserLoginHttpLogic();
                Map<String, String> responseMap = userLoginHttpLogic.noRegisterToLoginInfo(id);
                Message msg = new Message();
                msg.what = NO_REGISTER_TO_LOGIN_INFO;
                msg.obj = responseMap;
                handler.sendMessage(msg);
            }
        };
    }

    /**
     * 进行数据的缓存操作
     */
    protected boolean updateCache(Map<String, String> responseMap) {
        // 更新缓存
        if(responseMap == null || responseMap.isEmpty()){
            // A null or empty reply map is rejected before any parsing.
            return false;
        }
        String userData = responseMap.get("data");

        // An empty "data" value is only logged, and the method falls through to false.
        if(StringUtil.isEmpty(userData)){
            Log.d(LOG_TAG + "updateCache", "userData is empty");
        }else {
            JSONObject userDataJsonObject;
            try {
                userDataJsonObject = new JSONObject(userData);
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            try{
                String uid = userDataJsonObject.optString("uid");
                String loginKey = userDataJsonObject.optString("loginkey");
                // gid and status are fixed at "0"; the gid in the reply is only logged. Example:
                // data {"uid":"12","loginkey":"k"} leads to userLogin("12", "k", "0", "0") and
                // true.
                String gid = "0";
                String status = "0";
                // optString returns an empty string for a missing key, so a reply without uid or
                // loginkey fails here.
                if(StringUtil.isEmpty(uid) || StringUtil.isEmpty(loginKey) || StringUtil.isEmpty(gid)){
                    return false;
                }
                Log.d(LOG_TAG + "updateCache", String.format("uid : %s, gid : %s", uid, userDataJsonObject.optString("gid")));
                appContext.userLogin(uid, loginKey,gid,status);//用户信息 《缓存》
                return true;
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    protected boolean checkGetResult(Map<String, String> responseMap){
        // 对于get 没有获取到的数据处理方式是不同的,一般情况下如果想没有获取到数据会进行提示,而不是进行退出操作
        if(null == responseMap){
            // A null map shows a toast and ends at the final return false.
            Toast.makeText(mContext, "响应数据为空", Toast.LENGTH_SHORT).show();
        }else if(responseMap.containsKey("code")){
            String code = responseMap.get("code");
            switch (code){
                // 9000 to 9002 show a format-error toast and then leave the switch, reaching
                // return false.
                case "9000"://请求参数错误
                    Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();
                    break;
                case "9001"://请求参数错误
                    Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();
                    break;
                case "9002"://请求参数错误
                    Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();
                    break;
                // 9003 to 9007 return false with no message.
                case "9003"://请求结果错误
                    return false;
                case "9004"://请求结果错误
                    return false;
                case "9005"://请求结果错误
                    return false;
                case "9006"://请求结果错误
                    return false;
                case "9007"://请求结果错误
                    return false;
                case "1"://可以处理的结果
                    return true;
                case "-1":
                    Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
                    return false;
                default:
                    //其他的code是异常的,需要进行异常退出处理
                    breakToLogin();
                    return false;
            }
        }else{
            // 没有返回码code的数据也是正常的
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_bar_return_ImageView:
                finish();
                break;
            case R.id.select_register_Button:
                Intent registerIntent = new Intent(mContext, RegisterActivity.class);
                startActivity(registerIntent);
                // onBackPressed here only finishes, so starting register or login also removes
                // this screen.
                onBackPressed();
                break;
            case R.id.select_login_Button:
                Intent loginIntent = new Intent(mContext, LoginActivity.class);
                startActivity(loginIntent);
                onBackPressed();
                break;
            case R.id.no_register_to_login_TextView:
                // Each tap starts a new thread running the shared runnable.
                new Thread(noRegisterToLoginRunnable).start();
                break;
        }
    }
    private Runnable noRegisterToLoginRunnable;

    private void setTranslucentStatus() {
        // On KitKat and above: status and navigation bars become translucent, the status bar is
        // tinted with R.color.titlebar and fitsSystemWindows keeps content clear of the bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.titlebar);
            getWindow().getDecorView().setFitsSystemWindows(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Skips super, so back only finishes this activity.
        finish();
    }
}
