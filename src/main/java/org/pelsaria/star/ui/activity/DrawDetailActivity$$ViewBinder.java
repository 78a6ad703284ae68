/*
 * Connects a DrawDetailActivity to its layout through ButterKnife: bind finds the web view, the
 * loading tip, the back icon and the video and web-view frames by id, casts each one to its
 * field's type and stores it on the target. The back icon also calls the target's no-argument
 * onClick. unbind sets all five fields back to null.
 */
package org.pelsaria.star.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaydenxiao.common.commonwidget.LoadingTip;

import org.pelsaria.star.R;

public class DrawDetailActivity$$ViewBinder<T extends org.pelsaria.star.ui.activity.DrawDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // castView checks the found view against the field's declared type, so a layout whose id
        // points to a different widget class fails here with the field name in the message.
        target.webView = finder.castView(finder.<View>findRequiredView(source, R.id.webview, "field 'webView'"), R.id.webview, "field 'webView'");
        target.loadedTip = finder.castView(finder.<View>findRequiredView(source, R.id.loadedTip, "field 'loadedTip'"), R.id.loadedTip, "field 'loadedTip'");
        // The local view is reused for the back icon because it needs both a field and a listener
        // from the same lookup.
        view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "field 'commonTitleIvBack' and method 'onClick'");
        target.commonTitleIvBack = finder.castView(view, R.id.commonTitle_iv_back, "field 'commonTitleIvBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onClick takes no argument because only this one view is routed to it, unlike the
                // shared handler in DrawActivity.
                target.onClick();
            }
        });
        // The video and web-view frames are only stored, with no listener, so the activity decides
        // itself what goes into them.
        target.flVideo = finder.castView(finder.<View>findRequiredView(source, R.id.fl_video, "field 'flVideo'"), R.id.fl_video, "field 'flVideo'");
        target.flWebview = finder.castView(finder.<View>findRequiredView(source, R.id.fl_webview, "field 'flWebview'"), R.id.fl_webview, "field 'flWebview'");
    }

    @Override
    public void unbind(T target) {

        // All five fields are cleared, including the back icon, whose click listener stays on the
        // view itself.
        target.webView = null;
        target.loadedTip = null;
        target.commonTitleIvBack = null;
        target.flVideo = null;
        target.flWebview = null;
    }
}
