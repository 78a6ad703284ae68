/*
 * Shows a teacher's profile form, fills it from the server and sends the edited values back.
 * initView builds the option lists and their wheel pickers, shows the loading tip and starts
 * getInfo, whose callback copies each field of the returned TeacherBaseInfo into its view. Row
 * clicks go through onViewClicked, which hides the soft keyboard and opens the matching picker;
 * each picker writes its choice straight into a TextView, with dates formatted by getTime. The
 * save button runs saveInfo, which reads every view back into the shared httpMap and closes the
 * screen once the server answers with a non-null result. The views and pickers are state shared by
 * all these steps, so the pickers must be built before any row is clicked.
 */
package org.pelsaria.star.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.pelsaria.star.R;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.bean.TeacherBaseInfo;
import org.pelsaria.star.utils.LoadingDialogShow;
import org.pelsaria.star.utils.ToastUtil;

import rx.Subscriber;

/**
 * Text views are filled by the pickers or by getInfo; only the three EditText fields take typed
 * input, and all of them are read back in saveInfo.
 */
public class TeacherFilesActivity extends BaseActivity {
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.commonTitle_tv_tittle)
    TextView commonTitleTvTittle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_nation)
    TextView tvNation;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_native)
    EditText etNative;
    @BindView(R.id.tv_party)
    TextView tvParty;
    @BindView(R.id.tv_party_time)
    TextView tvPartyTime;
    @BindView(R.id.rl_party_time)
    RelativeLayout rlPartyTime;
    @BindView(R.id.tv_education)
    TextView tvEducation;
    @BindView(R.id.et_major)
    EditText etMajor;
    @BindView(R.id.et_school)
    EditText etSchool;
    @BindView(R.id.tv_graduation)
    TextView tvGraduation;
    /**
     * One option picker per fixed-choice field; each listener takes the chosen row index and
     * writes the entry at that position of its backing list.
     */
    private OptionsPickerView pvEducationOption, pvTittleOption, pvNationOption, pvPartyOption;
    /**
     * One date picker per date field, each limited to 1 January 1900 through today and writing its
     * result as yyyy-MM-dd text.
     */
    private TimePickerView pvTime, pvEntryTime, pvPartyTime, pvGraduationTime;
    /**
     * Backing lists for the option pickers; they start empty and are filled by the init methods,
     * so the order of the add calls defines which row index maps to which value.
     */
    private ArrayList<String> tittleList, naitonList, partyList, educationList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to views of this activity's layout.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_files;
    }

    @Override
    public void initView() {
        commonTitleTvTittle.setText("教师档案");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");
        tvRight.setTextColor(getResources().getColor(R.color.text_blue));
        // The lists are created before the init methods that append to them; running those methods
        // again would append the same entries a second time.
        tittleList = new ArrayList<>();
        naitonList = new ArrayList<>();
        partyList = new ArrayList<>();
        educationList = new ArrayList<>();
        // Every picker field is assigned in this block, and onViewClicked calls show() on them
        // without a null check, so these calls must finish before any row can be clicked.
        initTitlePicker();
        initEducationPicker();
        initTimePicker();
        initEntryTimePicker();
        initPartyPicker();
        initNationPicker();
        initGraduationTimePicker();
        initPartyTimePicker();
        //初始化
        showLoading(loadedTip);
        // The loading tip shown just above is stopped in both the onNext and onError callbacks of
        // this request.
        getInfo();
    }

    private void getInfo() {
        // Fetches the profile through the Api singleton; results arrive in onNext and failures in
        // onError, and onCompleted does nothing.
        Api.getInstance(this).getTeacherBaseInfo(new Subscriber<TeacherBaseInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                // On failure the tip switches to its error state with a reload action.
                showErrorTip();
            }

            @Override
            public void onNext(TeacherBaseInfo data) {
                stopLoading(loadedTip);
                // A null result leaves every field at its layout default and shows no error.
                if (data != null) {
                    tvName.setText(data.getName());
                    tvSex.setText(data.getSex());
                    tvTitle.setText(data.getTitle());
                    tvNation.setText(data.getNation());
                    tvBirth.setText(data.getBirthday());
                    tvEnter.setText(data.getJoin_school_time());
                    tvPhone.setText(data.getPhone());
                    etNative.setText(data.getNative_place());
                    tvParty.setText(data.getJoin_party_state());
                    // The party-time row is only revealed when the state equals the same literal
                    // as the first partyList entry; for any other value the row keeps the
                    // visibility the layout gives it and the stored time is not displayed.
                    if ("是".equals(data.getJoin_party_state())) {
                        rlPartyTime.setVisibility(View.VISIBLE);
                        tvPartyTime.setText(data.getJoin_party_time());
                    }
                    tvEducation.setText(data.getEducation());
                    etMajor.setText(data.getMajor());
                    etSchool.setText(data.getGraduated_school());
                    tvGraduation.setText(data.getGraduated_time());
                }
            }
        });
    }

    /**
     * Puts the loading tip into its error state on the normal background; tapping reload calls
     * getInfo again, which repeats the request and refills the form on success. The null check
     * skips all of this when the tip view is not bound.
     */
    public void showErrorTip() {
        if (loadedTip != null) {
            loadedTip.setBackgroud(getResources().getColor(R.color.bg_normal));
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                @Override
                public void reload() {
                    getInfo();
                }
            });
        }
    }

    private void initTitlePicker() {
        // The order of these entries fixes the picker rows: the listener's options1 indexes this
        // list, so picking the third row gives options1 = 2 and tittleList.get(2).
        tittleList.add("正高级教师");
        tittleList.add("高级教师");
        tittleList.add("一级教师");
        tittleList.add("二级教师");
        tittleList.add("三级教师");
        tittleList.add("其他");

        //条件选择器初始化
        pvTittleOption = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvTitle.setText(tittleList.get(options1));
            }
        })

                .setContentTextSize(18)
                .setSubmitColor(getResources().getColor(R.color.text_blue))
                .setCancelColor(getResources().getColor(R.color.text_blue))
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0, 0)
                .isCenterLabel(false)
                .setBackgroundId(0x66000000)
                .build();
        // The picker only gets its rows here, after build, from the list filled above.
        pvTittleOption.setPicker(tittleList);
    }

    private void initNationPicker() {
        // Nation names come from the nation_list string array resource, so the wheel order is the
        // order of that resource.
        String[] nations = getResources().getStringArray(R.array.nation_list);
        naitonList.addAll(Arrays.asList(nations));

        //条件选择器初始化
        pvNationOption = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvNation.setText(naitonList.get(options1));
            }
        })

                .setContentTextSize(18)
                .setSubmitColor(getResources().getColor(R.color.text_blue))
                .setCancelColor(getResources().getColor(R.color.text_blue))
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0, 0)
                .isCenterLabel(false)
                .setBackgroundId(0x66000000)
                .build();
        pvNationOption.setPicker(naitonList);
    }

    private void initPartyPicker() {
        // The first entry is the value compared against in getInfo and in this picker's listener
        // to show the party-time row.
        partyList.add("是");
        partyList.add("否");

        //条件选择器初始化
        pvPartyOption = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvParty.setText(partyList.get(options1));
                // Toggles the party-time row from the text just written: row 0 gives the first
                // entry and shows the row, row 1 gives the second and hides it.
                if (tvParty.getText().toString().trim().equals("是")) {
                    rlPartyTime.setVisibility(View.VISIBLE);
                } else {
                    rlPartyTime.setVisibility(View.GONE);
                }
            }
        })

                .setContentTextSize(18)
                .setSubmitColor(getResources().getColor(R.color.text_blue))
                .setCancelColor(getResources().getColor(R.color.text_blue))
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0, 0)
                .isCenterLabel(false)
                .setBackgroundId(0x66000000)
                .build();
        pvPartyOption.setPicker(partyList);
    }

    private void initEducationPicker() {
        // Rows follow this order, so row 0 is the first entry and row 6 the last.
        educationList.add("小学及以下");
        educationList.add("初中");
        educationList.add("高中");
        educationList.add("中专");
        educationList.add("大专");
        educationList.add("本科");
        educationList.add("研究生及以上");


        //条件选择器初始化
        pvEducationOption = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvEducation.setText(educationList.get(options1));
            }
        })

                .setContentTextSize(18)
                .setSubmitColor(getResources().getColor(R.color.text_blue))
                .setCancelColor(getResources().getColor(R.color.text_blue))
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0, 0)
                .isCenterLabel(false)
                .setBackgroundId(0x66000000)
                .build();
        pvEducationOption.setPicker(educationList);
    }

    private void initTimePicker() {
        // The wheel opens on today's date, inside a range from 1 January 1900 to today.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from 0, so (1900, 0, 1) is 1 January 1900; hour, minute and second
        // keep the values from getInstance.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // Year, month and day strings from TimeUtil are parsed to ints; the month is reduced by
        // one because Calendar months start at 0, so a month string "03" becomes 2.
        endDate.set(Integer.parseInt(TimeUtil.getCurrentDate("yyyy")),
                Integer.parseInt(TimeUtil.getCurrentDate("MM")) - 1,
                Integer.parseInt(TimeUtil.getCurrentDate("dd")));
        // The type array turns on only the first three wheels (year, month, day) and hides the
        // time wheels; the chosen Date goes through getTime into the birth field.
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvBirth.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setSubmitColor(getResources().getColor(R.color.text_blue))
                .setCancelColor(getResources().getColor(R.color.text_blue))
                .setContentSize(18)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .setDecorView(null)
                .build();
    }


    /**
     * Same range, wheels and styling as initTimePicker; only the target view differs, here the
     * party-time field.
     */
    private void initPartyTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(Integer.parseInt(TimeUtil.getCurrentDate("yyyy")),
                Integer.parseInt(TimeUtil.getCurrentDate("MM")) - 1,
                Integer.parseInt(TimeUtil.getCurrentDate("dd")));
        // The chosen date is written even while the party-time row is hidden, since this picker
        // only opens from a click on that row.
        pvPartyTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvPartyTime.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setSubmitColor(getResources().getColor(R.color.text_blue))
                .setCancelColor(getResources().getColor(R.color.text_blue))
                .setContentSize(18)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .setDecorView(null)
                .build();
    }


    /**
     * Same range, wheels and styling as initTimePicker, writing the chosen date into the school
     * entry field.
     */
    private void initEntryTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(Integer.parseInt(TimeUtil.getCurrentDate("yyyy")),
                Integer.parseInt(TimeUtil.getCurrentDate("MM")) - 1,
                Integer.parseInt(TimeUtil.getCurrentDate("dd")));
        pvEntryTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvEnter.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setSubmitColor(getResources().getColor(R.color.text_blue))
                .setCancelColor(getResources().getColor(R.color.text_blue))
                .setContentSize(18)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .setDecorView(null)
                .build();
    }


    /**
     * Same range, wheels and styling as initTimePicker, writing the chosen date into the
     * graduation field.
     */
    private void initGraduationTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(Integer.parseInt(TimeUtil.getCurrentDate("yyyy")),
                Integer.parseInt(TimeUtil.getCurrentDate("MM")) - 1,
                Integer.parseInt(TimeUtil.getCurrentDate("dd")));
        pvGraduationTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvGraduation.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setSubmitColor(getResources().getColor(R.color.text_blue))
                .setCancelColor(getResources().getColor(R.color.text_blue))
                .setContentSize(18)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .setDecorView(null)
                .build();
    }

    /**
     * Formats a Date as zero-padded year-month-day in the default locale and time zone, e.g. 5
     * March 1988 becomes "1988-03-05"; a new formatter is made on each call.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /*
     * 隐藏键盘
     * */
    private void hideKeyboard() {
        // Any view attached to the window can supply the token, so rlMain's is used; flag 0 asks
        // for a plain hide. Nothing happens if the service is not returned.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(rlMain.getWindowToken(), 0);
        }
    }

    /**
     * One handler covers the back arrow, the save button and eight picker rows; each picker row
     * hides the keyboard first so one opened by an EditText does not sit over the wheel.
     */
    @OnClick({R.id.commonTitle_iv_back, R.id.tv_right, R.id.rl_title,
            R.id.rl_nation, R.id.rl_birth, R.id.rl_party, R.id.rl_enter,
            R.id.rl_party_time, R.id.rl_education, R.id.rl_graduation})
    public void onViewClicked(View v) {
        // Each case breaks, so a click triggers only its own action; ids outside the list never
        // reach here.
        switch (v.getId()) {
            case R.id.commonTitle_iv_back:
                normalFinish();
                break;
            case R.id.tv_right:
                saveInfo();
                break;
            case R.id.rl_title:
                hideKeyboard();
                pvTittleOption.show();
                break;
            case R.id.rl_nation:
                hideKeyboard();
                pvNationOption.show();
                break;
            case R.id.rl_birth:
                hideKeyboard();

                pvTime.show();
                break;
            case R.id.rl_party:
                hideKeyboard();
                pvPartyOption.show();
                break;
            case R.id.rl_enter:
                hideKeyboard();
                pvEntryTime.show();
                break;
            case R.id.rl_party_time:
                hideKeyboard();
                pvPartyTime.show();
                break;
            case R.id.rl_education:
                hideKeyboard();
                pvEducationOption.show();
                break;
            case R.id.rl_graduation:
                hideKeyboard();
                pvGraduationTime.show();
                break;


        }
    }

    /**
     * Rebuilds the request from what the form currently shows, each value trimmed, with keys named
     * after the TeacherBaseInfo fields that getInfo reads. The loading dialog shown first is
     * hidden in both onNext and onError.
     */
    private void saveInfo() {
        LoadingDialogShow.loading(this, R.string.submiting);
        // Empties the shared request map before filling it, so entries from any earlier request do
        // not travel with this one.
        clearHttpMap();
        // Text from the picker views is sent as it was displayed, so dates go out as yyyy-MM-dd
        // and options as the list entries.
        httpMap.put("name", tvName.getText().toString().trim());
        httpMap.put("sex", tvSex.getText().toString().trim());
        httpMap.put("title", tvTitle.getText().toString().trim());
        httpMap.put("nation", tvNation.getText().toString().trim());
        httpMap.put("birthday", tvBirth.getText().toString().trim());
        httpMap.put("join_school_time", tvEnter.getText().toString().trim());
        httpMap.put("phone", tvPhone.getText().toString().trim());
        httpMap.put("native_place", etNative.getText().toString().trim());
        httpMap.put("join_party_state", tvParty.getText().toString().trim());
        httpMap.put("join_party_time", tvPartyTime.getText().toString().trim());
        httpMap.put("education", tvEducation.getText().toString().trim());
        httpMap.put("major", etMajor.getText().toString().trim());
        httpMap.put("graduated_school", etSchool.getText().toString().trim());
        httpMap.put("graduated_time", tvGraduation.getText().toString().trim());

        // The filled map is passed as the request parameters together with the subscriber.
        Api.getInstance(this).eidtTeacherBaseInfo(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogShow.hideLoading();
                // Any failure gives the same toast, whatever the cause.
                ToastUtil.getInstance().showToast(mContext, "保存失败，请检查网络");
            }

            @Override
            public void onNext(Object data) {
                LoadingDialogShow.hideLoading();
                // The screen closes only on a non-null response; a null response just hides the
                // dialog and leaves the form open with no message.
                if (data != null) {
                    ToastUtil.getInstance().showToast(mContext, "保存成功");
                    // finish is called here instead of normalFinish, which the back arrow uses.
                    finish();
                }
            }
        }, httpMap);
    }
}
