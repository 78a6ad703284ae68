// Stand-in for lxj's Matisse: starts the picker screen for a result and reads the chosen or captured paths back
// from the result Intent.
package com.lxj.matisse;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(activity, mimeTypes);
    }

    public static List<String> obtainSelectPathResult(Intent data) {
        // A null Intent or a missing extra gives an empty list here, whereas Matisse hands back
        // the extra as it is, which is null when absent.
        List<String> paths = data == null ? null : data.getStringArrayListExtra(MatisseConst.EXTRA_RESULT_SELECTION_PATH);
        return paths == null ? new ArrayList<String>() : paths;
    }

    public static String obtainCaptureImageResult(Intent data) {
        return data == null ? null : data.getStringExtra(MatisseConst.EXTRA_RESULT_CAPTURE_IMAGE_PATH);
    }

    public static String obtainCaptureVideoResult(Intent data) {
        return data == null ? null : data.getStringExtra(MatisseConst.EXTRA_RESULT_CAPTURE_VIDEO_PATH);
    }

    public static String obtainCropResult(Intent data) {
        return data == null ? null : data.getStringExtra(MatisseConst.EXTRA_RESULT_CROP_PATH);
    }
}
