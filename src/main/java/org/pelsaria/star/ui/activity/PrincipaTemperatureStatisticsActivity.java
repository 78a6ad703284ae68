/*
 * Shows school-wide body-temperature statistics: a ring chart of normal versus abnormal counts, a
 * grid of individual records and a list of groups whose classes open a per-class statistics
 * screen. initView picks the enter or out tab from the current hour, builds both adapters, then
 * starts two separate requests: the group list and the full temperature records. When the records
 * arrive they are cached in info, and only then is getFacePie called for the pie counts. The
 * string fields type and role decide both the request parameters and which cached list and ring
 * view are shown. Tab clicks change those fields and call getFacePie again, which ends by
 * simulating a click on rl_entered so the record grid is refilled from info.
 */
package org.pelsaria.star.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import org.pelsaria.star.bean.FaceTemperaturePieInfo;
import org.pelsaria.star.bean.GroupInfo;
import org.pelsaria.star.bean.TemperatureDataInfo;
import org.pelsaria.star.utils.CommonAdapter;
import org.pelsaria.star.utils.MyUtils;
import org.pelsaria.star.utils.ViewHolders;
import org.pelsaria.star.widget.RingView;

import rx.Subscriber;

public class PrincipaTemperatureStatisticsActivity extends BaseActivity {
    @BindView(R.id.rv_group)
    RecyclerView rvGroup;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.ringView)
    RingView ringView;
    @BindView(R.id.ringView2)
    RingView ringView2;
    @BindView(R.id.ringView3)
    RingView ringView3;
    @BindView(R.id.ringView4)
    RingView ringView4;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.tv_out)
    TextView tvOut;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.iv_normal)
    ImageView ivNormal;
    @BindView(R.id.iv_abnormal)
    ImageView ivAbnormal;
    @BindView(R.id.tv_normal)
    TextView tvNormal;
    @BindView(R.id.tv_abnormal)
    TextView tvAbnormal;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.rv_leave)
    RecyclerView rvLeave;
    @BindView(R.id.tv_student)
    TextView tvStudent;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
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
    @BindView(R.id.ll_leave)
    LinearLayout llLeave;
    @BindView(R.id.ll_emptys)
    LinearLayout llEmptys;

    /**
     * Outer list of groups; each row holds a four-column GridView of that group's child classes.
     */
    private CommonRecycleViewAdapterNormal<GroupInfo> adapterGroup;
    /**
     * Record grid; its items are replaced wholesale from info whenever the enter/out tab or the
     * normal/abnormal sub-tab changes.
     */
    private CommonRecycleViewAdapterNormal<TemperatureDataInfo.NormalEntity> adapterLeave;
    /**
     * colorList, rateList and strList are parallel lists handed together to RingView.setShow:
     * index 0 is the normal slice and index 1 the abnormal slice. colorList holds color resource
     * ids, not resolved color ints.
     */
    private List<Integer> colorList;
    private List<Float> rateList;
    private List<String> strList;
    /**
     * "1" means the enter records and "2" the out records; it is sent as the "type" request
     * parameter and chooses which half of info fills the grid.
     */
    private String type = "1";
    /**
     * "1" means students and "2" teachers; it is sent as the "role" parameter and picks the count
     * label and which ring view is drawn.
     */
    private String role = "1";
    /**
     * Stays null until the temperature records load, so every click handler that reads it checks
     * for null first.
     */
    TemperatureDataInfo info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setRootViewFitsSystemWindows(this,false);
            StatusBarUtil.setTranslucentStatus(this);
            StatusBarUtil.setStatusBarDarkTheme(this,false);
        }

        // Role starts as students, so the teacher-only section starts hidden; the tv_teacher click
        // makes it visible.
        llLeave.setVisibility(View.GONE);
        rvGroup.setLayoutManager(new LinearLayoutManager(this));
        rvLeave.setLayoutManager(new GridLayoutManager(this, 4));
        colorList = new ArrayList<>();
        rateList = new ArrayList<>();
        strList = new ArrayList<>();
        // Must run before the requests below, because both the first grid fill and the first pie
        // request read type.
        setTimeInfo();
        initAdapter();
        getGroupList();
        // The pie request is not started here; it is chained from this call's success, so on first
        // load no ring is drawn if this request fails.
        getTeacherStatistics();
    }

    private void getTeacherStatistics() {
        Api.getInstance(this).getTeacherTemperatureStatistics(new Subscriber<TemperatureDataInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failure only stops the loading indicator; info stays null and the grid stays
                // empty.
                stopLoading(loadedTip);
            }

            @Override
            public void onNext(TemperatureDataInfo temperatureDataInfo) {
                if (temperatureDataInfo !=null){
                    info = temperatureDataInfo;
                    if (type.equals("1")){
                        // The grid first shows the normal list for the current tab; getFacePie
                        // later refills it the same way via its simulated click.
                        adapterLeave.replaceAll(info.getEnter().getNormal());
                    }else {
                        adapterLeave.replaceAll(info.getOut().getNormal());
                    }

                    if (adapterLeave.getSize()>0) {
                        llEmptys.setVisibility(View.GONE);
                    } else {
                        llEmptys.setVisibility(View.VISIBLE);
                    }
                    // Runs after info is set, so the simulated click at the end of getFacePie
                    // finds cached records to show.
                    getFacePie();
                }
            }
        });
    }

    private void getFacePie() {
        clearHttpMap();
        // type and role are read when the request is built, so a click handler that changes them
        // and then calls this sends the new values.
        httpMap.put("type",type);
        httpMap.put("role",role);
        Api.getInstance(this).getTemperatureRecord(new Subscriber<FaceTemperaturePieInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
            }

            @Override
            public void onNext(FaceTemperaturePieInfo faceTemperaturePieInfo) {
                // The loading indicator is stopped on success as well as on error, before the null
                // check.
                stopLoading(loadedTip);
                if (faceTemperaturePieInfo!=null){
                    if (role.equals("1")){
                        tvPerson.setText("学生人数："+faceTemperaturePieInfo.getUserCount());
                    }else {
                        tvPerson.setText("教师人数："+faceTemperaturePieInfo.getUserCount());
                    }

                    // Only one of the two setters runs per response; each redraws the shared lists
                    // and shows the ring view for its own tab.
                    if (type.equals("1")){
                        setEnterInfo(faceTemperaturePieInfo);
                    }else {
                        setOutInfo(faceTemperaturePieInfo);
                    }
                    // Passing rl_entered means every pie reload resets the sub-tab to the normal
                    // list, even if the abnormal list was showing. The grid is refilled from the
                    // cached info, which is not fetched again.
                    onViewClicked(findViewById(R.id.rl_entered));// the grid shows the records of the enter/out tab now chosen
                }
            }
        },httpMap);
    }

    // From noon on, the "out" records are shown by default.
    private void setTimeInfo() {
        // The hour comes as a two-digit 24-hour string, so "09" parses to 9 and picks enter, and
        // "14" parses to 14 and picks out. Both role clicks call this method too, so switching
        // role resets the tab by the hour and discards a tab chosen by hand.
        int time = Integer.parseInt(TimeUtil.getCurrentDate("HH"));
        if (time >= 12) {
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
    }

    /**
     * Redraws the ring for the enter tab from counts that arrive as strings and are parsed with
     * Float.parseFloat; a null or non-numeric count throws.
     */
    private void setEnterInfo(FaceTemperaturePieInfo info) {
        colorList.clear();
        colorList.add(R.color.color_0587FA);
        colorList.add(R.color.color_F96D5A);
        // Only the tab backgrounds are reset here; their text colors are left as the caller set
        // them.
        tvEnter.setBackgroundResource(R.drawable.shape_input_yellow);
        tvOut.setBackgroundResource(0);
        ivNormal.setImageResource(R.drawable.shape_circle_0587fa);
        ivAbnormal.setImageResource(R.drawable.shape_circle_f96d5a);
        tvNormal.setText("体温正常");
        tvAbnormal.setText("体温异常");
        tvRate.setText("正常率");
        // The guard keeps the label from dividing by zero: with record_count "45" and
        // un_record_count "5" the label gets 45*100/50 = 90, formatted with one decimal and
        // followed by "%". With both counts 0 it shows "0%".
        if (Float.parseFloat(info.getRecord_count())+Float.parseFloat(info.getUn_record_count()) != 0){
            tvNum.setText(MyUtils.fomatWithOnePoint((Float.parseFloat(info.getRecord_count())*100) / (Float.parseFloat(info.getRecord_count())+Float.parseFloat(info.getUn_record_count())))+"%");
        }else{
            tvNum.setText("0%");
        }

        tvNormal.setTextColor(getResources().getColor(R.color.color_0587FA));
        tvAbnormal.setTextColor(getResources().getColor(R.color.color_F96D5A));
        strList.clear();
        strList.add("体温正常："+info.getRecord_count());
        strList.add("体温异常："+info.getUn_record_count());

        rateList.clear();
        // The two rates are percentages of the same total and add up to 100, so 45 and 5 give 90
        // and 10.
        rateList.add((Float.parseFloat(info.getRecord_count())*100) / (Float.parseFloat(info.getRecord_count())+Float.parseFloat(info.getUn_record_count())));
        rateList.add((Float.parseFloat(info.getUn_record_count())*100) / (Float.parseFloat(info.getRecord_count())+Float.parseFloat(info.getUn_record_count())));

        // Four ring views stand for the four type and role pairs. For enter, ringView serves
        // students and ringView2 teachers, and ringView3/4 are hidden so only one ring is visible.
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
     * Mirrors setEnterInfo with the same calculation, but highlights the out tab and draws into
     * ringView3 for students or ringView4 for teachers.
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
        if (Float.parseFloat(info.getRecord_count())+Float.parseFloat(info.getUn_record_count()) != 0){
            tvNum.setText(MyUtils.fomatWithOnePoint((Float.parseFloat(info.getRecord_count())*100) / (Float.parseFloat(info.getRecord_count())+Float.parseFloat(info.getUn_record_count())))+"%");
        }else{
            tvNum.setText("0%");
        }

        tvNormal.setTextColor(getResources().getColor(R.color.color_0587FA));
        tvAbnormal.setTextColor(getResources().getColor(R.color.color_F96D5A));
        strList.clear();
        strList.add("体温正常："+info.getRecord_count());
        strList.add("体温异常："+info.getUn_record_count());

        rateList.clear();
        rateList.add((Float.parseFloat(info.getRecord_count())*100) / (Float.parseFloat(info.getRecord_count())+Float.parseFloat(info.getUn_record_count())));
        rateList.add((Float.parseFloat(info.getUn_record_count())*100) / (Float.parseFloat(info.getRecord_count())+Float.parseFloat(info.getUn_record_count())));

        // Inside this branch ringView and ringView2 are hidden, so a ring left over from the enter
        // tab does not stay on screen.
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
     * Loaded once from initView; role clicks only show or hide rvGroup and never reload it.
     */
    private void getGroupList() {
        Api.getInstance(this).getGroupList(new Subscriber<List<GroupInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
            }

            @Override
            public void onNext(List<GroupInfo> groupInfos) {
                // A null list leaves the current rows in place; a non-null list replaces them all.
                if (groupInfos != null) {
                    adapterGroup.replaceAll(groupInfos);
                }
            }
        });
    }

    private void initAdapter() {
        adapterGroup = new CommonRecycleViewAdapterNormal<GroupInfo>(this, R.layout.item_group) {
            @Override
            public void convert(ViewHolderHelper helper, GroupInfo groupInfo) {
                helper.setText(R.id.tv_name, groupInfo.getName());
                // A new child adapter is built each time a group row is bound, so a recycled row
                // always shows the children of the group it is bound to.
                GridView gv = helper.getView(R.id.gv_content);
                CommonAdapter<GroupInfo.ChildrenEntity> childrenEntityCommonAdapter = new CommonAdapter<GroupInfo.ChildrenEntity>(mContext, groupInfo.getChildren(), R.layout.item_group_class) {
                    @Override
                    public void convert(ViewHolders holders, GroupInfo.ChildrenEntity childrenEntity) {
                        holders.setText(R.id.tv_name, childrenEntity.getName());
                        holders.setOnClickListener(R.id.tv_name, new OnNoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                Intent intent = new Intent(PrincipaTemperatureStatisticsActivity.this, TemperatureStatisticsActivity.class);
                                // The extra key is spelled "tittle", and the id is turned into a
                                // string by concatenation; the receiving screen reads these
                                // values.
                                intent.putExtra("tittle","体温统计（" + childrenEntity.getName() + "）");
                                intent.putExtra("id",""+childrenEntity.getId());
                                // The intent targets TemperatureStatisticsActivity but is passed
                                // to AttendanceStatisticsActivity.startAction to be started.
                                AttendanceStatisticsActivity.startAction(PrincipaTemperatureStatisticsActivity.this, intent);
                            }
                        });
                    }
                };
                gv.setNumColumns(4);
                gv.setAdapter(childrenEntityCommonAdapter);
            }
        };
        rvGroup.setAdapter(adapterGroup);

        adapterLeave = new CommonRecycleViewAdapterNormal<TemperatureDataInfo.NormalEntity>(this, R.layout.item_temperature_student) {
            @Override
            public void convert(ViewHolderHelper helper, TemperatureDataInfo.NormalEntity info) {
                // Only the exact value "男" (male) picks the male placeholder; any other sex value
                // gets the female one.
                if (info.getUser_info().getSex().equals("男")) {
                    ImageLoaderUtils.displayCircle(mContext, helper.getView(R.id.iv_pic), info.getUser_info().getHead_portrait(), R.drawable.head_man_teacher);
                } else {
                    ImageLoaderUtils.displayCircle(mContext, helper.getView(R.id.iv_pic), info.getUser_info().getHead_portrait(), R.drawable.head_woman_teacher);
                }
                TextView textView = helper.getView(R.id.tv_temperature);
                if (!TextUtils.isEmpty(info.getTemplate())) {
                    // 37.3 and above is shown as a fever
                    if (Double.valueOf(info.getTemplate())>=37.3) {
                        textView.setTextColor(getResources().getColor(R.color.color_FF1818));
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.color_22C6A1));
                    }
                    textView.setText(info.getTemplate() + "℃");
                } else {
                    // An empty reading shows blank text and leaves the text color as it was.
                    textView.setText("");
                }

                helper.setText(R.id.tv_name, info.getUser_info().getName());
            }
        };
        rvLeave.setAdapter(adapterLeave);
    }

    /**
     * ButterKnife calls this for the listed ids, and getFacePie also calls it directly with the
     * rl_entered view.
     */
    @OnClick({R.id.commonTitle_iv_back, R.id.rl_entered, R.id.rl_no_entered, R.id.tv_enter, R.id.tv_student,
            R.id.tv_teacher, R.id.tv_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                normalFinish();
                break;
            case R.id.rl_entered:
                // resetNormal clears every sub-tab highlight first, so only the sub-tab chosen
                // below stays underlined.
                resetNormal();
                tvEntered.setTextColor(getResources().getColor(R.color.text_gray));
                viewEntered.setVisibility(View.VISIBLE);
                if (info !=null){
                    if (type.equals("1")){
                        // Despite the view names, this sub-tab shows the normal-temperature
                        // records of the current enter/out half, and rl_no_entered shows the
                        // abnormal ones.
                        adapterLeave.replaceAll(info.getEnter().getNormal());
                    }else {
                        adapterLeave.replaceAll(info.getOut().getNormal());
                    }
                    if (adapterLeave.getSize()>0) {
                        llEmptys.setVisibility(View.GONE);
                    } else {
                        llEmptys.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case R.id.rl_no_entered:
                resetNormal();
                tvNotEntered.setTextColor(getResources().getColor(R.color.text_gray));
                viewNotEntered.setVisibility(View.VISIBLE);
                if (info !=null){
                    if (type.equals("1")){
                        adapterLeave.replaceAll(info.getEnter().getUn_normal());
                    }else {
                        adapterLeave.replaceAll(info.getOut().getUn_normal());
                    }
                    if (adapterLeave.getSize()>0) {
                        llEmptys.setVisibility(View.GONE);
                    } else {
                        llEmptys.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.tv_enter:
                tvEnter.setBackgroundResource(R.drawable.shape_input_yellow);
                tvOut.setBackgroundResource(0);
                tvEnter.setTextColor(getResources().getColor(R.color.white));
                tvOut.setTextColor(getResources().getColor(R.color.text_gray));
                // Only type changes here; info is not fetched again, and the grid is refilled when
                // getFacePie's simulated click reaches the rl_entered case.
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
            case R.id.tv_student:
                // setTimeInfo runs after the role change, so the tab goes back to the one the hour
                // implies before the pie is requested.
                role = "1";
                setTimeInfo();
                tvStudent.setTextColor(Color.parseColor("#ffffff"));
                tvTeacher.setTextColor(Color.parseColor("#80ffffff"));
                llLeave.setVisibility(View.GONE);
                rvGroup.setVisibility(View.VISIBLE);
                getFacePie();
                break;
            // Teachers get the extra section shown and the group list hidden; the student case
            // does the reverse.
            case R.id.tv_teacher:
                role = "2";
                setTimeInfo();
                tvTeacher.setTextColor(Color.parseColor("#ffffff"));
                tvStudent.setTextColor(Color.parseColor("#80ffffff"));
                llLeave.setVisibility(View.VISIBLE);
                rvGroup.setVisibility(View.GONE);
                getFacePie();
                break;
            default:
                break;
        }
    }

    /**
     * Sets all five sub-tab labels to the faint gray and hides their underlines.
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_principal_temperature_statistics;
    }
}
