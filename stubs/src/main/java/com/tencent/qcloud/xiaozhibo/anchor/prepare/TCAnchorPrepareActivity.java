// Stand-in for Tencent xiaozhibo's TCAnchorPrepareActivity (com.tencent.qcloud.xiaozhibo.anchor.prepare):
// the "start a live show" screen, a plain screen (no camera or pusher here).
package com.tencent.qcloud.xiaozhibo.anchor.prepare;

import com.tencent.qcloud.xiaozhibo.TCPlainActivity;

public class TCAnchorPrepareActivity extends TCPlainActivity {
    public TCAnchorPrepareActivity() {
        super("开始直播");
    }
}
