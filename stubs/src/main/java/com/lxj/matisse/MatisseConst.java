// Stand-in for lxj's Matisse MatisseConst: the result Intent's extras that the picker and camera screens fill in.
package com.lxj.matisse;

public class MatisseConst {
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    public static final String EXTRA_RESULT_CAPTURE_IMAGE_PATH = "extra_result_capture_image_path";
    public static final String EXTRA_RESULT_CAPTURE_VIDEO_PATH = "extra_result_capture_video_path";
    public static final String EXTRA_RESULT_CROP_PATH = "extra_result_crop_path";
}
