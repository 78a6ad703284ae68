/*
 * Shows a monthly attendance calendar and the arrival and departure details of one chosen day.
 * initView builds the month's cells from DataUtils, highlights a starting cell and renders the
 * cells in a seven-column grid whose adapter marks each day by status, weekend, future or today.
 * It then requests the month's statuses and the chosen day's records. getMonthData merges the
 * returned statuses into the cells by day number and refreshes the grid, while getDayInfo fills
 * the two photo, time and temperature panels. The month arrows move selectYear and selectMonth
 * through showNewData, and tapping a past day of the shown month re-runs getDayInfo.
 */
package org.pelsaria.star.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapterNormal;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.StatusBarUtil;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.OnNoDoubleClickListener;
import com.jaydenxiao.common.imagePager.BigImagePagerActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.pelsaria.star.R;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.bean.DateBean;
import org.pelsaria.star.bean.DayRecord;
import org.pelsaria.star.utils.DataUtils;
import org.pelsaria.star.utils.ToastUtil;

import rx.Subscriber;

public class AttendanceRecordActivity extends BaseActivity {
    /**
     * Filled by the generated binder, so these stay package-private and must not be read before
     * ButterKnife.bind has run.
     */
    TextView commonTitleTvTittle;
    TextView dateText;
    RecyclerView recyclerSelectDate;
    RoundedImageView ivLeft;
    TextView tvLeftTime;
    RoundedImageView ivRight;
    TextView tvRightTime;
    LoadingTip loadedTip;
    TextView tvLeftTemperature;
    TextView tvRightTemperature;
    /**
     * Calendar cells of the shown month, including padding days of the neighbouring months;
     * getMonthData writes statuses into these same objects before handing them to the adapter.
     */
    private List<DateBean> list = new ArrayList<>();
    private CommonRecycleViewAdapterNormal<DateBean> adapter;
    /**
     * year and month name the month whose records are requested and titled. selectYear and
     * selectMonth are moved by the arrows and copied into year and month by showNewData, so the
     * two pairs match after each switch.
     */
    private int year;
    private int month;
    /**
     * An index into list, not a day number: initView highlights the cell at this position.
     */
    private int nowDay;
    private int selectYear;
    private int selectMonth;
    /**
     * Day number of the highlighted cell, sent with year and month in the day request; it stays 0
     * if no cell was highlighted.
     */
    private int selectDay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind fills the view fields from the activity's current content, so the layout must
        // already be set and anything reading those fields must run after this call.
        ButterKnife.bind(this);

    }

    @Override
    public void initView() {
        // From Android M the status bar is made translucent, the root view stops fitting system
        // windows, and the dark status-bar mode is switched off.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setRootViewFitsSystemWindows(this, false);
            StatusBarUtil.setTranslucentStatus(this);
            StatusBarUtil.setStatusBarDarkTheme(this, false);
        }
        commonTitleTvTittle.setText("考勤记录");
        // The returned strings are parsed as integers, so a non-numeric result throws
        // NumberFormatException before any view is filled.
        year = Integer.parseInt(DataUtils.timeInMillsTrasToDate(2));
        month = Integer.parseInt(DataUtils.timeInMillsTrasToDate(3));
        list = DataUtils.getCalendar(year, month);
        selectYear = year;
        selectMonth = month;
        // Worked case: if getLastMonth returns 3, the loop flags list.get(3) and selectDay becomes
        // that cell's number. A result outside 0 to size-1 flags nothing and leaves selectDay at
        // 0.
        nowDay = DataUtils.getLastMonth(selectYear, selectMonth);
        dateText.setText(year + "年" + month + "月");
        for (int i = 0; i < list.size(); i++) {
            if (nowDay == i) {
                list.get(i).setFlag(true);
                selectDay = list.get(i).getWeek();
            }
        }

        // Cells are recycled, so convert sets visibility, colour and background on every path
        // rather than relying on what the previous item left behind.
        adapter = new CommonRecycleViewAdapterNormal<DateBean>(this, R.layout.item_date) {
            @Override
            public void convert(final ViewHolderHelper holder, final DateBean item) {
                TextView tvNumber = holder.getView(R.id.item_number);
                tvNumber.setText(item.getWeek() + "");
                RelativeLayout llContent = holder.getView(R.id.ll_content);
                ImageView imgStatus = holder.getView(R.id.iv_status);
                // Month 0 and month 2 mark padding cells from the neighbouring months, and 1 marks
                // the shown month. The branches apply in priority order: padding, today, future,
                // then status, with weekends and the selection applied afterwards as overrides.
                if (item.getMonth() == 2 || item.getMonth() == 0) {//上下月
                    imgStatus.setVisibility(View.INVISIBLE);
                    tvNumber.setTextColor(Color.parseColor("#CDCDCD"));
                } else if (item.getMonth() == 1
                        && Integer.parseInt(TimeUtil.getCurrentDate("dd")) == (item.getWeek())
                        && selectYear == Integer.parseInt(TimeUtil.getCurrentDate("yyyy"))
                        && selectMonth == Integer.parseInt(TimeUtil.getCurrentDate("MM"))) {//是否是今天
                    tvNumber.setText("今");
                    tvNumber.setTextColor(Color.parseColor("#333333"));
                    imgStatus.setVisibility(View.INVISIBLE);
                } else {//不是今天
                    // A compare_date result of 1 is treated as the cell's day lying after today,
                    // so the cell gets no icon even if a status arrived.
                    if (TimeUtil.compare_date(selectYear + "-" + selectMonth + "-" + item.getWeek(), TimeUtil.getCurrentDate("yyyy-MM-dd")) == 1) {//是否是未来
                        imgStatus.setVisibility(View.INVISIBLE);
                        tvNumber.setTextColor(Color.parseColor("#CDCDCD"));
                    } else {
                        // Statuses 0 and 2 both show the cross, 1 shows the tick and 3 the
                        // question mark. Any other value, such as that of a cell no record
                        // matched, shows no icon.
                        if (item.getStatus().equals("0")) {
                            imgStatus.setVisibility(View.VISIBLE);
                            imgStatus.setImageResource(R.mipmap.icon_x);
                            tvNumber.setTextColor(Color.parseColor("#333333"));
                        } else if (item.getStatus().equals("1")) {
                            imgStatus.setVisibility(View.VISIBLE);
                            imgStatus.setImageResource(R.mipmap.icon_gou);
                            tvNumber.setTextColor(Color.parseColor("#333333"));
                        } else if (item.getStatus().equals("2")) {
                            imgStatus.setVisibility(View.VISIBLE);
                            imgStatus.setImageResource(R.mipmap.icon_x);
                            tvNumber.setTextColor(Color.parseColor("#333333"));
                        } else if (item.getStatus().equals("3")) {
                            imgStatus.setVisibility(View.VISIBLE);
                            imgStatus.setImageResource(R.mipmap.icon_question);
                            tvNumber.setTextColor(Color.parseColor("#333333"));
                        } else {//无状态（记录未取到）
                            imgStatus.setVisibility(View.INVISIBLE);
                            tvNumber.setTextColor(Color.parseColor("#333333"));
                        }
                        // Saturdays and Sundays override any status icon set above and are greyed
                        // like future days.
                        if (TimeUtil.getWeekNumber(selectYear + "-" + selectMonth + "-" + item.getWeek(), "yyyy-MM-dd").equals("星期六") || TimeUtil.getWeekNumber(selectYear + "-" + selectMonth + "-" + item.getWeek(), "yyyy-MM-dd").equals("星期日")) {//周六周日修改
                            imgStatus.setVisibility(View.INVISIBLE);
                            tvNumber.setTextColor(Color.parseColor("#CDCDCD"));
                        }
                    }
                }
                // This runs last so the selected cell's white text and blue circle win over every
                // colour chosen above. Clearing the background otherwise keeps a recycled view
                // from carrying an old highlight.
                if (item.isFlag()) {
                    tvNumber.setTextColor(Color.parseColor("#ffffff"));
                    llContent.setBackgroundResource(R.drawable.shape_circle_blue);
                } else {
                    llContent.setBackgroundResource(0);
                }
                llContent.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // Future days and padding cells ignore the tap by falling into the empty
                        // branch.
                        if (TimeUtil.compare_date(selectYear + "-" + selectMonth + "-" + item.getWeek(), TimeUtil.getCurrentDate("yyyy-MM-dd")) == 1 || item.getMonth() != 1) {//是否是未来
                        } else {
                            // Exactly one cell stays flagged: all flags are cleared, then the
                            // tapped position is set, and notifyDataSetChanged redraws the old and
                            // new highlight together.
                            for (int i = 0; i < adapter.getSize(); i++) {
                                adapter.get(i).setFlag(false);
                            }
                            adapter.get(holder.getAdapterPosition()).setFlag(true);
                            selectDay = item.getWeek();
                            getDayInfo();
                            adapter.notifyDataSetChanged();
                        }

                    }
                });
            }
        };
        // Seven columns give one grid row per week of calendar cells.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 7);
        recyclerSelectDate.setLayoutManager(gridLayoutManager);
        recyclerSelectDate.setAdapter(adapter);
        adapter.replaceAll(list);
        // The loading tip is shown before both requests, and getMonthData stops it.
        showLoading(loadedTip);
        getMonthData();
        getDayInfo();
    }

    /**
     * 当日的考勤信息
     */
    private void getDayInfo() {
        // The request uses year and month rather than selectYear and selectMonth; showNewData
        // keeps the two pairs equal.
        LinkedHashMap<String, String> requestMap = new LinkedHashMap<>();
        requestMap.put("day", year + "-" + month + "-" + selectDay);
        Api.getInstance(this).dayRecord(new Subscriber<List<DayRecord>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Error handling reuses onNext with an empty list. That list passes the null
                // check, so both panels take their reset values.
                onNext(new ArrayList<DayRecord>());//取不到当日记录：不留前一天的显示
                ToastUtil.getInstance().showToast(mContext, "加载失败，请检查网络");
            }

            @Override
            public void onNext(List<DayRecord> dayRecords) {
                // Each panel is reset first, so a day with only one period, or none, shows the
                // defaults for the other panel.
                if (dayRecords != null) {
                    tvLeftTime.setText("入园时间（无）");
                    ivLeft.setImageResource(R.drawable.default1_1);
                    tvRightTime.setText("离园时间（无）");
                    ivRight.setImageResource(R.drawable.default1_1);
                    tvLeftTemperature.setText("");
                    tvRightTemperature.setText("");
                    // Listeners from an earlier day stay attached. Turning clickability off stops
                    // a tap from opening that day's photo until a new record re-enables it.
                    ivLeft.setClickable(false);
                    ivRight.setClickable(false);
                    // Period 1 fills the arrival panel and period 2 the departure panel; if
                    // several records share a period, the last one in the list wins.
                    for (int i = 0; i < dayRecords.size(); i++) {
                        if (dayRecords.get(i).getFace_period() == 1) {
                            tvLeftTime.setText("入园时间（" + dayRecords.get(i).getFace_time() + "）");
                            if (!TextUtils.isEmpty(dayRecords.get(i).getTemperature())) {
                                tvLeftTemperature.setText(dayRecords.get(i).getTemperature() + "℃");
                            }
                            if (!TextUtils.isEmpty(dayRecords.get(i).getPhoto_url())) {
                                ImageLoaderUtils.displayNoPlaceholderCorner(mContext, ivLeft, dayRecords.get(i).getPhoto_url());
                            }
                            ivLeft.setClickable(true);
                            // The index is copied to a final local so the listener opens this
                            // record's photo as a single-item pager starting at position 0.
                            final int pos = i;
                            ivLeft.setOnClickListener(new OnNoDoubleClickListener() {
                                @Override
                                protected void onNoDoubleClick(View view) {
                                    ArrayList<String> urls = new ArrayList<>();
                                    urls.add(dayRecords.get(pos).getPhoto_url());
                                    BigImagePagerActivity.startImagePagerActivity(AttendanceRecordActivity.this, urls, 0);
                                }
                            });
                        }
                        if (dayRecords.get(i).getFace_period() == 2) {
                            tvRightTime.setText("离园时间（" + dayRecords.get(i).getFace_time() + "）");
                            if (!TextUtils.isEmpty(dayRecords.get(i).getTemperature())) {
                                tvRightTemperature.setText(dayRecords.get(i).getTemperature() + "℃");
                            }
                            if (!TextUtils.isEmpty(dayRecords.get(i).getPhoto_url())) {
                                ImageLoaderUtils.displayNoPlaceholderCorner(mContext, ivRight, dayRecords.get(i).getPhoto_url());
                            }
                            ivRight.setClickable(true);
                            final int pos = i;
                            ivRight.setOnClickListener(new OnNoDoubleClickListener() {
                                @Override
                                protected void onNoDoubleClick(View view) {
                                    ArrayList<String> urls = new ArrayList<>();
                                    urls.add(dayRecords.get(pos).getPhoto_url());
                                    BigImagePagerActivity.startImagePagerActivity(AttendanceRecordActivity.this, urls, 0);
                                }
                            });
                        }
                    }
                }
            }
        }, requestMap);
    }

    /**
     * 刷新指定月份数据
     *
     * @param year
     * @param month
     */
    private void showNewData(int year, int month) {
        // The grid keeps showing the old cells until getMonthData's callback hands this new list
        // to the adapter.
        list = DataUtils.getCalendar(year, month);
        this.year = year;
        this.month = month;
        nowDay = DataUtils.getLastMonth(year, month);
        dateText.setText(year + "年" + month + "月");
        getMonthData();
    }

    private void getMonthData() {
        LinkedHashMap<String, String> requestMap = new LinkedHashMap<>();
        requestMap.put("year", year + "");
        requestMap.put("month", month + "");
        Api.getInstance(this).monthRecord(new Subscriber<List<DateBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The empty list passes the null check, so replaceAll still runs with the cells
                // built by showNewData and the loading tip is stopped.
                onNext(new ArrayList<DateBean>());//取不到当月记录：显示标题所示月份的日历，不带状态
                ToastUtil.getInstance().showToast(mContext, "加载失败，请检查网络");
            }

            @Override
            public void onNext(List<DateBean> dateBeans) {
                stopLoading(loadedTip);
                if (dateBeans != null) {
                    for (int i = 0; i < list.size(); i++) {
                        for (int j = 0; j < dateBeans.size(); j++) {
                            // substring(8) takes the characters from index 8 of the day string,
                            // and parseInt throws if they are not digits. A record whose part
                            // reads 15 sets the status on every cell numbered 15, padding cells
                            // included, though convert hides icons on those.
                            if (Integer.parseInt(dateBeans.get(j).getDay().substring(8)) == (list.get(i).getWeek())) {
                                list.get(i).setStatus(dateBeans.get(j).getStatus());
                            }
                        }
                    }
                    // replaceAll runs once after the merge, so the grid redraws a single time per
                    // response.
                    adapter.replaceAll(list);
                }
            }
        }, requestMap);
        // This call runs as soon as monthRecord returns, not when the result arrives.
        stopLoading(loadedTip);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_month:
                // selectMonth above 11 means month 12, which wraps to month 1 of the next year;
                // any other month just advances by one.
                if (selectMonth > 11) {
                    selectYear = selectYear + 1;
                    selectMonth = 1;
                } else {
                    selectMonth = selectMonth + 1;
                }
                showNewData(selectYear, selectMonth);
                break;
            case R.id.last_month:
                // selectMonth below 2 means month 1, which wraps to month 12 of the previous year.
                if (selectMonth < 2) {
                    selectYear = selectYear - 1;
                    selectMonth = 12;
                } else {
                    selectMonth = selectMonth - 1;
                }
                showNewData(selectYear, selectMonth);
                break;
            case R.id.commonTitle_iv_back:
                // MainActivity is started only when isAddActivity reports false for it; this
                // activity finishes in both cases.
                if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
                    MainActivity.startAction(this);
                }
                normalFinish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // This replaces the default back behaviour without calling super, mirroring the title back
        // button.
        if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
            MainActivity.startAction(this);
        }
        normalFinish();
    }

    @Override
    public int getLayoutId() {
        // The layout whose views the generated binder looks up by id.
        return R.layout.activity_attendacne_record;
    }
}
