/*
 * Lets the signed-in teacher take a cropped camera photo of themselves and save it as their face
 * image. Tapping the picture checks the camera permission and then opens the picker's camera
 * screen; onActivityResult stores the chosen file in path. Tapping confirm refuses while path is
 * empty. Otherwise it shows a loading dialog and runs compress, then uploadToOBS on a worker
 * thread, then saveFace through Api.addTeacherFace, which finishes the screen on a non-null reply.
 * Each failure point along that chain hides the dialog again.
 */
package org.pelsaria.star.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.lxj.matisse.Matisse;
import com.lxj.matisse.internal.entity.SelectionSpec;
import com.lxj.matisse.ui.CameraActivity;
import com.obs.services.ObsClient;
import com.obs.services.exception.ObsException;
import com.obs.services.model.ObjectMetadata;
import com.obs.services.model.PutObjectResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.pelsaria.star.R;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.app.AppConstant;
import org.pelsaria.star.bean.TeacherLoginInfo;
import org.pelsaria.star.utils.LoadingDialogShow;
import org.pelsaria.star.utils.ToastUtil;

import rx.Subscriber;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 老师本人的人脸照片：拍照 → 压缩 → 上传OBS → 保存
 */
public class TeacherFaceActivity extends BaseActivity {
    /**
     * Request code for the camera screen's result.
     */
    private static final int REQUEST_CODE = 10;
    /**
     * Request code for the camera permission dialog.
     */
    private static final int CARMER_REQUEST_CODE = 1;
    TextView commonTitleTvTittle;
    TextView tvName;
    ImageView ivPic;
    /**
     * Empty until a photo comes back; the confirm tap refuses to submit while it is empty.
     */
    private String path = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        commonTitleTvTittle.setText("人脸识别");
        // The login record is read from SPUtils; when it is missing, the name field stays blank.
        TeacherLoginInfo.UserEntity teacherInfo = (TeacherLoginInfo.UserEntity) SPUtils.readObject(this, AppConstant.TEACHER_LOGIN_INFO);
        if (teacherInfo != null) {
            tvName.setText(teacherInfo.getName());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_face;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                normalFinish();
                break;
            case R.id.iv_pic:
                // Without the camera permission, only the request is made here; capture then runs
                // from onRequestPermissionsResult once it is granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    //弹出对话框请求权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CARMER_REQUEST_CODE);
                } else {
                    capture();
                }
                break;
            case R.id.tv_sure:
                if (TextUtils.isEmpty(path)) {
                    ToastUtil.getInstance().showToast(mContext, "请先上传照片");
                    return;
                }
                // The dialog opened here stays up until compress, uploadToOBS or saveFace hides
                // it.
                LoadingDialogShow.loading(this, R.string.submiting);
                compress(path);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the picker's shared SelectionSpec before each launch: crop on, a 10:12 (5:6)
     * width-to-height ratio and the Dracula theme. The singleton keeps these settings for any
     * later picker use.
     */
    private void capture() {
        SelectionSpec.getInstance().isCrop = true;
        SelectionSpec.getInstance().aspectX = 10;
        SelectionSpec.getInstance().aspectY = 12;
        SelectionSpec.getInstance().themeId = R.style.Matisse_Dracula;
        Intent intent = new Intent(TeacherFaceActivity.this, CameraActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only on a result for this request that has at least one entry; a denial does
        // nothing.
        if (requestCode == CARMER_REQUEST_CODE && grantResults.length >= 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                capture();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            List<String> path_original = new ArrayList<>();
            // Result paths are tried in order: direct capture, then crop, then the picker's
            // selected list. Only the first entry of whichever is found is kept.
            String camera_original = Matisse.obtainCaptureImageResult(data);
            if (camera_original != null) {
                path_original.add(camera_original);
            } else {
                String camera_corp = Matisse.obtainCropResult(data);
                if (camera_corp != null) {
                    path_original.add(camera_corp);
                } else {
                    path_original = Matisse.obtainSelectPathResult(data);
                }
            }
            // A cancelled or empty result leaves both the previous path and the image unchanged.
            if (path_original != null && !path_original.isEmpty()) {
                // 图片路径
                path = path_original.get(0);
                ImageLoaderUtils.displayNoPlaceholder(this, ivPic, path);
            }
        }
    }

    private void compress(String filePath) {
        // ignoreBy(400) tells Luban to leave files under 400 KB uncompressed; the file it reports,
        // compressed or not, is what gets uploaded.
        Luban.with(this)
                .load(new File(filePath))
                .ignoreBy(400)
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后上传
                        uploadToOBS(file);
                    }

                    // Compression failed: the dialog is hidden and nothing is uploaded.
                    @Override
                    public void onError(Throwable e) {
                        LoadingDialogShow.hideLoading();
                        ToastUtil.getInstance().showToast(mContext, "照片压缩失败");
                    }
                }).launch();    //启动压缩
    }

    private void uploadToOBS(final File file) {
        // A plain thread is used because putObject blocks on the network.
        new Thread() {
            @Override
            public void run() {
                ObsClient obsClient = new ObsClient(AppConstant.ak, AppConstant.sk, AppConstant.endPoint);
                try {
                    // The object key is the file name under star/image/; for example, a compressed
                    // file abc.jpg becomes star/image/abc.jpg in the bucket.
                    String objectKey = "star/image/" + file.getName();
                    ObjectMetadata metadata = new ObjectMetadata();
                    metadata.setContentType("image/jpeg");
                    PutObjectResult putObjectResult = obsClient.putObject(AppConstant.bucketName, objectKey, file, metadata);
                    // Success needs both status 200 and a non-empty object URL. A non-200 status,
                    // an empty URL or an ObsException all drop through to the failure toast below.
                    if (putObjectResult.getStatusCode() == 200 && !TextUtils.isEmpty(putObjectResult.getObjectUrl())) {
                        saveFace(putObjectResult.getObjectUrl());
                        return;
                    }
                } catch (ObsException e) {
                    // 上传失败
                } finally {
                    // The finally block closes the client on every path, including after the early
                    // return on success.
                    try {
                        obsClient.close();
                    } catch (IOException e) {
                        // 关闭出错不影响上传结果
                    }
                }
                LoadingDialogShow.hideLoading();
                // showToastInThread is used because this code runs on the worker thread, not the
                // main thread.
                ToastUtil.getInstance().showToastInThread(TeacherFaceActivity.this, "照片上传失败");
            }
        }.start();
    }

    private void saveFace(String face) {
        // httpMap is shared with BaseActivity and is cleared so that only the face field is sent.
        clearHttpMap();
        httpMap.put("face", face);
        Api.getInstance(this).addTeacherFace(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogShow.hideLoading();
            }

            // A null reply hides the dialog but keeps the screen open so the user can retry.
            @Override
            public void onNext(Object o) {
                LoadingDialogShow.hideLoading();
                if (o != null) {
                    ToastUtil.getInstance().showToast(mContext, "提交成功");
                    finish();
                }
            }
        }, httpMap);
    }
}
