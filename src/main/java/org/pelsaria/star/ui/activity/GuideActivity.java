/*
 * Shows a swipeable guide of three text pages built in code. The guide is left through goNext,
 * reached by the skip button, the start button on the last page, or the back key. goNext records
 * that the guide has been seen and chooses the next screen from stored data. A saved external URL
 * wins, then a stored token picks a screen by identity, and otherwise the index screen opens. The
 * guide then finishes.
 */
package org.pelsaria.star.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.SPUtils;

import org.pelsaria.star.R;
import org.pelsaria.star.utils.MyUtils;

/**
 * 首次启动引导页，离开时记录 isFirst=false，然后按启动页的规则进入
 */
public class GuideActivity extends BaseActivity {
    ViewPager vpGuide;
    TextView tvSkip;
    TextView tvStart;

    /**
     * Page count and text come only from this array; its length drives both getCount and when the
     * start button appears.
     */
    private static final String[] GUIDES = {
            "家园共育\n孩子在园动态随时掌握",
            "健康守护\n入离园考勤、体温一目了然",
            "精品课程\n名师好课陪伴成长"
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        vpGuide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return GUIDES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so an identity check matches each
                // page to its key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView tvGuide = new TextView(GuideActivity.this);
                tvGuide.setGravity(Gravity.CENTER);
                tvGuide.setTextColor(Color.parseColor("#333333"));
                tvGuide.setTextSize(20);
                tvGuide.setLineSpacing(0, 1.5f);
                tvGuide.setText(GUIDES[position]);
                container.addView(tvGuide, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return tvGuide;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With three pages, only position 2 shows the start button.
                tvStart.setVisibility(position == GUIDES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        // onPageSelected does not fire for the initial page, so the start button's first state is
        // set here; it is visible at once only when there is a single page.
        tvStart.setVisibility(GUIDES.length == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_skip:
            case R.id.tv_start:
                goNext();
                break;
        }
    }

    /**
     * 引导结束，进入首页（同 WelcomeActivity）
     */
    private void goNext() {
        SPUtils.put(this, "isFirst", false);
        // A stored external URL takes priority over login state.
        if (!TextUtils.isEmpty(MyUtils.getUrl(this))) {
            H5Activity.startAction(this, MyUtils.getUrl(this));
        } else if (!TextUtils.isEmpty(MyUtils.getToken(mContext))) {
            // With a token, identity "4" goes to the index screen and any other value goes to the
            // main screen.
            if (MyUtils.getIdentity(this).equals("4")) {
                IndexActivity.startAction(this, IndexActivity.class);
            } else {
                MainActivity.startAction(this);
            }
        } else {
            IndexActivity.startAction(this, IndexActivity.class);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and treated like skip, so it leaves through the same route instead of
        // the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goNext();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
