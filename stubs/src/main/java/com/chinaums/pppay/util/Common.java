// Stand-in for the ChinaUMS pay plug-in's Common (com.chinaums.pppay.util): the plug-in's small helpers
// (amounts, card numbers, phone masking, SMS-code check, 3DES for locally stored values, device id).
package com.chinaums.pppay.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.chinaums.pppay.R;
import com.chinaums.pppay.codec.ByteCodec;

import java.math.BigDecimal;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Common {
    /** 本地存储加密密钥（24字节 3DES） */
    private static final byte[] LOCAL_KEY = "ChinaUMS-pppay-local-key".getBytes();

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static String getCardTail4Nums(String cardNum) {
        if (cardNum == null) {
            return "";
        }
        return cardNum.length() <= 4 ? cardNum : cardNum.substring(cardNum.length() - 4);
    }

    /** mode 1: fen -> yuan with 2 decimals ("1234" -> "12.34"); else yuan -> fen. "" when not a number. */
    public static String moneyTran(String amount, int mode) {
        try {
            BigDecimal value = new BigDecimal(amount.trim());
            return mode == 1 ? value.movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                    : value.movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The bank name cut to at most len characters. */
    public static String getPreBankName(String bankName, int len) {
        if (bankName == null) {
            return "";
        }
        return bankName.length() <= len ? bankName : bankName.substring(0, len);
    }

    /** No bank logos are bundled: every bank shows the default logo. */
    public static int getBankImg(String bankName) {
        return R.drawable.bank_logo_default;
    }

    public static boolean checkSmsCodeLength(Context context, String code, int len) {
        if (code == null || code.length() != len || !TextUtils.isDigitsOnly(code)) {
            DialogUtil.showToast(context, "请输入" + len + "位短信验证码");
            return false;
        }
        return true;
    }

    /** "13812345678" -> "138****5678". */
    public static String changePhoneNumber(String mobile) {
        if (mobile == null) {
            return "";
        }
        if (mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String encodeLocalInfoWithDESede(String text) {
        if (isNullOrEmpty(text)) {
            return "";
        }
        try {
            return ByteCodec.encode(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stored value decrypted; a value that is not encrypted comes back as it is. */
    public static String decodeLocalInfoWithDESede(String text) {
        if (isNullOrEmpty(text)) {
            return "";
        }
        byte[] bytes = ByteCodec.decode(text);
        if (bytes.length == 0) {
            return text;
        }
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(bytes), "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(LOCAL_KEY, "DESede"));
        return cipher;
    }
}
