// Stand-in for the ChinaUMS pay plug-in's UserSession (com.chinaums.pppay.app): the signed-in pay user's
// system id; nobody signs in to the plug-in here, so it is empty.
package com.chinaums.pppay.app;

public class UserSession {
    private static String usrsysid = "";

    public static String getUsrsysid() {
        return usrsysid;
    }
}
