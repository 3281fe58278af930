/*
 * Shows a splash screen whose three-second fade of the root layout drives startup. When that fade
 * ends, the activity stores device details, submits a statistics event and then routes the user:
 * one function id is used on the first launch and another on later launches. Routing reads stored
 * preferences. Without the isLaunch flag it opens LaunchActivity. With a missing uid or loginkey,
 * or status "1", it registers a guest on a pool thread and opens HomeActivity on success. With
 * status "2" or "0" it opens HomeActivity directly. If READ_PHONE_STATE is not yet granted, the
 * submit is deferred to onRequestPermissionsResult, which is keyed by request code 0 or 75.
 * Alongside this, a location client polls every two seconds and saves the first resolved address
 * as "region".
 */
package com.prisano.lxm.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.prisano.lxm.R;
import com.prisano.lxm.bean.GuestBean;
import com.prisano.lxm.fragment.NewGroupFragment;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.LoginByGuestProtocol;
import com.prisano.lxm.util.DeviceUtils;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.SystemStatusManager;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.log.Logger;

import java.lang.ref.WeakReference;

public class SplashActivity extends AppCompatActivity implements Animation.AnimationListener {
    /**
     * The anonymous class is named SplashActivity$N, so the text between the last '.' and the last
     * '$' is the outer class name. For example, "com.prisano.lxm.activity.SplashActivity$1" gives
     * the tag "SplashActivity:".
     */
    private static final String LOG_TAG = new Object() {
        public String getClassName() {
            String clazzName = this.getClass().getName();
            return clazzName.substring(clazzName.lastIndexOf('.') + 1, clazzName.lastIndexOf('$'));
        }
    }.getClassName() + ":";
    private ImageView mIvLogo ;
    private RelativeLayout mRelativeLayout;
    private SubmitStatistical statistical ;
    /**
     * Incremented by the location listener on each error callback; the client is stopped once this
     * passes 10, that is on the eleventh error.
     */
    private int count;//定位失败的次数
    private ImageView splash_iv;
    /**
     * 声明AMapLocationClient类对象
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * 声明AMapLocationClientOption对象
     */
    public AMapLocationClientOption mLocationOption = null;

    /**
     * The translucent status flag is applied before the layout is set. initView starts both
     * animations, so the end callback that leads to submit and routing is scheduled from here.
     * Location polling starts at the same time and runs independently of routing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTranslucentStatus();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initView();
        MobclickAgent.setCatchUncaughtExceptions(true);
        /************************ 统计代码开始 ************************/
        MobclickAgent.setDebugMode(true);
        //停止统计操作日志时，两次间隔时长
        MobclickAgent.setSessionContinueMillis(1000*60*5);
        /************************ 统计代码结束 ************************/
        initLocation();
        TextView tv = (TextView) findViewById(R.id.versionTv);
        tv.setText(UIUtils.getVersionName());
    }

    private void initView() {

        mRelativeLayout = (RelativeLayout) findViewById(R.id.splash_RelativeLayout);
        doAnimation();
        doLogoAnimation();
    }
    /**
     * Fades the root layout from half to full opacity once over 3000 ms. This activity is the
     * listener, so onAnimationEnd fires after about three seconds and starts the submit-then-route
     * sequence.
     */
    private void doAnimation() {
        AlphaAnimation animation = new AlphaAnimation(0.5f, 1.0f);
        animation.setDuration(3000);
        animation.setRepeatCount(0);
        animation.setAnimationListener(this);
        mRelativeLayout.startAnimation(animation);
    }
    
    /**
     * Pulses the logo with no listener, so it has no effect on routing. One pass plus four repeats
     * at 500 ms each, alternating direction, gives five passes over 2500 ms: 0.1→1, 1→0.1, 0.1→1,
     * 1→0.1, 0.1→1, ending fully opaque.
     */
    private void doLogoAnimation(){
        AlphaAnimation animation = new AlphaAnimation(0.1f ,1.0f);
        animation.setRepeatCount(4);//设置重复次数
        animation.setDuration(500);//设置动画持续时间
        animation.setRepeatMode(Animation.REVERSE);//设置反方向执行
        mIvLogo = (ImageView) findViewById(R.id.logo_shoufa);
        mIvLogo.startAnimation(animation);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    //开始哦请求网络
    @Override
    public void onAnimationEnd(Animation animation) {
        // The activation flag separates the first run from later ones. The first run submits with
        // request code 0 and sets the flag, so every later run uses request code 75. The flag is
        // written right after submit returns, so a first run that is still waiting for the
        // permission answer is already counted as activated.
        if (!PreferenceUtils.getBoolean(this,"activation")){
            submit(0,"f52e1025-e9d0-11e5-9005-00163e001e4f");
            PreferenceUtils.putBoolean(this,"activation",true);
        }else{
            submit(75,"ee7afa55-142d-11e6-a6a6-00163e061cc7");
        }
    }
    /**
     * Routes using stored preferences. A false isLaunch sends the user to the guide page.
     * Otherwise, a null uid or loginkey, or status "1", triggers a guest login through postData.
     * Status "2" or "0" opens HomeActivity and closes the splash.
     */
    private void login() {
        boolean flag = PreferenceUtils.getBoolean(UIUtils.getContext(), "isLaunch");
        if (!flag) {
            //启动新手指引页
            Intent intent = new Intent(SplashActivity.this, LaunchActivity.class);
            startActivity(intent);
            finish();
        }else {
            //检测服务器返回的status 根据status进行接下来的操作
            if (PreferenceUtils.getString(SplashActivity.this, "uid") == null
                    || PreferenceUtils.getString(SplashActivity.this, "loginkey") == null
                    || "1".equals(PreferenceUtils.getString(SplashActivity.this, "status")))
            {
                postData();
            }else if ("2".equals(PreferenceUtils.getString(SplashActivity.this, "status"))) {
                Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }else if("0".equals(PreferenceUtils.getString(SplashActivity.this, "status"))){
                //游客状态
                Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }
    @Override
    public void onAnimationRepeat(Animation animation) {

    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(LOG_TAG);
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(LOG_TAG);
        MobclickAgent.onPause(this);
    }
    /**
     * The code argument doubles as the permission request code, so onRequestPermissionsResult can
     * pick the matching function id once the user answers. When the permission is already held,
     * device details are stored, the event is submitted at once and login routes onward.
     */
    private void submit(int code,String function_id) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.READ_PHONE_STATE},code);
        } else {
            PreferenceUtils.putString(SplashActivity.this, "system_version", Build.VERSION.RELEASE);
            // Stored as manufacturer;brand;model; for example, a device reporting M, B and X1 is
            // saved as "M;B;X1".
            PreferenceUtils.putString(SplashActivity.this, "phone_type", Build.MANUFACTURER + ";" + Build.BRAND + ";" + Build.MODEL);
            PreferenceUtils.putString(SplashActivity.this, "device_id", DeviceUtils.getDeviceUUID(UIUtils.getContext()).toString());
            statistical = new SubmitStatistical(function_id);
            WeakReference<SubmitStatistical> weakReference = new WeakReference<>(statistical);
            weakReference.get().submit();
            login();
        }
    }

    /**
     * Request codes 0 and 75 match the two submit calls in onAnimationEnd. On a grant, each
     * repeats the granted branch of submit with its own function id. On a denial or an empty
     * result array, only login runs, so routing continues without the statistics submit. Any code
     * other than 0, 75 and 100 blanks the stored system_version and phone_type.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PreferenceUtils.putString(SplashActivity.this, "device_id", DeviceUtils.getDeviceUUID(UIUtils.getContext()).toString());
                PreferenceUtils.putString(SplashActivity.this, "system_version", Build.VERSION.RELEASE);
                PreferenceUtils.putString(SplashActivity.this, "phone_type", Build.MANUFACTURER + ";" + Build.BRAND + ";" + Build.MODEL);
                statistical = new SubmitStatistical("f52e1025-e9d0-11e5-9005-00163e001e4f");
                WeakReference<SubmitStatistical> weakReference = new WeakReference<>(statistical);
                weakReference.get().submit();
                login();
            } else {
                login();
            }

        } else if (requestCode == 75) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PreferenceUtils.putString(SplashActivity.this, "device_id", DeviceUtils.getDeviceUUID(UIUtils.getContext()).toString());
                PreferenceUtils.putString(SplashActivity.this, "system_version", Build.VERSION.RELEASE);
                PreferenceUtils.putString(SplashActivity.this, "phone_type", Build.MANUFACTURER + ";" + Build.BRAND + ";" + Build.MODEL);
                statistical = new SubmitStatistical("ee7afa55-142d-11e6-a6a6-00163e061cc7");
                WeakReference<SubmitStatistical> weakReference = new WeakReference<>(statistical);
                weakReference.get().submit();
                login();
            }else {
                login();
            }
        } else if (requestCode == 100) {

        } else {
            PreferenceUtils.putString(SplashActivity.this, "system_version", "");
            PreferenceUtils.putString(SplashActivity.this, "phone_type", "");
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 设置透明状态
     */
    private void setTranslucentStatus() {
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat (API 19), so older versions keep the
        // default window. setFitsSystemWindows(true) pads the content so it is not drawn under the
        // translucent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            // 使用SystemStatusManager来控制状态栏
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.transparent);
            getWindow().getDecorView().setFitsSystemWindows(true);
        }
    }

    /**
     * Stops and destroys the location client so polling does not outlive the activity; the
     * listener may already have done this after a success or after repeated errors. Swapping in an
     * empty layout and clearing the view fields drops the references to the animated views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        setContentView(R.layout.activity_empty);
        mRelativeLayout=null;
        mIvLogo=null;
    }

    /**
     * 声明定位回调监听器
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Error code 0 means a fix with address data was obtained. The region is the plain
            // concatenation of province, city, district and street, so P, C, D and S are stored as
            // "PCDS" with no separators. Polling then stops after this first success.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    String province = amapLocation.getProvince();
                    String city = amapLocation.getCity();
                    String district = amapLocation.getDistrict();
                    String street = amapLocation.getStreet();
                    String num = amapLocation.getStreetNum();
                    PreferenceUtils.putString(SplashActivity.this, "region", province + city + district + street);
                    //停止定位
                    mLocationClient.stopLocation();
                    //销毁定位客户端
                    mLocationClient.onDestroy();
                } else {
                    // Each failed fix is logged and counted. Polling keeps running every 2000 ms
                    // until the eleventh failure stops the client.
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                    count++;
                    if (count > 10) {
                        //停止定位
                        mLocationClient.stopLocation();
                        //销毁定位客户端
                        mLocationClient.onDestroy();
                    }
                }
            }
        }
    };

    /**
     * Configures continuous high-accuracy polling with address lookup and active Wi-Fi scans,
     * rejects mock locations, and requests a fix every 2000 ms. The client is built with the
     * application context, and its results arrive through mLocationListener.
     */
    private void initLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置持续定位
        mLocationOption.setOnceLocation(false);
        //设置强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }
    /**
     * Runs on a pool thread.
     */
    public void postData() {
        // The guest login request goes to ThreadManager's normal pool because Android forbids
        // network calls on the main thread. Every UI step after the reply, whether a toast or a
        // navigation, is posted back through UIUtils.post.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                    LoginByGuestProtocol guestProtocol = new LoginByGuestProtocol();
                    try {
                        GuestBean guestBean = guestProtocol.postToServer();
                        Logger.e(new Gson().toJson(guestBean));
                        // On "S_OK" (compared after trimming), the returned uid, loginkey and gid
                        // are saved with status "0". login later reads that status as guest state
                        // and goes straight to HomeActivity. NewGroupFragment.isRefreshView is
                        // also raised.
                        if (guestBean.code.trim().equals("S_OK")) {
                            PreferenceUtils.putString(UIUtils.getContext(), "uid",guestBean.var.uid);
                            PreferenceUtils.putString(UIUtils.getContext(),"loginkey",guestBean.var.loginkey);
                            PreferenceUtils.putString(UIUtils.getContext(),"gid",guestBean.var.gid);
                            PreferenceUtils.putString(UIUtils.getContext(),"status","0");
                            NewGroupFragment.isRefreshView = true;
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(SplashActivity.this,HomeActivity.class);
                                    // FLAG_ACTIVITY_CLEAR_TOP removes any activities stacked above
                                    // an existing HomeActivity in the task.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        } else {
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(UIUtils.getContext(), "操作失败，请重试");
                                }
                            });
                        }
                    } catch (final Exception e) {
                        // Any exception from the request or from reading the reply ends here and
                        // shows a prompt to turn on the network. The splash screen stays open with
                        // no further routing attempt.
                        e.printStackTrace();
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(UIUtils.getContext(), "请打开网络后重试哦...");
                            }
                        });
                    }
            }
        });
    }
}
