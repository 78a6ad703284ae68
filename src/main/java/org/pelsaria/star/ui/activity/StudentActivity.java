/*
 * Lets a teacher pick students of one class in a four-column grid and submit an attendance or
 * leave record for them. initView reads the class id and heading from the intent, builds an
 * adapter over a shared list and loads the roster through getList. Tapping a cell flips that
 * student's selection flag and redraws the grid. The confirm button opens a dialog whose positive
 * button calls addAttendancesStudent, which posts the ids and, on a non-null reply, sends a
 * STUDENT_CHOOSE event over RxBus and finishes.
 */
package org.pelsaria.star.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonwidget.IosAlertDialog;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.OnNoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.star.R;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.app.AppConstant;
import org.pelsaria.star.bean.Event;
import org.pelsaria.star.bean.StudentListInfo;
import org.pelsaria.star.utils.CommonAdapter;
import org.pelsaria.star.utils.LoadingDialogShow;
import org.pelsaria.star.utils.MyUtils;
import org.pelsaria.star.utils.ToastUtil;
import org.pelsaria.star.utils.ViewHolders;

import rx.Subscriber;

/**
 * 功能：请假/考勤选择学生
 */

public class StudentActivity extends BaseActivity {


    TextView commonTitleTvTittle;
    TextView tvRight;
    GridView gvContent;
    LoadingTip loadedTip;
    TextView tvSure;
    TextView tvTop;
    private CommonAdapter<StudentListInfo.DataEntity> adapter;
    /**
     * Class id taken from the "id" extra; it is sent as banji_id by both the roster request and
     * the submit request.
     */
    private String banjiId = "";

    /**
     * The list handed to the adapter at construction; the click handler reads and toggles entries
     * in it by holder position.
     */
    private List<StudentListInfo.DataEntity> data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_student;
    }

    @Override
    public void initView() {
        commonTitleTvTittle.setText("选择学生");
        banjiId = getIntent().getStringExtra("id");
        // The heading comes from the "tittle" extra; the "type" extra is read only at submit time.
        tvTop.setText(getIntent().getStringExtra("tittle"));
        data = new ArrayList<>();
        adapter = new CommonAdapter<StudentListInfo.DataEntity>(this, data, R.layout.item_leave_student) {
            @Override
            public void convert(ViewHolders holder, StudentListInfo.DataEntity dataEntity) {
                holder.setText(R.id.tv_name, dataEntity.getName());

                // Both branches set visibility so that a recycled cell never keeps the checkmark
                // of a previous student.
                if (dataEntity.isSelect()) {
                    holder.setVisible(R.id.iv_choose, true);

                } else {
                    holder.setVisible(R.id.iv_choose, false);

                }
                // The placeholder avatar is chosen by sex: "男" gets the male default head, and any
                // other value gets the female one.
                if (dataEntity.getSex().equals("男")) {
                    ImageLoaderUtils.displayCircle(mContext, holder.getView(R.id.iv_pic),
                            dataEntity.getHead_portrait(), R.drawable.head_man_student);
                } else {
                    ImageLoaderUtils.displayCircle(mContext, holder.getView(R.id.iv_pic),
                            dataEntity.getHead_portrait(), R.drawable.head_woman_student);
                }
                holder.setOnClickListener(R.id.rl_content, new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // Flips the flag on the backing entry, then notifyDataSetChanged redraws
                        // the grid so the checkmark follows the new state.
                        data.get(holder.getPosition()).setSelect(!data.get(holder.getPosition()).isSelect());
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        gvContent.setNumColumns(4);
        gvContent.setAdapter(adapter);
        showLoading(loadedTip);
        getList();
    }

    /**
     * Requests the first page with a size of 100 for this class, so the roster is fetched in a
     * single call.
     */
    private void getList() {
        // The shared httpMap is cleared first so that keys left by an earlier request are not sent
        // again.
        clearHttpMap();
        httpMap.put("page", "1");
        httpMap.put("size", "100");
        httpMap.put("banji_id", banjiId);
        Api.getInstance(mContext).getStudentList(new Subscriber<StudentListInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(StudentListInfo studentListInfo) {
                stopLoading(loadedTip);
                // A null result stops the loading tip but leaves the grid unchanged.
                if (studentListInfo != null) {
                    adapter.replaceAll(studentListInfo.getData());
                }
            }
        }, httpMap);
    }

    /**
     * Switches the tip to its error state and installs a reload hook that shows loading again and
     * repeats getList.
     */
    public void showErrorTip() {
        if (null != loadedTip) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                @Override
                public void reload() {
                    showLoading(loadedTip);
                    getList();
                }
            });
        }

    }


    /**
     * The back icon closes the screen, and the sure button starts the confirmation flow.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                normalFinish();
                break;
            case R.id.tv_sure:
                sure();
                break;
        }
    }

    /**
     * Submission happens only from the positive button; the negative button's listener does
     * nothing.
     */
    private void sure() {
        new IosAlertDialog(this).builder()
                .setTitle("确认提交").setMsg("提交后不可修改").setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAttendancesStudent();
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();

    }

    private void addAttendancesStudent() {
        LoadingDialogShow.loading(this, R.string.submiting);
        clearHttpMap();
        //true 是选中
        String ids = "";
        // Gathers the entries whose flag is false, so the ids sent are the students left unpicked.
        List<StudentListInfo.DataEntity> list = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).isSelect() == false) {
                list.add(adapter.getItem(i));
            }
        }
        // Joins the ids with commas and no trailing comma: ids 3, 7 and 9 give "3,7,9", and an
        // empty list sends "".
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                ids = ids + list.get(i).getId();
            } else {
                ids = ids + list.get(i).getId() + ",";
            }

        }
        httpMap.put("school_id", MyUtils.getSchoolId(this));
        httpMap.put("banji_id", banjiId);
        httpMap.put("teacher_id", MyUtils.getUseId(this));
        // The record type is passed through unchanged from the launching intent's "type" extra.
        httpMap.put("type", getIntent().getStringExtra("type"));
        httpMap.put("attendances_students_ids", ids);
        Api.getInstance(this).addAttendancesStudent(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogShow.hideLoading();
                ToastUtil.getInstance().showToast(mContext, "提交失败，请检查网络");
            }

            @Override
            public void onNext(Object o) {
                LoadingDialogShow.hideLoading();
                // The loading dialog is hidden on both paths, but only a non-null reply notifies
                // STUDENT_CHOOSE subscribers and closes the screen.
                if (o != null) {
                    RxBus.getInstance().post(AppConstant.STUDENT_CHOOSE, new Event(AppConstant.STUDENT_CHOOSE));
                    finish();
                }
            }
        }, httpMap);


    }


}
