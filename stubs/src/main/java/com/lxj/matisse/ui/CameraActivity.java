// Stand-in for lxj's Matisse CameraActivity: asks the system camera for a photo (or a video), crops the photo to the
// SelectionSpec's aspect ratio when isCrop is set, stores it in the app's cache and returns its path.
package com.lxj.matisse.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.lxj.matisse.MatisseConst;
import com.lxj.matisse.internal.entity.SelectionSpec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CameraActivity extends Activity {
    /*为true时录像，否则拍照*/
    static final String EXTRA_CAPTURE_VIDEO = "extra_capture_video";
    private static final int REQUEST_CAMERA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SelectionSpec spec = SelectionSpec.getInstance();
        if (spec.themeId != 0) {
            setTheme(spec.themeId);
        }
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            boolean video = getIntent().getBooleanExtra(EXTRA_CAPTURE_VIDEO, false);
            try {
                startActivityForResult(new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent result = null;
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null) {
            if (getIntent().getBooleanExtra(EXTRA_CAPTURE_VIDEO, false)) {
                String path = pathOf(data.getData());
                if (path != null) {
                    result = new Intent().putExtra(MatisseConst.EXTRA_RESULT_CAPTURE_VIDEO_PATH, path);
                }
            } else {
                // No EXTRA_OUTPUT is given, so the system camera returns only a small thumbnail
                // Bitmap in "data", and the photo saved here is that thumbnail rather than the
                // full-size capture Matisse gives.
                result = savePhoto(data.getExtras() == null ? null : data.getExtras().get("data"));
            }
        }
        setResult(result == null ? RESULT_CANCELED : RESULT_OK, result);
        finish();
    }

    private Intent savePhoto(Object extra) {
        if (!(extra instanceof Bitmap)) {
            return null;
        }
        SelectionSpec spec = SelectionSpec.getInstance();
        Bitmap bitmap = (Bitmap) extra;
        if (spec.isCrop && spec.aspectX > 0 && spec.aspectY > 0) {
            //居中裁剪成aspectX:aspectY
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int cropW = Math.min(w, h * spec.aspectX / spec.aspectY);
            int cropH = Math.min(h, w * spec.aspectY / spec.aspectX);
            bitmap = Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, Math.max(1, cropW), Math.max(1, cropH));
        }
        File dir = new File(getCacheDir(), "matisse");
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return null;
            }
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return null;
        }
        String key = spec.isCrop ? MatisseConst.EXTRA_RESULT_CROP_PATH : MatisseConst.EXTRA_RESULT_CAPTURE_IMAGE_PATH;
        return new Intent().putExtra(key, file.getAbsolutePath());
    }

    private String pathOf(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // 查不到路径时返回uri本身
        }
        return uri.toString();
    }
}
