// Stand-in for the AMap location client: lets the app's code run; there is no positioning here, so
// once started it reports on the main thread, at once and then every interval until stopped (or once),
// the address set in the system properties amap.province, amap.city, amap.district, amap.street and
// amap.streetNum (default: 北京市 北京市 东城区 东长安街 1号). Without setNeedAddress(true) the
// address parts are empty.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (!mOption.onceLocation) mHandler.postDelayed(this, mOption.interval);
            if (mListener != null) mListener.onLocationChanged(new AMapLocation(part("province", "北京市"),
                    part("city", "北京市"), part("district", "东城区"), part("street", "东长安街"), part("streetNum", "1号")));
        }
    };

    public AMapLocationClient(Context context) {
    }

    private String part(String name, String def) {
        return mOption.needAddress ? System.getProperty("amap." + name, def) : "";
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void startLocation() {
        mHandler.removeCallbacks(mReport);
        mHandler.post(mReport);
    }

    public void stopLocation() {
        mHandler.removeCallbacks(mReport);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }
}
