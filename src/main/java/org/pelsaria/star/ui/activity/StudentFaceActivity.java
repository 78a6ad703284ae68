/*
 * Shows two lists of face-recognition data: a vertical list of face records, each with an edit
 * link to StudentFaceDetailActivity, and a horizontal strip of linked students. The strip starts
 * with the logged-in user, then the fetched students, then an "add" placeholder row that opens an
 * input dialog. Adding and deleting a student both send relation_id through the shared httpMap to
 * Api, then reload the student strip when the response is non-null. A FACE_CHANAGE_SUCCEES event
 * reloads only the face list. The isEdit flag is shared between the edit toggle and the student
 * row binder, and it decides which rows show a delete icon.
 */
package org.pelsaria.star.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapterNormal;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.IosAlertDialog;
import org.pelsaria.star.utils.LoadingDialogShow;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.OnNoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.star.R;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.app.AppConstant;
import org.pelsaria.star.bean.Event;
import org.pelsaria.star.bean.FaceInfo;
import org.pelsaria.star.bean.FaceStudentInfo;
import org.pelsaria.star.bean.LoginInfo;
import org.pelsaria.star.utils.DensityUtil;
import org.pelsaria.star.utils.MyUtils;
import org.pelsaria.star.utils.ToastUtil;

import rx.Subscriber;
import rx.functions.Action1;

public class StudentFaceActivity extends BaseActivity {

    TextView commonTitleTvTittle;
    private CommonRecycleViewAdapterNormal<FaceInfo> adapterFace;
    private CommonRecycleViewAdapterNormal<FaceStudentInfo> adapterStudent;
    /**
     * Student strip rows, rebuilt on every successful fetch in a fixed order: current user,
     * fetched students, placeholder.
     */
    List<FaceStudentInfo> data;
    List<FaceInfo> faceInfoList;
    RecyclerView rvFace;
    TextView tvEdit;
    RelativeLayout rlStudent;
    RecyclerView rvStudent;
    LoadingTip loadedTip;
    /**
     * Flipped by the tv_edit click and read in the student binder, so delete icons appear only
     * while it is true.
     */
    boolean isEdit = false;
    /**
     * Holds the most recently built add dialog; the dialog's buttons and the add response dismiss
     * it through this field.
     */
    private Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // A non-null event refreshes the face records; the student strip is not reloaded here.
        mRxManager.on(AppConstant.FACE_CHANAGE_SUCCEES, new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    getFaceList();
                }
            }

        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_student_face;
    }

    @Override
    public void initView() {
        commonTitleTvTittle.setText("人脸识别");
        data = new ArrayList<>();
        faceInfoList = new ArrayList<>();
        // A horizontal manager for the student strip; the face list keeps the default vertical
        // orientation.
        LinearLayoutManager managerStudent = new LinearLayoutManager(this);
        managerStudent.setOrientation(LinearLayoutManager.HORIZONTAL);

        rvFace.setLayoutManager(new LinearLayoutManager(this));
        rvStudent.setLayoutManager(managerStudent);
        rvFace.setNestedScrollingEnabled(false);

        // Adapters must exist before either fetch starts, because both fetch callbacks call
        // replaceAll on them.
        initAdapter();

        // Only the face list callbacks stop this loading tip; a failed student fetch just shows a
        // toast.
        showLoading(loadedTip);
        getFaceList();
        getFaceStudentList();
    }

    /**
     * Replaces every face row with the server list; an error or a null list leaves the current
     * rows unchanged.
     */
    private void getFaceList() {
        Api.getInstance(this).getFaceList(new Subscriber<List<FaceInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
            }

            @Override
            public void onNext(List<FaceInfo> faceInfos) {
                stopLoading(loadedTip);
                if (faceInfos != null) {
                    adapterFace.replaceAll(faceInfos);
                }
            }
        });
    }

    /**
     * For example, with a saved user and two fetched students, data ends as four rows: the user at
     * position 0, the two students at 1 and 2, and the placeholder at 3. With no saved user it is
     * three rows. A null response leaves data untouched.
     */
    private void getFaceStudentList() {
        Api.getInstance(this).getFaceStudentList(new Subscriber<List<FaceStudentInfo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(mContext, "加载失败，请检查网络");
            }

            @Override
            public void onNext(List<FaceStudentInfo> students) {
                if (students != null) {
                    data.clear();

                    // The login user object is read back from SPUtils storage and cast; if it is
                    // missing, the user's own row is skipped.
                    LoginInfo.UserEntity userEntity = (LoginInfo.UserEntity) SPUtils.readObject(mContext, AppConstant.LOGIN_INFO);
                    if (userEntity != null) {
                        data.add(new FaceStudentInfo(userEntity.getId(), userEntity.getName(), userEntity.getHead_portrait()));
                    }
                    data.addAll(students);
                    data.add(new FaceStudentInfo("添加"));
                    adapterStudent.replaceAll(data);
                }
            }
        });
    }

    private void initAdapter() {
        adapterFace = new CommonRecycleViewAdapterNormal<FaceInfo>(this, R.layout.item_face) {

            @Override
            public void convert(ViewHolderHelper helper, final FaceInfo item) {
                ImageLoaderUtils.displayCircle(mContext, helper.getView(R.id.iv_pic), item.getFace());
                helper.setText(R.id.tv_name, item.getName());
                helper.setOnClickListener(R.id.tv_edit, new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        Intent intent = new Intent(StudentFaceActivity.this, StudentFaceDetailActivity.class);
                        intent.putExtra("type", "edit");
                        // The id is turned into a string before it goes into the intent extra.
                        intent.putExtra("id", item.getId() + "");
                        StudentFaceDetailActivity.startAction(StudentFaceActivity.this, intent);

                    }
                });
            }
        };

        rvFace.setAdapter(adapterFace);
        // Starts the face list empty; rows arrive from getFaceList.
        adapterFace.replaceAll(faceInfoList);

        adapterStudent = new CommonRecycleViewAdapterNormal<FaceStudentInfo>(this, R.layout.item_face_student) {

            @Override
            public void convert(ViewHolderHelper helper, final FaceStudentInfo item) {
                RelativeLayout rlContend = helper.getView(R.id.rl_content);
                ImageView ivPic = helper.getView(R.id.iv_pic);
                ImageView ivAdd = helper.getView(R.id.iv_add);
                TextView tvName = helper.getView(R.id.tv_name);
                // Fresh params are built on each bind so that a recycled view does not keep the
                // margins of its previous position.
                LinearLayout.LayoutParams rlContendParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // Only the first row gets a 15dp left margin; every row gets a 20dp right margin
                // as spacing.
                if (helper.getAdapterPosition() == 0) {
                    rlContendParams.setMargins(DensityUtil.dip2px(mContext, 15), 0, DensityUtil.dip2px(mContext, 20), 0);
                } else {
                    rlContendParams.setMargins(0, 0, DensityUtil.dip2px(mContext, 20), 0);
                }
                tvName.setText(item.getName());
                // Resets the picture and add icon on every bind because row views are recycled;
                // the placeholder branch below overrides these values.
                ivPic.setVisibility(View.VISIBLE);
                ivAdd.setVisibility(View.INVISIBLE);
                ImageLoaderUtils.displayCircle(mContext, helper.getView(R.id.iv_pic), item.getHead_portrait());

                // the last entry is the "add" placeholder
                if (item.getName().equals("添加")) {
                    ivAdd.setVisibility(View.VISIBLE);
                    ivPic.setVisibility(View.INVISIBLE);
                    helper.setVisible(R.id.iv_del, false);
                    tvName.setTextColor(getResources().getColor(R.color.text_gray_littlest));
                    helper.setOnClickListener(R.id.iv_add, new OnNoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            showAddDialog();
                        }
                    });
                } else {
                    tvName.setTextColor(getResources().getColor(R.color.text_gray));
                    // In edit mode the delete icon is hidden on the row whose relation_id matches
                    // MyUtils.getUseId and shown on all other rows. Outside edit mode it is hidden
                    // on every row.
                    if (isEdit) {//编辑状态
                        if (MyUtils.getUseId(mContext).equals("" + item.getRelation_id())) {
                            helper.setVisible(R.id.iv_del, false);
                        } else {
                            helper.setVisible(R.id.iv_del, true);
                        }

                    } else {
                        helper.setVisible(R.id.iv_del, false);
                    }

                }
                // This listener is attached on every row, the placeholder included, where the icon
                // is hidden; it passes the bound item's relation_id to delete.
                helper.setOnClickListener(R.id.iv_del, new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        delete(item.getRelation_id());
                    }
                });

                rlContend.setLayoutParams(rlContendParams);

            }
        };

        rvStudent.setAdapter(adapterStudent);
        adapterStudent.replaceAll(data);
    }

    /**
     * Handles clicks by view id. Back finishes the activity. rl_add opens the detail screen in
     * "add" mode with no id extra. tv_edit toggles edit mode.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                normalFinish();
                break;
            case R.id.rl_add:
                Intent intent = new Intent(this, StudentFaceDetailActivity.class);
                intent.putExtra("type", "add");
                StudentFaceDetailActivity.startAction(this, intent);
                break;
            case R.id.tv_edit:
                // The label reads the done text while editing and the edit text otherwise.
                isEdit = !isEdit;
                if (isEdit) {
                    tvEdit.setText("完成");
                } else {
                    tvEdit.setText("编辑");
                }
                // Every student row must be rebound so its delete icon follows the new isEdit
                // value.
                adapterStudent.notifyDataSetChanged();
                break;
        }
    }


    /**
     * Inflates a new view and replaces the dialog field on each call, so the buttons always act on
     * the dialog just shown.
     */
    private void showAddDialog() {

        View v = LayoutInflater.from(mContext).inflate(R.layout.pop_add_student, null);
        final EditText etContext = v.findViewById(R.id.et_content);//接送ID
        LinearLayout lLayout_bg = v.findViewById(R.id.lLayout_bg);

        v.findViewById(R.id.btn_neg).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });

        v.findViewById(R.id.btn_pos).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Input that is empty or only whitespace shows a toast and keeps the dialog open,
                // with no request sent.
                if (TextUtils.isEmpty(etContext.getText().toString().trim())) {
                    ToastUtil.getInstance().showToast(mContext, "请输入接送学生ID");
                } else {
                    LoadingDialogShow.loading(StudentFaceActivity.this, R.string.submiting);
                    // httpMap is shared state from the base class, so it is cleared first to keep
                    // keys from an earlier request out of this one.
                    clearHttpMap();
                    httpMap.put("relation_id",etContext.getText().toString().trim());
                    Api.getInstance(mContext).addFaceStudent(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure only the loading indicator closes; the add dialog stays
                            // open with its input so the user can retry.
                            LoadingDialogShow.hideLoading();
                        }

                        @Override
                        public void onNext(Object object) {
                            LoadingDialogShow.hideLoading();
                            // The dialog closes and the strip reloads only when the response
                            // object is non-null.
                            if(object!=null){
                                dialog.dismiss();
                                ToastUtil.getInstance().showToast(mContext,"添加成功");
                                getFaceStudentList();

                            }
                        }
                    },httpMap);
                }



            }
        });

        dialog = new Dialog(mContext, R.style.AlertDialogStyle);
        dialog.setContentView(v);

        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        // The dialog body is 80% of the screen width, truncated to an int; for example, 1080px
        // gives 864px.
        int width = wm.getDefaultDisplay().getWidth();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (width * 0.8), FrameLayout.LayoutParams.WRAP_CONTENT);
        lLayout_bg.setLayoutParams(lp);

        dialog.show();

    }

    /**
     * Asks for confirmation first; the request is sent only from the positive button.
     */
    private void delete(final int relation_id) {

        new IosAlertDialog(this).builder().setMsg("确定删除该学生吗？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoadingDialogShow.loading(StudentFaceActivity.this, R.string.submiting);
                        clearHttpMap();
                        // The int id is sent as a string, the same way the add request sends its
                        // value.
                        httpMap.put("relation_id",""+relation_id);
                        Api.getInstance(mContext).deleteFaceStudent(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed delete only hides the loading indicator; no message is
                                // shown and the strip is not reloaded.
                                LoadingDialogShow.hideLoading();
                            }

                            @Override
                            public void onNext(Object object) {
                                LoadingDialogShow.hideLoading();
                                // On a non-null response the strip is fetched again instead of
                                // removing the row locally, so the user and placeholder rows are
                                // rebuilt with it.
                                if(object!=null){
                                    ToastUtil.getInstance().showToast(mContext,"删除成功");
                                    getFaceStudentList();

                                }
                            }
                        },httpMap);
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            // The cancel handler does no work of its own.
            @Override
            public void onClick(View v) {
            }
        }).show();


    }
}
