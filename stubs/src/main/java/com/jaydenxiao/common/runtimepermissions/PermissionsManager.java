// Stand-in for the jaydenxiao common library's PermissionsManager (com.jaydenxiao.common.runtimepermissions): receives permission results; the app asks for none through it.
package com.jaydenxiao.common.runtimepermissions;

public class PermissionsManager {
    private static final PermissionsManager instance = new PermissionsManager();

    private PermissionsManager() {
    }

    public static PermissionsManager getInstance() {
        return instance;
    }

    /*权限结果：应用没有通过本类发起过请求，没有等待中的回调要通知*/
    public void notifyPermissionsChange(String[] permissions, int[] results) {
    }
}
