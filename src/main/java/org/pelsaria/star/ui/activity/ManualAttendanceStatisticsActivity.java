/*
 * Shows a class's daily arrival and departure attendance, with a month calendar for picking the
 * day and a four-column grid of students. `initView` reads the teacher login info and branches on
 * its identity name. For either of the two values it tests, it loads the grade/class tree, picks
 * the first class and enables a class-picker dialog. Any other identity uses the class id passed
 * as the "id" extra and queries at once. Every query goes through `getStudentStatistics`, which
 * reads the shared `banjiId`, `selectYear`, `selectMonth` and `selectDay` fields. It caches the
 * reply in `info`, which `setEnter`, `setOut` and the sub-tab clicks then render according to
 * `type`.
 */
package org.pelsaria.star.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapterNormal;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonutils.StatusBarUtil;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.OnNoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.star.R;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.app.AppConstant;
import org.pelsaria.star.bean.DateBean;
import org.pelsaria.star.bean.Event;
import org.pelsaria.star.bean.GroupInfo;
import org.pelsaria.star.bean.StudentFaceDataInfo;
import org.pelsaria.star.bean.TeacherLoginInfo;
import org.pelsaria.star.utils.DataUtils;
import org.pelsaria.star.utils.DensityUtil;

import rx.Subscriber;
import rx.functions.Action1;

public class ManualAttendanceStatisticsActivity extends BaseActivity {
    @BindView(R.id.commonTitle_tv_tittle)
    TextView commonTitleTvTittle;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.date_text)
    TextView dateText;
    @BindView(R.id.recycler_select_date)
    RecyclerView recyclerSelectDate;
    @BindView(R.id.iv_screen)
    ImageView ivScreen;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.tv_out)
    TextView tvOut;
    @BindView(R.id.tv_entered)
    TextView tvEntered;
    @BindView(R.id.view_entered)
    View viewEntered;
    @BindView(R.id.tv_not_entered)
    TextView tvNotEntered;
    @BindView(R.id.view_not_entered)
    View viewNotEntered;
    @BindView(R.id.rv_leave)
    RecyclerView rvLeave;
    @BindView(R.id.ll_emptys)
    LinearLayout llEmptys;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    /**
     * Calendar adapter behind the seven-column date grid; a `DateBean` whose flag is true is drawn
     * as the selected day.
     */
    private CommonRecycleViewAdapterNormal<DateBean> adapter;
    /**
     * Student grid adapter; despite its name it shows whichever of the four reply lists (enter,
     * unEnter, out, unOut) is currently chosen.
     */
    private CommonRecycleViewAdapterNormal<StudentFaceDataInfo.OutEntity> adapterLeave;

    private String type = "1";//默认 1进入 2离开
    private Dialog dialog;
    /**
     * Year and month last built into the calendar by `initData` or `showNewData`.
     */
    private int year;
    private int month;
    /**
     * Used by `initData` as an index into `list`: the cell at that index is flagged and its day
     * number becomes `selectDay`.
     */
    private int nowDay;
    /**
     * Stays null until `getGroupList` succeeds, which is why the filter icon ignores clicks before
     * then; the dialog also stores each item's selection flag on these objects.
     */
    List<GroupInfo> groupInfos;
    private CommonRecycleViewAdapterNormal<GroupInfo> adapterGrade;
    private CommonRecycleViewAdapterNormal<GroupInfo.ChildrenEntity> adapterClass;
    /**
     * Screen width in pixels, used only to size the class-picker dialog.
     */
    private int width;

    /**
     * Calendar cells for the shown month; empty until `initData` fills it, so the first
     * `replaceAll` in `initAdapter` shows nothing.
     */
    private List<DateBean> list = new ArrayList<>();
    /**
     * The day number of the chosen cell, sent with `selectYear` and `selectMonth` as the query's
     * "day" parameter.
     */
    private int selectDay;
    private int selectMonth;
    private int selectYear;
    /**
     * Class id sent as "banji_id"; starts from the intent extra and is replaced by the group list
     * or the dialog for the two identities that see the filter icon.
     */
    private String banjiId = "";
    private String banjiName = "";
    /**
     * Id of the selected grade, kept as a string and compared with `"" + getId()` to restore the
     * dialog's selection.
     */
    private String nianjiId = "";
    /**
     * Read once in `initView`; when null, no data request is ever started.
     */
    private TeacherLoginInfo.UserEntity techerInfo;
    /**
     * Last successful statistics reply; tab and sub-tab switches re-render from it without a new
     * request.
     */
    StudentFaceDataInfo info;

    @Override
    public int getLayoutId() {
        return R.layout.activity_manual_attendacne_statistics;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are bound right after the base `onCreate` so later callbacks can use the
        // `@BindView` fields.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Any non-null event posted under STUDENT_CHOOSE reloads the statistics for the current
        // class and day.
        mRxManager.on(AppConstant.STUDENT_CHOOSE, new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    getStudentStatistics();
                }
            }
        });
    }



    @Override
    public void initView() {
        // Measured before any dialog is built; `showScreenDialog` multiplies it for the dialog's
        // size.
        width = DensityUtil.getScreenMetrics(this).x;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setRootViewFitsSystemWindows(this, false);
            StatusBarUtil.setTranslucentStatus(this);
            StatusBarUtil.setStatusBarDarkTheme(this, false);
        }
        // For the filter-icon identities this value is overwritten once the group list arrives.
        banjiId = getIntent().getStringExtra("id");
        rvLeave.setLayoutManager(new GridLayoutManager(this, 4));
        // `initAdapter` must run before `initData`, because `initData` calls `adapter.replaceAll`
        // and the calendar adapter is created only in `initAdapter`.
        initAdapter();
        initData();
        showLoading(loadedTip);
        // The stored login object decides which branch runs; `getCur_identity_name()` is called
        // without a null check, so it must be set for the stored user.
        techerInfo = (TeacherLoginInfo.UserEntity) SPUtils.readObject(this, AppConstant.TEACHER_LOGIN_INFO);
        if (techerInfo != null) {
            // These two identities choose a class themselves: the settings entry is hidden and the
            // first class from the group list is queried.
            if (techerInfo.getCur_identity_name().equals("园长") || techerInfo.getCur_identity_name().equals("区域管理员")) {
                ivScreen.setVisibility(View.VISIBLE);
                rlSetting.setVisibility(View.GONE);
                getGroupList();
                ivScreen.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        if (groupInfos != null) {//年级班级列表还未取到时无可选
                            showScreenDialog();
                        }
                    }
                });
            } else {
                rlSetting.setVisibility(View.VISIBLE);
                ivScreen.setVisibility(View.GONE);
                commonTitleTvTittle.setText("出勤统计");
                // Other identities query immediately with the class id from the intent.
                getStudentStatistics();
            }
        }
    }

    /**
     * 获取数据
     */
    private void getGroupList() {
        // On error only the loading tip is stopped; `groupInfos` stays null, so the filter icon
        // keeps doing nothing.
        Api.getInstance(this).getGroupList(new Subscriber<List<GroupInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
            }

            @Override
            public void onNext(List<GroupInfo> list) {
                if (list != null) {
                    groupInfos = list;
                    // An empty list leaves `nianjiId` and `banjiId` unchanged and starts no query,
                    // so the loading tip is not stopped on this path.
                    if (groupInfos.size() > 0) {
                        nianjiId = "" + groupInfos.get(0).getId();
                        // Only the first grade's first class is auto-selected; if that grade has
                        // no classes, no statistics are requested.
                        if (groupInfos.get(0).getChildren().size() > 0) {
                            banjiId = "" + groupInfos.get(0).getChildren().get(0).getId();
                            banjiName = groupInfos.get(0).getChildren().get(0).getName();
                            commonTitleTvTittle.setText("出勤统计（" + banjiName + "）");
                            getStudentStatistics();
                        }
                    }

                }
            }
        });
    }

    /**
     * 选择班级弹框
     */
    private void showScreenDialog() {
        // A new dialog and two new adapters are built on every open; only the selection flags on
        // the `GroupInfo` objects carry over between opens.
        View view = LayoutInflater.from(mContext).inflate(R.layout.popwin_group, null);
        dialog = new Dialog(mContext, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        view.findViewById(R.id.ll_group).setVisibility(View.VISIBLE);
        RecyclerView rvGrade = view.findViewById(R.id.rv_grade);
        RecyclerView rvClass = view.findViewById(R.id.rv_class);
        adapterGrade = new CommonRecycleViewAdapterNormal<GroupInfo>(this, R.layout.item_banji) {
            @Override
            public void convert(final ViewHolderHelper helper, final GroupInfo info) {
                helper.setText(R.id.tv_name, info.getName());
                RelativeLayout rlContent = helper.getView(R.id.rl_content);
                if (info.isSelected()) {
                    helper.setVisible(R.id.iv_choose, true);
                    rlContent.setBackgroundResource(R.drawable.shape_bg_group_s);
                } else {
                    helper.setVisible(R.id.iv_choose, false);
                    rlContent.setBackgroundResource(R.drawable.shape_bg_group_n);
                }
                rlContent.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // Single selection: every grade is cleared and the clicked one is set,
                        // using the holder's current adapter position rather than the bound item.
                        for (int k = 0; k < adapterGrade.getSize(); k++) {
                            adapterGrade.get(k).setSelected(false);
                        }
                        adapterGrade.get(helper.getAdapterPosition()).setSelected(true);
                        adapterGrade.notifyDataSetChanged();
                        // Switching grade preselects that grade's first class and clears the rest,
                        // so the class grid always shows one selected class when the grade has
                        // any.
                        for (int k = 0; k < info.getChildren().size(); k++) {
                            if (k == 0) {
                                info.getChildren().get(k).setSelected(true);
                            } else {
                                info.getChildren().get(k).setSelected(false);
                            }
                        }
                        // `adapterClass` is assigned further down in this method, and clicks can
                        // only happen after that, so it is non-null here.
                        adapterClass.replaceAll(info.getChildren());
                    }
                });
            }
        };
        final GridLayoutManager gradeManager = new GridLayoutManager(this, 3);
        final GridLayoutManager classManager = new GridLayoutManager(this, 3);
        rvGrade.setLayoutManager(gradeManager);
        rvClass.setLayoutManager(classManager);
        rvGrade.setAdapter(adapterGrade);
        rvClass.setNestedScrollingEnabled(false);
        rvGrade.setNestedScrollingEnabled(false);
        adapterGrade.replaceAll(groupInfos);
        adapterClass = new CommonRecycleViewAdapterNormal<GroupInfo.ChildrenEntity>(this, R.layout.item_banji) {
            @Override
            public void convert(final ViewHolderHelper helper, GroupInfo.ChildrenEntity info) {
                helper.setText(R.id.tv_name, info.getName());
                RelativeLayout rlContent = helper.getView(R.id.rl_content);
                if (info.isSelected()) {
                    helper.setVisible(R.id.iv_choose, true);
                    rlContent.setBackgroundResource(R.drawable.shape_bg_group_s);
                } else {
                    helper.setVisible(R.id.iv_choose, false);
                    rlContent.setBackgroundResource(R.drawable.shape_bg_group_n);
                }
                rlContent.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {

                        // Same single-selection rule as the grade grid, but confined to the
                        // classes of the grade now shown.
                        for (int k = 0; k < adapterClass.getSize(); k++) {
                            adapterClass.get(k).setSelected(false);
                        }
                        adapterClass.get(helper.getAdapterPosition()).setSelected(true);
                        adapterClass.notifyDataSetChanged();
                    }
                });
            }
        };
        rvClass.setAdapter(adapterClass);
        // Restores the dialog from `nianjiId` and `banjiId`: only the matching grade is marked,
        // and within it only the class with the matching id, whose children then fill the class
        // grid.
        for (int i = 0; i < groupInfos.size(); i++) {
            groupInfos.get(i).setSelected(false);
            if (nianjiId.equals("" + groupInfos.get(i).getId())) {
                groupInfos.get(i).setSelected(true);
                for (int j = 0; j < groupInfos.get(i).getChildren().size(); j++) {
                    groupInfos.get(i).getChildren().get(j).setSelected(false);
                    if (banjiId.equals("" + groupInfos.get(i).getChildren().get(j).getId())) {
                        groupInfos.get(i).getChildren().get(j).setSelected(true);
                    }
                    adapterClass.replaceAll(groupInfos.get(i).getChildren());
                }
            }
        }
        view.findViewById(R.id.tv_sure).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                //查询班级
                for (int j = 0; j < adapterGrade.getSize(); j++) {
                    if (adapterGrade.get(j).isSelected()) {
                        nianjiId = "" + adapterGrade.get(j).getId();
                        banjiName = adapterGrade.get(j).getName();
                    }
                }
                // The class loop runs after the grade loop, so a selected class's name replaces
                // the grade name in the title; with no class selected, `banjiId` keeps its
                // previous value.
                for (int j = 0; j < adapterClass.getSize(); j++) {
                    if (adapterClass.get(j).isSelected()) {
                        banjiId = "" + adapterClass.get(j).getId();
                        banjiName = adapterClass.get(j).getName();
                    }
                }
                commonTitleTvTittle.setText("出勤统计（" + banjiName + "）");
                // Confirming a class resets the calendar to the current month and its flagged day
                // before querying, so the query uses that day rather than the one picked earlier.
                initData();
                getStudentStatistics();
            }
        });
        View rlMain = view.findViewById(R.id.rl_main);
        // The dialog is 80% of the screen width and 1.4 times that tall; for a width of 1080 this
        // gives 864 by 1209 pixels after the int casts.
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (0.8 * width), (int) (0.8 * width * 1.4));
        rlMain.setLayoutParams(layoutParams);
        dialog.show();
    }

    private void initData() {
        // `timeInMillsTrasToDate` returns text that is parsed as an int, so a non-numeric result
        // would throw here.
        year = Integer.parseInt(DataUtils.timeInMillsTrasToDate(2));
        month = Integer.parseInt(DataUtils.timeInMillsTrasToDate(3));
        list = DataUtils.getCalendar(year, month);
        selectMonth = month;
        selectYear = year;
        // The result is treated as a position in `list`, not a day of the month; the matching cell
        // is flagged and its `getWeek()` value becomes `selectDay`.
        nowDay = DataUtils.getLastMonth(year, month);
        dateText.setText(year + "年" + month + "月");
        // If no index equals `nowDay`, no cell is flagged and `selectDay` keeps its previous
        // value.
        for (int i = 0; i < list.size(); i++) {
            if (nowDay == i) {
                list.get(i).setFlag(true);
                selectDay = list.get(i).getWeek();
            }
        }
        adapter.replaceAll(list);
    }

    /**
     * 查询数据
     */
    private void getStudentStatistics() {
        // The request map is shared and cleared first, so parameters from an earlier call never
        // leak into this one.
        clearHttpMap();
        httpMap.put("banji_id", banjiId);
        // Month and day are not zero-padded, so a single-digit month or day is sent as one digit.
        httpMap.put("day", selectYear + "-" + selectMonth + "-" + selectDay);
        Api.getInstance(this).getStudentStatistics(new Subscriber<StudentFaceDataInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure `info` keeps the previous reply, so the lists on screen still show
                // the earlier day.
                stopLoading(loadedTip);
            }

            @Override
            public void onNext(StudentFaceDataInfo studentFaceDataInfo) {
                stopLoading(loadedTip);
                if (studentFaceDataInfo != null) {
                    info = studentFaceDataInfo;
                    // The reply is rendered for whichever tab is active when it arrives, not the
                    // tab active when the request was sent.
                    if (type.equals("1")) {
                        setEnter();
                    } else {
                        setOut();
                    }
                }
            }
        }, httpMap);
    }

    /**
     * Switches to the arrival tab: it restyles the two tab buttons, highlights the first sub-tab
     * and fills the grid with arrived students.
     */
    private void setEnter() {
        tvEnter.setBackgroundResource(R.drawable.shape_bg_blue_corner_18);
        tvOut.setBackgroundResource(R.drawable.shape_bg_little_blue_corner_18);
        tvEnter.setTextColor(getResources().getColor(R.color.white));
        tvOut.setTextColor(Color.parseColor("#81B4D5"));
        // `resetNormal` grays both sub-tabs first, so exactly one is highlighted after the next
        // two lines.
        resetNormal();
        tvEntered.setTextColor(getResources().getColor(R.color.text_blue));
        viewEntered.setVisibility(View.VISIBLE);
        if (info != null) {
            adapterLeave.replaceAll(info.getEnter());
            tvEntered.setText("已入园 " + info.getEnter().size());
            tvNotEntered.setText("未入园 " + info.getUnEnter().size());
            // When someone has arrived, the manual-entry row is hidden because the list is not
            // empty.
            if (adapterLeave.getSize() > 0) {
                rlSetting.setVisibility(View.GONE);
                llEmptys.setVisibility(View.GONE);
            } else {
                // The manual-entry row is shown only to the two identities checked here, and only
                // when the selected date equals today's date from `TimeUtil`.
                if (techerInfo != null && (techerInfo.getCur_identity_name().equals("班主任") || techerInfo.getCur_identity_name().equals("教师"))) {
                    if (Integer.parseInt(TimeUtil.getCurrentDate("dd")) == selectDay
                            && selectYear == Integer.parseInt(TimeUtil.getCurrentDate("yyyy"))
                            && selectMonth == Integer.parseInt(TimeUtil.getCurrentDate("MM"))) {
                        rlSetting.setVisibility(View.VISIBLE);
                    }
                }
                llEmptys.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initAdapter() {
        // Each student cell shows a circular avatar loaded from the head portrait URL; the
        // placeholder image is chosen by the sex value.
        adapterLeave = new CommonRecycleViewAdapterNormal<StudentFaceDataInfo.OutEntity>(this, R.layout.item_leave_student) {
            @Override
            public void convert(ViewHolderHelper helper, StudentFaceDataInfo.OutEntity entity) {
                if (entity.getUser_info().getSex().equals("男")) {
                    ImageLoaderUtils.displayCircle(mContext, helper.getView(R.id.iv_pic), entity.getUser_info().getHead_portrait(), R.drawable.head_man_student);
                } else {
                    ImageLoaderUtils.displayCircle(mContext, helper.getView(R.id.iv_pic), entity.getUser_info().getHead_portrait(), R.drawable.head_woman_student);
                }
                helper.setText(R.id.tv_name, entity.getUser_info().getName());
            }
        };
        rvLeave.setAdapter(adapterLeave);
        // Calendar cell: `getWeek()` is the day number printed in the cell, and `getMonth()` tells
        // whether the cell belongs to the shown month (1) or not.
        adapter = new CommonRecycleViewAdapterNormal<DateBean>(this, R.layout.item_date) {
            @Override
            public void convert(final ViewHolderHelper holder, final DateBean item) {
                TextView view = holder.getView(R.id.item_number);
                view.setText(item.getWeek() + "");
                RelativeLayout llContent = holder.getView(R.id.ll_content);
                // Cells with a `getMonth()` of 0 or 2 are drawn in translucent white and are never
                // selectable.
                if (item.getMonth() == 0 || item.getMonth() == 2) {
                    view.setTextColor(Color.parseColor("#4Dffffff"));
                } else if (item.getMonth() == 1 && Integer.parseInt(TimeUtil.getCurrentDate("dd")) == item.getWeek()
                        && selectYear == Integer.parseInt(TimeUtil.getCurrentDate("yyyy"))
                        && selectMonth == Integer.parseInt(TimeUtil.getCurrentDate("MM"))) {
                    // The today marker appears only when the shown month is the current month,
                    // because the test uses `selectYear` and `selectMonth`.
                    view.setText("今");
                    view.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    // When `compare_date` returns 1 for the cell's date against today's date, the
                    // cell is dimmed; the click handler ignores the same cells.
                    if (TimeUtil.compare_date(selectYear + "-" + selectMonth + "-" + item.getWeek(), TimeUtil.getCurrentDate("yyyy-MM-dd")) == 1) {
                        view.setTextColor(Color.parseColor("#4Dffffff"));
                    } else {
                        view.setTextColor(Color.parseColor("#ffffff"));
                    }
                }
                // The selected cell overrides all the colors above with a white circle and red
                // text.
                if (item.isFlag()) {
                    llContent.setBackgroundResource(R.drawable.shape_circle_white);
                    view.setTextColor(Color.parseColor("#FF5A5A"));
                } else {
                    llContent.setBackgroundResource(0);
                }
                llContent.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // The same `compare_date` test as the dimming rule decides which clicks
                        // are ignored.
                        if (TimeUtil.compare_date(selectYear + "-" + selectMonth + "-" + item.getWeek(), TimeUtil.getCurrentDate("yyyy-MM-dd")) == 1) {
                            return;
                        } else {
                            if (item.getMonth() == 1) {
                                // Single selection across the grid: all flags are cleared, then
                                // only the clicked cell is set.
                                for (int i = 0; i < adapter.getSize(); i++) {
                                    adapter.get(i).setFlag(false);
                                }
                                adapter.get(holder.getAdapterPosition()).setFlag(true);
                                selectDay = item.getWeek();
                                // Mirrors the rule in `setEnter` and `setOut`: for the two
                                // identities checked, the manual-entry row is visible only when
                                // today is picked.
                                if (techerInfo != null && (techerInfo.getCur_identity_name().equals("班主任") || techerInfo.getCur_identity_name().equals("教师"))) {
                                    if (item.getMonth() == 1 && Integer.parseInt(TimeUtil.getCurrentDate("dd")) == item.getWeek()
                                            && selectYear == Integer.parseInt(TimeUtil.getCurrentDate("yyyy"))
                                            && selectMonth == Integer.parseInt(TimeUtil.getCurrentDate("MM"))) {
                                        rlSetting.setVisibility(View.VISIBLE);
                                    } else {
                                        rlSetting.setVisibility(View.GONE);
                                    }
                                }
                                // The query reads `selectDay` set just above, and the redraw moves
                                // the white circle to the new cell.
                                getStudentStatistics();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }

        };
        // Seven columns, one row per week of the calendar returned by `DataUtils.getCalendar`.
        GridLayoutManager manager = new GridLayoutManager(mContext, 7);
        recyclerSelectDate.setLayoutManager(manager);
        recyclerSelectDate.setAdapter(adapter);
        adapter.replaceAll(list);
    }

    /**
     * Clears both sub-tab highlights; every caller then highlights one of them.
     */
    private void resetNormal() {
        tvEntered.setTextColor(getResources().getColor(R.color.text_gray_littlest));
        viewEntered.setVisibility(View.GONE);
        tvNotEntered.setTextColor(getResources().getColor(R.color.text_gray_littlest));
        viewNotEntered.setVisibility(View.GONE);
    }

    @OnClick({R.id.commonTitle_iv_back, R.id.last_month, R.id.next_month, R.id.tv_enter, R.id.tv_out, R.id.rl_entered, R.id.rl_no_entered, R.id.rl_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                normalFinish();
                break;
            // First sub-tab: shows arrived students on the arrival tab and departed students on
            // the departure tab, without a new request.
            case R.id.rl_entered:
                resetNormal();
                tvEntered.setTextColor(getResources().getColor(R.color.text_blue));
                viewEntered.setVisibility(View.VISIBLE);
                if (info != null) {
                    if (type.equals("1")) {
                        adapterLeave.replaceAll(info.getEnter());
                    } else {
                        adapterLeave.replaceAll(info.getOut());
                    }
                    if (adapterLeave.getSize() > 0) {
                        llEmptys.setVisibility(View.GONE);
                    } else {
                        llEmptys.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.last_month:
                // January wraps to December of the previous year, e.g. month 1 of year Y becomes
                // month 12 of year Y-1.
                if (selectMonth < 2) {
                    selectYear--;
                    selectMonth = 12;
                } else {
                    selectMonth--;
                }
                // Changing month only redraws the calendar: `selectDay` keeps its old value and no
                // query runs until a day is tapped.
                showNewData(selectYear, selectMonth);
                break;
            case R.id.next_month:
                // December wraps to January of the next year.
                if (selectMonth > 11) {
                    selectYear++;
                    selectMonth = 1;
                } else {
                    selectMonth++;
                }
                showNewData(selectYear, selectMonth);
                break;
            // Second sub-tab: students not yet arrived, or not yet departed, taken from the cached
            // reply.
            case R.id.rl_no_entered:
                resetNormal();
                tvNotEntered.setTextColor(getResources().getColor(R.color.text_blue));
                viewNotEntered.setVisibility(View.VISIBLE);
                if (info != null) {
                    if (type.equals("1")) {
                        adapterLeave.replaceAll(info.getUnEnter());
                    } else {
                        adapterLeave.replaceAll(info.getUnOut());
                    }
                    if (adapterLeave.getSize() > 0) {
                        llEmptys.setVisibility(View.GONE);
                    } else {
                        llEmptys.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Tab switches only set `type` and re-render from `info`; `type` also decides how the
            // next reply is rendered.
            case R.id.tv_enter:
                type = "1";
                setEnter();
                break;
            case R.id.tv_out:
                type = "2";
                setOut();
                break;
            // Opens the manual student picker for the current class; when it posts STUDENT_CHOOSE,
            // the subscription made in `onCreate` refreshes this screen.
            case R.id.rl_setting:
                Intent intent = new Intent(this, StudentActivity.class);
                intent.putExtra("id", banjiId);
                if (type.equals("1")) {
                    intent.putExtra("type", "1");
                    intent.putExtra("tittle", "请选择未入园学生");
                } else {
                    // The picker is given "0" for departure, while this screen's own `type` uses
                    // "2".
                    intent.putExtra("type", "0");
                    intent.putExtra("tittle", "请选择未离园学生");
                }
                StudentActivity.startAction(this, intent);
                break;
        }
    }


    /**
     * Departure counterpart of `setEnter`: the first sub-tab lists departed students and the
     * second lists those not yet departed.
     */
    private void setOut() {
        tvEnter.setBackgroundResource(R.drawable.shape_bg_little_blue_corner_18);
        tvOut.setBackgroundResource(R.drawable.shape_bg_blue_corner_18);
        tvOut.setTextColor(getResources().getColor(R.color.white));
        tvEnter.setTextColor(Color.parseColor("#81B4D5"));
        resetNormal();
        tvEntered.setTextColor(getResources().getColor(R.color.text_blue));
        viewEntered.setVisibility(View.VISIBLE);
        if (info != null) {
            tvEntered.setText("已离园 " + info.getOut().size());
            tvNotEntered.setText("未离园 " + info.getUnOut().size());
            adapterLeave.replaceAll(info.getOut());
            // Same manual-entry visibility rule as the arrival tab, applied to the departure list.
            if (adapterLeave.getSize() > 0) {
                rlSetting.setVisibility(View.GONE);
                llEmptys.setVisibility(View.GONE);
            } else {
                if (techerInfo != null && (techerInfo.getCur_identity_name().equals("班主任") || techerInfo.getCur_identity_name().equals("教师"))) {
                    if (Integer.parseInt(TimeUtil.getCurrentDate("dd")) == selectDay
                            && selectYear == Integer.parseInt(TimeUtil.getCurrentDate("yyyy"))
                            && selectMonth == Integer.parseInt(TimeUtil.getCurrentDate("MM"))) {
                        rlSetting.setVisibility(View.VISIBLE);
                    }
                }
                llEmptys.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rebuilds the calendar for the given month without flagging any cell, so no day is
     * highlighted until the user taps one.
     */
    private void showNewData(int year, int month) {
        list = DataUtils.getCalendar(year, month);
        this.year = year;
        this.month = month;
        // The recomputed `nowDay` is read only by `initData`, which replaces it on its next run.
        nowDay = DataUtils.getLastMonth(year, month);
        dateText.setText(year + "年" + month + "月");
        adapter.replaceAll(list);
    }
}
