// Stand-in for lxj's Matisse CaptureMode: whether the camera takes a photo or records a video.
package com.lxj.matisse;

public enum CaptureMode {
    Image, Video
}
