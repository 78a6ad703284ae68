/*
 * Connects a DrawActivity to its layout through ButterKnife: bind finds the type label and the
 * content input by id and stores them on the target. Clicks on the type label and on the title
 * bar's back icon both go to the same onViewClicked method, which tells them apart by the view it
 * receives. unbind clears only the two stored fields.
 */
package org.pelsaria.star.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.pelsaria.star.R;

public class DrawActivity$$ViewBinder<T extends org.pelsaria.star.ui.activity.DrawActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // One lookup serves both the field and the click listener, so the view is held in a local
        // and reused for the next two steps; the description string names both uses for the error
        // raised when the id is absent.
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
        target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
        // The debouncing listener ignores a click that arrives while an earlier one is still
        // pending, so a double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etContent = finder.castView(finder.<View>findRequiredView(source, R.id.et_content, "field 'etContent'"), R.id.et_content, "field 'etContent'");
        // The back icon gets a listener but no field, which is why unbind has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {

        // After this the target's fields are null, so code that runs after unbind must not touch
        // them.
        target.tvType = null;
        target.etContent = null;
    }
}
