// Stand-in for cretin's AutoUpdateLibrary ResUtils: app strings through the context given to AppUpdateUtils.init.
package com.cretin.www.cretinautoupdatelibrary.utils;

public class ResUtils {

    public static String getString(int resId) {
        return AppUpdateUtils.context().getString(resId);
    }
}
