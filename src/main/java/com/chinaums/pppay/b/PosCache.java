/*
 * Keeps payment state in the default shared preferences: service and view states, POS info, the
 * default pay card, the selected park card and coupon, bound-card info and two amounts. Four
 * values are also cached in static fields that load on first read and are updated by their
 * setters. Card and coupon records are stored through ByteCodec and read back as JSON, while
 * bound-card info and both amounts pass through Common's DESede helpers. Most methods hold LOCK;
 * parsePosInfo, hasDefaultPaycard and isDefaultPaycardActive do not.
 */
package com.chinaums.pppay.b;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.chinaums.pppay.app.UserSession;
import com.chinaums.pppay.codec.ByteCodec;
import com.chinaums.pppay.codec.CodecConstants;
import com.chinaums.pppay.model.PosInfo;
import com.chinaums.pppay.util.Common;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class PosCache {
    /**
     * Guards both the preference writes and the static caches, so each load-and-cache or
     * write-and-cache step runs as one unit.
     */
    private static final Object LOCK = new Object();
    /**
     * -1 means not yet loaded; getServiceState then reads preferences with a default of 1.
     */
    private static int serviceState;
    /**
     * -1 means not yet loaded; getPospassportViewState then reads preferences with a default of
     * 16.
     */
    private static int viewState;
    /**
     * null means not yet loaded; getPosInfo fills it from "pos_info", with "" as the default.
     */
    private static String posInfo = null;
    private static String couponHexNo = null;

    static {
        serviceState = -1;
        viewState = -1;
    }

    public static int getServiceState(Context ctx) {
        int state;
        synchronized (LOCK) {
            // Loads only once; after that, setServiceState updates the field directly. A stored -1
            // would send every call back to preferences.
            if (serviceState == -1) {
                serviceState = PreferenceManager.getDefaultSharedPreferences(ctx).getInt("service_state", 1);
            }
            state = serviceState;
        }
        return state;
    }

    /**
     * Returns null when the text is not JSON or lacks any of the four keys, because getString
     * throws on a missing key; extra keys are ignored.
     */
    public static PosInfo parsePosInfo(String posInfo) {
        try {
            PosInfo info = new PosInfo();
            JSONObject jsonObject = new JSONObject(posInfo);
            info.payAmount = jsonObject.getString("payAmount");
            info.posCurrentTime = jsonObject.getString("posCurrentTime");
            info.securityModuleNum = jsonObject.getString("securityModuleNum");
            info.posVersionNum = jsonObject.getString("posVersionNum");
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The commit and the field update share the lock, so getServiceState cannot cache the old
     * preference value in the middle of a change.
     */
    public static void setServiceState(Context ctx, int state) {
        synchronized (LOCK) {
            PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt("service_state", state).commit();
            serviceState = state;
        }
    }

    /**
     * Stores the record as given, ByteCodec-encoded. getDefaultUserPaycardInfo later runs its seed
     * through decodeLocalInfoWithDESede, so callers must save the seed in that encoded form.
     */
    public static void saveDefaultUserPaycard(Context ctx, String info) {
        synchronized (LOCK) {
            PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("default_user_paycard_info", ByteCodec.encode(info.getBytes())).commit();
        }
    }

    /**
     * Returns 16 until a state is saved; PayDataBuilder treats 19 as the state that enables its
     * pay-code path.
     */
    public static int getPospassportViewState(Context ctx) {
        int state;
        synchronized (LOCK) {
            if (viewState == -1) {
                viewState = PreferenceManager.getDefaultSharedPreferences(ctx).getInt("pospassport_view_state", 16);
            }
            state = viewState;
        }
        return state;
    }

    public static void setPospassportViewState(Context ctx, int viewState) {
        synchronized (LOCK) {
            PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt("pospassport_view_state", viewState).commit();
            PosCache.viewState = viewState;
        }
    }

    public static void saveSelectParkcardPayInfo(Context ctx, String info) {
        synchronized (LOCK) {
            PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("select_parkcard_pay_info", ByteCodec.encode(info.getBytes())).commit();
        }
    }

    /**
     * Decodes the stored record, parses it, and replaces "seed" with its decoded value; a record
     * without the text "seed" gives "". On a charset or JSON error, the method returns whatever
     * info holds at that point. For example, an empty decoded record makes the JSONObject
     * constructor throw, so that decoded text is returned.
     */
    public static String getDefaultUserPaycardInfo(Context ctx) {
        String info;
        synchronized (LOCK) {
            info = PreferenceManager.getDefaultSharedPreferences(ctx).getString("default_user_paycard_info", "");
            try {
                info = new String(ByteCodec.decode(info), CodecConstants.CHARSET);
                JSONObject json = new JSONObject(info);
                // The "seed" test is a substring match on the whole text, so a record that has the
                // word only inside a value passes here, then fails at getString and falls to the
                // JSON catch.
                if (TextUtils.isEmpty(info) || !info.contains("seed")) {
                    info = "";
                } else {
                    json.put("seed", Common.decodeLocalInfoWithDESede(json.getString("seed")));
                    info = json.toString();
                }
            } catch (UnsupportedEncodingException e) {
                // the value read so far is returned
            } catch (JSONException e2) {
                // the value read so far is returned
            }
        }
        return info;
    }

    public static void setPosInfo(Context ctx, String posInfo) {
        synchronized (LOCK) {
            PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("pos_info", posInfo).commit();
            PosCache.posInfo = posInfo;
        }
    }

    public static void saveSelectCouponInfo(Context ctx, String info) {
        synchronized (LOCK) {
            PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("select_coupon_info", ByteCodec.encode(info.getBytes())).commit();
        }
    }

    /**
     * Unlike isDefaultPaycardActive, this also requires the stored usrsysid to equal
     * UserSession's, so a card saved for another user counts as absent. It reads without LOCK, and
     * any decode or JSON error returns false.
     */
    public static boolean hasDefaultPaycard(Context ctx) {
        String info = PreferenceManager.getDefaultSharedPreferences(ctx).getString("default_user_paycard_info", "");
        try {
            String infoStr = new String(ByteCodec.decode(info), CodecConstants.CHARSET);
            // The substring checks reject a record before parsing; a record that contains the
            // words but lacks a key still fails at getString and returns false through the catch.
            if (TextUtils.isEmpty(infoStr) || !infoStr.contains("seed") || !infoStr.contains("usrsysid")) {
                return false;
            }
            JSONObject json = new JSONObject(infoStr);
            String globalUserSysid = UserSession.getUsrsysid();
            if (TextUtils.isEmpty(json.getString("seed"))) {
                return false;
            }
            return globalUserSysid.equals(json.getString("usrsysid"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        } catch (JSONException e2) {
            e2.printStackTrace();
            return false;
        }
    }

    public static void setCouponHexNo(Context ctx, String couponNo) {
        synchronized (LOCK) {
            PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("coupon_hex_no", couponNo).commit();
            couponHexNo = couponNo;
        }
    }

    /**
     * True when the stored record has a non-empty seed and usrsysid, whichever user is signed in.
     */
    public static boolean isDefaultPaycardActive(Context ctx) {
        String info = PreferenceManager.getDefaultSharedPreferences(ctx).getString("default_user_paycard_info", "");
        try {
            String infoStr = new String(ByteCodec.decode(info), CodecConstants.CHARSET);
            if (TextUtils.isEmpty(infoStr) || !infoStr.contains("seed") || !infoStr.contains("usrsysid")) {
                return false;
            }
            JSONObject json = new JSONObject(infoStr);
            if (TextUtils.isEmpty(json.getString("seed")) || TextUtils.isEmpty(json.getString("usrsysid"))) {
                return false;
            }
            return true;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        } catch (JSONException e2) {
            e2.printStackTrace();
            return false;
        }
    }

    /**
     * Same decoding as getDefaultUserPaycardInfo, applied to the selected park-card record.
     */
    public static String getSelectParkcardPayInfo(Context ctx) {
        String info;
        synchronized (LOCK) {
            info = PreferenceManager.getDefaultSharedPreferences(ctx).getString("select_parkcard_pay_info", "");
            try {
                info = new String(ByteCodec.decode(info), CodecConstants.CHARSET);
                JSONObject json = new JSONObject(info);
                if (TextUtils.isEmpty(info) || !info.contains("seed")) {
                    info = "";
                } else {
                    json.put("seed", Common.decodeLocalInfoWithDESede(json.getString("seed")));
                    info = json.toString();
                }
            } catch (UnsupportedEncodingException e) {
                // the value read so far is returned
            } catch (JSONException e2) {
                // the value read so far is returned
            }
        }
        return info;
    }

    public static void saveAllUserBindcardInfo(Context ctx, String info) {
        synchronized (LOCK) {
            // Encoded with encodeLocalInfoWithDESede rather than ByteCodec; getAllUserBindcardInfo
            // reverses it.
            PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("all_user_bindcard_info", Common.encodeLocalInfoWithDESede(info)).commit();
        }
    }

    /**
     * Loads "pos_info" once; setPosInfo keeps the field current afterwards.
     */
    public static String getPosInfo(Context ctx) {
        synchronized (LOCK) {
            if (posInfo == null) {
                posInfo = PreferenceManager.getDefaultSharedPreferences(ctx).getString("pos_info", "");
            }
        }
        return posInfo;
    }

    public static void saveWithoutPinAmt(Context ctx, String info) {
        synchronized (LOCK) {
            PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("withoutPinAmt", Common.encodeLocalInfoWithDESede(info)).commit();
        }
    }

    /**
     * Requires the text "couponHexNo". A returned record always carries a "couponNo" key, set to
     * "" when absent. A record whose couponHexNo key is missing fails at getString and returns the
     * decoded text through the catch.
     */
    public static String getSelectCouponInfo(Context ctx) {
        String info;
        synchronized (LOCK) {
            info = PreferenceManager.getDefaultSharedPreferences(ctx).getString("select_coupon_info", "");
            try {
                info = new String(ByteCodec.decode(info), CodecConstants.CHARSET);
                JSONObject json = new JSONObject(info);
                if (TextUtils.isEmpty(info) || !info.contains("couponHexNo")) {
                    info = "";
                } else {
                    json.put("couponNo", json.optString("couponNo", ""));
                    json.put("couponHexNo", json.getString("couponHexNo"));
                    info = json.toString();
                }
            } catch (UnsupportedEncodingException e) {
                // the value read so far is returned
            } catch (JSONException e2) {
                // the value read so far is returned
            }
        }
        return info;
    }

    public static void savePasswordLessAmt(Context ctx, String info) {
        synchronized (LOCK) {
            PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("passwordLessAmt", Common.encodeLocalInfoWithDESede(info)).commit();
        }
    }

    /**
     * Same lazy load as getPosInfo, for "coupon_hex_no".
     */
    public static String getCouponHexNo(Context ctx) {
        synchronized (LOCK) {
            if (couponHexNo == null) {
                couponHexNo = PreferenceManager.getDefaultSharedPreferences(ctx).getString("coupon_hex_no", "");
            }
        }
        return couponHexNo;
    }

    public static String getAllUserBindcardInfo(Context ctx) {
        String info;
        synchronized (LOCK) {
            info = Common.decodeLocalInfoWithDESede(PreferenceManager.getDefaultSharedPreferences(ctx).getString("all_user_bindcard_info", ""));
        }
        return info;
    }

    public static String getWithoutPinAmt(Context ctx) {
        String amount;
        synchronized (LOCK) {
            amount = Common.decodeLocalInfoWithDESede(PreferenceManager.getDefaultSharedPreferences(ctx).getString("withoutPinAmt", ""));
        }
        return amount;
    }

    /**
     * The default given to the decoder here is "0", whereas getWithoutPinAmt passes "" when
     * nothing is stored.
     */
    public static String getPasswordLessAmt(Context ctx) {
        String amount;
        synchronized (LOCK) {
            amount = Common.decodeLocalInfoWithDESede(PreferenceManager.getDefaultSharedPreferences(ctx).getString("passwordLessAmt", "0"));
        }
        return amount;
    }
}
