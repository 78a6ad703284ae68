// Stand-in for guolindev's PermissionX (the served one takes only AndroidX activities): entry point of a permission
// request from a support-library FragmentActivity.
package com.permissionx.guolindev;

import android.support.v4.app.FragmentActivity;

public class PermissionX {

    /**
     * Only an activity is accepted here; PermissionX also has an init that takes a Fragment.
     */
    public static PermissionMediator init(FragmentActivity activity) {
        return new PermissionMediator(activity);
    }
}
