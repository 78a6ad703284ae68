// Stand-in for lxj's Matisse SelectionSpec: the settings of the current pick (types, count, capture, crop, theme).
package com.lxj.matisse.internal.entity;

import com.lxj.matisse.CaptureMode;
import com.lxj.matisse.MimeType;

import java.util.Set;

public final class SelectionSpec {
    private static final SelectionSpec INSTANCE = new SelectionSpec();

    public Set<MimeType> mimeTypes;
    public int themeId;
    public int maxSelectable;
    public boolean capture;
    public CaptureMode captureMode;
    public boolean isCrop;
    public int aspectX;
    public int aspectY;

    private SelectionSpec() {
        reset();
    }

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }

    public static SelectionSpec getCleanInstance() {
        INSTANCE.reset();
        return INSTANCE;
    }

    private void reset() {
        mimeTypes = MimeType.ofImage();
        themeId = 0;
        maxSelectable = 1;
        capture = false;
        captureMode = CaptureMode.Image;
        isCrop = false;
        aspectX = 1;
        aspectY = 1;
    }
}
