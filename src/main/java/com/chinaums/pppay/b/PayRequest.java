/*
 * Holds the parameters of one payment request in static fields that every caller shares.
 * parseBundle copies them out of an Android Bundle, and the static getters read three of them
 * back. Values persist until the next parseBundle call replaces them.
 */
package com.chinaums.pppay.b;

import android.os.Bundle;

public class PayRequest {
    private static final String AGENT_MERCHANT_ID = "agentMerchantId";
    private static String agentMerchantId = "";
    /**
     * Set by parseBundle from the "mBindCard" boolean, and false when that key is absent.
     */
    public static boolean bindCard = false;
    private static final String BIND_CARD = "mBindCard";
    private static final String MERCHANT_ID = "merchantId";
    private static final String MERCHANT_USER_ID = "merchantUserId";
    private static final String MER_ORDER_ID = "merOrderId";
    private static final String MOBILE = "mobile";
    private static PayRequest instance = null;
    private static String merchantId = "";
    private static String merchantUserId = "";
    private static String merOrderId = "";
    private static String mobile = "";

    private PayRequest() {
    }

    /**
     * Double-checked lazy creation under the class lock. The instance carries no state of its own,
     * since every field is static.
     */
    public static PayRequest getInstance() {
        if (instance == null) {
            synchronized (PayRequest.class) {
                if (instance == null) {
                    instance = new PayRequest();
                }
            }
        }
        return instance;
    }

    /**
     * Keys read with plain getString give null when missing, which overwrites the "" defaults.
     * Keys guarded by containsKey fall back to "", and bindCard falls back to false. Every field
     * is reassigned on each call, so nothing from an earlier bundle survives. The bundle itself
     * must be non-null.
     */
    public static void parseBundle(Bundle bundle) {
        merchantId = bundle.getString(MERCHANT_ID);
        agentMerchantId = bundle.containsKey(AGENT_MERCHANT_ID) ? bundle.getString(AGENT_MERCHANT_ID) : "";
        merchantUserId = bundle.getString(MERCHANT_USER_ID);
        merOrderId = bundle.getString(MER_ORDER_ID);
        mobile = bundle.getString(MOBILE);
        amount = bundle.getString(AMOUNT);
        mode = bundle.getString(MODE);
        sign = bundle.getString(SIGN);
        signType = bundle.containsKey("signType") ? bundle.getString("signType") : "";
        notifyUrl = bundle.getString(NOTIFY_URL);
        specifiedPaymentMedium = bundle.containsKey(SPECIFIED_PAYMENT_MEDIUM) ? bundle.getString(SPECIFIED_PAYMENT_MEDIUM) : "";
        specifiedAddtionMode = bundle.containsKey("specifiedAddtionMode") ? bundle.getString("specifiedAddtionMode") : "";
        timeOut = bundle.containsKey("timeOut") ? bundle.getString("timeOut") : "";
        orderId = bundle.containsKey("orderId") ? bundle.getString("orderId") : "";
        bindCard = bundle.containsKey(BIND_CARD) ? bundle.getBoolean(BIND_CARD) : false;
    }

    private static final String AMOUNT = "amount";

    private static final String MODE = "mode";

    private static final String NOTIFY_URL = "notifyUrl";

    private static final String SIGN = "sign";

    private static final String SPECIFIED_PAYMENT_MEDIUM = "specifiedPaymentMedium";

    private static String amount = "";
    private static String mode = "";
    private static String notifyUrl = "";
    /**
     * orderId and timeOut start as null rather than "" until parseBundle assigns them.
     */
    private static String orderId;
    private static String sign = "";
    private static String signType = "";
    private static String specifiedAddtionMode = "";
    private static String specifiedPaymentMedium = "";
    private static String timeOut;

    /**
     * Returns the value from the last parseBundle call. It is "" before any call, or null if the
     * key was missing.
     */
    public static String getMerchantId() {
        return merchantId;
    }

    public static String getMobile() {
        return mobile;
    }

    public static String getMerchantUserId() {
        return merchantUserId;
    }
}
