// Stand-in for cretin's AutoUpdateLibrary AppDownloadListener: progress of the apk download shown by the update screen.
package com.cretin.www.cretinautoupdatelibrary.interfaces;

public interface AppDownloadListener {
    void downloading(int progress);

    void downloadFail(String msg);

    void downloadComplete(String path);

    void downloadStart();

    void pause();

    void reDownload();
}
