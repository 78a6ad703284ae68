/*
 * Shows a status screen whose title is set in code and whose back arrow is hidden, so the title
 * bar offers no way back.
 */
package org.pelsaria.star.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaydenxiao.common.base.BaseActivity;

import org.pelsaria.star.R;

public class AuditActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the two @Bind fields from the layout; initView dereferences both and would throw
        // if it ran while they were still null.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        commonTitleIvBack.setVisibility(View.GONE);
        commonTitleTvTittle.setText("审核中");
    }

 

    @Override
    public int getLayoutId() {
        return R.layout.activity_audit;
    }
    @Bind(R.id.commonTitle_tv_tittle)
    TextView commonTitleTvTittle;
    @Bind(R.id.commonTitle_iv_back)
    ImageView commonTitleIvBack;

}
