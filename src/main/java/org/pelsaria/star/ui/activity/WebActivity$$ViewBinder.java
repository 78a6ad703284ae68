/*
 * Binds seven views of the web screen by id onto WebActivity's fields: the web view, the loading
 * tip, the title bar with its back arrow and title text, and the two frame layouts that hold video
 * and web content. Only the back arrow gets a click listener, and it calls the activity's onClick.
 * unbind nulls every bound field, so the activity holds no views afterwards.
 */
package org.pelsaria.star.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaydenxiao.common.commonwidget.LoadingTip;

import org.pelsaria.star.R;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    // One lookup serves both the field and the click binding, so the listener below is set on the
    // same view that was just cast into commonTitleIvBack.
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "field 'commonTitleIvBack' and method 'onClick'");
    target.commonTitleIvBack = finder.castView(view, R.id.commonTitle_iv_back, "field 'commonTitleIvBack'");
    // DebouncingOnClickListener drops clicks that follow too closely on an earlier one, so a fast
    // double tap runs onClick once instead of going back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    target.commonTitleTvTittle = finder.castView(view, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    view = finder.findRequiredView(source, R.id.fl_video, "field 'flVideo'");
    target.flVideo = finder.castView(view, R.id.fl_video, "field 'flVideo'");
    view = finder.findRequiredView(source, R.id.fl_webview, "field 'flWebview'");
    target.flWebview = finder.castView(view, R.id.fl_webview, "field 'flWebview'");
    view = finder.findRequiredView(source, R.id.common_title_layout, "field 'commonTitleLayout'");
    target.commonTitleLayout = finder.castView(view, R.id.common_title_layout, "field 'commonTitleLayout'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;

    target.loadedTip = null;

    target.commonTitleIvBack = null;

    target.commonTitleTvTittle = null;

    target.flVideo = null;

    target.flWebview = null;

    target.commonTitleLayout = null;
  }
}
