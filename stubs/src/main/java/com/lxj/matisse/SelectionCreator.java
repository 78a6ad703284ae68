// Stand-in for lxj's Matisse SelectionCreator: fills the SelectionSpec and starts the picker screen for a result.
package com.lxj.matisse;

import android.app.Activity;
import android.content.Intent;

import com.lxj.matisse.internal.entity.SelectionSpec;
import com.lxj.matisse.ui.MatisseActivity;

import java.util.Set;

public final class SelectionCreator {
    private final Activity activity;
    private final SelectionSpec spec;

    SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
        this.activity = activity;
        spec = SelectionSpec.getCleanInstance();
        spec.mimeTypes = mimeTypes;
    }

    public SelectionCreator theme(int themeId) {
        spec.themeId = themeId;
        return this;
    }

    public SelectionCreator capture(boolean enable, CaptureMode captureMode) {
        spec.capture = enable;
        spec.captureMode = captureMode;
        return this;
    }

    public SelectionCreator isCrop(boolean crop) {
        spec.isCrop = crop;
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        // The flag is ignored here, whereas Matisse stores it in the spec to offer sending the
        // original file.
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        spec.maxSelectable = maxSelectable;
        return this;
    }

    /**
     * 图片加载引擎（这里的选择页只列文件路径，不加载缩略图）
     */
    public SelectionCreator imageEngine(Object imageEngine) {
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(new Intent(activity, MatisseActivity.class), requestCode);
    }
}
