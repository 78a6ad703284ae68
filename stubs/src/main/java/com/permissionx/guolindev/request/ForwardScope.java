// Stand-in for guolindev's PermissionX ForwardScope: a dialog that sends the user to the app's settings page for the
// permissions denied for good; the request then calls back with what is granted on return.
package com.permissionx.guolindev.request;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

public class ForwardScope {
    private final Context context;
    private final PermissionBuilder builder;

    ForwardScope(Context context, PermissionBuilder builder) {
        this.context = context;
        this.builder = builder;
    }

    public void showForwardToSettingsDialog(List<String> permissions, String message, String positiveText, String negativeText) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.forwardToSettings();
                    }
                });
        if (negativeText != null) {
            dialog.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    builder.finish();
                }
            });
        }
        dialog.show();
    }
}
