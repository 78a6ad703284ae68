// Stand-in for cretin's AutoUpdateLibrary RootActivity: base of the update screen; reads the DownloadInfo it was
// started with. No apk is fetched here (no outside host): download() only reports that the download started.
package com.cretin.www.cretinautoupdatelibrary.activity;

import android.app.Activity;
import android.os.Bundle;

import com.cretin.www.cretinautoupdatelibrary.interfaces.AppDownloadListener;
import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;
import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils;

public abstract class RootActivity extends Activity {
    protected DownloadInfo downloadInfo;
    private AppDownloadListener downloadListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloadInfo = (DownloadInfo) getIntent().getSerializableExtra(AppUpdateUtils.EXTRA_DOWNLOAD_INFO);
        if (downloadInfo == null) {
            downloadInfo = new DownloadInfo();
        }
        downloadListener = obtainDownloadListener();
    }

    public abstract AppDownloadListener obtainDownloadListener();

    public void download() {
        if (downloadListener != null) {
            downloadListener.downloadStart();
        }
    }

    public void cancelTask() {
        // 没有进行中的下载
    }
}
