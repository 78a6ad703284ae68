/*
 * Keeps at most one progress dialog in a static field. loading dismisses any current one before
 * showing a new, non-cancelable dialog, and hideLoading clears the field before dismissing.
 */
package org.pelsaria.star.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 全局加载框（同一时间只有一个），hideLoading 可在子线程调用
 */
public class LoadingDialogShow {
    private static Dialog dialog;

    public static void loading(Context context, int msgResId) {
        hideLoading();
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(msgResId));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        dialog = progressDialog;
    }

    public static void hideLoading() {
        final Dialog showing = dialog;
        if (showing == null) {
            return;
        }
        // Clearing the field at once makes a second hideLoading a no-op, even while the dismiss is
        // still queued for the main thread.
        dialog = null;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dismiss(showing);
        } else {
            // Dialogs must be dismissed on the main thread, so calls from other threads are posted
            // there.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dismiss(showing);
                }
            });
        }
    }

    private static void dismiss(Dialog showing) {
        try {
            if (showing.isShowing()) {
                showing.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // 所属页面已关闭
        }
    }
}
