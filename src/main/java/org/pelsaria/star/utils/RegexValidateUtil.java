/*
 * Checks that a string is a non-null mainland mobile number matching PHONE in full; null gives
 * false.
 */
package org.pelsaria.star.utils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegexValidateUtil {
    /** 大陆手机号：1开头的11位数字，第二位3-9 */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean phoneNumberValid(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
