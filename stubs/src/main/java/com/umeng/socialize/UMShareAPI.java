// Stand-in for UMeng share's UMShareAPI (com.umeng.socialize): WeChat/QQ sign-in. No platform app is here,
// so a sign-in answers that the user has not authorised (onError), unless a test has set an authorised user
// for the platform with setAuthorisedUser; then onComplete with a map holding that user's "uid" (and "openid").
// Answers come on the main thread, after onStart.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;
    private static final Map<SHARE_MEDIA, String> authorisedUsers = new HashMap<>();
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Tests only: the user that signs in on this platform (null: nobody has authorised). */
    public static synchronized void setAuthorisedUser(SHARE_MEDIA platform, String uid) {
        if (uid == null) {
            authorisedUsers.remove(platform);
        } else {
            authorisedUsers.put(platform, uid);
        }
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_GET_PROFILE, listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        final String uid;
        synchronized (UMShareAPI.class) {
            uid = authorisedUsers.get(platform);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (uid == null) {
                    listener.onError(platform, action, new Throwable("用户未授权"));
                    return;
                }
                Map<String, String> data = new HashMap<>();
                data.put("uid", uid);
                data.put("openid", uid);
                listener.onComplete(platform, action, data);
            }
        });
    }
}
