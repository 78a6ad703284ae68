// Stand-in for Tencent xiaozhibo's TCHTTPMgr (com.tencent.qcloud.xiaozhibo.common.net): posts JSON to the
// live-video server (SERVER_URL + path) on a worker thread and answers on the main thread. The server answers
// {"code": int, "message": String, "data": {...}}; code 200 is success (onSuccess(data)), any other code goes
// to onFailure(code, message); a network error is onFailure(-1, ...).
package com.tencent.qcloud.xiaozhibo.common.net;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class TCHTTPMgr {
    /** Base URL of the live-video server (a setting: tests point it at their stand-in server). */
    public static String SERVER_URL = "http://127.0.0.1:8080/live";
    private static final int CODE_OK = 200;
    private static final TCHTTPMgr instance = new TCHTTPMgr();

    public static TCHTTPMgr getInstance() {
        return instance;
    }

    public void request(final String path, final JSONObject body, final Callback callback) {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String message;
                JSONObject data = null;
                try {
                    JSONObject answer = new JSONObject(post(SERVER_URL + path, body.toString()));
                    code = answer.optInt("code", -1);
                    message = answer.optString("message", "");
                    data = answer.optJSONObject("data");
                    if (data == null) {
                        data = new JSONObject();
                    }
                } catch (Exception e) {
                    code = -1;
                    message = e.toString();
                }
                final int c = code;
                final String m = message;
                final JSONObject d = data;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (c == CODE_OK) {
                            callback.onSuccess(d);
                        } else {
                            callback.onFailure(c, m);
                        }
                    }
                });
            }
        }, "TCHTTPMgr");
        worker.setDaemon(true);
        worker.start();
    }

    private static String post(String url, String json) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + status);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    public interface Callback {
        void onSuccess(JSONObject data);

        void onFailure(int code, String msg);
    }
}
