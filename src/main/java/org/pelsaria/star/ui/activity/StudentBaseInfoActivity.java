/*
 * Loads a student's basic details for the current user id, shows them in an editable form and
 * posts the edited values back to the server. initView sets up the title and save button, builds
 * the nation, sex and birthday pickers, then starts the load. onViewClicked receives every click
 * wired by the binder and either validates and saves, closes the screen, or hides the keyboard and
 * opens a picker. Both requests reuse the inherited httpMap and clear it first so one request's
 * parameters never reach the other. Picker selections write straight into the text views, and
 * saveInfo reads back whatever those views show.
 */
package org.pelsaria.star.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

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
import org.pelsaria.star.bean.StudentBaseInfo;
import org.pelsaria.star.utils.LoadingDialogShow;
import org.pelsaria.star.utils.MyUtils;
import org.pelsaria.star.utils.RegexValidateUtil;
import org.pelsaria.star.utils.ToastUtil;

import rx.Subscriber;

/**
 * 基本信息页面
 */


public class StudentBaseInfoActivity extends BaseActivity {
    TextView commonTitleTvTittle;
    TextView tvRight;
    TextView tvName;
    TextView tvSex;
    LoadingTip loadedTip;
    EditText etNative;
    TextView tvNation;
    TextView tvBirth;
    EditText etAddress;
    EditText etFname;
    EditText etFphone;
    EditText etMname;
    EditText etMphone;
    RelativeLayout rlMain;

    private TimePickerView pvTime;
    private OptionsPickerView pvNationOption;
    private OptionsPickerView pvSexOption;

    /**
     * naitonList holds the nation names and sexList the two sex options. The picker callbacks
     * index into them with the chosen position, so each list must be filled before its picker is
     * shown.
     */
    private ArrayList<String> naitonList,sexList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the view fields and attaches the click handlers through the matching ViewBinder.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_student_base_info;
    }

    @Override
    public void initView() {
        commonTitleTvTittle.setText("基本信息");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");
        tvRight.setTextColor(getResources().getColor(R.color.text_blue));
        // The lists are created here, before the init methods below fill them and hand them to
        // their pickers.
        naitonList=new ArrayList<>();
        sexList=new ArrayList<>();
        initTimePicker();
        initNationPicker();
        initSexPicker();
        // The loading tip stays over the form until getInfo's request either delivers a result or
        // fails.
        showLoading(loadedTip);
        getInfo();

    }

    /**
     * Sends the stored user id, fills every field on success, and on failure turns the tip into an
     * error state whose reload calls this method again.
     */
    private void  getInfo(){
        clearHttpMap();
        httpMap.put("id",MyUtils.getUseId(StudentBaseInfoActivity.this));
        Api.getInstance(this).getStudentBaseInfo(new Subscriber<StudentBaseInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(StudentBaseInfo info) {
                stopLoading(loadedTip);
                // A null result only hides the loading tip and leaves the form empty.
                if(info!=null){
                    tvName.setText(info.getName());
                    tvSex.setText(info.getSex());
                    etNative.setText(info.getNative_place());
                    etAddress.setText(info.getAddress());
                    tvNation.setText(info.getNationality());
                    etFname.setText(info.getFather_name());
                    etFphone.setText(info.getFather_phone());
                    etMname.setText(info.getMother_name());
                    etMphone.setText(info.getMother_phone());
                    tvBirth.setText(info.getBirthday());

                }

            }
        },httpMap);

    }

    /**
     * Runs again on each failed retry and simply sets the same background, status and reload
     * listener again.
     */
    public void showErrorTip() {
        if(loadedTip!=null){
            loadedTip.setBackgroud(getResources().getColor(R.color.bg_normal));
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                @Override
                public void reload() {
                    //重新加载按钮
                    getInfo();
                }
            });
        }
    }

    private void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        if (imm != null) {
            // The window token of rlMain identifies the window whose soft keyboard is hidden, and
            // nothing happens when no input method service is returned.
            imm.hideSoftInputFromWindow(rlMain.getWindowToken(), 0);
        }
    }

    private void initNationPicker(){
        // The order of the nation_list string array is the order shown in the picker, so the
        // selected index maps straight back to a name in naitonList.
        String[] nations=getResources().getStringArray(R.array.nation_list);
        naitonList.addAll(Arrays.asList(nations));
        pvNationOption=new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the position in the only column, and the other two indexes are
                // unused because setPicker receives a single list.
                tvNation.setText(naitonList.get(options1));
            }
        })
                .setContentTextSize(18).setSubmitColor(getResources().getColor(R.color.text_blue))
                .setCancelColor(getResources().getColor(R.color.text_blue)).setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 0).isCenterLabel(false).setBackgroundId(0x66000000).build();
        pvNationOption.setPicker(naitonList);

    }

    private void initSexPicker(){
        // These two values are the only choices the picker offers, and the picked one is copied as
        // text into tvSex.
        sexList.add("男");
        sexList.add("女");
        pvSexOption=new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvSex.setText(sexList.get(options1));
            }
        })
                .setContentTextSize(18).setSubmitColor(getResources().getColor(R.color.text_blue))
                .setCancelColor(getResources().getColor(R.color.text_blue)).setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 0).isCenterLabel(false).setBackgroundId(0x66000000).build();
        pvSexOption.setPicker(sexList);

    }

    /**
     * Builds a picker that selects only a date, limited to the range from the start of 1900 to the
     * current day.
     */
    private void initTimePicker() {

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from 0, so 1-1 selects January.
        startDate.set(1900,1-1,1);
        Calendar endDate = Calendar.getInstance();
        // The current year, month and day are read as strings and parsed, with the month again
        // reduced by one, so "03" becomes 2.
        endDate.set(Integer.parseInt(TimeUtil.getCurrentDate("yyyy")),Integer.parseInt(TimeUtil.getCurrentDate("MM"))-1,Integer.parseInt(TimeUtil.getCurrentDate("dd")));
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tvBirth.setText(getTime(date));

            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年","月","日","","","")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setSubmitColor(getResources().getColor(R.color.text_blue))
                .setCancelColor(getResources().getColor(R.color.text_blue))
                .setContentSize(18)
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setBackgroundId(0x66000000)
                .setDecorView(null)
                .build();

    }

    /**
     * Formats the chosen date as a four-digit year, two-digit month and two-digit day joined by
     * hyphens, which is the exact text later sent as birthday.
     */
    private String getTime(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id, and ids not listed here do nothing.
        switch (view.getId()) {
            case R.id.tv_right:
                // A phone field may be left empty, but non-empty trimmed text must pass
                // phoneNumberValid, or a toast is shown and nothing is sent.
                if (!TextUtils.isEmpty(etFphone.getText().toString().trim())&&!RegexValidateUtil.phoneNumberValid(etFphone.getText().toString().trim())) {
                    ToastUtil.getInstance().showToast(this, this.getString(R.string.input_phone_correct));
                    return;
                }
                // The mother's phone is checked only after the father's passes, so only one error
                // toast appears at a time.
                if (!TextUtils.isEmpty(etMphone.getText().toString().trim())&&!RegexValidateUtil.phoneNumberValid(etMphone.getText().toString().trim())) {
                    ToastUtil.getInstance().showToast(this, this.getString(R.string.input_phone_correct));
                    return;
                }
                saveInfo();
                break;
            case R.id.commonTitle_iv_back:
                normalFinish();
                break;
            case R.id.rl_nation:
                // The keyboard is hidden first so that a keyboard opened by one of the edit fields
                // does not remain over the picker.
                hideKeyboard();
                pvNationOption.show();
                break;
            case R.id.rl_birth:
                hideKeyboard();
                pvTime.show();
                break;
            case R.id.rl_sex:
                hideKeyboard();
                pvSexOption.show();
                break;
        }
    }

    /**
     * Shows a blocking loading dialog, refills httpMap with every form value trimmed, and sends
     * it. Both the error and the result callbacks hide the dialog again.
     */
    private void saveInfo(){
        LoadingDialogShow.loading(StudentBaseInfoActivity.this, R.string.submiting);
        clearHttpMap();
        // Name, sex, nation and birthday come from text views, so they carry whatever was loaded
        // or picked, which is an empty string if nothing was.
        httpMap.put("name",tvName.getText().toString().trim());
        httpMap.put("sex",tvSex.getText().toString().trim());
        httpMap.put("nationality",tvNation.getText().toString().trim());
        httpMap.put("birthday",tvBirth.getText().toString().trim());
        httpMap.put("native_place",etNative.getText().toString().trim());
        httpMap.put("address",etAddress.getText().toString().trim());
        httpMap.put("father_name",etFname.getText().toString().trim());
        httpMap.put("father_phone",etFphone.getText().toString().trim());
        httpMap.put("mother_name",etMname.getText().toString().trim());
        httpMap.put("mother_phone",etMphone.getText().toString().trim());
        Api.getInstance(this).eidtStudentBaseInfo(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                LoadingDialogShow.hideLoading();
                // Any error of the request ends here, and the form keeps its values so saving can
                // be tried again.
                ToastUtil.getInstance().showToast(mContext,"保存失败，请检查网络");
            }

            @Override
            public void onNext(Object o) {
                LoadingDialogShow.hideLoading();
                // The screen closes only on a non-null response. A null one hides the dialog and
                // leaves the form open with no message.
                if(o!=null){
                    ToastUtil.getInstance().showToast(mContext,"保存成功");
                   finish();
                }

            }
        },httpMap);
    }
}
