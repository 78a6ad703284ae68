// Stand-in for Tencent xiaozhibo's TCVideoInfo (com.tencent.qcloud.xiaozhibo.main.videolist.utils):
// one live room or recording of the lists.
package com.tencent.qcloud.xiaozhibo.main.videolist.utils;

public class TCVideoInfo {
    public String userId;
    public String nickname;
    public String avatar;
    public String frontCover;
    public String location;
    public String title;
    public int viewerCount;
    public int likeCount;
    public boolean livePlay;
    public String playUrl;
    public String hlsPlayUrl;
    public String groupId;
    public String fileId;
    public long createTime;
}
