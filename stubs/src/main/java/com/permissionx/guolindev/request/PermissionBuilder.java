// Stand-in for guolindev's PermissionX PermissionBuilder: asks Android for the permissions not yet granted (through a
// headless support Fragment, which receives the answer) and calls back with what Android answered; permissions denied
// for good go first to the forward-to-settings callback when one is set.
package com.permissionx.guolindev.request;

import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class PermissionBuilder {
    private static final String FRAGMENT_TAG = "InvisibleFragment";
    private final FragmentActivity activity;
    private final List<String> permissions;
    private final List<String> grantedList = new ArrayList<>();
    private final List<String> deniedList = new ArrayList<>();
    private ForwardToSettingsCallback forwardToSettingsCallback;
    private RequestCallback requestCallback;
    private InvisibleFragment fragment;

    public PermissionBuilder(FragmentActivity activity, List<String> permissions) {
        this.activity = activity;
        this.permissions = new ArrayList<>(permissions);
    }

    public PermissionBuilder onForwardToSettings(ForwardToSettingsCallback callback) {
        forwardToSettingsCallback = callback;
        return this;
    }

    public void request(RequestCallback callback) {
        requestCallback = callback;
        checkGranted();
        if (deniedList.isEmpty()) {
            finish();
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        fragment = (InvisibleFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new InvisibleFragment();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        fragment.requestNow(this, deniedList.toArray(new String[0]));
    }

    private void checkGranted() {
        grantedList.clear();
        deniedList.clear();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                grantedList.add(permission);
            } else {
                deniedList.add(permission);
            }
        }
    }

    /**
     * Android对权限请求的回答
     */
    void onRequestResult(String[] requested, int[] grantResults) {
        List<String> permanentlyDenied = new ArrayList<>();
        for (int i = 0; i < requested.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                deniedList.remove(requested[i]);
                if (!grantedList.contains(requested[i])) {
                    grantedList.add(requested[i]);
                }
            } else if (!fragment.shouldShowRequestPermissionRationale(requested[i])) {
                permanentlyDenied.add(requested[i]);
            }
        }
        if (!permanentlyDenied.isEmpty() && forwardToSettingsCallback != null) {
            forwardToSettingsCallback.onForwardToSettings(new ForwardScope(activity, this), permanentlyDenied);
        } else {
            finish();
        }
    }

    /**
     * 从设置页回来后重新检查
     */
    void onReturnFromSettings() {
        // Only re-checks which permissions are now granted and then calls back, unlike
        // PermissionX, which asks Android again for the permissions it sent to the settings page.
        checkGranted();
        finish();
    }

    void forwardToSettings() {
        fragment.openSettings(this);
    }

    void finish() {
        if (requestCallback != null) {
            requestCallback.onResult(deniedList.isEmpty(), new ArrayList<>(grantedList), new ArrayList<>(deniedList));
        }
    }
}
