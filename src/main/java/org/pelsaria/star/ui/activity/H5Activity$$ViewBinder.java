/*
 * Connects H5Activity's four view fields to their layout views and later clears them. bind looks
 * each id up in the source with findRequiredView, which throws with the quoted field description
 * when a view is missing, and casts the view to the field's type. unbind sets all four fields back
 * to null so the activity no longer holds the views.
 */
package org.pelsaria.star.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import org.pelsaria.star.R;

public class H5Activity$$ViewBinder<T extends H5Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.fl_webview, "field 'flWebview'");
    target.flWebview = finder.castView(view, R.id.fl_webview, "field 'flWebview'");
    view = finder.findRequiredView(source, R.id.fl_video, "field 'flVideo'");
    target.flVideo = finder.castView(view, R.id.fl_video, "field 'flVideo'");
    view = finder.findRequiredView(source, R.id.llMain, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.llMain, "field 'llMain'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;

    target.flWebview = null;

    target.flVideo = null;

    target.llMain = null;
  }
}
