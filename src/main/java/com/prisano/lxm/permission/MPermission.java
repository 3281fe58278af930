/*
 * Builds a request through with, addRequestCode and permissions, then request either asks the
 * system for the missing permissions or reports success at once. The activity must pass its
 * onRequestPermissionsResult on to the static method of the same name, which sorts the outcome
 * into granted, never-ask-again or denied. Each outcome is delivered by reflectively calling the
 * activity's method carrying that annotation with a value equal to the request code.
 */
package com.prisano.lxm.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.prisano.lxm.permission.annotation.OnMPermissionDenied;
import com.prisano.lxm.permission.annotation.OnMPermissionGranted;
import com.prisano.lxm.permission.annotation.OnMPermissionNeverAskAgain;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests whose outcome is delivered to the activity's method annotated with
 * OnMPermissionGranted / OnMPermissionDenied / OnMPermissionNeverAskAgain for the request code.
 */
public class MPermission {

    private final Activity mActivity;
    private int mRequestCode;
    private String[] mPermissions;

    private MPermission(Activity activity) {
        mActivity = activity;
    }

    public static MPermission with(Activity activity) {
        return new MPermission(activity);
    }

    public MPermission addRequestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    /** Asks for the permissions not yet granted; when all are granted the granted method runs at once. */
    public void request() {
        // permissions must be set first, since a null array fails in the loop; only missing
        // permissions are asked for, so with one of two already held the dialog covers the other
        // alone.
        List<String> denied = getDeniedPermissions(mActivity, mPermissions);
        if (denied.isEmpty()) {
            invoke(mActivity, OnMPermissionGranted.class, mRequestCode);
        } else {
            ActivityCompat.requestPermissions(mActivity, denied.toArray(new String[denied.size()]), mRequestCode);
        }
    }

    /** Call from onRequestPermissionsResult: runs the granted, never-ask-again or denied method. */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        // permissions and grantResults are parallel arrays; any entry other than
        // PERMISSION_GRANTED counts as denied.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An empty grantResults isn't taken as granted: denied is empty too, the never-ask-again
        // check then finds nothing, and the denied method runs.
        if (denied.isEmpty() && grantResults.length > 0) {
            invoke(activity, OnMPermissionGranted.class, requestCode);
        } else if (!getNeverAskAgainPermissions(activity, denied.toArray(new String[denied.size()])).isEmpty()) {
            invoke(activity, OnMPermissionNeverAskAgain.class, requestCode);
        } else {
            invoke(activity, OnMPermissionDenied.class, requestCode);
        }
    }

    public static List<String> getDeniedPermissions(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        return denied;
    }

    /** Denied permissions the system will still ask for. */
    public static List<String> getDeniedPermissionsWithoutNeverAskAgain(Activity activity, String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String p : getDeniedPermissions(activity, permissions)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                list.add(p);
            }
        }
        return list;
    }

    /** Denied permissions the user told the system never to ask for again. */
    public static List<String> getNeverAskAgainPermissions(Activity activity, String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String p : getDeniedPermissions(activity, permissions)) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                list.add(p);
            }
        }
        return list;
    }

    /**
     * Looks only at methods declared on the target's own class, not inherited ones, and calls the
     * first whose annotation matches with no arguments; if none matches nothing happens, and any
     * reflection failure or exception from the method is rethrown unchecked.
     */
    private static void invoke(Object target, Class<? extends Annotation> type, int requestCode) {
        for (Method m : target.getClass().getDeclaredMethods()) {
            Annotation a = m.getAnnotation(type);
            if (a != null && requestCode == code(a)) {
                try {
                    m.setAccessible(true);
                    m.invoke(target);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                return;
            }
        }
    }

    /**
     * Any annotation that is neither granted nor denied is read as never-ask-again.
     */
    private static int code(Annotation a) {
        if (a instanceof OnMPermissionGranted) {
            return ((OnMPermissionGranted) a).value();
        }
        return a instanceof OnMPermissionDenied ? ((OnMPermissionDenied) a).value() : ((OnMPermissionNeverAskAgain) a).value();
    }
}
