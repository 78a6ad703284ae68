/*
 * Hosts the main screen: a bottom bar of five tabs, whose clicks and CHANGE_TAB bus events switch
 * which of five lazily created fragments fills R.id.fl_body. Each switch first resets every tab
 * icon and label to gray and hides every existing fragment. It then highlights the chosen tab and
 * adds or shows its fragment in one transaction, so at most one fragment is visible. tabIndex
 * keeps the last tab picked by click, and initView and onResume both read it. On creation the
 * screen also asks the server for version info and calls MyUtils.setAliasAndTags when a token is
 * stored, and two back presses within three seconds close every activity tracked by AppManager.
 */
package org.pelsaria.star.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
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

import org.pelsaria.star.R;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.bean.Event;
import org.pelsaria.star.bean.VersionInfo;
import org.pelsaria.star.ui.fragment.AboutFragment;
import org.pelsaria.star.ui.fragment.IndexFragment;
import org.pelsaria.star.ui.fragment.MineFragment;
import org.pelsaria.star.ui.fragment.ShopFragment;
import org.pelsaria.star.ui.fragment.StudyFragment2;
import org.pelsaria.star.utils.MyUtils;
import org.pelsaria.star.utils.ToastUtil;

import rx.Subscriber;
import rx.functions.Action1;

public class IndexActivity extends BaseActivity {

    // Bound by IndexActivity$$ViewBinder
    ImageView tabIvHome;
    TextView tabTvHome;
    ImageView tabIvPaper;
    TextView tabTvActivity;
    LinearLayout tabLlPaper;
    ImageView tabIvLive;
    TextView tabTvPaper;
    LinearLayout tabLlLive;
    ImageView tabIvActivity;
    TextView tabTvLive;
    LinearLayout tabLlActivity;
    ImageView tabIvMap;
    TextView tabTvMap;
    LinearLayout tabLlMap;


    /**
     * Each fragment stays null until its tab is first selected or initView recovers it by tag;
     * after that it is only hidden and shown, never re-created or removed.
     */
    private IndexFragment indexFragment;
    private AboutFragment aboutFragment;
    private MineFragment mineFragment;
    private StudyFragment2 studyFragment;
    private ShopFragment shopFragment;

    private Intent intent;
    private Dialog dialog;
    private VersionInfo versionInfo;

    /**
     * Time of the last back press that showed the exit hint; together with isRecord it drives the
     * double-press exit in onBackPressed.
     */
    private long waitTime;
    private boolean isRecord;
    /**
     * Last tab picked through onClick, 0 (home) by default; initView selects it and onResume uses
     * it to decide which fragment to refresh.
     */
    private int tabIndex;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        // The event value is a zero-based string that is shifted up by one before selecting: value
        // "0" selects tab 1 (AboutFragment) and "3" selects tab 4. A non-numeric value makes
        // parseInt throw.
        mRxManager.on("CHANGE_TAB", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null && !TextUtils.isEmpty(event.getValue())) {
                    setSelectTab(Integer.parseInt(event.getValue()) + 1);
                }
            }
        });

        // After a login, identity "4" stays on this screen and calls setAliasAndTags with 2 and 5;
        // any other identity closes this activity.
        mRxManager.on("LOGIN_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    if (MyUtils.getIdentity(IndexActivity.this).equals("4")) {
                        MyUtils.setAliasAndTags(mContext, 2, 5);
                    } else {
                        finish();
                    }

                }
            }
        });

        // The version check is asynchronous; its result arrives later in the subscriber inside
        // updateVersion.
        updateVersion();

        if (!TextUtils.isEmpty(MyUtils.getToken(this))) {
            MyUtils.setAliasAndTags(mContext, 2, 4);
        }

    }

    /**
     * Starts this screen from another activity, replacing the default transition with a fade.
     */
    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, IndexActivity.class));
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    public void initView() {

        //这里是设置每个页面的状态栏背景的 ，没有什么其他的意义，不用关心
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setRootViewFitsSystemWindows(this, false);
            StatusBarUtil.setTranslucentStatus(this);
        }

        //界面重建时取回系统已恢复的Fragment，不再重复添加
        indexFragment = (IndexFragment) getSupportFragmentManager().findFragmentByTag("index");
        aboutFragment = (AboutFragment) getSupportFragmentManager().findFragmentByTag("about");
        studyFragment = (StudyFragment2) getSupportFragmentManager().findFragmentByTag("study");
        shopFragment = (ShopFragment) getSupportFragmentManager().findFragmentByTag("shop");
        mineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag("mine");
        // tabIndex is 0 on a new instance, so the home tab shows first. The tags searched for
        // above must match the tags given to add in setSelectTab, or a restored fragment would sit
        // under a second new copy.
        setSelectTab(tabIndex);
    }

    /**
     * Index 0 is home, 1 map (AboutFragment), 2 paper (StudyFragment2), 3 live (ShopFragment), 4
     * activity (MineFragment). Any other index leaves every tab gray and every fragment hidden,
     * because the reset and hide steps run before the switch.
     */
    private void setSelectTab(int index) {

        resetTabBtns();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideAllFragment(fragmentTransaction);
        switch (index) {
            case 0:
                // On Android M and above, the home and map tabs request dark status-bar icons;
                // when setStatusBarDarkTheme reports false, a translucent black status-bar color
                // is set instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
                        StatusBarUtil.setStatusBarColor(this, 0x55000000);
                    }
                }
                tabIvHome.setImageResource(R.mipmap.tab1p);
                tabTvHome.setTextColor(getResources().getColor(R.color.text_blue));

                // The first visit adds the fragment under the tag that initView searches for;
                // later visits only show it, so it keeps its state.
                if (indexFragment == null) {
                    indexFragment = new IndexFragment();
                    fragmentTransaction.add(R.id.fl_body, indexFragment, "index");
                } else {
                    fragmentTransaction.show(indexFragment);
                }
                break;
            case 1:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
                        StatusBarUtil.setStatusBarColor(this, 0x55000000);
                    }
                }
                tabIvMap.setImageResource(R.mipmap.tab4p);
                tabTvMap.setTextColor(getResources().getColor(R.color.text_blue));

                if (aboutFragment == null) {
                    aboutFragment = new AboutFragment();
                    fragmentTransaction.add(R.id.fl_body, aboutFragment, "about");
                } else {
                    fragmentTransaction.show(aboutFragment);
                }
                break;
            case 2:
                tabIvPaper.setImageResource(R.mipmap.tab2p);
                tabTvPaper.setTextColor(getResources().getColor(R.color.text_blue));
                // Tabs 2 to 4 switch to light status-bar icons without any version check and with
                // no fallback color.
                StatusBarUtil.setStatusBarDarkTheme(this, false);
                if (studyFragment == null) {
                    studyFragment = new StudyFragment2();
                    fragmentTransaction.add(R.id.fl_body, studyFragment, "study");
                } else {
                    fragmentTransaction.show(studyFragment);
                }
                break;
            case 3:
                StatusBarUtil.setStatusBarDarkTheme(this, false);
                tabIvLive.setImageResource(R.mipmap.tab3p);
                tabTvLive.setTextColor(getResources().getColor(R.color.text_blue));
                if (shopFragment == null) {
                    shopFragment = new ShopFragment();
                    fragmentTransaction.add(R.id.fl_body, shopFragment, "shop");
                } else {
                    fragmentTransaction.show(shopFragment);
                }
                break;
            case 4:
                StatusBarUtil.setStatusBarDarkTheme(this, false);
                tabIvActivity.setImageResource(R.mipmap.tab9p);
                tabTvActivity.setTextColor(getResources().getColor(R.color.text_blue));
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    fragmentTransaction.add(R.id.fl_body, mineFragment, "mine");
                } else {
                    fragmentTransaction.show(mineFragment);
                }
                break;
            default:
                break;

        }
        // commitAllowingStateLoss lets this run even after the state has been saved, for example
        // from a bus event; in that case the change is not recorded in the saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * Sets every tab to its unselected icon and gray text, so setSelectTab only has to recolor the
     * chosen one.
     */
    private void resetTabBtns() {

        tabIvHome.setImageResource(R.mipmap.tab1);
        tabTvHome.setTextColor(getResources().getColor(R.color.text_gray_littlest));

        tabIvMap.setImageResource(R.mipmap.tab4);
        tabTvMap.setTextColor(getResources().getColor(R.color.text_gray_littlest));

        tabIvPaper.setImageResource(R.mipmap.tab2);
        tabTvPaper.setTextColor(getResources().getColor(R.color.text_gray_littlest));

        tabIvLive.setImageResource(R.mipmap.tab3);
        tabTvLive.setTextColor(getResources().getColor(R.color.text_gray_littlest));

        tabIvActivity.setImageResource(R.mipmap.tab9);
        tabTvActivity.setTextColor(getResources().getColor(R.color.text_gray_littlest));

    }

    /**
     * Hides only fragments that exist. With the add or show that follows in the same transaction,
     * this keeps at most one fragment visible.
     */
    private void hideAllFragment(FragmentTransaction fragmentTransaction) {

        if (indexFragment != null) {
            fragmentTransaction.hide(indexFragment);
        }
        if (aboutFragment != null) {
            fragmentTransaction.hide(aboutFragment);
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

    /**
     * 版本更新的接口
     */
    private void updateVersion() {
        // httpMap is not declared in this class; clearing it first keeps earlier parameters from
        // being sent along with device.
        clearHttpMap();
        httpMap.put("device", "android");

        Api.getInstance(this).getVersionInfo(new Subscriber<VersionInfo>() {
            @Override
            public void onCompleted() {

            }

            // Errors are dropped: a failed check shows nothing and leaves versionInfo unchanged.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(VersionInfo version) {
                if (version != null) {
                    double newVersionCode = 0;
                    PackageManager manager = IndexActivity.this.getPackageManager();
                    versionInfo = version;
                    // The server answer is cached under HOME_VERSION_INFO before any comparison,
                    // even when no update is needed.
                    ACache.get(IndexActivity.this).put("HOME_VERSION_INFO", version);

                    try {
                        PackageInfo info = null;
                        info = manager.getPackageInfo(getPackageName(), 0);
                        // The code is parsed as a double for the comparison. For example,
                        // installed versionCode 10 against code "11" gives 10 < 11.0 and starts
                        // the update, while "10" does nothing. DownloadInfo then parses the same
                        // code again with parseInt.
                        newVersionCode = Double.parseDouble(versionInfo.getCode());
                        if (info.versionCode < newVersionCode) {
                            // The force flag is 1 only for an exact "Y" and 0 for anything else;
                            // the filled DownloadInfo is handed to AppUpdateUtils.checkUpdate.
                            DownloadInfo downloadInfo = new DownloadInfo()
                                    .setApkUrl(version.getDownloadUrl())
                                    .setProdVersionCode(Integer.parseInt(version.getCode()))
                                    .setProdVersionName(version.getName())
                                    .setForceUpdateFlag(version.getForce().equals("Y") ? 1 : 0)
                                    .setUpdateLog(version.getInfo());
                            AppUpdateUtils.getInstance().checkUpdate(downloadInfo);
                        }

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }

            }
        }, httpMap);
    }


    @Override
    public void onBackPressed() {

        // Two presses within 3000 ms exit. A first press at time t records t and shows the hint. A
        // second press at t+2000 closes all activities held by AppManager and then this one, while
        // a press at t+4000 only restarts the window and shows the hint again.
        if (isRecord) {
            if ((System.currentTimeMillis() - waitTime) <= 3000) {
                AppManager.getAppManager().finishAllActivity();
                finish();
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
     * The view binder calls this for the five tab containers. Each branch stores the selection in
     * tabIndex so onResume sees it.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_ll_home:
                tabIndex = 0;
                setSelectTab(0);
                break;
            case R.id.tab_ll_map:
                tabIndex = 1;
                setSelectTab(1);
                break;
            case R.id.tab_ll_paper:
                tabIndex = 2;
                setSelectTab(2);
                break;
            case R.id.tab_ll_live:
                tabIndex = 3;
                setSelectTab(3);
                break;
            case R.id.tab_ll_activity:
                // The mine tab needs a stored token. Without one, setCurrentUrl is given an empty
                // string and LoginActivity opens, leaving tabIndex and the visible tab as they
                // were.
                if (!TextUtils.isEmpty(MyUtils.getToken(this))) {
                    tabIndex = 4;
                    setSelectTab(4);

                } else {
                    MyUtils.setCurrentUrl(this, "");
                    LoginActivity.startAction(this, LoginActivity.class);
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On return to the screen, getUserInfo is called for tab 4 or getCarNum for tab 3, and
        // only if that fragment already exists; other tabs do nothing.
        if (tabIndex == 4 && mineFragment != null) {
            mineFragment.getUserInfo();
        } else if (tabIndex == 3 && shopFragment != null) {
            shopFragment.getCarNum();
        }
    }
}
