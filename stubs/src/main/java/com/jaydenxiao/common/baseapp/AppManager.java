// Stand-in for the jaydenxiao common library's AppManager (com.jaydenxiao.common.baseapp): stack of the live BaseActivity screens.
package com.jaydenxiao.common.baseapp;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    /*添加Activity到堆栈（BaseActivity.onCreate）*/
    public void addActivity(Activity activity) {
        // 新的 Application（新进程；Robolectric 里每个测试一个）从空堆栈开始
        if (!activityStack.isEmpty() && activityStack.peek().getApplication() != activity.getApplication()) {
            activityStack.clear();
        }
        activityStack.add(activity);
    }

    /*移除Activity（BaseActivity.onDestroy）*/
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /*结束所有Activity*/
    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }

    /*该类的Activity是否还在堆栈中*/
    public boolean isAddActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }
}
