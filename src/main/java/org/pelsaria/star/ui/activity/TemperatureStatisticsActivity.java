/*
 * Shows temperature statistics for one class (banji_id) as a ring chart of normal versus abnormal
 * counts plus a grid of students with their readings. initView picks the period type from the
 * current hour, builds the grid adapter and starts getStudentStatistics. That call caches the full
 * response in info, then chains to getFacePie, which fetches the ring counts for the current type
 * and ends the loading tip. The info, type and the inherited httpMap are shared across these
 * steps. Click handling switches the list between cached normal and abnormal entries, or changes
 * type and fetches only the ring data again.
 */
package org.pelsaria.star.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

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
import org.pelsaria.star.bean.FaceTemperaturePieInfo;
import org.pelsaria.star.bean.TemperatureDataInfo;
import org.pelsaria.star.utils.MyUtils;
import org.pelsaria.star.widget.RingView;

import rx.Subscriber;

public class TemperatureStatisticsActivity extends BaseActivity {


    RingView ringView;
    TextView tvNormal;
    LinearLayout llEmptys;
    TextView commonTitleTvTittle;
    RecyclerView rvLeave;
    TextView tvEnter;
    TextView tvOut;
    TextView tvAbnormal;
    TextView tvEntered;
    View viewEntered;
    TextView tvNotEntered;
    View viewNotEntered;
    ImageView ivNormal;
    ImageView ivAbnormal;
    TextView tvNum;
    TextView tvRate;
    LoadingTip loadedTip;
    RingView ringView2;
    TextView tvPerson;


    private CommonRecycleViewAdapterNormal<TemperatureDataInfo.NormalEntity> adapterLeave;
    /**
     * Parallel lists handed together to RingView.setShow: index 0 is the normal slice, index 1 the
     * abnormal slice. They are cleared and refilled on every ring update.
     */
    private List<Integer> colorList;
    private List<Float> rateList;
    private List<String> strList;
    /**
     * Last statistics response; null until the first successful onNext. The click handlers read it
     * to swap lists without a new request, so list clicks do nothing before it arrives.
     */
    TemperatureDataInfo info;
    private String banjiId;
    /**
     * Either "1" or "2". It selects getEnter() or getOut() from info, is sent as the "type"
     * parameter of the ring request, and decides which ring view is shown.
     */
    private String type = "1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // Status bar adjustments are applied only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setRootViewFitsSystemWindows(this, false);
            StatusBarUtil.setTranslucentStatus(this);
            StatusBarUtil.setStatusBarDarkTheme(this, false);
        }

        commonTitleTvTittle.setText(getIntent().getStringExtra("tittle"));
        // Sent as banji_id in both requests; a missing extra leaves it null.
        banjiId = getIntent().getStringExtra("id");

        rvLeave.setLayoutManager(new GridLayoutManager(this, 4));

        colorList = new ArrayList<>();
        rateList = new ArrayList<>();
        strList = new ArrayList<>();
        // The hour comes back as an "HH" string and is parsed; for example "09" gives 9 and keeps
        // type "1", while "14" gives 14 and selects "2". The tab highlight is set to match before
        // any data loads.
        if (Integer.parseInt(TimeUtil.getCurrentDate("HH")) >= 12) {
            type = "2";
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

        // The adapter has to exist before getStudentStatistics, because its onNext calls
        // adapterLeave.replaceAll. The loading tip shown here is stopped by getFacePie on success,
        // or by either request's onError.
        initAdapter();
        showLoading(loadedTip);
        getStudentStatistics();
    }

    /**
     * httpMap is shared with getFacePie, so it is cleared before banji_id is put in. The pie
     * request is made only after this response succeeds and is non-null.
     */
    private void getStudentStatistics() {
        clearHttpMap();
        httpMap.put("banji_id", banjiId);
        Api.getInstance(this).getStudentTemperatureStatistics(new Subscriber<TemperatureDataInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                stopLoading(loadedTip);
            }

            @Override
            public void onNext(TemperatureDataInfo temperatureDataInfo) {
                if (temperatureDataInfo != null) {
                    info = temperatureDataInfo;
                    // The list always starts on the normal entries for the current type, matching
                    // the "entered" tab that getFacePie highlights afterwards.
                    if (type.equals("1"))
                        adapterLeave.replaceAll(info.getEnter().getNormal());
                    else
                        adapterLeave.replaceAll(info.getOut().getNormal());

                    // The empty placeholder is shown exactly when the list ends up with zero
                    // items.
                    if (adapterLeave.getSize() > 0)
                        llEmptys.setVisibility(View.GONE);
                    else
                        llEmptys.setVisibility(View.VISIBLE);
                    // Chained here so that info is already set when the ring response re-fills the
                    // list.
                    getFacePie();
                }
            }
        }, httpMap);
    }


    /**
     * Builds the request from the current type with role "1". It is called after the first
     * statistics load and again whenever the type tab is changed.
     */
    private void getFacePie() {
        clearHttpMap();
        httpMap.put("type", type);
        httpMap.put("role", "1");
        httpMap.put("banji_id", banjiId);
        Api.getInstance(this).getTemperatureRecord(new Subscriber<FaceTemperaturePieInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
            }

            @Override
            public void onNext(FaceTemperaturePieInfo temperaturePieInfo) {
                // Ends the loading shown in initView, whether or not the payload is null.
                stopLoading(loadedTip);
                if (temperaturePieInfo != null) {
                    tvPerson.setText("学生人数："+temperaturePieInfo.getUserCount());
                    if (type.equals("1"))
                        setEnterInfo(temperaturePieInfo);
                    else
                        setOutInfo(temperaturePieInfo);


                    // Each ring load resets the student tabs to "entered" and re-shows the normal
                    // entries for the new type, so the list and the ring always describe the same
                    // period.
                    resetNormal();
                    tvEntered.setTextColor(getResources().getColor(R.color.text_gray));
                    viewEntered.setVisibility(View.VISIBLE);

                    if (info != null) {
                        if (type.equals("1"))
                            adapterLeave.replaceAll(info.getEnter().getNormal());
                        else
                            adapterLeave.replaceAll(info.getOut().getNormal());


                        if (adapterLeave.getSize() > 0)
                            llEmptys.setVisibility(View.GONE);
                        else
                            llEmptys.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, httpMap);


    }

    /**
     * Fills the ring and the rate label for type "1". The counts arrive as strings and are read
     * with Float.parseFloat, so a non-numeric value throws NumberFormatException. The rate is
     * record_count*100/(record_count+un_record_count); for example "18" and "2" give 18*100/20 =
     * 90, which is passed to MyUtils.fomatWithOnePoint and followed by "%".
     */
    private void setEnterInfo(FaceTemperaturePieInfo info) {
        colorList.clear();
        colorList.add(R.color.color_0587FA);
        colorList.add(R.color.color_F96D5A);

        tvEnter.setBackgroundResource(R.drawable.shape_input_yellow);
        tvOut.setBackgroundResource(0);

        ivNormal.setImageResource(R.drawable.shape_circle_0587fa);
        ivAbnormal.setImageResource(R.drawable.shape_circle_f96d5a);

        tvNormal.setText("体温正常");
        tvAbnormal.setText("体温异常");
        tvRate.setText("正常率");
        // The zero-total guard applies only to tvNum: when both counts are 0 the label reads "0%".
        if ((Float.parseFloat(info.getRecord_count()) + Float.parseFloat(info.getUn_record_count()))!=0)
        tvNum.setText(MyUtils.fomatWithOnePoint(Float.parseFloat(info.getRecord_count()) * 100 / (Float.parseFloat(info.getRecord_count()) + Float.parseFloat(info.getUn_record_count()))) + "%");
        else
            tvNum.setText( "0%");
        tvNormal.setTextColor(getResources().getColor(R.color.color_0587FA));
        tvAbnormal.setTextColor(getResources().getColor(R.color.color_F96D5A));

        strList.clear();
        strList.add("体温正常：" + info.getRecord_count());
        strList.add("体温异常：" + info.getUn_record_count());
        rateList.clear();
        // Slice percentages use the same formula, so the two entries add up to 100 for a non-zero
        // total; for example 90 and 10.
        rateList.add(Float.parseFloat(info.getRecord_count()) * 100 / (Float.parseFloat(info.getRecord_count()) + Float.parseFloat(info.getUn_record_count())));

        rateList.add(Float.parseFloat(info.getUn_record_count()) * 100 / (Float.parseFloat(info.getRecord_count()) + Float.parseFloat(info.getUn_record_count())));

        // Only ringView is used for type "1", and ringView2 is hidden, so at most one ring is
        // visible.
        if (type.equals("1")) {
            ringView.setVisibility(View.VISIBLE);
            ringView2.setVisibility(View.GONE);
            ringView.setShow(colorList, rateList, strList, true, true, false);
        }

    }


    /**
     * Mirrors setEnterInfo for type "2", but highlights the second tab and draws into ringView2
     * while hiding ringView.
     */
    private void setOutInfo(FaceTemperaturePieInfo info) {
        colorList.clear();
        colorList.add(R.color.color_0587FA);
        colorList.add(R.color.color_F96D5A);

        tvEnter.setBackgroundResource(0);
        tvOut.setBackgroundResource(R.drawable.shape_input_yellow);

        ivNormal.setImageResource(R.drawable.shape_circle_0587fa);
        ivAbnormal.setImageResource(R.drawable.shape_circle_f96d5a);

        tvNormal.setText("体温正常");
        tvAbnormal.setText("体温异常");
        tvRate.setText("正常率");
        if ((Float.parseFloat(info.getRecord_count()) + Float.parseFloat(info.getUn_record_count()))!=0)
            tvNum.setText(MyUtils.fomatWithOnePoint(Float.parseFloat(info.getRecord_count()) * 100 / (Float.parseFloat(info.getRecord_count()) + Float.parseFloat(info.getUn_record_count()))) + "%");
        else
            tvNum.setText( "0%");

        tvNormal.setTextColor(getResources().getColor(R.color.color_0587FA));
        tvAbnormal.setTextColor(getResources().getColor(R.color.color_F96D5A));

        strList.clear();
        strList.add("体温正常：" + info.getRecord_count());
        strList.add("体温异常：" + info.getUn_record_count());
        rateList.clear();
        rateList.add(Float.parseFloat(info.getRecord_count()) * 100 / (Float.parseFloat(info.getRecord_count()) + Float.parseFloat(info.getUn_record_count())));

        rateList.add(Float.parseFloat(info.getUn_record_count()) * 100 / (Float.parseFloat(info.getRecord_count()) + Float.parseFloat(info.getUn_record_count())));

        if (type.equals("2")) {
            ringView.setVisibility(View.GONE);
            ringView2.setVisibility(View.VISIBLE);
            ringView2.setShow(colorList, rateList, strList, true, true, false);
        }

    }


    private void initAdapter() {
        // Each grid cell shows an avatar, a name and a temperature. The avatar placeholder depends
        // on whether getSex() equals "男".
        adapterLeave = new CommonRecycleViewAdapterNormal<TemperatureDataInfo.NormalEntity>(this, R.layout.item_temperature_student) {
            @Override
            public void convert(ViewHolderHelper helper, TemperatureDataInfo.NormalEntity bean) {
                if (bean.getUser_info().getSex().equals("男")) {
                    ImageLoaderUtils.displayCircle(mContext, helper.getView(R.id.iv_pic), bean.getUser_info().getHead_portrait(), R.drawable.head_man_student);
                } else {
                    ImageLoaderUtils.displayCircle(mContext, helper.getView(R.id.iv_pic), bean.getUser_info().getHead_portrait(), R.drawable.head_woman_student);
                }
                TextView tvTemperature = helper.getView(R.id.tv_temperature);
                if (!TextUtils.isEmpty(bean.getTemplate())) {
                    // The temperature string is parsed as a double: "37.5" is at least 37.3 and
                    // gets color_FF1818, while "36.8" gets color_22C6A1. The degree Celsius sign
                    // (U+2103) is then appended.
                    if (Double.valueOf(bean.getTemplate()) >= 37.3)
                        tvTemperature.setTextColor(getResources().getColor(R.color.color_FF1818));
                    else
                        tvTemperature.setTextColor(getResources().getColor(R.color.color_22C6A1));
                    tvTemperature.setText(bean.getTemplate() + "\u2103");
                } else {
                    // An empty reading clears the text but leaves the color the recycled holder
                    // last had.
                    tvTemperature.setText("");
                }

                helper.setText(R.id.tv_name, bean.getUser_info().getName());
            }
        };
        rvLeave.setAdapter(adapterLeave);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_temperature_statistics;
    }

    /**
     * Greys both tab labels and hides both underline views. Callers then highlight exactly one of
     * them.
     */
    private void resetNormal() {
        tvEntered.setTextColor(getResources().getColor(R.color.text_gray_littlest));
        viewEntered.setVisibility(View.GONE);
        tvNotEntered.setTextColor(getResources().getColor(R.color.text_gray_littlest));
        viewNotEntered.setVisibility(View.GONE);
    }

    /**
     * The two list tabs swap between getNormal and getUn_normal of the current type using only
     * cached info, with no network. The two type tabs change type and refetch only the ring data,
     * since info already holds both periods.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                normalFinish();
                break;
            case R.id.rl_entered:
                resetNormal();
                tvEntered.setTextColor(getResources().getColor(R.color.text_gray));
                viewEntered.setVisibility(View.VISIBLE);
                if (info != null) {
                    if (type.equals("1"))
                        adapterLeave.replaceAll(info.getEnter().getNormal());
                    else
                        adapterLeave.replaceAll(info.getOut().getNormal());
                    if (adapterLeave.getSize() > 0)
                        llEmptys.setVisibility(View.GONE);
                    else
                        llEmptys.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_no_entered:
                resetNormal();
                tvNotEntered.setTextColor(getResources().getColor(R.color.text_gray));
                viewNotEntered.setVisibility(View.VISIBLE);
                if (info != null) {
                    if (type.equals("1"))
                        adapterLeave.replaceAll(info.getEnter().getUn_normal());
                    else
                        adapterLeave.replaceAll(info.getOut().getUn_normal());
                    if (adapterLeave.getSize() > 0)
                        llEmptys.setVisibility(View.GONE);
                    else
                        llEmptys.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_enter:
                tvEnter.setBackgroundResource(R.drawable.shape_input_yellow);
                tvOut.setBackgroundResource(0);
                tvEnter.setTextColor(getResources().getColor(R.color.white));
                tvOut.setTextColor(getResources().getColor(R.color.text_gray));
                // type must be updated before getFacePie, because the request and the list choice
                // both read it.
                type = "1";

                getFacePie();
                break;
            case R.id.tv_out:
                tvEnter.setBackgroundResource(0);
                tvOut.setBackgroundResource(R.drawable.shape_input_yellow);
                tvEnter.setTextColor(getResources().getColor(R.color.text_gray));
                tvOut.setTextColor(getResources().getColor(R.color.white));
                // Same ordering as the "1" case, for type "2".
                type = "2";

                getFacePie();
                break;

            default:
                break;
        }
    }
}
