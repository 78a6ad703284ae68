/*
 * Shows a screen with two tabs that swap a live-list fragment and a recordings fragment inside
 * fl_body, plus a button that opens the anchor preparation screen. initView uses the stored login
 * record for the current identity to decide whether that button appears. It then reclaims
 * fragments restored by tag and selects the tab in tabIndex. The title back button and the back
 * key both return to a home screen chosen by identity, then finish.
 */
package org.pelsaria.star.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.tencent.qcloud.xiaozhibo.anchor.prepare.TCAnchorPrepareActivity;
import com.tencent.qcloud.xiaozhibo.common.utils.TCUtils;
import com.tencent.qcloud.xiaozhibo.login.TCUserMgr;
import com.umeng.socialize.UMShareAPI;

import org.pelsaria.star.R;
import org.pelsaria.star.bean.LoginInfo;
import org.pelsaria.star.bean.TeacherLoginInfo;
import org.pelsaria.star.bean.TouristLoginInfo;
import org.pelsaria.star.ui.fragment.LiveFragment;
import org.pelsaria.star.ui.fragment.VodFragment;
import org.pelsaria.star.utils.MyUtils;

public class LiveActivity extends BaseActivity {
    /**
     * Package-visible so LiveActivity$$ViewBinder can assign these fields in bind and clear them
     * in unbind.
     */
    ImageView tabIvHome;
    ImageView tabIvPaper;
    TextView commonTitleTvTittle;
    LinearLayout tabLlLive;
    ImageView ivLive;


    /**
     * Null means not yet added; hideAllFragment and setSelectTab rely on this.
     */
    private LiveFragment liveFragment;
    private VodFragment vodFragment;

    /**
     * 0 selects the live list and 1 selects recordings; the field starts at 0, so the screen first
     * opens on the live list.
     */
    private int tabIndex;

    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, LiveActivity.class));
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }


    @Override
    public void initView() {
        // Identities "1" and "2" read their own stored records. Any other value, including the "4"
        // checked in onBackPressed, reads the tourist record. A missing record leaves both views
        // as laid out.
        if (MyUtils.getIdentity(mContext).equals("1")) {
            LoginInfo.UserEntity user = (LoginInfo.UserEntity) SPUtils.readObject(mContext, "LOGIN_INFO");
            if (user != null) {
                setHasLive(user.getHas_live());
            }

        } else if (MyUtils.getIdentity(mContext).equals("2")) {
            //老师登录
            TeacherLoginInfo.UserEntity user = (TeacherLoginInfo.UserEntity) SPUtils.readObject(mContext, "TEACHER_LOGIN_INFO");
            if (user != null) {
                setHasLive(user.getHas_live());
            }
        } else {
            //游客登录
            TouristLoginInfo.UserEntity user = (TouristLoginInfo.UserEntity) SPUtils.readObject(mContext, "TOURIST_LOGIN_INFO");
            if (user != null) {
                setHasLive(user.getHas_live());
            }
        }

        //界面重建时取回系统已恢复的Fragment，不再重复添加
        liveFragment = (LiveFragment) getSupportFragmentManager().findFragmentByTag("live");
        vodFragment = (VodFragment) getSupportFragmentManager().findFragmentByTag("vod");
        setSelectTab(tabIndex);
    }

    private void setHasLive(int has_live) {
        if (has_live == 1) {
            // INVISIBLE keeps the tab slot's space in the layout while ivLive shows. Any other
            // value, such as 0, removes both views with GONE.
            tabLlLive.setVisibility(View.INVISIBLE);
            ivLive.setVisibility(View.VISIBLE);
        } else {
            tabLlLive.setVisibility(View.GONE);
            ivLive.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    private void setSelectTab(int index) {
        resetTabBtns();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hiding both first leaves only the chosen fragment visible after commit. An index other
        // than 0 or 1 leaves every fragment hidden, with only the icons reset.
        hideAllFragment(transaction);

        switch (index) {
            case 0:
                commonTitleTvTittle.setText("直播列表");
                tabIvHome.setImageResource(R.mipmap.tab6p);
                // Each fragment is added once, tagged so initView can find it; later selections
                // only show it.
                if (liveFragment == null) {
                    liveFragment = new LiveFragment();
                    transaction.add(R.id.fl_body, liveFragment, "live");
                } else {
                    transaction.show(liveFragment);
                }
                break;

            case 1:
                commonTitleTvTittle.setText("我的录播");
                tabIvPaper.setImageResource(R.mipmap.tab8p);
                if (vodFragment == null) {
                    vodFragment = new VodFragment();
                    transaction.add(R.id.fl_body, vodFragment, "vod");
                } else {
                    transaction.show(vodFragment);
                }
                break;
        }
        // commitAllowingStateLoss does not throw once the activity state is saved, but such a
        // change can be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private void resetTabBtns() {
        tabIvHome.setImageResource(R.mipmap.tab6);
        tabIvPaper.setImageResource(R.mipmap.tab8);

    }

    private void hideAllFragment(FragmentTransaction transaction) {
        if (liveFragment != null) {
            transaction.hide(liveFragment);
        }
        if (vodFragment != null) {
            transaction.hide(vodFragment);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_ll_home:
                tabIndex = 0;
                setSelectTab(0);
                break;
            case R.id.tab_ll_paper:
                tabIndex = 1;
                setSelectTab(1);
                break;
            case R.id.iv_live:
                startActivity(new Intent(LiveActivity.this, TCAnchorPrepareActivity.class));

                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Automatic login runs only when no token is held, the network is up and a user is stored;
        // no callback is passed.
        if (TextUtils.isEmpty(TCUserMgr.getInstance().getUserToken())) {
            if (TCUtils.isNetworkAvailable(this) && TCUserMgr.getInstance().hasUser()) {
                TCUserMgr.getInstance().autoLogin(null);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live;
    }


    public void onViewClicked() {
        // Identity "4" returns to IndexActivity and any other identity to MainActivity. Each is
        // started only if AppManager does not already list it, so no second copy is stacked.
        if (MyUtils.getIdentity(this).equals("4")) {
            if(!AppManager.getAppManager().isAddActivity(IndexActivity.class)){
                IndexActivity.startAction(this);
            }
        } else {
            if(!AppManager.getAppManager().isAddActivity(MainActivity.class)){
                MainActivity.startAction(this);
            }
        }
        normalFinish();

    }

    @Override
    public void onBackPressed() {
        if (MyUtils.getIdentity(this).equals("4")) {
            if(!AppManager.getAppManager().isAddActivity(IndexActivity.class)){
                IndexActivity.startAction(this);
            }
        } else {
            if(!AppManager.getAppManager().isAddActivity(MainActivity.class)){
                MainActivity.startAction(this);

            }
        }
        // super.onBackPressed is not called; normalFinish closes this screen instead.
        normalFinish();
    }
}
