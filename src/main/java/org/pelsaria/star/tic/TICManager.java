/*
 * Process-wide singleton that only records state: init stores the app id and marks itself
 * initialised, setListner turns listening on only after init, and logout turns it off and reports
 * success.
 */
package org.pelsaria.star.tic;

import android.content.Context;

/**
 * 互动课堂管理（腾讯 TIC 的调用入口；其音视频服务在此不可用，只保留应用调用的初始化/监听/登出状态）
 */
public class TICManager {
    private static TICManager instance;
    private int appId;
    private boolean inited;
    private boolean listening;

    public static TICManager getInstance() {
        if (instance == null) {
            synchronized (TICManager.class) {
                if (instance == null) {
                    instance = new TICManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化，返回 0 表示成功
     */
    public int init(Context context, int appId) {
        this.appId = appId;
        this.inited = true;
        // Returns 0 unconditionally, the value the doc comment defines as success.
        return 0;
    }

    /**
     * 注册课堂事件 / IM 消息监听（进入课堂前调用）
     */
    public void setListner() {
        // Copies inited, so calling this before init leaves listening false.
        listening = inited;
    }

    /**
     * 退出课堂，移除监听
     */
    public void logout(TICCallback callback) {
        listening = false;
        if (callback != null) {
            // Success is reported synchronously with null data; a null callback is allowed.
            callback.onSuccess(null);
        }
    }

    public interface TICCallback<T> {
        void onSuccess(T data);

        void onError(String module, int errCode, String errMsg);
    }
}
