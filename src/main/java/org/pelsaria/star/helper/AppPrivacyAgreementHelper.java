/*
 * Gates first use behind a consent dialog whose outcome is stored as one boolean in a private
 * preferences file. check() returns at once with onAgreed(false) when that flag is already set.
 * Otherwise it builds a message with two tappable links, each opening WebActivity with a title and
 * URL, and shows a dialog that cannot be closed except through its buttons. Agreeing writes the
 * flag and then calls onAgreed(true). Refusing calls onRefused() and stores nothing, so the next
 * check() shows the dialog again.
 */
package org.pelsaria.star.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import org.pelsaria.star.api.Api;
import org.pelsaria.star.ui.activity.WebActivity;
import org.pelsaria.star.utils.DensityUtil;

/**
 * 用户协议与隐私政策：首次启动弹窗，同意后才初始化各SDK（只用普通 SharedPreferences）
 */
public class AppPrivacyAgreementHelper {
    private static final String SP_NAME = "privacy_agreement";
    private static final String KEY_AGREED = "agreed";

    /**
     * A missing file or key reads as false, so a fresh install counts as not agreed.
     */
    public static boolean isAgreed(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false);
    }

    private static void setAgreed(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_AGREED, true);
        // commit() writes synchronously, so the flag is on disk before the caller's onAgreed runs.
        editor.commit();
    }

    public static void check(final Activity activity, final OnPrivacyAgreementCallback callback) {
        if (isAgreed(activity)) {
            callback.onAgreed(false);
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append("欢迎使用本应用！我们非常重视您的个人信息和隐私保护。在使用前，请您仔细阅读");
        appendLink(activity, text, "《用户服务协议》", "用户服务协议", Api.RIGIST_URL);
        text.append("和");
        appendLink(activity, text, "《隐私政策》", "隐私政策", Api.PRIVATE_URL);
        text.append("，点击“同意”即表示您已阅读并同意以上全部内容。");

        TextView tvContent = new TextView(activity);
        int padding = DensityUtil.dip2px(activity, 20);
        tvContent.setPadding(padding, padding, padding, 0);
        tvContent.setTextColor(Color.parseColor("#333333"));
        tvContent.setText(text);
        // Without LinkMovementMethod the ClickableSpans in the text would not receive taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        // Non-cancelable, so the back key and outside taps cannot close it; the user must choose
        // one of the two buttons.
        new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setView(tvContent)
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setAgreed(activity);
                        callback.onAgreed(true);
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onRefused();
                    }
                })
                .show();
    }

    private static void appendLink(final Activity activity, SpannableStringBuilder text, String link,
                                   final String title, final String url) {
        // The span covers exactly the link text just appended, from the old length to the new one;
        // EXCLUSIVE_EXCLUSIVE keeps later appends, such as the joining text, out of it.
        int start = text.length();
        text.append(link);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                WebActivity.startAction(activity, intent);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface OnPrivacyAgreementCallback {
        /**
         * True when the user has just tapped agree, false when the stored flag made the dialog
         * unnecessary.
         */
        void onAgreed(boolean isAgreeByClick);

        void onRefused();
    }
}
