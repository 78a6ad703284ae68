// Stand-in for Tencent xiaozhibo's TCPlaybackActivity (com.tencent.qcloud.xiaozhibo.playback): the
// recording's player, a plain screen showing what it was started with.
package com.tencent.qcloud.xiaozhibo.playback;

import com.tencent.qcloud.xiaozhibo.TCPlainActivity;

public class TCPlaybackActivity extends TCPlainActivity {
    public TCPlaybackActivity() {
        super("录播");
    }
}
