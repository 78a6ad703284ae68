/*
 * Reads and writes login and navigation values as strings in the shared preferences used by
 * SPUtils. A null read or write becomes an empty string, so callers can use TextUtils.isEmpty and
 * equals without null checks. getIMUserid combines the stored identity and user id, and
 * setAliasAndTags uses that value as the push alias.
 */
package org.pelsaria.star.utils;

import android.content.Context;
import android.text.TextUtils;

import com.jaydenxiao.common.commonutils.SPUtils;

import java.util.Locale;

import cn.jpush.android.api.JPushInterface;

/**
 * 登录信息等本地存储（与 SPUtils 同一个 SharedPreferences，退出登录时直接 SPUtils.remove("token") / ("shop_token")）
 */
public final class MyUtils {
    private static final String TOKEN = "token";
    private static final String SHOP_TOKEN = "shop_token";
    private static final String IDENTITY = "identity";
    private static final String USER_ID = "user_id";
    private static final String SCHOOL_ID = "school_id";
    private static final String URL = "url";
    private static final String CURRENT_URL = "current_url";

    /** 极光别名操作：设置 / 删除 */
    private static final int ACTION_SET = 2;
    /**
     * These are the only action values setAliasAndTags acts on.
     */
    private static final int ACTION_DELETE = 3;

    private MyUtils() {
    }

    private static String getString(Context context, String key) {
        Object value = SPUtils.get(context, key, "");
        // SPUtils.get is given "" as its default, and a null result is still mapped to "".
        return value == null ? "" : value.toString();
    }

    private static void putString(Context context, String key, String value) {
        // Writing null stores an empty string, so a later read returns "" rather than null.
        SPUtils.put(context, key, value == null ? "" : value);
    }

    public static String getToken(Context context) {
        return getString(context, TOKEN);
    }

    public static void setToken(Context context, String token) {
        putString(context, TOKEN, token);
    }

    public static String getShopToken(Context context) {
        return getString(context, SHOP_TOKEN);
    }

    public static void setShopToken(Context context, String token) {
        putString(context, SHOP_TOKEN, token);
    }

    /**
     * 当前身份：1 家长（学生账号） 2 老师 4 游客
     */
    public static String getIdentity(Context context) {
        return getString(context, IDENTITY);
    }

    public static void setIdentity(Context context, String identity) {
        putString(context, IDENTITY, identity);
    }

    public static void setUserId(Context context, String userId) {
        putString(context, USER_ID, userId);
    }

    public static String getUseId(Context context) {
        return getString(context, USER_ID);
    }

    /**
     * 腾讯IM / 直播用户id：身份前缀 + 用户id
     */
    public static String getIMUserid(Context context) {
        String identity = getIdentity(context);
        String prefix;
        // Example: identity "2" with user id "17" gives "teacher17"; an empty or unknown identity
        // falls back to the student prefix.
        if (identity.equals("2")) {
            prefix = "teacher";
        } else if (identity.equals("4")) {
            prefix = "tourist";
        } else {
            prefix = "student";
        }
        return prefix + getUseId(context);
    }

    public static void setSchoolId(Context context, String schoolId) {
        putString(context, SCHOOL_ID, schoolId);
    }

    public static String getSchoolId(Context context) {
        return getString(context, SCHOOL_ID);
    }

    /**
     * 当前打开的H5页面（从H5页面去登录时不为空）
     */
    public static void setCurrentUrl(Context context, String url) {
        putString(context, CURRENT_URL, url);
    }

    public static String getCurrentUrl(Context context) {
        return getString(context, CURRENT_URL);
    }

    /**
     * 外部链接唤起时要打开的页面
     */
    public static void setUrl(Context context, String url) {
        putString(context, URL, url);
    }

    public static String getUrl(Context context) {
        return getString(context, URL);
    }

    /**
     * 极光推送别名：action 2 设置（别名为IM用户id），3 删除；sequence 为操作序号
     */
    public static void setAliasAndTags(Context context, int action, int sequence) {
        if (action == ACTION_SET) {
            // Setting the alias needs both a token and a user id; without either, the call returns
            // without touching the push service.
            if (TextUtils.isEmpty(getToken(context)) || TextUtils.isEmpty(getUseId(context))) {
                return;
            }
            // The alias is the IM user id, so it follows the identity prefix rules of getIMUserid.
            JPushInterface.setAlias(context.getApplicationContext(), sequence, getIMUserid(context));
        } else if (action == ACTION_DELETE) {
            // Deleting needs no login data; action values other than 2 and 3 do nothing.
            JPushInterface.deleteAlias(context.getApplicationContext(), sequence);
        }
    }

    /**
     * 保留一位小数
     */
    public static String fomatWithOnePoint(float value) {
        // Locale.US fixes the decimal point as '.' whatever the device locale; 36.57f gives
        // "36.6".
        return String.format(Locale.US, "%.1f", value);
    }
}
