// Stand-in for Tencent xiaozhibo's TCVideoListMgr (com.tencent.qcloud.xiaozhibo.main.videolist.utils):
// the live rooms, the recordings (by page) and the signed-in user's recordings, fetched from the live-video
// server through TCHTTPMgr. The listener is called on the main thread: (0, list, finished) on success,
// (error code, null, true) on failure.
package com.tencent.qcloud.xiaozhibo.main.videolist.utils;

import android.content.Context;

import com.tencent.qcloud.xiaozhibo.common.net.TCHTTPMgr;
import com.tencent.qcloud.xiaozhibo.login.TCUserMgr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class TCVideoListMgr {
    private static final int PAGE_SIZE = 20;
    private static final TCVideoListMgr instance = new TCVideoListMgr();

    public static TCVideoListMgr getInstance() {
        return instance;
    }

    public void fetchLiveList(Context context, Listener listener) {
        fetch("/get_live_list", new JSONObject(), true, listener);
    }

    public void fetchVodList(String page, Listener listener) {
        JSONObject body = new JSONObject();
        try {
            body.put("index", Integer.parseInt(page));
            body.put("count", PAGE_SIZE);
        } catch (JSONException | NumberFormatException e) {
            listener.onVideoList(-1, null, true);
            return;
        }
        fetch("/get_vod_list", body, false, listener);
    }

    public void fetchMyVodList(Listener listener) {
        fetch("/get_user_vod_list", new JSONObject(), false, listener);
    }

    private void fetch(String path, JSONObject body, final boolean live, final Listener listener) {
        TCHTTPMgr.getInstance().request(path, TCUserMgr.getInstance().sign(body), new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                JSONArray list = data.optJSONArray("list");
                ArrayList<TCVideoInfo> result = new ArrayList<>();
                for (int i = 0; list != null && i < list.length(); i++) {
                    result.add(parse(list.optJSONObject(i), live));
                }
                listener.onVideoList(0, result, data.optBoolean("finished", true));
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.onVideoList(code, null, true);
            }
        });
    }

    private static TCVideoInfo parse(JSONObject o, boolean live) {
        TCVideoInfo info = new TCVideoInfo();
        info.livePlay = live;
        info.userId = o.optString("userid", "");
        info.nickname = o.optString("nickname", "");
        info.avatar = o.optString("avatar", "");
        info.frontCover = o.optString("frontcover", "");
        info.location = o.optString("location", "");
        info.title = o.optString("title", "");
        info.viewerCount = o.optInt("viewer_count");
        info.likeCount = o.optInt("like_count");
        info.playUrl = o.optString("play_url", "");
        info.hlsPlayUrl = o.optString("hls_play_url", "");
        info.groupId = o.optString("group_id", "");
        info.fileId = o.optString("file_id", "");
        info.createTime = o.optLong("create_time");
        return info;
    }

    public interface Listener {
        void onVideoList(int errorCode, ArrayList<TCVideoInfo> result, boolean finished);
    }
}
