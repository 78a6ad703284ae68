// Stand-in for Tencent xiaozhibo's TCAudienceActivity (com.tencent.qcloud.xiaozhibo.audience): the live
// room's player, a plain screen showing what it was started with.
package com.tencent.qcloud.xiaozhibo.audience;

import com.tencent.qcloud.xiaozhibo.TCPlainActivity;

public class TCAudienceActivity extends TCPlainActivity {
    public TCAudienceActivity() {
        super("直播");
    }
}
