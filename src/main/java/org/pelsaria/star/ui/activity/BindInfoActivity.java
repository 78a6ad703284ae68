/*
 * Collects registration details for either a student (filled in by a parent) or a teacher,
 * validates them, and submits them to the server. Which form is shown depends on the identity
 * value from MyUtils: "1" selects the student form and anything else the teacher form. initView
 * sets up the three pickers and the text watchers. onViewClicked routes taps to those pickers, the
 * clear buttons, the sex toggle, and the matching register method. Both register methods read the
 * form plus the code, password and phone extras from the launching intent, then hand the inherited
 * httpMap to Api.
 */
package org.pelsaria.star.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.StatusBarUtil;
import com.jaydenxiao.common.commonutils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.pelsaria.star.R;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.bean.Event;
import org.pelsaria.star.utils.LoadingDialogShow;
import org.pelsaria.star.utils.MyUtils;
import org.pelsaria.star.utils.ToastUtil;

import rx.Subscriber;

/**
 * The view fields below are used without null checks throughout, so they must be assigned once the
 * layout is inflated and before any click or registration runs.
 */
public class BindInfoActivity extends BaseActivity {


    EditText etName;
    ImageView ivNameCancle;
    TextView etBirth;
    TextView etAppellation;
    EditText etInvitationCode;
    ImageView ivInvitationCodeCancle;
    TextView etIdentity;
    RelativeLayout rlIdentity;
    TextView etEntry;
    RelativeLayout rlEntry;
    RelativeLayout rlAppellation;
    RelativeLayout rlInvitationCode;
    EditText etParentName;
    ImageView ivPnameCancle;
    RelativeLayout rlPname;
    RelativeLayout rlBirth;
    /**
     * Two separate time pickers are kept so the birth date and the entry date each write to their
     * own field, even though both are configured the same way.
     */
    private TimePickerView pvTime;
    private OptionsPickerView pvAppellatioOptions;
    private ArrayList<String> appellationList;
    private TimePickerView pvEntryTime;
    private ArrayList<String> identityList;
    private OptionsPickerView pvIdentityOptions;
    ImageView ivMan;
    ImageView ivWoman;
    TextView tvName;
    TextView tvSex;
    /**
     * Starts as the male value to match the default selection image. The iv_man and iv_woman
     * clicks keep this string and the two images in step, and it is sent as the sex parameter by
     * both register methods.
     */
    private String sex = "男";
    TextView commonTitleTvTittle;
    RelativeLayout commonTitleLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_info;
    }

    @Override
    public void initView() {
        // The translucent, dark-text status bar is only applied on API 23 and above; older devices
        // keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setRootViewFitsSystemWindows(this, false);
            StatusBarUtil.setTranslucentStatus(this);
            if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
                //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
                //这样半透明+白=灰, 状态栏的文字能看得清
                StatusBarUtil.setStatusBarColor(this, 0x55000000);
            }
        }
        // Pads the title layout by the status bar height so the title is not drawn under the
        // status bar.
        StatusBarUtil.setBarPadding(this, commonTitleLayout);
        // The lists must be filled before the picker init calls below, because
        // initAppellatioPicker and initIdentityicker pass them to setPicker and read them again by
        // index on selection.
        appellationList = new ArrayList<>();
        identityList = new ArrayList<>();
        identityList.add("园长");
        identityList.add("教师");
        identityList.add("校医");
        appellationList.add("父亲");
        appellationList.add("母亲");
        appellationList.add("其他");
        initTimePicker();
        initAppellatioPicker();
        initEntryTimePicker();
        initIdentityicker();
        // Identity "1" shows the student form, with the appellation and parent name rows and no
        // birth or entry rows. Any other value shows the teacher form, with birth and entry rows.
        // The identity row is hidden in both branches.
        if (MyUtils.getIdentity(mContext).equals("1")) {
            commonTitleTvTittle.setText("填写学生信息");
            etName.setHint("输入学生姓名");
            tvName.setText("学生姓名");
            tvSex.setText("学生性别");
            etInvitationCode.setHint("输入班级邀请码");
            rlAppellation.setVisibility(View.VISIBLE);
            rlPname.setVisibility(View.VISIBLE);
            rlEntry.setVisibility(View.GONE);
            rlIdentity.setVisibility(View.GONE);
            rlBirth.setVisibility(View.GONE);
        } else {
            commonTitleTvTittle.setText("填写教师信息");
            etName.setHint("输入教师姓名");
            etInvitationCode.setHint("输入学校邀请码");
            tvName.setText("姓名");
            tvSex.setText("性别");
            rlAppellation.setVisibility(View.GONE);
            rlEntry.setVisibility(View.VISIBLE);
            rlIdentity.setVisibility(View.GONE);
            rlPname.setVisibility(View.GONE);
            rlBirth.setVisibility(View.VISIBLE);
        }

        // Each watcher shows its clear icon while the field has text. INVISIBLE rather than GONE
        // keeps the icon's space, so the row layout does not shift as text appears or disappears.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    ivNameCancle.setVisibility(View.VISIBLE);
                } else {
                    ivNameCancle.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etParentName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    ivPnameCancle.setVisibility(View.VISIBLE);
                } else {
                    ivPnameCancle.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etInvitationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    ivInvitationCodeCancle.setVisibility(View.VISIBLE);
                } else {
                    ivInvitationCodeCancle.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds views after super.onCreate so that later lookups run against the inflated layout.
        ButterKnife.bind(this);
    }

    /**
     * Single-column picker over identityList. setSelectOptions(0, 0) starts on the first entry,
     * and the chosen label is copied into etIdentity.
     */
    private void initIdentityicker() {
        pvIdentityOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the index of the row picked in the first and only column, so it
                // always falls inside identityList.
                etIdentity.setText(identityList.get(options1));
            }
        })
                .setContentTextSize(18)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 0)
                .isCenterLabel(false)
                .setBackgroundId(0x66000000)
                .build();
        pvIdentityOptions.setPicker(identityList);
    }

    /**
     * Same setup as the identity picker, but over appellationList and writing to etAppellation.
     * studentRegist requires that field to be non-empty.
     */
    private void initAppellatioPicker() {
        pvAppellatioOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                etAppellation.setText(appellationList.get(options1));
            }
        })
                .setContentTextSize(18)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 0)
                .isCenterLabel(false)
                .setBackgroundId(0x66000000)
                .build();
        pvAppellatioOptions.setPicker(appellationList);
    }

    /**
     * Day-level date picker for the birth field. It opens on the current day and is limited to the
     * range from the first of January 1900 to the last day of the current year.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January here and 11 is December below.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // The end year comes from TimeUtil's "yyyy" string parsed as an integer. A non-numeric
        // result would throw NumberFormatException here during initView.
        int years = Integer.valueOf(TimeUtil.getCurrentDate("yyyy"));
        endDate.set(years, 11, 31);
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                etBirth.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(18)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .setDecorView(null)
                .build();
    }

    /**
     * Same range and display as initTimePicker, but the selection goes to etEntry, which
     * teacherRegist sends as join_school_time.
     */
    private void initEntryTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        int years = Integer.valueOf(TimeUtil.getCurrentDate("yyyy"));
        endDate.set(years, 11, 31);
        pvEntryTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                etEntry.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(18)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .setDecorView(null)
                .build();
    }

    /**
     * Formats as year-month-day with zero-padded month and day, so a single-digit month such as
     * March becomes "03". A new SimpleDateFormat is built on each call, using the default locale
     * and time zone.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Checks fields in a fixed order: invitation code, student name, parent name, appellation.
     * Only the first empty one is reported, and the method returns without any network call.
     */
    public void studentRegist() {
        String appellation = etAppellation.getText().toString().trim();
        String name = etName.getText().toString().trim();
        String parentName = etParentName.getText().toString().trim();
        String invitationCode = etInvitationCode.getText().toString().trim();
        if (TextUtils.isEmpty(invitationCode)) {
            ToastUtil.getInstance().showToast(this, "邀请码不能为空");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtil.getInstance().showToast(this, "学生姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(parentName)) {
            ToastUtil.getInstance().showToast(this, "家长姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(appellation)) {
            ToastUtil.getInstance().showToast(this, "请先选择家长称谓");
            return;
        }
        // The map is shared by the activity, so it is cleared first to keep keys from an earlier
        // request out of this one.
        clearHttpMap();
        httpMap.put("appellation", appellation);
        httpMap.put("name", name);
        httpMap.put("parent_name", parentName);
        // These three values come from the launching intent. getStringExtra returns null for any
        // extra that was not supplied, and that null is put into the map as is.
        httpMap.put("identify_code", getIntent().getStringExtra("code"));
        httpMap.put("invit_code", invitationCode);
        httpMap.put("password", getIntent().getStringExtra("password"));
        httpMap.put("phone", getIntent().getStringExtra("phone"));
        httpMap.put("sex", sex);
        // The loading dialog stays up until onError or onNext hides it. onCompleted does nothing.
        LoadingDialogShow.loading(this, R.string.submiting);
        Api.getInstance(this).studentRegist(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the dialog is dismissed and the user stays on the form with no
                // message from this class.
                LoadingDialogShow.hideLoading();
            }

            @Override
            public void onNext(Object o) {
                LoadingDialogShow.hideLoading();
                // A null result hides the dialog but neither navigates nor finishes. Only a
                // non-null result counts as success.
                if (o != null) {
                    // Tells RxBus listeners that registration succeeded, then opens the audit
                    // screen and closes this one so back does not return to the form.
                    RxBus.getInstance().post("REGIST_SUCCEES", new Event("REGIST_SUCCEES"));
                    AuditActivity.startAction(BindInfoActivity.this, AuditActivity.class);
                    finish();
                }
            }
        }, httpMap);
    }

    /**
     * Validates in this order: invitation code, name, entry date, birth date. The identity value
     * is read but not checked or sent.
     */
    public void teacherRegist() {
        String birth = etBirth.getText().toString().trim();
        String name = etName.getText().toString().trim();
        String entry = etEntry.getText().toString().trim();
        String identity = etIdentity.getText().toString().trim();
        String invitationCode = etInvitationCode.getText().toString().trim();
        if (TextUtils.isEmpty(invitationCode)) {
            ToastUtil.getInstance().showToast(this, "邀请码不能为空");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtil.getInstance().showToast(this, "姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(entry)) {
            ToastUtil.getInstance().showToast(this, "请先选择入职时间");
            return;
        }
        if (TextUtils.isEmpty(birth)) {
            ToastUtil.getInstance().showToast(this, "请先选择出生日期");
            return;
        }
        clearHttpMap();
        // Both date fields hold strings from getTime, so the server receives year-month-day text.
        httpMap.put("birthday", birth);
        httpMap.put("name", name);
        httpMap.put("join_school_time", entry);
        httpMap.put("identify_code", getIntent().getStringExtra("code"));
        httpMap.put("password", getIntent().getStringExtra("password"));
        httpMap.put("phone", getIntent().getStringExtra("phone"));
        httpMap.put("sex", sex);
        httpMap.put("invit_code", invitationCode);
        LoadingDialogShow.loading(this, R.string.submiting);
        Api.getInstance(this).teacherRegist(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogShow.hideLoading();
            }

            @Override
            public void onNext(Object o) {
                LoadingDialogShow.hideLoading();
                if (o != null) {
                    RxBus.getInstance().post("REGIST_SUCCEES", new Event("REGIST_SUCCEES"));
                    AuditActivity.startAction(BindInfoActivity.this, AuditActivity.class);
                    finish();
                }

            }
        }, httpMap);
    }

    /**
     * A single click handler keyed by view id. Ids not listed in the switch are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                normalFinish();
                break;
            case R.id.rl_appellation:
                // Each picker was built in initView, so these show calls depend on initView having
                // run.
                pvAppellatioOptions.show();
                break;
            case R.id.rl_birth:
                pvTime.show();
                break;
            case R.id.rl_entry:
                pvEntryTime.show();
                break;
            // Re-reads the identity so the register call matches the form chosen in initView, as
            // long as the stored identity has not changed since.
            case R.id.tv_regist:
                if (MyUtils.getIdentity(mContext).equals("1")) {
                    studentRegist();
                } else {
                    teacherRegist();
                }
                break;
            case R.id.rl_identity:
                pvIdentityOptions.show();
                break;
            case R.id.iv_name_cancle:
                // Setting empty text fires the watcher, which hides the clear icon again.
                etName.setText("");
                break;
            case R.id.iv_pname_cancle:
                etParentName.setText("");
                break;
            case R.id.iv_invitationCode_cancle:
                etInvitationCode.setText("");
                break;
            // Selecting one sex also resets the other icon, so exactly one image shows as selected
            // and it always matches the sex field.
            case R.id.iv_woman:
                sex = "女";
                ivWoman.setImageResource(R.mipmap.btn_select);
                ivMan.setImageResource(R.mipmap.btn_disselect);
                break;
            case R.id.iv_man:
                sex = "男";
                ivMan.setImageResource(R.mipmap.btn_select);
                ivWoman.setImageResource(R.mipmap.btn_disselect);
                break;
        }
    }


}
