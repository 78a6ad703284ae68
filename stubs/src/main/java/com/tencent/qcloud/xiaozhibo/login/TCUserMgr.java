// Stand-in for Tencent xiaozhibo's TCUserMgr (com.tencent.qcloud.xiaozhibo.login): the live-video account.
// login/register go to the live-video server through TCHTTPMgr (login of an unknown account fails with 620);
// the signed-in account (user id, password) is kept in the app's preferences for autoLogin, the token in memory.
package com.tencent.qcloud.xiaozhibo.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.qcloud.xiaozhibo.common.net.TCHTTPMgr;

import org.json.JSONException;
import org.json.JSONObject;

public class TCUserMgr {
    private static final String PREFS = "TCUserInfo";
    private static final TCUserMgr instance = new TCUserMgr();

    private Context context;
    private String userId = "";
    private String password = "";
    private String token = "";

    public static TCUserMgr getInstance() {
        return instance;
    }

    /** Called by TCApplication.onCreate (maybe twice): the stored account is read back if none is signed in. */
    public synchronized void initContext(Context context) {
        this.context = context.getApplicationContext();
        if (TextUtils.isEmpty(userId)) {
            SharedPreferences sp = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            userId = sp.getString("userid", "");
            password = sp.getString("password", "");
        }
    }

    public void login(final String userId, final String password, final TCHTTPMgr.Callback callback) {
        TCHTTPMgr.getInstance().request("/login", account(userId, password), new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                setAccount(userId, password, data.optString("token", ""));
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    public void register(String userId, String password, TCHTTPMgr.Callback callback) {
        TCHTTPMgr.getInstance().request("/register", account(userId, password), callback);
    }

    public void autoLogin(TCHTTPMgr.Callback callback) {
        if (!hasUser()) {
            if (callback != null) {
                callback.onFailure(-1, "no user");
            }
            return;
        }
        login(userId, password, callback);
    }

    public void logout() {
        setAccount("", "", "");
    }

    public synchronized String getUserToken() {
        return token;
    }

    public synchronized boolean hasUser() {
        return !TextUtils.isEmpty(userId);
    }

    /** Stand-in internal: the account that list requests are made for. */
    public synchronized JSONObject sign(JSONObject body) {
        try {
            body.put("userid", userId);
            body.put("token", token);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return body;
    }

    private synchronized void setAccount(String userId, String password, String token) {
        this.userId = userId;
        this.password = password;
        this.token = token;
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString("userid", userId).putString("password", password).apply();
        }
    }

    private static JSONObject account(String userId, String password) {
        try {
            return new JSONObject().put("userid", userId).put("password", password);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
