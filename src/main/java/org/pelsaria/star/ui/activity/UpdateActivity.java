/*
 * Shows an app-update prompt on top of the update library's RootActivity, filling its views from
 * the inherited downloadInfo and wiring its buttons to the inherited download and cancel calls.
 * onCreate inflates the layout, caches the views in findView, then sets text, visibility and click
 * handlers. Progress from the download the library runs comes back through the listener built in
 * obtainDownloadListener, which rewrites the update button's label.
 */
package org.pelsaria.star.ui.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cretin.www.cretinautoupdatelibrary.activity.RootActivity;
import com.cretin.www.cretinautoupdatelibrary.interfaces.AppDownloadListener;
import com.cretin.www.cretinautoupdatelibrary.utils.AppUtils;
import com.cretin.www.cretinautoupdatelibrary.utils.ResUtils;

import org.pelsaria.star.R;

public class UpdateActivity extends RootActivity {

    private TextView tvMsg;
    private TextView tvUpdate;
    private ImageView ivClose;
    private TextView tvVersion;
    private TextView tvNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_update);
        // findView must run before setDataAndListener, because the latter dereferences every
        // cached view field and would throw a NullPointerException if they were still unset.
        findView();
        setDataAndListener();

    }

    private void setDataAndListener() {
        tvMsg.setText(downloadInfo.getUpdateLog());
        tvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvVersion.setText("v" + downloadInfo.getProdVersionName());
        // A forced update hides both the close icon and the "next" option, so the update button is
        // the only control left, and its margins are reset in dp converted to pixels.
        if (downloadInfo.isForceUpdateFlag()) {
            ivClose.setVisibility(View.GONE);
            tvNext.setVisibility(View.GONE);
            // The cast requires tv_update's parent in the layout to be a LinearLayout; any other
            // parent type throws ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvUpdate.getLayoutParams();
            params.setMargins(AppUtils.dp2px(45), AppUtils.dp2px(15), AppUtils.dp2px(45), AppUtils.dp2px(40));
            tvUpdate.setLayoutParams(params);
        } else {
            ivClose.setVisibility(View.VISIBLE);
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the close icon, which only finishes, "next" first cancels the running
                // task.
                UpdateActivity.this.cancelTask();
                finish();
            }
        });
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateActivity.this.download();
            }
        });
    }

    private void findView() {
        tvMsg = (TextView) findViewById(R.id.tv_content);
        tvUpdate = (TextView) findViewById(R.id.tv_update);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        tvNext = (TextView) findViewById(R.id.tv_next);
    }

    @Override
    public AppDownloadListener obtainDownloadListener() {
        return new AppDownloadListener() {

            @Override
            public void downloading(int progress) {
                // The percentage is appended to the localized prefix, so progress 42 shows the
                // downloading text followed by "42%".
                tvUpdate.setText(ResUtils.getString(R.string.downloading) + progress + "%");
            }

            @Override
            public void downloadFail(String msg) {
                // Restoring the label lets the user tap again, and the button's listener calls
                // download() once more.
                tvUpdate.setText(ResUtils.getString(R.string.btn_update_now));
                Toast.makeText(UpdateActivity.this, ResUtils.getString(R.string.apk_file_download_fail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void downloadComplete(String path) {
                tvUpdate.setText(ResUtils.getString(R.string.btn_update_now));
            }

            @Override
            public void downloadStart() {
                tvUpdate.setText(ResUtils.getString(R.string.btn_update_now));

            }

            // pause and reDownload leave the button label as it is.
            @Override
            public void pause() {

            }

            @Override
            public void reDownload() {

            }

        };
    }
}
