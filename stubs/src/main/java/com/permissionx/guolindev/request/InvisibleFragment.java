// Stand-in for guolindev's PermissionX InvisibleFragment: a headless support Fragment that asks Android for the
// permissions and receives the answer (and the return from the settings page).
package com.permissionx.guolindev.request;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

public class InvisibleFragment extends Fragment {
    private static final int REQUEST_PERMISSIONS = 1;
    private static final int REQUEST_SETTINGS = 2;
    private PermissionBuilder builder;
    private String[] pending;

    void requestNow(PermissionBuilder builder, String[] permissions) {
        this.builder = builder;
        pending = permissions;
        if (isAdded()) {
            requestPending();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        requestPending();
    }

    private void requestPending() {
        if (pending != null) {
            String[] permissions = pending;
            pending = null;
            requestPermissions(permissions, REQUEST_PERMISSIONS);
        }
    }

    void openSettings(PermissionBuilder builder) {
        this.builder = builder;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getActivity().getPackageName(), null));
        startActivityForResult(intent, REQUEST_SETTINGS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS && builder != null) {
            builder.onRequestResult(permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SETTINGS && builder != null) {
            builder.onReturnFromSettings();
        }
    }
}
