/*
 * Builds the home screen fragment, which fills course cards, a menu grid, a draw list and a notice
 * row from separate asynchronous Api calls whose Subscriber callbacks write straight into the
 * bound views. initView sets up layout and adapters and then starts every request; the user-info
 * request saves the fetched profile through SPUtils before loadDataForNet reads it back to request
 * the menu, so that pair must run in that order. Event-bus tags (CLICK_FIRST, CLICK_SECOND,
 * IDENTITY_CHANGE) and onHiddenChanged trigger reloads or step the two-stage guide overlay. The
 * SharedPreferences keys "guide" and "course_ad" make the guide and the course dialog one-time per
 * install or per ad id.
 */
package org.pelsaria.star.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.davidsu.library.ShadowConfig;
import cn.davidsu.library.ShadowHelper;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapterNormal;
import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.OnNoDoubleClickListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.xiaozhibo.common.net.TCHTTPMgr;
import com.tencent.qcloud.xiaozhibo.login.TCUserMgr;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;
import org.pelsaria.star.R;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.bean.CourseAdInfo;
import org.pelsaria.star.bean.DrawInfo;
import org.pelsaria.star.bean.Event;
import org.pelsaria.star.bean.HomeCourseInfo;
import org.pelsaria.star.bean.LoginInfo;
import org.pelsaria.star.bean.MenuInfo;
import org.pelsaria.star.bean.NewsInfo;
import org.pelsaria.star.bean.TeacherLoginInfo;
import org.pelsaria.star.bean.UserMenuInfo;
import org.pelsaria.star.bean.VersionInfo;
import org.pelsaria.star.ui.activity.DrawActivity;
import org.pelsaria.star.ui.activity.DrawDetailActivity;
import org.pelsaria.star.ui.activity.H5Activity;
import org.pelsaria.star.ui.activity.LiveActivity;
import org.pelsaria.star.ui.activity.PrincipaTemperatureStatisticsActivity;
import org.pelsaria.star.ui.activity.TemperatureStatisticsActivity;
import org.pelsaria.star.ui.activity.VideoPlayActivity;
import org.pelsaria.star.ui.activity.WebActivity;
import org.pelsaria.star.utils.DensityUtil;
import org.pelsaria.star.utils.MyUtils;
import org.pelsaria.star.utils.ToastUtil;
import org.pelsaria.star.widget.FirstComponent;
import org.pelsaria.star.widget.SecondComponent;

import rx.Subscriber;
import rx.functions.Action1;

public class HomeFragment extends BaseFragment {
    /**
     * Fixed page addresses built on Api.BASE_URL; onViewClicked or the menu adapter opens each one
     * in H5Activity, apart from the two mutable statics, which go to WebActivity and
     * VideoPlayActivity.
     */
    private static final String GROUP_JIES_URL = Api.BASE_URL + "home/aboutDetail?title=集团介绍";
    private static final String CAMPUS_DYNAMICS_URL = Api.BASE_URL + "student/campus/campus";
    /**
     * Empty until getMenu's response sets it; it is static, so every instance sees the last value
     * stored, and onViewClicked ignores the tap while it is empty.
     */
    private static String CAMPUS_WEB_URL = "";
    private static final String MORE_COURSE_URL = Api.BASE_URL + "course/setList?recom=2";
    public static final String MORE_NEWS_URL = Api.BASE_URL + "newNotice/newList";
    private static final String ATTEND_TOTAL_URL = Api.BASE_URL + "teacher/attendance/attendance";
    /**
     * Set by getMenu just like CAMPUS_WEB_URL; while it is empty, the video tap in onViewClicked
     * does nothing.
     */
    private static String VIDEO_URL = "";
    @Bind(R.id.scrollView)
    NestedScrollView scrollView;
    /**
     * Shadow settings with a 24 radius, kept as a field because the draw adapter's convert reuses
     * them for every item card, as well as for the two course cards.
     */
    private ShadowConfig.Builder config;
    @Bind(R.id.iv_left)
    RoundedImageView ivLeft;
    @Bind(R.id.ll_left)
    LinearLayout llLeft;
    @Bind(R.id.tv_right_tittle)
    TextView tvRightTittle;
    @Bind(R.id.tv_right_price)
    TextView tvRightPrice;
    @Bind(R.id.tv_right_disprice)
    TextView tvRightDisprice;
    @Bind(R.id.iv_right)
    RoundedImageView ivRight;
    @Bind(R.id.ll_right)
    LinearLayout llRight;
    @Bind(R.id.rv_draw)
    RecyclerView rvDraw;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_tittle)
    TextView tvTittle;
    @Bind(R.id.rl_gonggao)
    RelativeLayout rlGonggao;
    @Bind(R.id.rv_menu)
    RecyclerView rvMenu;
    LoadingTip loadedTip;
    @Bind(R.id.ll_menu)
    LinearLayout llMenu;
    @Bind(R.id.tv_left_tittle)
    TextView tvLeftTittle;
    @Bind(R.id.tv_left_price)
    TextView tvLeftPrice;
    @Bind(R.id.tv_left_disprice)
    TextView tvLeftDisprice;
    @Bind(R.id.ll_course)
    LinearLayout llCourse;
    @Bind(R.id.ll_draw)
    LinearLayout llDraw;
    @Bind(R.id.ll_gongao)
    LinearLayout llGongao;
    private Dialog dialog;
    /**
     * Set by the CLICK_FIRST event before the first guide is dismissed, so the first guide's
     * onDismiss listener does not open the second guide a second time.
     */
    private boolean isClickFirst;
    /**
     * Holds at most two draw entries (getDrawList asks for size 2); each cell opens
     * DrawDetailActivity with the entry's content.
     */
    private CommonRecycleViewAdapterNormal<DrawInfo.DataEntity> adapter;
    /**
     * Menu grid adapter whose data comes only from loadDataForNet's getWork() list; replaceAll
     * swaps the whole list on each reload.
     */
    private CommonRecycleViewAdapterNormal<UserMenuInfo.CommonEntity> adapterNormal;
    /**
     * First guide overlay; created by showGuideView, and dismissed by the CLICK_FIRST handler or
     * by the user.
     */
    private Guide guide;
    /**
     * Reused for each launch that needs extras; a new Intent is built every time before it is
     * used, so no extras carry over between launches.
     */
    private Intent intent;

    /**
     * Binds views, then subscribes to three tags on mRxManager before starting the course ad
     * request. The handlers capture the guide fields, so CLICK_FIRST expects showGuideView to have
     * run and CLICK_SECOND expects showGuideView2 to have run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // Order matters here: the flag is set before dismiss so the first guide's onDismiss skips
        // its own call to showGuideView2, and this handler then opens the second guide exactly
        // once.
        mRxManager.on("CLICK_FIRST", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    isClickFirst = true;
                    guide.dismiss();
                    showGuideView2();
                }
            }
        });
        mRxManager.on("CLICK_SECOND", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    guide1.dismiss();
                }
            }
        });
        // After an identity switch, refetches the draw list and the identity-specific menu;
        // loadDataForNet reads whichever cached login object matches the current identity.
        mRxManager.on("IDENTITY_CHANGE", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    getDrawList();
                    loadDataForNet();
                }
            }
        });
        // Starts only the course ad request here; all other data loads are started from initView.
        getCourAdInfo();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Shows the course ad dialog when the cached version info is present, the installed
     * versionCode is at least the server code, and the ad id differs from the one stored under
     * "course_ad". Example: stored id is "", ad id is "7", so the dialog shows and stores "7"; a
     * later response with "7" is skipped. Request errors are ignored.
     */
    private void getCourAdInfo() {
        Api.getInstance(getActivity()).getCourseAdInfo(new Subscriber<CourseAdInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(CourseAdInfo courseAdInfo) {
                if (courseAdInfo != null) {
                    try {
                        String id = ((String) SPUtils.get(getActivity(), "course_ad", ""));
                        int versionCode = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
                        VersionInfo versionInfo = (VersionInfo) ACache.get(getActivity()).getAsObject("HOME_VERSION_INFO");
                        // versionInfo.getCode() is parsed as a double, so a code such as "12"
                        // compares as 12.0 against the int versionCode; a missing cache entry
                        // skips the dialog entirely.
                        if (versionInfo != null && versionCode >= Double.parseDouble(versionInfo.getCode())) {
                            if (MyUtils.getIdentity(getActivity()).equals("1")) {
                                // For identity "1", the dialog is held back while the "guide" flag
                                // is still true (its default), so it never competes with the
                                // first-run guide that loadDataForNet shows and then clears.
                                if ((boolean) SPUtils.get(getActivity(), "guide", true)) {
                                    return;
                                }
                                if (!id.equals(courseAdInfo.getId())) {
                                    showCourseDialog(courseAdInfo);
                                }
                            } else {
                                if (!id.equals(courseAdInfo.getId())) {
                                    showCourseDialog(courseAdInfo);
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Applies shadows, strike-through and image sizes, sets up both RecyclerViews, then shows the
     * loading tip and starts the user, menu, course, news and draw requests. Only identity "1"
     * asks for home courses.
     */
    @Override
    protected void initView() {
        config = new ShadowConfig.Builder()
                .setColor(Color.parseColor("#ffffff"))    //背景色设置为白色
                .setShadowColor(Color.parseColor("#FFE0E8F1"))    //阴影色设置为浅灰色
                .setRadius(24)    //阴影弧度
                .setOffsetX(0)    //X轴的偏移量为0，不偏移
                .setOffsetY(0);

        ShadowConfig.Builder config1 = new ShadowConfig.Builder()
                .setColor(Color.parseColor("#ffffff"))    //背景色设置为白色
                .setShadowColor(Color.parseColor("#FFE0E8F1"))    //阴影色设置为浅灰色
                .setRadius(16)    //阴影弧度
                .setOffsetX(0)    //X轴的偏移量为0，不偏移
                .setOffsetY(0);
        //设置view的阴影
        ShadowHelper.setShadowBgForView(llLeft, config);
        ShadowHelper.setShadowBgForView(llRight, config);
        ShadowHelper.setShadowBgForView(rlGonggao, config1);
        // Setting the flags replaces the paint's existing flags, so anti-aliasing is added back
        // alongside the strike-through on the market-price text.
        tvLeftDisprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线效果
        tvRightDisprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Card image width is half of the screen width minus 60dp, and its height is 3/4 of that.
        // Example: a 1080px-wide screen at density 3 gives 1080 - 180 = 900, so each image is 450
        // wide and 450*3/4 = 337 high after integer division.
        int width = DensityUtil.getScreenMetrics(getActivity()).x - DensityUtil.dip2px(getActivity
                (), 60);
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(width / 2, width / 2 * 3 / 4);
        leftParams.setMargins(DensityUtil.dip2px(getActivity(), 10), DensityUtil.dip2px(getActivity
                (), 10), DensityUtil.dip2px(getActivity(), 10), 0);
        ivLeft.setLayoutParams(leftParams);
        // Both course images share one LayoutParams object, so any change to leftParams later
        // affects both.
        ivRight.setLayoutParams(leftParams);
        // Nested scrolling is turned off because both lists sit inside the NestedScrollView, which
        // handles all the scrolling.
        rvDraw.setNestedScrollingEnabled(false);
        rvMenu.setNestedScrollingEnabled(false);
        rvDraw.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new CommonRecycleViewAdapterNormal<DrawInfo.DataEntity>(getActivity(), R.layout.item_home_draw) {
            @Override
            public void convert(ViewHolderHelper helper, final DrawInfo.DataEntity dataEntity) {
                ImageView imageView = helper.getView(R.id.iv_pic);
                LinearLayout linearLayout = helper.getView(R.id.ll_content);
                // Repeats the card-size calculation from initView so draw images match the course
                // images: half of the screen width minus 60dp, with a 4:3 ratio.
                int width = DensityUtil.getScreenMetrics(getActivity()).x - DensityUtil.dip2px(getActivity(), 60);
                LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(width / 2, width / 2 * 3 / 4);
                leftParams.setMargins(DensityUtil.dip2px(getActivity(), 10), DensityUtil.dip2px
                        (getActivity(), 10), DensityUtil.dip2px(getActivity(), 10), 0);
                imageView.setLayoutParams(leftParams);
                //设置view的阴影
                ShadowHelper.setShadowBgForView(linearLayout, config);
                ImageLoaderUtils.displayCorner(mContext, imageView, dataEntity.getCover(), R
                        .drawable.default4_3, 8);
                helper.setText(R.id.tv_tittle, dataEntity.getTitle());
                // OnNoDoubleClickListener is used so a quick second tap does not open the detail
                // screen twice.
                helper.setOnClickListener(R.id.ll_content, new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        DrawDetailActivity.startAction(getActivity(), dataEntity.getContent());
                    }
                });
            }
        };
        // Each menu cell shows a name and an icon; a tap is routed by the item's display name, and
        // any name not matched below opens the item's route_url.
        adapterNormal = new CommonRecycleViewAdapterNormal<UserMenuInfo.CommonEntity>(getActivity(), R.layout.item_menu) {
            @Override
            public void convert(ViewHolderHelper helper, final UserMenuInfo.CommonEntity indexMuneInfo) {
                helper.setText(R.id.tv_name, indexMuneInfo.getName());
                ImageLoaderUtils.displayNoPlaceholder(getActivity(), helper.getView(R
                        .id.iv_pic), indexMuneInfo.getIconfont());
                helper.setOnClickListener(R.id.rl_content, new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        if (indexMuneInfo.getName().equals("出勤统计")) {
                            H5Activity.startAction(getActivity(), ATTEND_TOTAL_URL);
                        } else if (indexMuneInfo.getName().equals("健康管理")) {
                            // Health entry: reads the cached teacher profile. With no cached
                            // profile, the tap does nothing. A face binding is required for both
                            // statistics screens; without one, the user gets a toast instead.
                            TeacherLoginInfo.UserEntity user = (TeacherLoginInfo.UserEntity) SPUtils.readObject(getActivity(), "TEACHER_LOGIN_INFO");
                            if (user != null) {
                                // One specific identity name goes to the whole-school
                                // PrincipaTemperatureStatisticsActivity; every other name gets
                                // TemperatureStatisticsActivity for the current class id, passed
                                // as a string.
                                if (user.getCur_identity_name().equals("园长")) {
                                    if (user.isHas_binding_face()) {
                                        PrincipaTemperatureStatisticsActivity.startAction(getActivity(), PrincipaTemperatureStatisticsActivity.class);
                                    } else {
                                        ToastUtil.getInstance().showToast(getActivity(), "该功能暂未开放");
                                    }
                                } else {
                                    if (user.isHas_binding_face()) {
                                        intent = new Intent(getActivity(), TemperatureStatisticsActivity.class);
                                        intent.putExtra("tittle", "体温统计");
                                        intent.putExtra("id", user.getCur_banji_id() + "");
                                        TemperatureStatisticsActivity.startAction(getActivity(), intent);
                                    } else {
                                        ToastUtil.getInstance().showToast(getActivity(), "该功能暂未开放");
                                    }

                                }
                            }
                        } else {
                            // replaceFirst drops the first "/" so it does not double up with the
                            // slash already ending BASE_URL. Example: route_url "/work/list"
                            // becomes BASE_URL + "work/list".
                            H5Activity.startAction(getActivity(), Api.BASE_URL + indexMuneInfo.getRoute_url().replaceFirst("/", ""));
                        }
                    }
                });
                // Both branches are needed because RecyclerView reuses views; without the explicit
                // hide, an unread dot would carry over to a recycled cell.
                if (indexMuneInfo.getRed_count() > 0) {
                    helper.setVisible(R.id.iv_unread, true);
                } else {
                    helper.setVisible(R.id.iv_unread, false);

                }
            }
        };
        // Four columns, vertical; items are laid out in a staggered grid, so cells of unequal
        // height stay packed.
        rvMenu.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        rvMenu.setAdapter(adapterNormal);
        rvDraw.setAdapter(adapter);
        // The loading tip is cleared only by the user-info error path or by loadDataForNet's
        // callbacks.
        showLoading(loadedTip);
        getUserInfo();
        getMenu();
        // Course cards are fetched only for identity "1"; for other identities, llCourse is later
        // hidden by loadDataForNet.
        if (MyUtils.getIdentity(getActivity()).equals("1")) {
            getHomeCoursInfo();
        }
        getNewInfo();
        getDrawList();
    }

    /**
     * Picks the profile request by identity; an identity other than "1" or "2" fetches nothing,
     * and the menu is then loaded only through onHiddenChanged or IDENTITY_CHANGE.
     */
    public void getUserInfo() {
        if (MyUtils.getIdentity(getActivity()).equals("1")) {
            getStudentInfo();
        } else if (MyUtils.getIdentity(getActivity()).equals("2")) {
            getTeacherInfo();
        }
    }

    /**
     * Stores the ad id first, so the dialog counts as seen even if it is closed at once. The image
     * height is half of the screen width minus 30dp; example: (1080 - 90) / 2 = 495px at density
     * 3.
     */
    private void showCourseDialog(final CourseAdInfo courseAdInfo) {
        SPUtils.put(getActivity(), "course_ad", courseAdInfo.getId());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popwin_course, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_pic);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvTittle = (TextView) view.findViewById(R.id.tv_tittle);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvName.setText(courseAdInfo.getTitle());
        tvTittle.setText(courseAdInfo.getCourse_detail().getTitle());
        tvContent.setText(courseAdInfo.getCourse_detail().getInfo());
        ImageLoaderUtils.displayCorner(getActivity(), imageView, courseAdInfo.getCourse_detail().getThumbnail(), R.drawable.default1_2, 12);
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (DensityUtil.getScreenMetrics(getActivity()).x - DensityUtil.dip2px(getActivity(), 30)) / 2);
        imageView.setLayoutParams(leftParams);
        dialog = new Dialog(getActivity(), R.style.Dialogs);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The close icon only dismisses; tapping the content area also dismisses and then opens
        // the course details for the ad's type and id.
        view.findViewById(R.id.iv_close).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.ll_content).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
                StudyFragment.startDetails(getActivity(), courseAdInfo.getCourse_detail().getType(), courseAdInfo.getId());
            }
        });
        dialog.show();
    }

    /**
     * Fetches the teacher profile and caches it under "TEACHER_LOGIN_INFO". It must be saved
     * before loadDataForNet runs, because that method and the menu callbacks read the cached copy
     * back.
     */
    private void getTeacherInfo() {
        Api.getInstance(getActivity()).getTeachertInfo(new Subscriber<TeacherLoginInfo.UserEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
            }

            @Override
            public void onNext(TeacherLoginInfo.UserEntity userEntity) {
                if (userEntity != null) {
                    SPUtils.saveObject(getActivity(), "TEACHER_LOGIN_INFO", userEntity);
                    loadDataForNet();
                }
            }
        });
    }

    /**
     * Student counterpart of getTeacherInfo: it caches the profile under "LOGIN_INFO", whose
     * identity id loadDataForNet then sends as identity_id.
     */
    private void getStudentInfo() {
        Api.getInstance(getActivity()).getStudentInfo(new Subscriber<LoginInfo.UserEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
            }

            @Override
            public void onNext(LoginInfo.UserEntity userEntity) {
                if (userEntity != null) {
                    SPUtils.saveObject(getActivity(), "LOGIN_INFO", userEntity);
                    loadDataForNet();
                }
            }
        });
    }

    /**
     * Requests the first page with two entries, matching the two-column grid; a null response
     * leaves the current list, and errors are ignored.
     */
    private void getDrawList() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("page", "1");
        map.put("size", "2");
        Api.getInstance(getActivity()).getDrawList(new Subscriber<DrawInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(DrawInfo draw) {
                if (draw != null) {
                    adapter.replaceAll(draw.getData());
                }
            }
        }, map);
    }

    /**
     * Highlights the right course card with FirstComponent. If the user dismisses it without the
     * CLICK_FIRST event having fired, onDismiss moves on to the second guide, so the second step
     * is reached either way.
     */
    public void showGuideView() {
        GuideBuilder builder1 = new GuideBuilder();
        // llRight must already be laid out for the highlight to have a size; this is why
        // loadDataForNet posts the call to llRight rather than calling it directly.
        builder1.setTargetView(llRight)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPadding(0);
        builder1.addComponent(new FirstComponent());
        builder1.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                                                    @Override
                                                    public void onShown() {

                                                    }

                                                    @Override
                                                    public void onDismiss() {
                                                        if (!isClickFirst) {
                                                            showGuideView2();
                                                        }
                                                    }
                                                }
        );
        guide = builder1.createGuide();
        guide.show(getActivity());
    }

    /**
     * Second guide overlay; dismissed by the CLICK_SECOND event.
     */
    private Guide guide1;

    /**
     * The target view lives in the host activity's layout rather than in this fragment;
     * requireNonNull throws if the fragment is no longer attached.
     */
    private void showGuideView2() {
        GuideBuilder builder2 = new GuideBuilder();
        builder2.setTargetView(Objects.requireNonNull(getActivity()).findViewById(R.id.tab_ll_paper))
                .setAlpha(150)
                .setHighTargetCorner(8)
                .setHighTargetPadding(5);
        builder2.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                                                    @Override
                                                    public void onShown() {
                                                    }

                                                    @Override
                                                    public void onDismiss() {

                                                    }
                                                }
        );
        builder2.addComponent(new SecondComponent());
        guide1 = builder2.createGuide();
        guide1.show(getActivity());
    }

    /**
     * Fetches one news item and shows it as the notice row, or hides the row when the list is
     * empty; a null response or an error leaves the row as it was.
     */
    private void getNewInfo() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("page", "1");
        map.put("size", "1");
        Api.getInstance(getActivity()).getNewsList(new Subscriber<NewsInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(final NewsInfo newsInfo) {
                if (newsInfo != null) {
                    if (newsInfo.getData().size() > 0) {
                        llGongao.setVisibility(View.VISIBLE);
                        NewsInfo.DataEntity dataEntity = newsInfo.getData().get(0);
                        tvTittle.setText(dataEntity.getTitle());
                        tvContent.setText(dataEntity.getDesc());
                        rlGonggao.setOnClickListener(new OnNoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                // A tap is routed by the item's link: an empty link opens the
                                // detail page for its id; a link under BASE_URL opens in
                                // H5Activity; any other address opens in WebActivity with the link
                                // as the "url" extra.
                                if (TextUtils.isEmpty(newsInfo.getData().get(0).getLink())) {
                                    H5Activity.startAction(getActivity(), Api.BASE_URL + "newNotice/newDetail?id=" + newsInfo.getData().get(0).getId());
                                } else {
                                    if (newsInfo.getData().get(0).getLink().startsWith(Api.BASE_URL)) {
                                        H5Activity.startAction(getActivity(), newsInfo.getData().get(0).getLink());
                                    } else {
                                        Intent intent = new Intent(getActivity(), WebActivity.class);
                                        intent.putExtra("url", newsInfo.getData().get(0).getLink());
                                        WebActivity.startAction(getActivity(), intent);
                                    }
                                }
                            }
                        });
                    } else {
                        llGongao.setVisibility(View.GONE);
                    }
                }
            }
        }, map);
    }

    /**
     * Fills the left and right course cards from the first two entries of type "2". Example: one
     * entry shows the left card and hides the right; zero entries hide both. Prices get a "￥"
     * prefix.
     */
    private void getHomeCoursInfo() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("type", "2");
        Api.getInstance(getActivity()).getHomeCourseList(new Subscriber<List<HomeCourseInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(List<HomeCourseInfo> informations) {
                if (informations != null) {
                    if (informations.size() > 0) {
                        llLeft.setVisibility(View.VISIBLE);
                        final HomeCourseInfo homeCourseInfo = informations.get(0);
                        ImageLoaderUtils.displayCorner(getActivity(), ivLeft, homeCourseInfo.getThumbnail
                                (), R.drawable.default4_3, 8);
                        tvLeftTittle.setText(homeCourseInfo.getTitle());
                        tvLeftPrice.setText("￥" + homeCourseInfo.getPrice());
                        tvLeftDisprice.setText("￥" + homeCourseInfo.getMarket_price());
                        llLeft.setOnClickListener(new OnNoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                StudyFragment.startDetails(getActivity(), homeCourseInfo.getType(), String.valueOf(homeCourseInfo.getId()));
                            }
                        });
                        if (informations.size() > 1) {
                            llRight.setVisibility(View.VISIBLE);
                            final HomeCourseInfo courseInfo = informations.get(1);
                            ImageLoaderUtils.displayCorner(getActivity(), ivRight, courseInfo.getThumbnail
                                    (), R.drawable.default4_3, 8);
                            tvRightTittle.setText(courseInfo.getTitle());
                            tvRightPrice.setText("￥" + courseInfo.getPrice());
                            tvRightDisprice.setText("￥" + courseInfo.getMarket_price());
                            llRight.setOnClickListener(new OnNoDoubleClickListener() {
                                @Override
                                protected void onNoDoubleClick(View v) {
                                    StudyFragment.startDetails(getActivity(), courseInfo.getType(), String.valueOf(courseInfo.getId()));
                                }
                            });
                        } else {
                            llRight.setVisibility(View.GONE);
                        }
                    } else {
                        llLeft.setVisibility(View.GONE);
                        llRight.setVisibility(View.GONE);
                    }
                }
            }
        }, map);
    }

    /**
     * Loads the menu for the current identity. It takes identity_id from whichever profile is
     * cached, sending an empty string when none is cached, and stops the loading tip on both
     * success and error.
     */
    public void loadDataForNet() {
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();//1 学生，2老师
        String id = "";
        if (MyUtils.getIdentity(getActivity()).equals("1")) {
            LoginInfo.UserEntity entity = (LoginInfo.UserEntity) SPUtils.readObject(getActivity(), "LOGIN_INFO");
            if (entity != null) {
                id = entity.getIdentity_id();
            }
        } else {
            TeacherLoginInfo.UserEntity userEntity = (TeacherLoginInfo.UserEntity) SPUtils.readObject(getActivity(), "TEACHER_LOGIN_INFO");
            if (userEntity != null) {
                id = userEntity.getCur_identity_id();
            }
        }
        maps.put("identity_id", id);
        Api.getInstance(getActivity()).getUserMune(new Subscriber<UserMenuInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
            }

            @Override
            public void onNext(UserMenuInfo userMenuInfo) {
                stopLoading(loadedTip);
                if (userMenuInfo != null) {
                    // The whole grid is replaced with the work list, so a reload after an identity
                    // change drops the previous menu.
                    adapterNormal.replaceAll(userMenuInfo.getWork());
                    // Section visibility by identity: "1" shows courses and draws. "2" hides
                    // courses, and also hides draws when the cached identity name matches one
                    // specific value. Any other identity, or a missing teacher cache, leaves both
                    // sections unchanged.
                    if (MyUtils.getIdentity(getActivity()).equals("1")) {
                        llCourse.setVisibility(View.VISIBLE);
                        llDraw.setVisibility(View.VISIBLE);
                    } else if (MyUtils.getIdentity(getActivity()).equals("2")) {
                        TeacherLoginInfo.UserEntity teacher = (TeacherLoginInfo.UserEntity) SPUtils.readObject(getActivity(), "TEACHER_LOGIN_INFO");
                        if (teacher != null) {
                            if (teacher.getCur_identity_name().equals("校医")) {
                                llCourse.setVisibility(View.GONE);
                                llDraw.setVisibility(View.GONE);
                            } else {
                                llCourse.setVisibility(View.GONE);
                                llDraw.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // First-run guide for identity "1" only; the flag is cleared before the guide
                    // is shown, so it appears once even if the menu reloads. Clearing it also lets
                    // getCourAdInfo's course dialog appear on later loads.
                    if (MyUtils.getIdentity(getActivity()).equals("1")) {
                        if ((boolean) SPUtils.get(getActivity(), "guide", true)) {
                            SPUtils.put(getActivity(), "guide", false);
                            // Posting defers showGuideView until llRight has been laid out, so the
                            // highlight gets correct bounds.
                            llRight.post(new Runnable() {
                                @Override
                                public void run() {
                                    showGuideView();
                                }
                            });
                        }
                    }
                }
            }
        }, maps);
    }

    /**
     * Copies the campus site and video addresses into the static fields; until this response
     * arrives, or when it is null, the related taps do nothing.
     */
    private void getMenu() {
        Api.getInstance(getActivity()).getHomeMenu(new Subscriber<MenuInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(MenuInfo menuInfo) {
                if (menuInfo != null) {
                    CAMPUS_WEB_URL = menuInfo.getOfficewebsite_menu();
                    VIDEO_URL = menuInfo.getMtfx_video();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings so that views from the destroyed layout are no longer
        // held.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * One handler for every fixed entry button. Most open a constant H5 page. The campus site and
     * video buttons need getMenu's values first. The live button first logs in through TCUserMgr
     * with the user's IM id.
     */
    @OnClick({R.id.rotate_iv, R.id.ll_more, R.id.rotate_iv4, R.id.ll_teacher_more,
            R.id.rotate_iv2, R.id.rotate_iv3, R.id.ll_draw_more, R.id.custom_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rotate_iv:
                H5Activity.startAction(getActivity(), GROUP_JIES_URL);
                break;
            case R.id.ll_more:
                H5Activity.startAction(getActivity(), MORE_COURSE_URL);
                break;
            case R.id.ll_draw_more:
                DrawActivity.startAction(getActivity(), DrawActivity.class);
                break;
            case R.id.ll_teacher_more:
                H5Activity.startAction(getActivity(), MORE_NEWS_URL);
                break;
            case R.id.rotate_iv2:
                H5Activity.startAction(getActivity(), CAMPUS_DYNAMICS_URL);
                break;
            case R.id.rotate_iv3:
                // Opens the site in WebActivity with a title extra and a slide-in transition; the
                // transition is applied after startActivity so it affects this launch.
                if (!TextUtils.isEmpty(CAMPUS_WEB_URL)) {
                    intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("title", "校园官网");
                    intent.putExtra("url", CAMPUS_WEB_URL);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim
                            .anim_slider_right_in, R.anim.anim_slider_left_out);
                }
                break;
            case R.id.rotate_iv4:
                // Login is asynchronous; on success, LiveActivity opens only if the fragment is
                // still attached, and a failure is ignored without feedback.
                TCUserMgr.getInstance().login(MyUtils.getIMUserid(getActivity()), "123456", new TCHTTPMgr.Callback() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        if (getActivity() != null) {
                            LiveActivity.startAction(getActivity());
                        }
                    }

                    @Override
                    public void onFailure(int code, final String msg) {

                    }
                });
                break;
            case R.id.custom_iv:
                if (!TextUtils.isEmpty(VIDEO_URL)) {
                    intent = new Intent(getActivity(), VideoPlayActivity.class);
                    intent.putExtra("url", VIDEO_URL);
                    VideoPlayActivity.startAction(getActivity(), intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * With show/hide tab switching, this runs on each change; the menu is reloaded every time the
     * fragment becomes visible again, so badges and items stay current.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isHidden()) {
            loadDataForNet();
        }
    }

    /**
     * Layout inflated by BaseFragment's onCreateView; the views bound in onCreateView come from
     * this layout.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home;
    }
}
