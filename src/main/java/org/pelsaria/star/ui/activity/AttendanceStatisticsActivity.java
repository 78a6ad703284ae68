/*
 * Shows attendance statistics for one class, taken from the "id" extra. It has a ring chart of
 * entry or exit counts and a list of students filtered by tab. initView picks entry or exit mode
 * from the current hour, builds the list adapter and calls getStudentStatistics. That request,
 * once it answers, chains into getFacePie, which fills the ring chart. The statistics response is
 * kept in the info field so the five list tabs can switch lists without a new request. The entry
 * and exit toggles only request the chart again. The fields type and num carry the chosen chart
 * mode and list tab between these calls.
 */
package org.pelsaria.star.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.star.R;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.bean.FaceRecordInfo;
import org.pelsaria.star.bean.StudentFaceDataInfo;
import org.pelsaria.star.utils.MyUtils;
import org.pelsaria.star.widget.RingView;

import rx.Subscriber;

/**
 * 考勤统计
 */
public class AttendanceStatisticsActivity extends BaseActivity {

    @BindView(R.id.commonTitle_tv_tittle)
    TextView commonTitleTvTittle;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.tv_out)
    TextView tvOut;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.rv_leave)
    RecyclerView rvLeave;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.ringView)
    RingView ringView;
    @BindView(R.id.ringView2)
    RingView ringView2;
    @BindView(R.id.ll_emptys)
    LinearLayout llEmptys;
    @BindView(R.id.iv_normal)
    ImageView ivNormal;
    @BindView(R.id.tv_normal)
    TextView tvNormal;
    @BindView(R.id.iv_abnormal)
    ImageView ivAbnormal;
    @BindView(R.id.tv_abnormal)
    TextView tvAbnormal;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.tv_entered)
    TextView tvEntered;
    @BindView(R.id.view_entered)
    View viewEntered;
    @BindView(R.id.tv_not_entered)
    TextView tvNotEntered;
    @BindView(R.id.view_not_entered)
    View viewNotEntered;
    @BindView(R.id.view_outed)
    View viewOuted;
    @BindView(R.id.tv_outed)
    TextView tvOuted;
    @BindView(R.id.view_not_out)
    View viewNotOut;
    @BindView(R.id.tv_not_out)
    TextView tvNotOut;
    @BindView(R.id.view_leave)
    View viewLeave;
    @BindView(R.id.tv_leave)
    TextView tvLeave;

    /**
     * One adapter serves all five student lists. The tab handlers swap its contents with
     * replaceAll, and convert reads num to decide how each row's time column is filled.
     */
    private CommonRecycleViewAdapterNormal<StudentFaceDataInfo.OutEntity> adapterLeave;
    /**
     * Sent as banji_id in both the statistics request and the chart request.
     */
    private String banjiId;
    /**
     * Chart mode: "1" is entry and "2" is exit. It is sent as the request's type parameter and
     * decides whether the response goes to setEnterInfo or setOutInfo.
     */
    private String type = "1";
    /**
     * The leave tab also sets this to "5", which is the only value that makes rows show a
     * start-end time range.
     */
    private String num = "1";   //1：入园，2：未入园，3：已出园，4：未出园
    /**
     * The last statistics response. It stays null until the first successful answer, so tab clicks
     * made before then only change the highlight.
     */
    StudentFaceDataInfo info;
    /**
     * colorList, rateList and strList are parallel lists. Index 0 is the normal count and index 1
     * the abnormal one, and all three are refilled on each chart response before being passed to a
     * ring view. This list holds color resource IDs, not resolved color values.
     */
    private List<Integer> colorList;
    private List<Float> rateList;
    private List<String> strList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // The status bar changes apply only on Android 6.0 (API 23) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setRootViewFitsSystemWindows(this, false);
            StatusBarUtil.setTranslucentStatus(this);
            StatusBarUtil.setStatusBarDarkTheme(this, false);
        }
        commonTitleTvTittle.setText(getIntent().getStringExtra("tittle"));
        banjiId = getIntent().getStringExtra("id");
        rvLeave.setLayoutManager(new LinearLayoutManager(this));
        colorList = new ArrayList<>();
        rateList = new ArrayList<>();
        strList = new ArrayList<>();
        // Picks the chart mode from the hour in the "HH"-formatted current time. For example, at
        // 14 the hour is 12 or later, so exit mode "2" is used and the exit toggle is highlighted;
        // at 9 entry mode "1" is used.
        if(Integer.parseInt(TimeUtil.getCurrentDate("HH")) >= 12){
            type = "2";
            tvEnter.setBackgroundResource(0);
            tvOut.setBackgroundResource(R.drawable.shape_input_yellow);
            tvEnter.setTextColor(getResources().getColor(R.color.text_gray));
            tvOut.setTextColor(getResources().getColor(R.color.white));
        }else{
            type = "1";
            tvEnter.setBackgroundResource(R.drawable.shape_input_yellow);
            tvOut.setBackgroundResource(0);
            tvEnter.setTextColor(getResources().getColor(R.color.white));
            tvOut.setTextColor(getResources().getColor(R.color.text_gray));
        }
        // The adapter must exist before getStudentStatistics runs, because its onNext calls
        // adapterLeave.replaceAll.
        initAdapter();
        showLoading(loadedTip);
        // Starts the request chain. The loading tip shown just above is stopped only by
        // getFacePie's callbacks or by this request's error callback.
        getStudentStatistics();
    }

    private void getStudentStatistics() {
        // httpMap is shared with getFacePie, so each request refills it from scratch after
        // clearHttpMap.
        clearHttpMap();
        httpMap.put("banji_id", banjiId);
        Api.getInstance(this)
                .getStudentStatistics(new Subscriber<StudentFaceDataInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the chart request is never made, so only the loading tip is
                        // cleared.
                        stopLoading(loadedTip);
                    }

                    @Override
                    public void onNext(StudentFaceDataInfo info) {
                        // A null response leaves the list and chart as they were and skips the
                        // chart request.
                        if (info != null) {
                            AttendanceStatisticsActivity.this.info = info;
                            // The initial list is always the entered students, which matches num's
                            // starting value "1".
                            adapterLeave.replaceAll(info.getEnter());
                            if (adapterLeave.getSize() > 0) {
                                llEmptys.setVisibility(View.GONE);
                            } else {
                                llEmptys.setVisibility(View.VISIBLE);
                            }
                            // The chart request starts only after the statistics response has
                            // arrived, so the two never share httpMap at the same moment.
                            getFacePie();
                        }
                    }
                }, httpMap);
    }

    private void getFacePie() {
        clearHttpMap();
        // role is always "1" here. type carries the current chart mode, so a toggle click requests
        // the other mode's counts.
        httpMap.put("type", type);
        httpMap.put("role", "1");
        httpMap.put("banji_id", banjiId);
        Api.getInstance(this)
                .getFaceRecord(new Subscriber<FaceRecordInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading(loadedTip);
                    }

                    @Override
                    public void onNext(FaceRecordInfo info) {
                        // Stops the loading tip before the null check, so it is cleared even when
                        // the body is null.
                        stopLoading(loadedTip);
                        if (info != null) {
                            tvPerson.setText("学生人数：" + info.getUser_count());
                            // type is read when the response arrives, so it reflects the most
                            // recent toggle click.
                            if (type.equals("1")) {
                                setEnterInfo(info);
                            } else {
                                setOutInfo(info);
                            }
                        }
                    }
                }, httpMap);
    }

    private void setEnterInfo(FaceRecordInfo info) {
        // Entry mode uses the two colors below for already-entered and not-entered. The legend
        // dots and text colors further down use the same pair.
        colorList.clear();
        colorList.add(R.color.color_3FB65F);
        colorList.add(R.color.color_F96D5A);
        // The toggle highlight is set again here so it always matches the mode of the data on
        // screen.
        tvEnter.setBackgroundResource(R.drawable.shape_input_yellow);
        tvOut.setBackgroundResource(0);
        ivNormal.setImageResource(R.drawable.shape_circle_3fb65f);
        ivAbnormal.setImageResource(R.drawable.shape_circle_f96d5a);
        tvNormal.setText("已入园");
        tvAbnormal.setText("未入园");
        tvRate.setText("入园率");
        // The percentage is the entered count times 100 divided by the total. For example, 18
        // entered and 2 not entered gives 1800 / 20 = 90, which is passed to
        // MyUtils.fomatWithOnePoint and shown with "%". When both counts are 0, "0%" is shown
        // instead.
        if (Float.parseFloat(info.getRecord_count()) + Float.parseFloat(info.getUn_record_count()) != 0) {
            tvNum.setText(MyUtils.fomatWithOnePoint((Float.parseFloat(info.getRecord_count()) * 100) / (Float.parseFloat(info.getRecord_count()) + Float.parseFloat(info.getUn_record_count()))) + "%");
        } else {
            tvNum.setText("0%");
        }
        tvNormal.setTextColor(getResources().getColor(R.color.color_3FB65F));
        tvAbnormal.setTextColor(getResources().getColor(R.color.color_F96D5A));

        strList.clear();
        // Labels for the two ring segments, each showing the raw count string from the response.
        strList.add("已入园：" + info.getRecord_count());
        strList.add("未入园：" + info.getUn_record_count());
        rateList.clear();
        // Each segment is its share of the total as a percentage. With 18 and 2 the list becomes
        // 90 and 10, which add up to 100.
        rateList.add((Float.parseFloat(info.getRecord_count()) * 100) / (Float.parseFloat(info.getRecord_count()) + Float.parseFloat(info.getUn_record_count())));
        rateList.add((Float.parseFloat(info.getUn_record_count()) * 100) / (Float.parseFloat(info.getRecord_count()) + Float.parseFloat(info.getUn_record_count())));
        // Entry data is drawn on ringView, and ringView2 is hidden so only one ring shows at a
        // time.
        if (type.equals("1")) {
            ringView.setVisibility(View.VISIBLE);
            ringView2.setVisibility(View.GONE);
            ringView.setShow(colorList, rateList, strList, true, true, false);
        }
    }

    /**
     * Mirrors setEnterInfo for exit mode, with its own color pair and labels. The rate is computed
     * the same way from record_count and un_record_count.
     */
    private void setOutInfo(FaceRecordInfo info) {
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
        if (Float.parseFloat(info.getRecord_count()) + Float.parseFloat(info.getUn_record_count()) != 0) {
            tvNum.setText(MyUtils.fomatWithOnePoint((Float.parseFloat(info.getRecord_count()) * 100) / (Float.parseFloat(info.getRecord_count()) + Float.parseFloat(info.getUn_record_count()))) + "%");
        } else {
            tvNum.setText("0%");
        }
        tvNormal.setTextColor(getResources().getColor(R.color.color_3F7BB6));
        tvAbnormal.setTextColor(getResources().getColor(R.color.color_FF9946));

        strList.clear();
        strList.add("已离园：" + info.getRecord_count());
        strList.add("未离园：" + info.getUn_record_count());
        rateList.clear();
        rateList.add((Float.parseFloat(info.getRecord_count()) * 100) / (Float.parseFloat(info.getRecord_count()) + Float.parseFloat(info.getUn_record_count())));
        rateList.add((Float.parseFloat(info.getUn_record_count()) * 100) / (Float.parseFloat(info.getRecord_count()) + Float.parseFloat(info.getUn_record_count())));
        // Exit data is drawn on ringView2, and ringView is hidden.
        if (type.equals("2")) {
            ringView.setVisibility(View.GONE);
            ringView2.setVisibility(View.VISIBLE);
            ringView2.setShow(colorList, rateList, strList, true, true, false);
        }
    }

    private void initAdapter() {
        // Each row uses the item_leave layout. The same binding code serves every tab, and rows
        // differ only through num and each entry's own fields.
        adapterLeave = new CommonRecycleViewAdapterNormal<StudentFaceDataInfo.OutEntity>(this, R.layout.item_leave) {
            @Override
            public void convert(ViewHolderHelper helper, StudentFaceDataInfo.OutEntity item) {
                // A sex value of "男" selects the male placeholder avatar; any other value gets the
                // female one. The placeholder appears while the head portrait loads.
                if (item.getUser_info().getSex().equals("男")) {
                    ImageLoaderUtils.displayCircle(mContext, helper.getView(R.id.iv_pic), item.getUser_info().getHead_portrait(), R.drawable.head_man_student);
                } else {
                    ImageLoaderUtils.displayCircle(mContext, helper.getView(R.id.iv_pic), item.getUser_info().getHead_portrait(), R.drawable.head_woman_student);
                }
                TextView tvTemp = helper.getView(R.id.tv_temperature);
                // An empty or null temperature hides the field. Otherwise the value is parsed as a
                // double, so it must be numeric text.
                if (!TextUtils.isEmpty(item.getTemperature())) {
                    tvTemp.setVisibility(View.VISIBLE);
                    // At 37.3 or above the temperature is shown in the red color, and below that
                    // in green. For example, 37.3 is red and 36.8 is green.
                    if (Double.valueOf(item.getTemperature()) >= 37.3) {
                        tvTemp.setTextColor(getResources().getColor(R.color.color_FF1818));
                    } else {
                        tvTemp.setTextColor(getResources().getColor(R.color.color_22C6A1));
                    }
                    tvTemp.setText(item.getTemperature() + "℃");
                } else {
                    tvTemp.setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_name, item.getUser_info().getName());
                // State 2 shows the 迟到 label on a green background and state 3 shows the 早退 label
                // on a red background. Any other state hides the label.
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
                // The entered (1) and left (3) tabs show a single time. The leave tab (5) shows a
                // range, and the not-entered (2) and not-left (4) tabs leave the time empty.
                if (num.equals("1") || num.equals("3")) {
                    helper.setText(R.id.tv_time, item.getTime());
                } else if (num.equals("5")) {
                    // Keeps the characters at indices 11 through 15 of both start and end time.
                    // Both strings must therefore be at least 16 characters long.
                    helper.setText(R.id.tv_time, item.getStart_time().substring(11, 16) + "-" + (item.getEnd_time().substring(11, 16)));
                } else {
                    helper.setText(R.id.tv_time, "");
                }
            }
        };
        rvLeave.setAdapter(adapterLeave);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_attendacne_statistics;
    }

    /**
     * Greys out all five tab labels and hides their underlines. Each tab case then highlights only
     * its own tab, so exactly one tab appears selected.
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

    /**
     * Tab clicks change only the list from the cached info. The two toggles change only the chart
     * by sending a new request.
     */
    @OnClick({R.id.commonTitle_iv_back, R.id.rl_entered, R.id.rl_no_entered, R.id.rl_outed, R.id.rl_not_out, R.id.rl_leave, R.id.tv_enter, R.id.tv_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                normalFinish();
                break;
            case R.id.rl_entered:
                // num is set before replaceAll so the rows are bound with the time format for the
                // new tab.
                num = "1";
                resetNormal();
                tvEntered.setTextColor(getResources().getColor(R.color.text_gray));
                viewEntered.setVisibility(View.VISIBLE);
                // Without a cached response, the tab highlight still changes but the list keeps
                // its old contents.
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
                    // The not-entered list comes from getUnEnter. With num "2", its rows show no
                    // time.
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
                    // The leave list is the only one whose rows show a start-end range, because
                    // num is "5".
                    adapterLeave.replaceAll(info.getLeaveList());
                    if (adapterLeave.getSize() > 0) {
                        llEmptys.setVisibility(View.GONE);
                    } else {
                        llEmptys.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Switches the chart to entry mode and requests it again. The student list and
            // selected tab are left unchanged, and no loading tip is shown for this refresh.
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
                // type must be updated before getFacePie, which reads it both for the request
                // parameter and in its response branch.
                type = "2";
                getFacePie();
                break;
            default:
                break;
        }
    }
}
