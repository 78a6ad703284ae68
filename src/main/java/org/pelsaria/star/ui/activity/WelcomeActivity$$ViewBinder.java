/*
 * Finds the welcome background image by id, fails with the field name in the message if the layout
 * lacks it, stores it on the activity, and clears it on unbind.
 */
package org.pelsaria.star.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import org.pelsaria.star.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.welcome_img_bg, "field 'welcomeImgBg'");
    target.welcomeImgBg = finder.castView(view, R.id.welcome_img_bg, "field 'welcomeImgBg'");
  }

  @Override
  public void unbind(T target) {
    target.welcomeImgBg = null;
  }
}
