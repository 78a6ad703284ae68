/*
 * Tells whether the calling process is the app's main one by finding its pid in the
 * running-process list and comparing that entry's name with the package name.
 */
package org.pelsaria.star.tic.impl.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class SdkUtil {

    /**
     * 是否运行在应用主进程（进程名与包名相同）
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        // When the service, the list or a matching pid is unavailable, the process is assumed to
        // be the main one.
        return true;
    }
}
