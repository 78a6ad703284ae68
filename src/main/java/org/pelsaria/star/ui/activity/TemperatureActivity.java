/*
 * Shows the logged-in student's temperature history. initView fills the avatar and name from the
 * cached login record, shows a loading tip and requests the readings. The subscriber callback
 * fills the shared x/y lists that feed the LineView, then writes the fever count and the highest
 * reading into the summary text views.
 */
package org.pelsaria.star.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonutils.StatusBarUtil;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelsaria.star.R;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.app.AppConstant;
import org.pelsaria.star.bean.LoginInfo;
import org.pelsaria.star.bean.TemperatureInfo;
import org.pelsaria.star.utils.ToastUtil;
import org.pelsaria.star.widget.LineView;

import rx.Subscriber;

public class TemperatureActivity extends BaseActivity {


    TextView commonTitleTvTittle;
    LoadingTip loadedTip;
    ImageView ivHead;
    TextView tvName;
    TextView tvNum;
    TextView tvStatus;
    TextView tvTemperature;
    LineView lineView;

    /**
     * Parallel lists: index i holds a day label and its reading. They are only appended to here,
     * never cleared.
     */
    List<String> xValues = new ArrayList<String>();
    List<Float> yValues = new ArrayList<Float>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_temperature;
    }


    @Override
    public void initView() {
        // Status bar styling is applied only on API 23 and above; older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setRootViewFitsSystemWindows(this, false);
            StatusBarUtil.setTranslucentStatus(this);
            StatusBarUtil.setStatusBarDarkTheme(this, false);
        }

        // Null when no login record is stored; the avatar and name then keep their layout
        // defaults.
        LoginInfo.UserEntity userEntity = (LoginInfo.UserEntity) SPUtils.readObject(this, AppConstant.LOGIN_INFO);
        if (userEntity != null) {
            // The literal "男" selects the male placeholder drawable; any other value falls through
            // to the female one.
            if (userEntity.getSex().equals("男")) {
                ImageLoaderUtils.displayCircle(this, ivHead, userEntity.getHead_portrait(), R.drawable.head_man_student);
            } else {
                ImageLoaderUtils.displayCircle(this, ivHead, userEntity.getHead_portrait(), R.drawable.head_woman_student);
            }
            tvName.setText(userEntity.getName());
        }

        // The tip stays visible until onNext or onError calls stopLoading.
        showLoading(loadedTip);
        getTemperatureLine();

    }


    private void getTemperatureLine() {
        Api.getInstance(this).getStudentTemperatureLine(new Subscriber<List<TemperatureInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                ToastUtil.getInstance().showToast(mContext, "加载失败，请检查网络");
            }

            @Override
            public void onNext(List<TemperatureInfo> list) {
                stopLoading(loadedTip);
                if (list != null) {
                    // Reverses the list in place before charting, so the element that seeds the
                    // maximum is the last one the server sent.
                    Collections.reverse(list);
                    // An empty list seeds the maximum with 0, so the label reads "0.0℃".
                    float maxTemperature = list.size() > 0 ? Float.parseFloat(list.get(0).getTemperature()) : 0;
                    int feverNum = 0;
                    for (int i = 0; i < list.size(); i++) {
                        // substring(5) drops the first five characters, so "YYYY-MM-DD" becomes
                        // "MM-DD".
                        xValues.add(list.get(i).getDay().substring(5));
                        yValues.add(Float.parseFloat(list.get(i).getTemperature()));
                        lineView.setXValues(xValues);
                        lineView.setYValues(yValues);
                        // readings of 37.3 or more count as fever
                        if (Float.parseFloat(list.get(i).getTemperature()) >= 37.3f) {
                            feverNum += 1;
                        }
                        if (Float.parseFloat(list.get(i).getTemperature()) > maxTemperature) {
                            maxTemperature = Float.parseFloat(list.get(i).getTemperature());
                        }
                    }
                    // Example: readings 36.5, 37.3 and 38.0 give feverNum 2 ("2次") and a maximum
                    // of 38.0, shown as "38.0℃".
                    tvNum.setText(feverNum + "次");
                    tvTemperature.setText(maxTemperature + "℃");
                }
            }
        });
    }


    /**
     * Only the title bar's back icon is handled; it closes the screen through normalFinish.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                normalFinish();
                break;
        }
    }
}
