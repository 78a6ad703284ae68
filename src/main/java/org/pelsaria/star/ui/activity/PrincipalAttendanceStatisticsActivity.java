/*
 * Principal's attendance dashboard: on start it picks the enter or leave tab from the hour of day,
 * loads the class group list, and loads the teacher attendance lists. Only after those lists
 * arrive does it request face record counts for the current type and role, and those counts fill a
 * ring chart and a rate label. The fields type, role and num are shared state. Click handlers
 * change them and then reload the chart or re-slice the cached info without a new request.
 * initAdapter must run before any request, because the callbacks write into adapterGroup and
 * adapterLeave.
 */
package org.pelsaria.star.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapterNormal;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.StatusBarUtil;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.OnNoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.star.R;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.bean.FaceRecordInfo;
import org.pelsaria.star.bean.GroupInfo;
import org.pelsaria.star.bean.StudentFaceDataInfo;
import org.pelsaria.star.utils.CommonAdapter;
import org.pelsaria.star.utils.MyUtils;
import org.pelsaria.star.utils.ViewHolders;
import org.pelsaria.star.widget.RingView;

import rx.Subscriber;

/**
 * 园长入电子围栏列表 首页
 */

public class PrincipalAttendanceStatisticsActivity extends BaseActivity {

    /**
     * Shown when adapterLeave has no rows and hidden otherwise; every place that replaces the
     * leave list re-checks its size.
     */
    @BindView(R.id.ll_emptys)
    LinearLayout llEmptys;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    @BindView(R.id.tv_student)
    TextView tvStudent;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.iv_normal)
    ImageView ivNormal;
    @BindView(R.id.tv_normal)
    TextView tvNormal;
    @BindView(R.id.iv_abnormal)
    ImageView ivAbnormal;
    @BindView(R.id.tv_abnormal)
    TextView tvAbnormal;
    /**
     * ringView shows entering students, ringView2 entering teachers, ringView3 leaving students
     * and ringView4 leaving teachers; setEnterInfo and setOutInfo leave just one of them visible.
     */
    @BindView(R.id.ringView)
    RingView ringView;
    @BindView(R.id.ringView2)
    RingView ringView2;
    @BindView(R.id.ringView3)
    RingView ringView3;
    @BindView(R.id.ringView4)
    RingView ringView4;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    /**
     * Holds the recorded percentage computed in setEnterInfo or setOutInfo, or "0%" when both
     * counts are zero.
     */
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.rv_group)
    RecyclerView rvGroup;
    /**
     * Visible only under the teacher role, while rvGroup is visible only under the student role.
     */
    @BindView(R.id.ll_leave)
    LinearLayout llLeave;
    @BindView(R.id.rv_leave)
    RecyclerView rvLeave;
    /**
     * tvEnter and tvOut are the two type tabs; the active one gets the yellow background and white
     * text.
     */
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.tv_out)
    TextView tvOut;
    /**
     * The five status tabs each pair a label with an underline view; resetNormal dims all five
     * before one is highlighted again.
     */
    @BindView(R.id.tv_entered)
    TextView tvEntered;
    @BindView(R.id.view_entered)
    View viewEntered;
    @BindView(R.id.tv_not_entered)
    TextView tvNotEntered;
    @BindView(R.id.view_not_entered)
    View viewNotEntered;
    @BindView(R.id.tv_outed)
    TextView tvOuted;
    @BindView(R.id.view_outed)
    View viewOuted;
    @BindView(R.id.tv_not_out)
    TextView tvNotOut;
    @BindView(R.id.view_not_out)
    View viewNotOut;
    @BindView(R.id.tv_leave)
    TextView tvLeave;
    @BindView(R.id.view_leave)
    View viewLeave;

    //adapter
    private CommonRecycleViewAdapterNormal<GroupInfo> adapterGroup;
    //adapter
    private CommonRecycleViewAdapterNormal<StudentFaceDataInfo.OutEntity> adapterLeave;
    /**
     * Sent as the "type" request parameter and used to choose between setEnterInfo and setOutInfo;
     * set by setTimeInfo and by the tv_enter and tv_out clicks.
     */
    private String type = "1";//入电子围栏还是出电子围栏 1-入 2-出 默认为入
    /**
     * Sent as the "role" request parameter of getFaceRecord and used to choose the person-count
     * label and the ring view; getTeacherStatistics does not send it.
     */
    private String role = "1";//老师还是学生 1-学生 2-老师，默认为学生
    /**
     * Read inside adapterLeave's convert to pick the time column, so each click handler sets it
     * before calling replaceAll so rows bind with the new value.
     */
    private String num = "1";//状态 1-已入 2-未入 3-已出  4-未出 5-请假
    /**
     * colorList, rateList and strList are parallel lists passed to RingView.setShow: index 0 is
     * the recorded share and index 1 the unrecorded share. They are cleared and refilled on each
     * chart update rather than reallocated.
     */
    private List<Integer> colorList;
    private List<Float> rateList;
    private List<String> strList;
    /**
     * Last teacher statistics response; the status tabs slice their lists from it without a new
     * request, and it stays null until the first successful onNext.
     */
    StudentFaceDataInfo info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the inflated layout of this
        // activity.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_principal_attendacne_statistics;
    }

    @Override
    public void initView() {
        // The status bar adjustments run only on API 23 (M) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setRootViewFitsSystemWindows(this, false);
            StatusBarUtil.setTranslucentStatus(this);
            StatusBarUtil.setStatusBarDarkTheme(this, false);
        }
        // Student is the default role, so the teacher leave list starts hidden and the group list
        // shown.
        llLeave.setVisibility(View.GONE);
        rvGroup.setLayoutManager(new LinearLayoutManager(this));
        rvLeave.setLayoutManager(new LinearLayoutManager(this));

        colorList = new ArrayList<>();
        rateList = new ArrayList<>();
        strList = new ArrayList<>();
        // setTimeInfo runs first so type already matches the time of day when the chained
        // getFacePie request is built.
        setTimeInfo();
        initAdapter();
        // The two requests run independently and their responses may arrive in either order; each
        // callback touches only its own adapter.
        getGroupList();
        getTeacherStatistics();
    }

    /**
     * 获取信息
     */
    private void getTeacherStatistics() {
        // On success the response is cached in info, the entered list is shown, and getFacePie is
        // chained. On error only the loading tip stops, so the chart is not loaded at startup.
        Api.getInstance(this).getTeacherStatistics(new Subscriber<StudentFaceDataInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
            }

            @Override
            public void onNext(StudentFaceDataInfo listInfo) {
                if (listInfo != null) {
                    info = listInfo;
                    // Always loads the enter list, which matches the initial num of "1".
                    adapterLeave.replaceAll(listInfo.getEnter());
                    if (adapterLeave.getSize() > 0) {
                        llEmptys.setVisibility(View.GONE);
                    } else {
                        llEmptys.setVisibility(View.VISIBLE);
                    }
                    getFacePie();
                }
            }
        });
    }

    /**
     * 获取人脸识别统计数据
     */
    private void getFacePie() {
        // Drops parameters left from earlier requests on the inherited httpMap before adding type
        // and role.
        clearHttpMap();
        httpMap.put("type", type);
        httpMap.put("role", role);
        Api.getInstance(this).getFaceRecord(new Subscriber<FaceRecordInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);

            }

            @Override
            public void onNext(FaceRecordInfo recordInfo) {
                // The loading tip stops before the null check, so it also stops on a null
                // response.
                stopLoading(loadedTip);
                if (recordInfo != null) {
                    // "1" gets the student label; any other role value gets the teacher label.
                    if (role.equals("1")) {
                        tvPerson.setText("学生人数：" + recordInfo.getUser_count());
                    } else {
                        tvPerson.setText("教师人数：" + recordInfo.getUser_count());
                    }
                    // Any type other than "1" is rendered as leave data.
                    if (type.equals("1")) {
                        setEnterInfo(recordInfo);
                    } else {
                        setOutInfo(recordInfo);
                    }
                }
            }
        }, httpMap);
    }

    /**
     * 根据时间设置tab信息
     */
    private void setTimeInfo() {
        // Two-digit hour parsed to an int: "09" gives 9, so type becomes "1" (enter); "14" gives
        // 14, so type becomes "2" (leave). The tab styling is updated to match.
        String timeNow = TimeUtil.getCurrentDate("HH");
        int timeNowHour = Integer.parseInt(timeNow);
        if (timeNowHour >= 12) {
            type = "2";
            // A resource id of 0 removes the background from the inactive tab.
            tvEnter.setBackgroundResource(0);
            tvOut.setBackgroundResource(R.drawable.shape_input_yellow);
            tvEnter.setTextColor(getResources().getColor(R.color.text_gray));
            tvOut.setTextColor(getResources().getColor(R.color.white));
        } else {
            type = "1";
            tvEnter.setBackgroundResource(R.drawable.shape_input_yellow);
            tvOut.setBackgroundResource(0);
            tvEnter.setTextColor(getResources().getColor(R.color.white));
            tvOut.setTextColor(getResources().getColor(R.color.text_gray));
        }
    }

    /**
     * 进入电子围栏信息
     */
    private void setEnterInfo(FaceRecordInfo recordInfo) {
        // These are color resource ids, not resolved color ints; RingView receives the ids as
        // given.
        colorList.clear();
        colorList.add(R.color.color_3FB65F);
        colorList.add(R.color.color_F96D5A);

        // The tabs are re-highlighted here so the chart and tabs agree even when this is reached
        // through a role switch.
        tvEnter.setBackgroundResource(R.drawable.shape_input_yellow);
        tvOut.setBackgroundResource(0);
        ivNormal.setImageResource(R.drawable.shape_circle_3fb65f);
        ivAbnormal.setImageResource(R.drawable.shape_circle_f96d5a);
        tvNormal.setText("已入园");
        tvAbnormal.setText("未入园");
        tvRate.setText("入园率");
        // Rate = recorded × 100 / (recorded + unrecorded), with a zero total shown as "0%". For
        // example, counts "18" and "2" give 1800 / 20 = 90, which is formatted by
        // MyUtils.fomatWithOnePoint before "%" is appended.
        if (Float.parseFloat(recordInfo.getRecord_count()) + Float.parseFloat(recordInfo.getUn_record_count()) != 0)
            tvNum.setText(MyUtils.fomatWithOnePoint(Float.parseFloat(recordInfo.getRecord_count()) * 100 / (Float.parseFloat(recordInfo.getRecord_count()) + Float.parseFloat(recordInfo.getUn_record_count()))) + "%");
        else
            tvNum.setText("0%");

        tvNormal.setTextColor(getResources().getColor(R.color.color_3FB65F));
        tvAbnormal.setTextColor(getResources().getColor(R.color.color_F96D5A));
        strList.clear();
        strList.add("已入园：" + recordInfo.getRecord_count());
        strList.add("未入园：" + recordInfo.getUn_record_count());

        rateList.clear();
        // The two ring shares use the same denominator, so with counts 18 and 2 they are 90 and
        // 10, summing to 100.
        rateList.add(Float.parseFloat(recordInfo.getRecord_count()) * 100 / (Float.parseFloat(recordInfo.getRecord_count()) + Float.parseFloat(recordInfo.getUn_record_count())));
        rateList.add(Float.parseFloat(recordInfo.getUn_record_count()) * 100 / (Float.parseFloat(recordInfo.getRecord_count()) + Float.parseFloat(recordInfo.getUn_record_count())));

        // Chooses the student or teacher enter ring by role and hides both leave rings.
        if (type.equals("1")) {
            if (role.equals("1")) {
                ringView.setVisibility(View.VISIBLE);
                ringView2.setVisibility(View.GONE);
                ringView.setShow(colorList, rateList, strList, true, true, false);
            } else {
                ringView.setVisibility(View.GONE);
                ringView2.setVisibility(View.VISIBLE);
                ringView2.setShow(colorList, rateList, strList, true, true, false);
            }
            ringView3.setVisibility(View.GONE);
            ringView4.setVisibility(View.GONE);
        }
    }

    /**
     * 出电子围栏信息
     */
    private void setOutInfo(FaceRecordInfo recordInfo) {
        // Mirrors setEnterInfo with the blue and orange palette and leave wording; the counts here
        // are the recorded and unrecorded leave counts.
        colorList.clear();
        colorList.add(R.color.color_3F7BB6);
        colorList.add(R.color.color_FF9946);

        tvEnter.setBackgroundResource(0);
        tvOut.setBackgroundResource(R.drawable.shape_input_yellow);
        ivNormal.setImageResource(R.drawable.shape_circle_3f7bb6);
        ivAbnormal.setImageResource(R.drawable.shape_circle_ff9946);
        tvNormal.setText("已离园");
        tvAbnormal.setText("未离园");
        tvRate.setText("离园率");
        // Same rate formula as the enter case: 30 left and 10 not left give 3000 / 40 = 75 before
        // formatting.
        if (Float.parseFloat(recordInfo.getRecord_count()) + Float.parseFloat(recordInfo.getUn_record_count()) != 0)
            tvNum.setText(MyUtils.fomatWithOnePoint(Float.parseFloat(recordInfo.getRecord_count()) * 100 / (Float.parseFloat(recordInfo.getRecord_count()) + Float.parseFloat(recordInfo.getUn_record_count()))) + "%");
        else
            tvNum.setText("0%");
        tvNormal.setTextColor(getResources().getColor(R.color.color_3F7BB6));
        tvAbnormal.setTextColor(getResources().getColor(R.color.color_FF9946));
        strList.clear();
        strList.add("已离园：" + recordInfo.getRecord_count());
        strList.add("未离园：" + recordInfo.getUn_record_count());

        rateList.clear();
        rateList.add(Float.parseFloat(recordInfo.getRecord_count()) * 100 / (Float.parseFloat(recordInfo.getRecord_count()) + Float.parseFloat(recordInfo.getUn_record_count())));
        rateList.add(Float.parseFloat(recordInfo.getUn_record_count()) * 100 / (Float.parseFloat(recordInfo.getRecord_count()) + Float.parseFloat(recordInfo.getUn_record_count())));

        // ringView3 serves students and ringView4 teachers; both enter rings are hidden.
        if (type.equals("2")) {
            if (role.equals("1")) {
                ringView3.setVisibility(View.VISIBLE);
                ringView4.setVisibility(View.GONE);
                ringView3.setShow(colorList, rateList, strList, true, true, false);
            } else {
                ringView3.setVisibility(View.GONE);
                ringView4.setVisibility(View.VISIBLE);
                ringView4.setShow(colorList, rateList, strList, true, true, false);
            }
            ringView.setVisibility(View.GONE);
            ringView2.setVisibility(View.GONE);
        }
    }

    /**
     * 设置列表数据
     */
    private void getGroupList() {
        // Fetches the class groups; a null result leaves the adapter unchanged, and an error only
        // stops the loading tip.
        Api.getInstance(this).getGroupList(new Subscriber<List<GroupInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
            }

            @Override
            public void onNext(List<GroupInfo> listInfo) {
                if (listInfo != null) {
                    adapterGroup.replaceAll(listInfo);
                }
            }
        });
    }

    /**
     * adapter
     */
    private void initAdapter() {
        // Each group row shows its name plus a four-column grid of its children; a new grid
        // adapter is built on every bind, so recycled rows show the current group.
        adapterGroup = new CommonRecycleViewAdapterNormal<GroupInfo>(this, R.layout.item_group) {
            @Override
            public void convert(com.aspsine.irecyclerview.universaladapter.ViewHolderHelper helper, GroupInfo item) {
                helper.setText(R.id.tv_name, item.getName());
                GridView gv = helper.getView(R.id.gv_content);
                CommonAdapter<GroupInfo.ChildrenEntity> gridAdapter = new CommonAdapter<GroupInfo.ChildrenEntity>(mContext, item.getChildren(), R.layout.item_group_class) {
                    @Override
                    public void convert(ViewHolders holder, GroupInfo.ChildrenEntity entity) {
                        holder.setText(R.id.tv_name, entity.getName());
                        // A child's click opens AttendanceStatisticsActivity with a title built
                        // from the child's name and the child id.
                        holder.setOnClickListener(R.id.tv_name, new OnNoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                Intent intent = new Intent(PrincipalAttendanceStatisticsActivity.this, AttendanceStatisticsActivity.class);
                                intent.putExtra("tittle", "出勤统计（" + entity.getName() + "）");
                                // Concatenating with "" turns the id into a String whatever its
                                // declared type.
                                intent.putExtra("id", "" + entity.getId());
                                AttendanceStatisticsActivity.startAction(PrincipalAttendanceStatisticsActivity.this, intent);
                            }
                        });
                    }
                };
                gv.setNumColumns(4);
                gv.setAdapter(gridAdapter);
            }
        };

        rvGroup.setAdapter(adapterGroup);

        adapterLeave = new CommonRecycleViewAdapterNormal<StudentFaceDataInfo.OutEntity>(this, R.layout.item_leave) {
            @Override
            public void convert(ViewHolderHelper helper, StudentFaceDataInfo.OutEntity item) {
                // Only an exact "男" selects the male placeholder; any other sex value gets the
                // female placeholder.
                if (item.getUser_info().getSex().equals("男")) {
                    ImageLoaderUtils.displayCircle(mContext, helper.getView(R.id.iv_pic), item.getUser_info().getHead_portrait(), R.drawable.head_man_teacher);
                } else {
                    ImageLoaderUtils.displayCircle(mContext, helper.getView(R.id.iv_pic), item.getUser_info().getHead_portrait(), R.drawable.head_woman_teacher);
                }
                TextView tvTemperature = helper.getView(R.id.tv_temperature);
                // The temperature label is hidden when the value is empty. The 37.3 threshold is
                // inclusive: 37.3 gets color_FF1818 and 37.2 gets color_22C6A1.
                if (!TextUtils.isEmpty(item.getTemperature())) {
                    tvTemperature.setVisibility(View.VISIBLE);
                    if (Double.valueOf(item.getTemperature()) >= 37.3) {
                        tvTemperature.setTextColor(getResources().getColor(R.color.color_FF1818));
                    } else {
                        tvTemperature.setTextColor(getResources().getColor(R.color.color_22C6A1));
                    }
                    tvTemperature.setText(item.getTemperature() + "℃");
                } else {
                    tvTemperature.setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_name, item.getUser_info().getName());
                // State 2 and state 3 show a badge and every other state hides it; visibility is
                // set on every bind because rows are recycled.
                if (item.getState() == 2) {
                    helper.setVisible(R.id.tv_status, true);
                    helper.setText(R.id.tv_status, "迟到");
                    helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_green_corner_3);
                } else if (item.getState() == 3) {
                    helper.setVisible(R.id.tv_status, true);
                    helper.setText(R.id.tv_status, "早退");
                    helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_red_corner_3);
                } else {
                    helper.setVisible(R.id.tv_status, false);
                }
                // For num 1 or 3 the single time is shown. For num 5 characters 11–15 of the start
                // and end times are shown, which for a "yyyy-MM-dd HH:mm:ss" value gives
                // "HH:mm-HH:mm". For num 2 or 4 the column is blank.
                if (num.equals("1") || num.equals("3")) {
                    helper.setText(R.id.tv_time, item.getTime());
                } else if (num.equals("5")) {
                    helper.setText(R.id.tv_time, item.getStart_time().substring(11, 16) + "-" + item.getEnd_time().substring(11, 16));
                } else {
                    helper.setText(R.id.tv_time, "");
                }
            }
        };
        rvLeave.setAdapter(adapterLeave);

    }

    /**
     * 点击事件
     */
    @OnClick({R.id.commonTitle_iv_back, R.id.tv_student, R.id.tv_teacher, R.id.tv_enter, R.id.tv_out, R.id.rl_entered,
            R.id.rl_no_entered, R.id.rl_outed, R.id.rl_not_out, R.id.rl_leave})

    public void onViewClicked(View view) {
        // Dispatches every view id listed in @OnClick; unlisted ids never reach this method.
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                normalFinish();
                break;
            case R.id.tv_student:
                // Calling setTimeInfo resets type to the time-of-day choice, discarding a manual
                // tab pick, and then the chart is reloaded; the cached info is not refetched.
                role = "1";
                setTimeInfo();
                tvStudent.setTextColor(Color.parseColor("#ffffff"));
                tvTeacher.setTextColor(Color.parseColor("#80ffffff"));
                llLeave.setVisibility(View.GONE);
                rvGroup.setVisibility(View.VISIBLE);
                getFacePie();
                break;
            case R.id.tv_teacher:
                role = "2";
                setTimeInfo();
                tvTeacher.setTextColor(Color.parseColor("#ffffff"));
                tvStudent.setTextColor(Color.parseColor("#80ffffff"));
                // The teacher role swaps the group list for the leave list.
                llLeave.setVisibility(View.VISIBLE);
                rvGroup.setVisibility(View.GONE);
                getFacePie();
                break;
            case R.id.rl_entered:
                // Each status tab sets num, restyles the tabs and swaps in its slice of info;
                // while info is null the list keeps its previous rows.
                num = "1";
                resetNormal();
                tvEntered.setTextColor(getResources().getColor(R.color.text_gray));
                viewEntered.setVisibility(View.VISIBLE);
                if (info != null) {
                    adapterLeave.replaceAll(info.getEnter());
                    if (adapterLeave.getSize() > 0) {
                        llEmptys.setVisibility(View.GONE);
                    } else {
                        llEmptys.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.rl_no_entered:
                num = "2";
                resetNormal();
                tvNotEntered.setTextColor(getResources().getColor(R.color.text_gray));
                viewNotEntered.setVisibility(View.VISIBLE);
                if (info != null) {
                    adapterLeave.replaceAll(info.getUnEnter());
                    if (adapterLeave.getSize() > 0) {
                        llEmptys.setVisibility(View.GONE);
                    } else {
                        llEmptys.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.rl_outed:
                num = "3";
                resetNormal();
                tvOuted.setTextColor(getResources().getColor(R.color.text_gray));
                viewOuted.setVisibility(View.VISIBLE);
                if (info != null) {
                    adapterLeave.replaceAll(info.getOut());
                    if (adapterLeave.getSize() > 0) {
                        llEmptys.setVisibility(View.GONE);
                    } else {
                        llEmptys.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.rl_not_out:
                num = "4";
                resetNormal();
                tvNotOut.setTextColor(getResources().getColor(R.color.text_gray));
                viewNotOut.setVisibility(View.VISIBLE);
                if (info != null) {
                    adapterLeave.replaceAll(info.getUnOut());
                    if (adapterLeave.getSize() > 0) {
                        llEmptys.setVisibility(View.GONE);
                    } else {
                        llEmptys.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.rl_leave:
                num = "5";
                resetNormal();
                tvLeave.setTextColor(getResources().getColor(R.color.text_gray));
                viewLeave.setVisibility(View.VISIBLE);
                if (info != null) {
                    adapterLeave.replaceAll(info.getLeaveList());
                    if (adapterLeave.getSize() > 0) {
                        llEmptys.setVisibility(View.GONE);
                    } else {
                        llEmptys.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Switches type by hand and reloads the chart for the current role; num and the lists
            // are untouched.
            case R.id.tv_enter:
                tvEnter.setBackgroundResource(R.drawable.shape_input_yellow);
                tvOut.setBackgroundResource(0);
                tvEnter.setTextColor(getResources().getColor(R.color.white));
                tvOut.setTextColor(getResources().getColor(R.color.text_gray));
                type = "1";
                getFacePie();
                break;
            case R.id.tv_out:
                tvEnter.setBackgroundResource(0);
                tvOut.setBackgroundResource(R.drawable.shape_input_yellow);
                tvEnter.setTextColor(getResources().getColor(R.color.text_gray));
                tvOut.setTextColor(getResources().getColor(R.color.white));
                type = "2";
                getFacePie();
                break;
            default:
                break;
        }
    }

    /**
     * Dims all five status labels and hides their underlines; callers highlight the chosen tab
     * afterwards.
     */
    private void resetNormal() {
        tvEntered.setTextColor(getResources().getColor(R.color.text_gray_littlest));
        viewEntered.setVisibility(View.GONE);
        tvNotEntered.setTextColor(getResources().getColor(R.color.text_gray_littlest));
        viewNotEntered.setVisibility(View.GONE);
        tvOuted.setTextColor(getResources().getColor(R.color.text_gray_littlest));
        viewOuted.setVisibility(View.GONE);
        tvNotOut.setTextColor(getResources().getColor(R.color.text_gray_littlest));
        viewNotOut.setVisibility(View.GONE);
        tvLeave.setTextColor(getResources().getColor(R.color.text_gray_littlest));
        viewLeave.setVisibility(View.GONE);

    }
}
