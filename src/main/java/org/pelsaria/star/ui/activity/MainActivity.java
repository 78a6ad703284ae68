/*
 * Hosts the app's four bottom tabs, each backed by a fragment kept in the container fl_body, and
 * routes extras delivered through new intents to web pages. setSelectTab is the single path for
 * switching tabs: it resets every tab's icon and color, hides every fragment, then shows or lazily
 * adds the chosen one in one transaction. initView recovers fragments restored by the system by
 * tag before showing the tab in tabIndex. onCreate subscribes to tab-change events and starts the
 * version check, and onResume refreshes data in the fragment of the current tab.
 */
package org.pelsaria.star.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;
import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.StatusBarUtil;
import com.umeng.socialize.UMShareAPI;

import org.pelsaria.star.R;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.bean.Event;
import org.pelsaria.star.bean.VersionInfo;
import org.pelsaria.star.bean.WxMpCallbackInfo;
import org.pelsaria.star.ui.fragment.HomeFragment;
import org.pelsaria.star.ui.fragment.MineFragment;
import org.pelsaria.star.ui.fragment.ShopFragment;
import org.pelsaria.star.ui.fragment.StudyFragment2;
import org.pelsaria.star.utils.GsonUtils;
import org.pelsaria.star.utils.MyUtils;
import org.pelsaria.star.utils.ToastUtil;

import rx.Subscriber;
import rx.functions.Action1;

public class MainActivity extends BaseActivity  {

    /**
     * Stay null until their tab is first selected or until initView finds them by tag;
     * hideAllFragment and onResume skip null ones.
     */
    private HomeFragment homeFragment;
    private ShopFragment shopFragment;
    private MineFragment mineFragment;
    private StudyFragment2 studyFragment;


    /**
     * Icon, label and container views of the four tabs; resetTabBtns and setSelectTab write to
     * them, so they must be bound before any tab is selected.
     */
    ImageView tabIvHome;
    TextView tabTvHome;
    LinearLayout tabLlHome;
    ImageView tabIvPaper;
    TextView tabTvActivity;
    LinearLayout tabLlPaper;
    ImageView tabIvLive;
    TextView tabTvPaper;
    LinearLayout tabLlLive;
    ImageView tabIvActivity;
    TextView tabTvLive;
    LinearLayout tabLlActivity;
    /**
     * Index of the visible tab, from 0 to 3; it is not saved with instance state, so a recreated
     * activity starts at 0.
     */
    private int tabIndex = 0;

    /**
     * Web pages opened by onNewIntent in H5Activity, built on the API base address.
     */
    private final static String SHOP_ORDER_URL = Api.BASE_URL + "my/order/orderList?type=shop";

    private final static String CURRICULUM_ORDER_URL = Api.BASE_URL + "my/order/orderList?type=course";

    private final static String OPEN_VIP_URL = Api.BASE_URL + "course/buyMember";

    /**
     * Holds the last version record received; it stays null if the request fails or returns
     * nothing.
     */
    private VersionInfo versionInfo;


    /**
     * 启动当前Activity
     */
    public static void startAction(Activity context){
        Intent intent = new Intent(context,MainActivity.class);
        context .startActivity(intent);
        // Called after startActivity so the fade animations replace the default transition.
        context .overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent carrying a non-empty "extra" string is handled; any other new intent is
        // ignored.
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra("extra")))
            return;

        // The extra is JSON; its type picks the page to open, and an unlisted type opens nothing.
        WxMpCallbackInfo info = GsonUtils.parseJSON(intent.getStringExtra("extra"), WxMpCallbackInfo.class);
        // Type 0 opens the membership page only when the code is "fail"; types 1 and 2 always open
        // the course order page and the shop order page.
        switch (info.getType()) {
            case 0:
                //去会员页
                if (info.getCode().equals("fail")) {
                    H5Activity.startAction(this, OPEN_VIP_URL);
                }
                break;
            case 1:
                //去课程订单
                H5Activity.startAction(this, CURRICULUM_ORDER_URL);
                break;
            case 2:
                //去商城订单
                H5Activity.startAction(this, SHOP_ORDER_URL);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // From Android M on, the content is drawn under a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setRootViewFitsSystemWindows(this, false);
            StatusBarUtil.setTranslucentStatus(this);
        }
        //界面重建时取回系统已恢复的Fragment，不再重复添加
        homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home");
        studyFragment = (StudyFragment2) getSupportFragmentManager().findFragmentByTag("study");
        shopFragment = (ShopFragment) getSupportFragmentManager().findFragmentByTag("shop");
        mineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag("mine");
        // Because tabIndex is 0 in a new instance, the first tab is shown on every creation,
        // including recreation.
        setSelectTab(tabIndex);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the share SDK's hold on this activity when it is destroyed.
        UMShareAPI.get(this).release();

    }

    /**
     * 设置点击选中tab
     */
    private void setSelectTab(int index) {
        //先全部还原默认状态
        resetTabBtns();

        FragmentManager fm = getSupportFragmentManager();
        // All hide, show and add steps below go into this one transaction, so the switch is
        // applied at a single commit.
        FragmentTransaction transaction = fm.beginTransaction();
        //隐藏所有Fragment
        hideAllFragment(transaction);
        switch (index) {
            case 0:
                StatusBarUtil.setStatusBarDarkTheme(this, false);
                tabIvHome.setImageResource(R.mipmap.tab1p);
                tabTvHome.setTextColor(getResources().getColor(R.color.text_blue));
                // The first visit to a tab creates its fragment and adds it under the tag that
                // initView looks up; later visits only show it again, keeping its views and state.
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.fl_body, homeFragment, "home");
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case 1:
                tabIvPaper.setImageResource(R.mipmap.tab2p);
                tabTvPaper.setTextColor(getResources().getColor(R.color.text_blue));
                StatusBarUtil.setStatusBarDarkTheme(this, false);
                if (studyFragment == null) {
                    studyFragment = new StudyFragment2();
                    transaction.add(R.id.fl_body, studyFragment, "study");
                } else {
                    transaction.show(studyFragment);
                }
                break;
            case 2:
                StatusBarUtil.setStatusBarDarkTheme(this, false);
                tabIvLive.setImageResource(R.mipmap.tab3p);
                tabTvLive.setTextColor(getResources().getColor(R.color.text_blue));
                if (shopFragment == null) {
                    shopFragment = new ShopFragment();
                    transaction.add(R.id.fl_body, shopFragment, "shop");
                } else {
                    transaction.show(shopFragment);
                }
                break;
            case 3:
                // The status bar theme for this tab depends on the identity string; any value
                // other than "4" asks for dark status bar icons.
                if(MyUtils.getIdentity(this).equals("4")){
                    StatusBarUtil.setStatusBarDarkTheme(this, false);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // If the dark icon theme cannot be set, a fixed status bar color is
                        // applied instead.
                        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
                            StatusBarUtil.setStatusBarColor(this, 0x55000000);
                        }
                    }
                }
                tabIvActivity.setImageResource(R.mipmap.tab9p);
                tabTvActivity.setTextColor(getResources().getColor(R.color.text_blue));
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.fl_body, mineFragment, "mine");
                } else {
                    transaction.show(mineFragment);
                }
                break;
            default:
                break;
        }
        // Allowing state loss lets a switch requested after the state was saved go through without
        // an exception, at the cost that it may not survive recreation.
        transaction.commitAllowingStateLoss();
    }


    /**
     * 恢复tab状态
     */
    private void resetTabBtns() {
        // Puts every tab back to its plain icon and gray text, so only the tab chosen afterwards
        // is highlighted.
        tabIvHome.setImageResource(R.mipmap.tab1);
        tabTvHome.setTextColor(getResources().getColor(R.color.text_gray_littlest));
        tabIvPaper.setImageResource(R.mipmap.tab2);
        tabTvPaper.setTextColor(getResources().getColor(R.color.text_gray_littlest));
        tabIvLive.setImageResource(R.mipmap.tab3);
        tabTvLive.setTextColor(getResources().getColor(R.color.text_gray_littlest));
        tabIvActivity.setImageResource(R.mipmap.tab9);
        tabTvActivity.setTextColor(getResources().getColor(R.color.text_gray_littlest));
    }

    //隐藏所有fragment
    private void hideAllFragment(FragmentTransaction fragmentTransaction) {
        // Only fragments already created are hidden; a null field means the tab was never added.
        if (homeFragment != null) {
            fragmentTransaction.hide(homeFragment);
        }
        if (studyFragment != null) {
            fragmentTransaction.hide(studyFragment);
        }
        if (shopFragment != null) {
            fragmentTransaction.hide(shopFragment);
        }
        if (mineFragment != null) {
            fragmentTransaction.hide(mineFragment);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Other screens switch tabs by posting "CHANGE_TAB" with the index as text, for example
        // "2" shows the shop tab; an integer outside 0 to 3 falls to the default branch, leaving
        // no tab highlighted and every fragment hidden.
        mRxManager.on("CHANGE_TAB", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null && !TextUtils.isEmpty(event.getValue())) {
                    // The value must be a decimal integer, since Integer.parseInt throws on any
                    // other text.
                    tabIndex = Integer.parseInt(event.getValue());
                    setSelectTab(tabIndex);
                }
            }
        });

        mRxManager.on("STUDENT_CHANGE", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    MyUtils.setAliasAndTags(mContext, 2, 3);
                }
            }
        });




        // The version check runs once per creation, in the background.
        updateVersion();

        MyUtils.setAliasAndTags(mContext, 2,0);

    }

    private void updateVersion() {
        // The shared request map is cleared first so parameters left by earlier requests are not
        // sent with this one.
        clearHttpMap();
        httpMap.put("device", "android");
        Api.getInstance(this).getVersionInfo(new Subscriber<VersionInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {


            }

            @Override
            public void onNext(final VersionInfo info) {
                if (info != null) {
                    PackageManager pm = getPackageManager();
                    versionInfo = info;
                    // The record is cached under "HOME_VERSION_INFO" for readers elsewhere.
                    ACache.get(MainActivity.this).put("HOME_VERSION_INFO", info);
                    try {
                        String packageName = getPackageName();
                        PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                        long versionCode = packageInfo.versionCode;
                        // The server code is parsed as a double, so "13" and "13.0" both work;
                        // with installed code 12 and server "13", 12 < 13.0 and an update is
                        // offered.
                        if (versionCode < Double.parseDouble(versionInfo.getCode())){
                            // The download record carries the server code cut to an int, for
                            // example "13.0" becomes 13, and a force flag of 1 only when the
                            // server sends "Y", else 0.
                            DownloadInfo downloadInfo = new DownloadInfo()
                                    .setApkUrl(info.getDownloadUrl())
                                    .setProdVersionCode((int) Double.parseDouble(info.getCode()))
                                    .setProdVersionName(info.getName())
                                    .setForceUpdateFlag(info.getForce().equals("Y")?1:0)
                                    .setUpdateLog(info.getInfo())
                                    ;
                            AppUpdateUtils.getInstance().checkUpdate(downloadInfo);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // Looking up the app's own package is not expected to fail; if it does,
                        // the trace is printed and no update is offered.
                        e.printStackTrace();
                    }
                }

            }
        }, httpMap);
    }

    /**
     * waitTime is when the back button was last pressed; isRecord becomes true after the first
     * press.
     */
    private long waitTime;
    private boolean isRecord;

    @Override
    public void onBackPressed() {
        // Leaving needs two presses no more than 3000 ms apart: a press at 1000 ms then one at
        // 3500 ms (2500 ms gap) closes every activity, while a second press at 5000 ms (4000 ms
        // gap) only restarts the window from 5000 ms and shows the hint again.
        if (isRecord) {
            if ((System.currentTimeMillis() - waitTime) <= 3 * 1000) {
                AppManager.getAppManager().finishAllActivity();
                this.finish();
            } else {
                waitTime = System.currentTimeMillis();
                ToastUtil.getInstance().showToast(this, R.string.press_again);
            }
        } else {
            waitTime = System.currentTimeMillis();
            ToastUtil.getInstance().showToast(this, R.string.press_again);
            isRecord = true;
        }
    }



    /**
     * Maps each tab container to its index and switches to it; clicks from other views do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_ll_home:
                tabIndex = 0;
                setSelectTab(tabIndex);
                break;
            case R.id.tab_ll_paper:
                tabIndex = 1;
                setSelectTab(tabIndex);
                break;
            case R.id.tab_ll_live:
                tabIndex = 2;
                setSelectTab(tabIndex);
                break;
            case R.id.tab_ll_activity:
                tabIndex = 3;
                setSelectTab(3);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen reloads data only for the mine, home and shop tabs, and only if
        // their fragment exists; the study tab is not refreshed.
        if(tabIndex == 3){
            if(mineFragment!=null){
                mineFragment.getUserInfo();
            }
        }else if(tabIndex == 0){
            if(homeFragment!=null){
                homeFragment.loadDataForNet();
            }
        } else if(tabIndex==2){
            if(shopFragment!=null){
                shopFragment.getCarNum();
            }
        }
    }
}
