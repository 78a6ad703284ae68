/*
 * Lets a user add a face photo with a form of address or, when opened with type "edit", load,
 * change or delete an existing record by id. initView picks the mode from the launching intent,
 * and onViewClicked routes clicks to back, camera capture, delete or submit. A newly chosen photo
 * is kept in path as a local file until submit. On submit it is compressed with Luban and uploaded
 * to OBS on a worker thread, and the returned object URL replaces path before addFace or editFace
 * sends the form. Each successful server reply shows a toast, finishes the activity and posts
 * FACE_CHANAGE_SUCCEES on RxBus.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonwidget.IosAlertDialog;
import org.pelsaria.star.app.AppConstant;
import org.pelsaria.star.utils.LoadingDialogShow;
import com.jaydenxiao.common.commonwidget.LoadingTip;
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
import org.pelsaria.star.bean.Event;
import org.pelsaria.star.bean.FaceDetailInfo;
import org.pelsaria.star.utils.ToastUtil;

import rx.Subscriber;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class StudentFaceDetailActivity extends BaseActivity {
    /**
     * Request code for the camera activity; onActivityResult only reads results that carry it.
     */
    private static final int REQUEST_CODE = 10;
    TextView commonTitleTvTittle;
    TextView tvRight;
    ImageView ivPic;
    EditText etName;
    LoadingTip loadedTip;
    private String type;
    /**
     * The current photo: empty until one is chosen or loaded, then a local file path after
     * capture, or a URL from the server or the upload. Submit looks for "https" in it to tell
     * these apart.
     */
    private String path = "";
    private String id = "";
    /**
     * The face URL as loaded in edit mode. Comparing path against it tells whether the photo
     * changed, and editFace uses that to decide whether to send face.
     */
    String originPath="";
    /**
     * Request code for the camera permission prompt, matched in onRequestPermissionsResult.
     */
    private static final int CARMER_REQUEST_CODE = 1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // The launching intent must supply type, since equals is called on it directly; id is only
        // used in edit mode.
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        commonTitleTvTittle.setText("人脸识别");
        if (type.equals("edit")){
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("删除");
        }else {
            tvRight.setVisibility(View.GONE);
        }
        if (type.equals("edit")){
            // Edit mode fetches the stored record, while add mode starts with an empty form.
            showLoading(loadedTip);
            getFaceDetail();
        }
    }

    private void getFaceDetail() {
        // httpMap from BaseActivity is shared by every request here, so it is cleared first to
        // drop keys left by an earlier call.
        clearHttpMap();
        httpMap.put("id",id);
        Api.getInstance(this).getFaceDetail(new Subscriber<FaceDetailInfo>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
            }

            @Override
            public void onNext(FaceDetailInfo faceDetailInfos) {
                stopLoading(loadedTip);
                // Both originPath and path take the stored URL, so a submit without a new photo
                // goes straight to editFace with no upload.
                if(null!=faceDetailInfos){
                    etName.setText(faceDetailInfos.getAppellation());
                    ImageLoaderUtils.displayNoPlaceholder(mContext, ivPic, faceDetailInfos.getFace());
                    originPath = faceDetailInfos.getFace();
                    path = faceDetailInfos.getFace();
                }
            }
        }, httpMap);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_student_face_detail;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                normalFinish();
                break;
            case R.id.iv_pic:
                // Capture starts only once the camera permission is held; otherwise the prompt's
                // result resumes it in onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    //弹出对话框请求权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CARMER_REQUEST_CODE);
                } else {
                    capture();
                }
                break;
            case R.id.tv_right:
                delete();
                break;
            case R.id.tv_sure:
                if(TextUtils.isEmpty(etName.getText().toString().trim())){
                    ToastUtil.getInstance().showToast(mContext,"请先输入称谓");
                    return;
                }
                // The name is checked before the photo, so an empty form reports the missing name
                // first.
                if(TextUtils.isEmpty(path)){
                    ToastUtil.getInstance().showToast(mContext,"请先上传照片");
                    return;
                }
                // The dialog shown here is hidden by whichever request or compression callback
                // ends the flow.
                LoadingDialogShow.loading(this, R.string.submiting);
                // Example: in edit mode with the photo untouched, path equals originPath and
                // editFace runs at once. After a new capture, path is a local file without
                // "https", so it goes through compress, then upload, then editFace.
                if(type.equals("edit")){
                    if(path.equals(originPath)){
                        editFace();
                    }else {
                        if(!path.contains("https")){
                            compress(path);
                        }else {
                            editFace();
                        }
                    }
                }else {
                    // In add mode path normally holds a local capture; addFace runs directly only
                    // when path already contains "https".
                    if(!path.contains("https")){
                        //添加的时候存的是本地图片
                        compress(path);
                    }else {
                        addFace();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void capture() {
        // Sets the shared SelectionSpec singleton before launching, asking for a cropped picture
        // at a 10:12 aspect ratio, which is 5:6 portrait.
        SelectionSpec.getInstance().isCrop = true;
        SelectionSpec.getInstance().aspectX = 10;
        SelectionSpec.getInstance().aspectY = 12;
        SelectionSpec.getInstance().themeId = R.style.Matisse_Dracula;
        Intent intent = new Intent(StudentFaceDetailActivity.this, CameraActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is checked for length before index 0 is read. A denial does nothing, so the
        // user has to tap the picture again.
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
            // Takes the first non-null of the capture result, then the crop result, then the
            // selection list, so a capture path wins over a crop path when both are present.
            List<String> path_original = new ArrayList<>();
            String camera_original = Matisse.obtainCaptureImageResult(data);
            if(camera_original!=null){
                path_original.add(camera_original);
            }else {
                String camera_corp = Matisse.obtainCropResult(data);
                if(camera_corp !=null){
                    path_original.add(camera_corp);
                }else {
                    path_original = Matisse.obtainSelectPathResult(data);
                }
            }
            // Only the first path is used; an empty list leaves the previous photo and path
            // unchanged.
            if (!path_original.isEmpty()) {
                // 图片路径
                path = path_original.get(0);
                ImageLoaderUtils.displayNoPlaceholder(this, ivPic, path);
            }
        }
    }
    private void delete(){
        // Deleting only proceeds after the user confirms, and the negative button just closes the
        // dialog.
        new IosAlertDialog(this).builder().setMsg("确定要删除嘛？").setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialogShow.loading(StudentFaceDetailActivity.this, R.string.submiting);
                clearHttpMap();
                httpMap.put("id",id);
                Api.getInstance(mContext).deleteFace(new Subscriber<Object>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialogShow.hideLoading();
                    }

                    @Override
                    public void onNext(Object o) {
                        LoadingDialogShow.hideLoading();
                        // A null reply hides the dialog but leaves the screen open with no
                        // message.
                        if(o!=null){
                            ToastUtil.getInstance().showToast(mContext,"删除成功");
                            finish();
                            RxBus.getInstance().post(AppConstant.FACE_CHANAGE_SUCCEES,new Event(AppConstant.FACE_CHANAGE_SUCCEES));
                        }
                    }
                },httpMap);
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }
    private void compress(String filePath) {
        File fileFromSdCard = new File(filePath);
        Luban.with(this)
                .load(fileFromSdCard)
                .ignoreBy(400)
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        uploadToOBS(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        LoadingDialogShow.hideLoading();
                        ToastUtil.getInstance().showToast(mContext,"照片压缩失败");

                    }
                }).launch();    //启动压缩
    }
    private void uploadToOBS(File file) {
        // The OBS put is a blocking network call, so it runs on a new thread rather than on the
        // main thread.
        new Thread(){
            @Override
            public void run() {
                ObsClient obsClient = new ObsClient(AppConstant.ak, AppConstant.sk, AppConstant.endPoint);
                // 使用访问OBS
                try {
                    // The key uses only the file name under star/image/, so two files with the
                    // same name map to the same object.
                    String objectKey = "star/image/"+file.getName();
                    ObjectMetadata metadata = new ObjectMetadata();

                    metadata.setContentType("image/jpeg");
                    if(file.exists()){
                        PutObjectResult putObjectResult = obsClient.putObject(AppConstant.bucketName, objectKey, file, metadata);
                        // Flow continues only on status 200 with a non-empty object URL. path then
                        // becomes that URL, which differs from originPath, so editFace includes
                        // face.
                        if (putObjectResult.getStatusCode() == 200) {
                            if(!TextUtils.isEmpty(putObjectResult.getObjectUrl())){
                               path = putObjectResult.getObjectUrl();
                                if(type.equals("edit")){
                                    editFace();
                                }else {
                                    addFace();
                                }
                            }
                        }
                    }else {
                        LoadingDialogShow.hideLoading();
                    }

                } catch (ObsException e) {
                    LoadingDialogShow.hideLoading();
                } finally {
                    try {
                        // The client is closed on every path out of the try, including after an
                        // ObsException.
                        obsClient.close();
                    } catch (IOException e) {
                        // 关闭出错不影响上传结果
                    }
                }

            }

        }.start();
    }

    private void editFace(){
        clearHttpMap();
        httpMap.put("id",id);
        httpMap.put("appellation",etName.getText().toString().trim());
        // face is sent only when the photo changed, so an unchanged photo is left as stored.
        if(!path.equals(originPath)){
            httpMap.put("face",path);
        }
        Api.getInstance(this).eidtFace(new Subscriber<Object>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogShow.hideLoading();
            }

            @Override
            public void onNext(Object o) {
                LoadingDialogShow.hideLoading();
                if(o!=null){
                    ToastUtil.getInstance().showToast(mContext,"提交成功");
                    finish();
                    RxBus.getInstance().post(AppConstant.FACE_CHANAGE_SUCCEES,new Event(AppConstant.FACE_CHANAGE_SUCCEES));
                }
            }
        },httpMap);
    }
    /**
     * Adding sends no id; the request carries only the trimmed name and the photo URL in path.
     */
    private void addFace(){
        clearHttpMap();
        httpMap.put("appellation",etName.getText().toString().trim());
        httpMap.put("face",path);
        Api.getInstance(this).addFace(new Subscriber<Object>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogShow.hideLoading();
            }

            @Override
            public void onNext(Object o) {
                LoadingDialogShow.hideLoading();
                if(o!=null){
                    ToastUtil.getInstance().showToast(mContext,"提交成功");
                    finish();
                    RxBus.getInstance().post(AppConstant.FACE_CHANAGE_SUCCEES,new Event(AppConstant.FACE_CHANAGE_SUCCEES));
                }
            }
        },httpMap);
    }

}
