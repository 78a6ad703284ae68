/*
 * Shows and edits one student's health record on a single screen. initView builds the option lists
 * and three pickers, then loads the stored record through Api. onNext copies the record's codes
 * into type, operation_status and current_status and fills the views. The pickers and the slide
 * switch update those same string fields as the user edits. saveInfo reads those fields and the
 * text boxes into httpMap and posts them, and a failed or empty load hides the save button.
 */
package org.pelsaria.star.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.pelsaria.star.R;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.bean.StudentHealthInfo;
import org.pelsaria.star.utils.LoadingDialogShow;
import org.pelsaria.star.utils.ToastUtil;
import org.pelsaria.star.widget.SlideSwitch;

import rx.Subscriber;

public class StudentHealthInfoActivity extends BaseActivity {
    @Bind(R.id.commonTitle_tv_tittle)
    TextView commonTitleTvTittle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.tv_health_status)
    TextView tvHealthStatus;
    @Bind(R.id.slide)
    SlideSwitch slide;
    @Bind(R.id.et_operation_name)
    EditText etOperationName;
    @Bind(R.id.tv_operation_time)
    TextView tvOperationTime;
    @Bind(R.id.tv_operation_status)
    TextView tvOperationStatus;
    @Bind(R.id.ll_operation)
    LinearLayout llOperation;
    @Bind(R.id.rl_health)
    RelativeLayout rlHealth;
    @Bind(R.id.et_medicine)
    EditText etMedicine;
    @Bind(R.id.et_other)
    EditText etOther;
    @Bind(R.id.et_part)
    EditText etPart;
    @Bind(R.id.et_level)
    EditText etLevel;

    /**
     * Each picker is built once during initView and reopened by every matching click in
     * onViewClicked, so the pickers must exist before the user can tap a row.
     */
    private OptionsPickerView pvTypeOption,pvStatusOption;
    private TimePickerView pvTime;
    private ArrayList<String> typeList;
    private ArrayList<String> statusList;
    /**
     * Codes are kept as strings to match the bean getters and the request map. type "1" means
     * healthy, operation_status "1" means the operation switch is on, and current_status "1" or
     * "2" means in treatment or recovered. The default current_status "0" matches neither picker
     * choice.
     */
    String type="1";
    String operation_status="0";
    String current_status="0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_student_health_info;
    }

    @Override
    public void initView() {
        commonTitleTvTittle.setText("健康信息");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");
        tvRight.setTextColor(getResources().getColor(R.color.text_blue));
        // The order of typeList fixes the codes, because the chosen index plus one becomes type.
        // Reordering these entries changes which code each label sends.
        typeList = new ArrayList<>();
        typeList.add("健康");
        typeList.add("重大疾病");
        typeList.add("重大伤害");
        typeList.add("特殊疾病");

        // The order of statusList also sets codes: index 0 gives current_status "1" and index 1
        // gives "2".
        statusList = new ArrayList<>();
        statusList.add("治疗中");
        statusList.add("已康复");

        // The listener keeps operation_status and the operation section's visibility in step.
        // saveInfo decides only from operation_status whether the operation fields are sent.
        slide.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                operation_status="1";
                llOperation.setVisibility(View.VISIBLE);
            }

            @Override
            public void close() {
                operation_status="0";
                llOperation.setVisibility(View.GONE);
            }
        });
        // The pickers are built before the load starts, so clicks routed through onViewClicked
        // never find them null.
        initTimePicker();
        initTypePicker();
        initStatusPicker();
        // stopLoading undoes this in both onNext and onError. onCompleted does nothing.
        showLoading(loadedTip);
        getInfo();
    }

    /**
     * Fetches the stored record once and turns its codes into labels, background, switch state and
     * text box contents.
     */
    private void getInfo() {
        Api.getInstance(this).getStudentHealthInfo(new Subscriber<StudentHealthInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                tvRight.setVisibility(View.GONE);//未取到健康信息时不可保存，以免默认值覆盖已存的记录
                ToastUtil.getInstance().showToast(mContext, "加载失败，请检查网络");
            }

            @Override
            public void onNext(StudentHealthInfo studentHealthInfo) {
                stopLoading(loadedTip);
                if (studentHealthInfo!=null) {
                    // The fields take the server's codes before any view changes, so saving
                    // without touching anything posts the stored codes back.
                    type=studentHealthInfo.getType();
                    operation_status=studentHealthInfo.getOperation_status();
                    current_status=studentHealthInfo.getCurrent_status();
                    // Any type other than "1", "2" or "3" falls to the last branch, so "4" shows
                    // the special illness label with the unhealthy background.
                    if (studentHealthInfo.getType().equals("1")){
                        tvHealthStatus.setText("健康");
                        rlHealth.setBackgroundResource(R.drawable.bg_health);
                    }else {
                        rlHealth.setBackgroundResource(R.drawable.bg_un_health);
                        if (studentHealthInfo.getType().equals("2")){
                            tvHealthStatus.setText("重大疾病");
                        }else if (studentHealthInfo.getType().equals("3")){
                            tvHealthStatus.setText("重大伤害");
                        }else {
                            tvHealthStatus.setText("特殊疾病");
                        }
                    }
                    // A current_status other than "1" or "2" leaves the status label as it was.
                    if (studentHealthInfo.getCurrent_status().equals("1")){
                        tvOperationStatus.setText("治疗中");
                    }else if (studentHealthInfo.getCurrent_status().equals("2")){
                        tvOperationStatus.setText("已康复");
                    }
                    etOperationName.setText(studentHealthInfo.getOperation_name());
                    etMedicine.setText(studentHealthInfo.getAllergy_medicine_or_food());
                    etOther.setText(studentHealthInfo.getAllergy_other());
                    etPart.setText(studentHealthInfo.getHandicap_part());
                    etLevel.setText(studentHealthInfo.getHandicap_level());
                    // The stored operation time is shown only when operation_status is "1".
                    // Otherwise the label is cleared and the section hidden, the same as the
                    // switch's close handler.
                    if (studentHealthInfo.getOperation_status().equals("1")){
                        slide.setState(true);
                        tvOperationTime.setText(studentHealthInfo.getOperation_time());
                        llOperation.setVisibility(View.VISIBLE);
                    }else {
                        tvOperationTime.setText("");
                        llOperation.setVisibility(View.GONE);
                        slide.setState(false);
                    }
                } else {
                    // A null record hides save just as a load error does.
                    tvRight.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * 健康状态选择对话框
     */
    private void initTypePicker() {//条件选择器初始化
        pvTypeOption = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvHealthStatus.setText(typeList.get(options1));
                // Maps the picked index to a code: index 0 gives "1" with the healthy background,
                // and index 2 gives "3" with the unhealthy one.
                type=(options1+1)+"";
                if (type.equals("1")){
                    rlHealth.setBackgroundResource(R.drawable.bg_health);
                }else {
                    rlHealth.setBackgroundResource(R.drawable.bg_un_health);
                }
                //返回的分别是三个级别的选中位置
            }
        })

                .setContentTextSize(18)
                .setSubmitColor(getResources().getColor(R.color.text_blue))
                .setCancelColor(getResources().getColor(R.color.text_blue))
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 0)
                .isCenterLabel(false)
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();

        // A single list gives a single column, so only options1 carries a meaningful index in the
        // listener.
        pvTypeOption.setPicker(typeList);
    }

    /**
     * 治疗状态选择对话框
     */
    private void initStatusPicker() {//条件选择器初始化
        pvStatusOption = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvOperationStatus.setText(statusList.get(options1));
                // Index 0 gives "1" (in treatment) and index 1 gives "2" (recovered), the same
                // codes onNext reads.
                current_status=(options1+1)+"";
            }
        })

                .setContentTextSize(18)
                .setSubmitColor(getResources().getColor(R.color.text_blue))
                .setCancelColor(getResources().getColor(R.color.text_blue))
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 0)
                .isCenterLabel(false)
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();

        // Like the type picker, this one opens at the first entry because setSelectOptions is 0.
        pvStatusOption.setPicker(statusList);
    }



    /**
     * 手术时间选择
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 here is January and the range starts on 1 January
        // 1900.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // The range ends today. Year, month and day come from TimeUtil as strings, and the month
        // is reduced by one for Calendar, so "03" becomes 2 for March. Calendar.set leaves the
        // time of day at its current value.
        endDate.set(Integer.parseInt(TimeUtil.getCurrentDate("yyyy")), Integer.parseInt(TimeUtil.getCurrentDate("MM")) - 1, Integer.parseInt(TimeUtil.getCurrentDate("dd")));

        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Only the label changes. saveInfo later reads the date back from this label's
                // text.
                tvOperationTime.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setSubmitColor(getResources().getColor(R.color.text_blue))
                .setCancelColor(getResources().getColor(R.color.text_blue))
                .setContentSize(18)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .setDecorView(null)//设置显示的根布局
                .build();

    }

    private String getTime(Date date) {
        // Produces a four-digit year, two-digit month and two-digit day joined by hyphens, the
        // same text that onNext places in this label from the server.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
    @OnClick({R.id.commonTitle_iv_back, R.id.rl_operation_time, R.id.rl_operation_status,R.id.rl_health,R.id.tv_right})
    public void onViewClicked(View view) {
        // Routes each bound click: back closes the screen, the three rows open their pickers, and
        // the right title text saves.
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                normalFinish();
                break;
            case R.id.rl_operation_time:
                pvTime.show();
                break;
            case R.id.rl_operation_status:
                pvStatusOption.show();
                break;
            case R.id.rl_health:
                pvTypeOption.show();
                break;
            case R.id.tv_right:
                saveInfo();
                break;
        }
    }

    /**
     * Builds the whole request from the current fields and views on every call, then posts it and
     * waits for the response before closing.
     */
    private void saveInfo() {
        LoadingDialogShow.loading(this, R.string.submiting);
        clearHttpMap();
        // type and operation_status are always sent, whatever the switch shows.
        httpMap.put("type", type);
        httpMap.put("operation_status", operation_status);
        // With the switch off, the operation fields are sent as empty strings, so a name or time
        // entered before switching off is not sent.
        if (operation_status.equals("1")) {
            httpMap.put("operation_name", etOperationName.getText().toString().trim());
            httpMap.put("operation_time", tvOperationTime.getText().toString().trim());
            httpMap.put("current_status", current_status);
        }else {
            httpMap.put("operation_name", "");
            httpMap.put("operation_time", "");
            httpMap.put("current_status", "");
        }
        // The allergy and handicap texts are sent trimmed, and an empty box sends an empty string.
        httpMap.put("allergy_medicine_or_food", etMedicine.getText().toString().trim());
        httpMap.put("allergy_other", etOther.getText().toString().trim());
        httpMap.put("handicap_part", etPart.getText().toString().trim());
        httpMap.put("handicap_level", etLevel.getText().toString().trim());


        // httpMap is passed as the second argument and holds exactly the keys filled above.
        Api.getInstance(this).eidtStudentHealthInfo(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogShow.hideLoading();
                ToastUtil.getInstance().showToast(mContext, "保存失败，请检查网络");
            }

            @Override
            public void onNext(Object o) {
                LoadingDialogShow.hideLoading();
                // A null response hides the dialog but neither shows a toast nor closes the
                // screen, so the user stays on the form.
                if (o != null) {
                    ToastUtil.getInstance().showToast(mContext, "保存成功");
                    // The screen closes only after a non-null response.
                    finish();
                }
            }
        }, httpMap);

    }
}
