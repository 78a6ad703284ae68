// Stand-in for lxj's Matisse picker screen: lists the device's images or videos (MediaStore), lets the user tick up
// to maxSelectable of them or capture a new one (CameraActivity), and returns the chosen paths.
package com.lxj.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lxj.matisse.CaptureMode;
import com.lxj.matisse.MatisseConst;
import com.lxj.matisse.MimeType;
import com.lxj.matisse.internal.entity.SelectionSpec;

import java.util.ArrayList;

public class MatisseActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;
    private final ArrayList<String> paths = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final SelectionSpec spec = SelectionSpec.getInstance();
        if (spec.themeId != 0) {
            setTheme(spec.themeId);
        }
        super.onCreate(savedInstanceState);
        boolean video = isVideo(spec);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (spec.capture) {
            Button capture = new Button(this);
            capture.setText(spec.captureMode == CaptureMode.Video ? "录像" : "拍照");
            capture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MatisseActivity.this, CameraActivity.class);
                    intent.putExtra(CameraActivity.EXTRA_CAPTURE_VIDEO, spec.captureMode == CaptureMode.Video);
                    startActivityForResult(intent, REQUEST_CAPTURE);
                }
            });
            root.addView(capture);
        }
        // A set that mixes image and video types lists only videos here, whereas Matisse shows
        // both kinds.
        loadPaths(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.getCheckedItemCount() > Math.max(1, spec.maxSelectable)) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(MatisseActivity.this, "最多只能选择" + spec.maxSelectable + "个", Toast.LENGTH_SHORT).show();
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button apply = new Button(this);
        apply.setText("确定");
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing this with nothing ticked still returns RESULT_OK and an empty list,
                // whereas Matisse keeps its apply button disabled until something is chosen.
                ArrayList<String> selected = new ArrayList<>();
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int i = 0; i < paths.size(); i++) {
                    if (checked.get(i)) {
                        selected.add(paths.get(i));
                    }
                }
                // Only the path list goes into the result, whereas Matisse's picker also returns
                // the chosen Uris, so a caller that reads Uris gets none from this screen.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(MatisseConst.EXTRA_RESULT_SELECTION_PATH, selected));
                finish();
            }
        });
        root.addView(apply);
        setContentView(root);
    }

    private static boolean isVideo(SelectionSpec spec) {
        if (spec.mimeTypes != null) {
            for (MimeType type : spec.mimeTypes) {
                if (type.isVideo()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void loadPaths(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                if (cursor.getString(0) != null) {
                    paths.add(cursor.getString(0));
                }
            }
        } catch (RuntimeException e) {
            // 没有读取权限时列表为空，仍可拍摄
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
