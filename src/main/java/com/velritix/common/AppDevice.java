/*
 * Static helpers that query Android. They find the current process name from the running-process
 * list, read the app's version code and name from PackageManager through the application context,
 * and hide the soft keyboard for a field. When a package lookup cannot find its package, it
 * returns a fallback instead of throwing.
 */
package com.velritix.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.velritix.app.BaseApplication;

import java.util.Iterator;
import java.util.List;

public class AppDevice {

    /**
     * 获取当前进程名称
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService
                (Context.ACTIVITY_SERVICE);
        // Every running process is scanned, and the first one whose pid equals this process's pid
        // gives the name. With no match, the method returns an empty string.
        List runningAppProcess = am.getRunningAppProcesses();
        Iterator iterator = runningAppProcess.iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo =
                    (ActivityManager.RunningAppProcessInfo) iterator.next();
            if (runningAppProcessInfo.pid != pid) {
                continue;
            }
            return runningAppProcessInfo.processName;
        }
        return "";
    }

    public static int getVersionCode() {
        return getVersionCode(BaseApplication.getAppContext().getPackageName());
    }

    public static int getVersionCode(String name) {
        // Stays 0 when the named package is not installed, because NameNotFoundException is
        // swallowed.
        int versionCode = 0;
        PackageManager packageManager = BaseApplication.getAppContext().getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(name, 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }


    //获取应用程序版本名称信息
    public static String getVersionName() {
        try {
            PackageManager packageManager = BaseApplication.getAppContext().getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(BaseApplication.getAppContext().getPackageName(), 0);
            return packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Failure returns a readable placeholder, so callers never receive null from this
            // branch.
            return "undefined version name";
        }
    }

    /**
     * Hides the soft keyboard shown for the given field.
     */
    public static void hideSoftKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The request uses the field's window token, which is null for a field that is not
        // attached to a window.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
