// Stand-in for the toolsfinal device helpers: lets the app's code run; answers from the platform.
package cn.finalteam.toolsfinal;

import android.os.Environment;

public class DeviceUtils {
    public static boolean existSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
