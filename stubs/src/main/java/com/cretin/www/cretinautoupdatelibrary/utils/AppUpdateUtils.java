// Stand-in for cretin's AutoUpdateLibrary AppUpdateUtils: keeps the app context and config, and on checkUpdate opens
// the configured update screen with the download info.
package com.cretin.www.cretinautoupdatelibrary.utils;

import android.content.Context;
import android.content.Intent;

import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;
import com.cretin.www.cretinautoupdatelibrary.model.UpdateConfig;

public class AppUpdateUtils {
    /*更新页从Intent里取这个key的DownloadInfo*/
    public static final String EXTRA_DOWNLOAD_INFO = "info";
    private static final AppUpdateUtils INSTANCE = new AppUpdateUtils();
    private static Context context;
    private static UpdateConfig config;

    private AppUpdateUtils() {
    }

    public static void init(Context context, UpdateConfig config) {
        AppUpdateUtils.context = context.getApplicationContext();
        AppUpdateUtils.config = config;
    }

    public static AppUpdateUtils getInstance() {
        return INSTANCE;
    }

    static Context context() {
        return context;
    }

    public void checkUpdate(DownloadInfo info) {
        if (context == null || config == null || config.getCustomActivityClass() == null || info == null) {
            return;
        }
        Intent intent = new Intent(context, config.getCustomActivityClass());
        intent.putExtra(EXTRA_DOWNLOAD_INFO, info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
