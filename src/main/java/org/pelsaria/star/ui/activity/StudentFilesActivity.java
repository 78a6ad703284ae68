/*
 * Shows a "baby file" screen with two shadowed cards. One card opens the base-info screen and the
 * other opens the health-info screen. onCreate binds the fields, initView styles them, and
 * onViewClicked uses the clicked view's id to pick the screen to open.
 */
package org.pelsaria.star.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.davidsu.library.ShadowConfig;
import cn.davidsu.library.ShadowHelper;

import com.jaydenxiao.common.base.BaseActivity;

import org.pelsaria.star.R;

public class StudentFilesActivity extends BaseActivity {
    TextView commonTitleTvTittle;
    RelativeLayout rlBase;
    RelativeLayout rlHealth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills commonTitleTvTittle, rlBase and rlHealth and adds the click listeners. initView
        // dereferences these fields, so it must not run before this call.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        commonTitleTvTittle.setText("宝宝档案");
        // A two-stop gradient from lighter to deeper violet sets the base card's background. Its
        // shadow has radius 16 and is shifted 3 down and 0 sideways.
        final int[] colors1 = {Color.parseColor("#F3F3FF"), Color.parseColor("#D8DAFF")};
        ShadowConfig.Builder builder1 = new ShadowConfig.Builder()
                .setGradientColorArray(colors1)
                .setShadowColor(Color.parseColor("#ffd2d5ff"))
                .setRadius(16)
                .setOffsetX(0)
                .setOffsetY(3);
        ShadowHelper.setShadowBgForView(rlBase, builder1);
        // The health card uses the same geometry with green colours, so the two cards differ only
        // in colour.
        final int[] colors2 = {Color.parseColor("#D9F7ED"), Color.parseColor("#BCEEDB")};
        ShadowConfig.Builder builder2 = new ShadowConfig.Builder()
                .setGradientColorArray(colors2)
                .setShadowColor(Color.parseColor("#BFFFE7"))
                .setRadius(16)
                .setOffsetX(0)
                .setOffsetY(3);
        ShadowHelper.setShadowBgForView(rlHealth, builder2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_student_files;
    }

    /**
     * Shared by every bound listener. The back icon closes the screen and each card starts its own
     * activity. Any other id falls to default and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                normalFinish();
                break;
            case R.id.rl_base:
                StudentBaseInfoActivity.startAction(this,StudentBaseInfoActivity.class);
                break;
            case R.id.rl_health:
                StudentHealthInfoActivity.startAction(this,StudentHealthInfoActivity.class);
                break;
            default:
                break;
        }
    }
}
