/*
 * Shared constants for the app: string keys whose values equal their own names, a mutable API
 * debug flag, and settings for an object storage SDK. Apart from the two non-final fields,
 * everything here is a compile-time constant.
 */
package org.pelsaria.star.app;

public class AppConstant {
    public static final String LOGIN_INFO = "LOGIN_INFO";
    public static final String TEACHER_LOGIN_INFO = "TEACHER_LOGIN_INFO";
    public static final String TOURIST_LOGIN_INFO = "TOURIST_LOGIN_INFO";
    public static final String LOGIN_SUCCEES = "LOGIN_SUCCEES";
	public static final String TEACHER_LOGIN_SUCCEES = "TEACHER_LOGIN_SUCCEES";
	public static final String TOURIST_LOGIN_SUCCEES = "TOURIST_LOGIN_SUCCEES";
	public static final String SEARCH_KEY = "SEARCH_KEY";
	public static final String REGIST_SUCCEES = "REGIST_SUCCEES";
	public static final String BIND_SUCCEES = "BIND_SUCCEES";
	public static final String CHANGE_TAB = "CHANGE_TAB";
	public static final String HOME_VERSION_INFO = "HOME_VERSION_INFO";
	public static final String CLICK_FIRST = "CLICK_FIRST";
	public static final String CLICK_SECOND = "CLICK_SECOND";
	public static final String TOURIST_RIGIST_SUCCEES = "TOURIST_RIGIST_SUCCEES";
	public static final String STUDENT_CHOOSE = "STUDENT_CHOOSE";
	public static final String STUDENT_CHANGE = "STUDENT_CHANGE";
	public static final String IDENTITY_CHANGE = "IDENTITY_CHANGE";
    public static final String FACE_CHANAGE_SUCCEES = "FACE_CHANAGE_SUCCEES";

    /**
     * Not final and never initialised here, so it starts as false; AppApplication.onCreate sets it
     * to false again after consent.
     */
    public static boolean API_DEBUG;

    /**
     * 华为OBS配置SDK
     */
    public static final String ak = "YOUR_OBS_ACCESS_KEY";
    public static final String sk = "YOUR_OBS_SECRET_KEY";
    /**
     * Unlike the other storage settings, endPoint is not final, so any code can reassign it at
     * runtime.
     */
    public static String endPoint = "obs.cn-south-1.myhuaweicloud.com";
    public static final String bucketName = "shanxiao-test";       //空间名称
}
