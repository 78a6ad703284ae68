/*
 * Builds the app's home screen: a refreshable course list whose header holds a banner carousel, a
 * four-column menu grid, a one-item notice card and three tabs that choose which course category
 * is fetched. On a first-page load the fragment sends four independent requests (banner, course
 * list, menu, notice), and each response fills its own part of the header or list. The shared type
 * field records the selected tab, and the tabs, the list request and the footer's more link all
 * read it. A course promotion dialog is requested when a login token exists or a login-success
 * event arrives, and it is skipped while the stored ad id matches the new one. The banner's
 * auto-scroll is stopped and restarted with the fragment's pause and resume.
 */
package org.pelsaria.star.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.davidsu.library.ShadowConfig;
import cn.davidsu.library.ShadowHelper;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapterNormal;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonutils.StatusBarUtil;
import com.jaydenxiao.common.commonwidget.OnNoDoubleClickListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.xiaozhibo.common.net.TCHTTPMgr;
import com.tencent.qcloud.xiaozhibo.login.TCUserMgr;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.holder.ViewHolder;
import com.zhpan.bannerview.utils.BannerUtils;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;
import org.pelsaria.star.R;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.bean.BannerInfo;
import org.pelsaria.star.bean.CourseAdInfo;
import org.pelsaria.star.bean.Event;
import org.pelsaria.star.bean.HomeCourseInfo;
import org.pelsaria.star.bean.IndexMuneInfo;
import org.pelsaria.star.bean.NewsInfo;
import org.pelsaria.star.bean.VersionInfo;
import org.pelsaria.star.ui.activity.H5Activity;
import org.pelsaria.star.ui.activity.LiveActivity;
import org.pelsaria.star.ui.activity.LoginActivity;
import org.pelsaria.star.ui.activity.WebActivity;
import org.pelsaria.star.utils.DensityUtil;
import org.pelsaria.star.utils.MyUtils;
import org.pelsaria.star.widget.BaseNormalRefreshFragment;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * Fills in the refresh base class's hooks: the layout id, init for one-time view setup,
 * initAdapter for the list rows, and loadDataForNet for the requests.
 */
public class IndexFragment extends BaseNormalRefreshFragment {

    /**
     * The page that opens for a banner with no link; the banner id is appended to it.
     */
    private static final String DETAIL_URL = Api.BASE_URL + "home/detail?id=";
    /**
     * Footer targets for the three tabs; the footer picks one from the current type.
     */
    private static final String MORE_URL = Api.BASE_URL + "course/setList?recom=1";
    private static final String PARENT_BIG_URL = Api.BASE_URL + "course/setList?category=4";
    private static final String FAMOUS_TEACHER_URL = Api.BASE_URL + "course/setList?category=7";
    ImageView ivLive;
    private View headView;
    BannerViewPager<BannerInfo, ViewHolder> bannerView;
    private TextView tvParent;
    private TextView tvTeacher;
    private TextView  tvRecommend;
    private CommonRecycleViewAdapterNormal<IndexMuneInfo> adapterNormal;
    private RecyclerView rvMune;
    LinearLayout llGonGao;
    TextView tvGongGaoTittle;
    TextView tvGongGaoContent;
    RelativeLayout rlGongGao;
    /**
     * Selected tab, sent as the list request's type parameter. "1" is the recommend tab, "3" the
     * parent tab and "4" the teacher tab, and it starts on recommend to match the tab colours in
     * the header layout.
     */
    String type = "1";
    /**
     * Kept as a field so the dialog's click listeners can dismiss the dialog that showCourseDialog
     * built.
     */
    private Dialog dialog;
    /**
     * Banner page height in pixels, computed in initHeaderView and reused by NetViewHolder for
     * every banner page, so the header must be built before any banner pages are created.
     */
    private int height;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_index;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));

        // A login elsewhere posts this event; the fragment then reloads its data and checks again
        // for a course ad, since the ad request runs only with a token.
        mRxManager.on("LOGIN_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    rereshData();
                    getCourAdInfo();
                }
            }
        });

        // At creation the ad is requested only when a token is already stored; otherwise the login
        // event above triggers it later.
        if (!TextUtils.isEmpty(MyUtils.getToken(getActivity()))) {
            getCourAdInfo();
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void init() {
        // Load-more is turned off, so loadDataForNet's first-page check means only refreshes fetch
        // data.
        showEmpty = false;
        rvContent.setLoadMoreEnabled(false);
        StatusBarUtil.setBarPadding(getActivity(), rvContent);
        // The live button is shown here; its clicks are handled in onViewClicked.
        ivLive.setVisibility(View.VISIBLE);
        // The header and footer are attached here, before any response arrives, so the response
        // callbacks can fill views that already exist.
        initHeaderView();
    }

    @Override
    protected void initAdapter() {
        commonAdapter = new CommonRecycleViewAdapter<HomeCourseInfo>(getActivity(), R.layout.item_home_study) {
            @Override
            public void convert(ViewHolderHelper helper, HomeCourseInfo info) {
                TextView tvDirPrice = helper.getView(R.id.tv_dis_price);
                // setFlags replaces all paint flags with just these two, striking through the VIP
                // price text while keeping anti-aliasing.
                tvDirPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);
                RelativeLayout relativeLayout = helper.getView(R.id.rl_bg);
                ShadowHelper.setShadowBgForView(relativeLayout,
                        new ShadowConfig.Builder().setColor(Color.parseColor("#ffffff"))
                                .setShadowColor(Color.parseColor("#FFE0E8F1")).setRadius(32).setOffsetX(0).setOffsetY(0));
                helper.setOnClickListener(R.id.rl_item, new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // Course rows open the same detail screen the ad dialog uses, passing the
                        // course type and the id as a string.
                        StudyFragment.startDetails(getActivity(),info.getType(),String.valueOf(info.getId()));
                    }
                });
                // Appends an image-processing query to the thumbnail URL asking the server for a
                // version resized to 400 by 400, and uses a rounded 4:3 placeholder.
                ImageLoaderUtils.displayCorner(getActivity(), helper.getView(R.id.iv_pic), info.getThumbnail() + "?x-oss-process=image/resize,w_400,h_400",R.drawable.default4_3,8);
                helper.setText(R.id.tv_tittle, info.getTitle())
                        .setText(R.id.tv_content, info.getInfo())
                        .setText(R.id.tv_dis_price, "￥" + info.getVip_price());

            }

        };

    }


    /**
     * Decides whether to show the course ad. The dialog appears only when a cached version record
     * exists and the installed version code is at least that record's code. Users whose identity
     * is "1" also need the guide flag set to false. In every branch the ad's id must differ from
     * the id saved under "course_ad".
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
                        // The id of the last ad shown, which showCourseDialog writes before it
                        // shows each ad.
                        String id = (String) SPUtils.get(getActivity(),"course_ad","");
                        PackageInfo packageInfo;
                        packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(),
                                0);
                        VersionInfo versionInfo = (VersionInfo) ACache.get(getActivity()).getAsObject("HOME_VERSION_INFO");
                        int versionCode = packageInfo.versionCode;
                        // The cached code is a string parsed as a double. For example, installed
                        // code 12 against a cached "12" gives 12 >= 12.0, so the check passes,
                        // while a cached "13" blocks the dialog. When nothing is cached under
                        // HOME_VERSION_INFO the whole check is skipped.
                        if (versionInfo != null && versionCode >= Double.parseDouble(versionInfo.getCode())) {
                            if (MyUtils.getIdentity(getActivity()).equals("1")) {
                                // The guide flag defaults to true when unset, so for this identity
                                // no ad is shown until something stores false.
                                if (((boolean) SPUtils.get(getActivity(), "guide", true))) {

                                } else {
                                    if (id.equals(courseAdInfo.getId())) {

                                    } else {
                                        showCourseDialog(courseAdInfo);
                                    }

                                }

                            } else {
                                if (id.equals(courseAdInfo.getId())) {

                                } else {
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
     * The ad id is saved before the dialog is built, so the same ad is not offered again on the
     * next check even if the user never taps it.
     */
    private void showCourseDialog(final CourseAdInfo courseAdInfo) {

        SPUtils.put(getActivity(), "course_ad", courseAdInfo.getId());
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.popwin_course, null);
        ImageView ivPic = (ImageView) inflate.findViewById(R.id.iv_pic);
        TextView tvName = (TextView) inflate.findViewById(R.id.tv_name);
        TextView tvTittle = (TextView) inflate.findViewById(R.id.tv_tittle);
        TextView tvContent = (TextView) inflate.findViewById(R.id.tv_content);
        tvName.setText(courseAdInfo.getTitle());
        tvTittle.setText(courseAdInfo.getCourse_detail().getTitle());
        tvContent.setText(courseAdInfo.getCourse_detail().getInfo());
        ImageLoaderUtils.displayCorner(getActivity(), ivPic, courseAdInfo.getCourse_detail().getThumbnail(),R.drawable.default1_2,12);
        // Makes the picture half as tall as the screen width minus 30dp. For example, a
        // 1080px-wide screen at density 3 gives (1080 - 90) / 2 = 495px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (DensityUtil.getScreenMetrics(getActivity()).x - DensityUtil.dip2px(getActivity(), 30f)) / 2);
        ivPic.setLayoutParams(params);
        dialog = new Dialog(getActivity(), R.style.Dialogs);
        dialog.setContentView(inflate);
        // Widens the dialog window to the screen width; the content's height decides the window
        // height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inflate.findViewById(R.id.iv_close).setOnClickListener(new OnNoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }

        });
        inflate.findViewById(R.id.ll_content).setOnClickListener(new OnNoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {

                dialog.dismiss();
                // Opens the course detail using the type from the ad's course detail but the id of
                // the ad itself.
                StudyFragment.startDetails(getActivity(), courseAdInfo.getCourse_detail().getType(), courseAdInfo.getId());
            }

        });
        dialog.show();

    }

    @Override
    protected void loadDataForNet() {
        // Only the first page triggers requests. The four calls run independently and their
        // responses may arrive in any order.
        if (startPage == 1) {
            getBanner();
            getHomeCourseList();
            getIndexMenu();
            getNewInfo();
        }
    }

    private void getIndexMenu() {
        Api.getInstance(getActivity()).getIndexMuneList(new Subscriber<List<IndexMuneInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<IndexMuneInfo> indexMuneInfos) {
                if (indexMuneInfos != null) {
                    // The menu grid is replaced as a whole on every refresh. A null list leaves
                    // the old items in place, and a failed request is ignored.
                    adapterNormal.replaceAll(indexMuneInfos);

                }
            }
        });
    }

    private void getHomeCourseList() {
        // The map holds only the tab type. The list is not paged here, and the result goes to the
        // base class's returnData.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("type", type);
        Api.getInstance(getActivity()).getHomeCourseList(new Subscriber<List<HomeCourseInfo>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<HomeCourseInfo> list) {
                if (list != null) {
                    returnData(list);

                }
            }
        }, map);
    }

    private void initHeaderView() {

        headView = View.inflate(getActivity(), R.layout.view_index_head_view, null);
        headView.findViewById(R.id.ll_gonggao_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notice card's more link reuses the news list URL defined on HomeFragment.
                H5Activity.startAction(getActivity(), HomeFragment.MORE_NEWS_URL);
            }
        });
        llGonGao = (LinearLayout) headView.findViewById(R.id.ll_gongao);
        tvGongGaoTittle = (TextView) headView.findViewById(R.id.tv_gonggao_tittle);
        tvGongGaoContent = (TextView) headView.findViewById(R.id.tv_gonggao_content);
        rlGongGao = (RelativeLayout) headView.findViewById(R.id.rl_gonggao);
        //设置阴影
        ShadowConfig.Builder builder = new ShadowConfig.Builder().setColor(Color.parseColor("#ffffff"))
                .setShadowColor(Color.parseColor("#FFE0E8F1")).setRadius(16).setOffsetX(0).setOffsetY(0);
        ShadowHelper.setShadowBgForView(rlGongGao, builder);
        bannerView = (BannerViewPager) headView.findViewById(R.id.banner_view);
        tvRecommend = (TextView) headView.findViewById(R.id.tv_recommend);
        tvParent = (TextView) headView.findViewById(R.id.tv_parent);
        tvTeacher = (TextView) headView.findViewById(R.id.tv_teacher);
        rvMune = (RecyclerView) headView.findViewById(R.id.rv_menu);
        // Keeps the nested menu grid from taking focus in touch mode inside the outer list's
        // header.
        rvMune.setFocusableInTouchMode(false);
        adapterNormal = new CommonRecycleViewAdapterNormal<IndexMuneInfo>(getActivity(), R.layout.item_menu){

            @Override
            public void convert(ViewHolderHelper helper, IndexMuneInfo indexMuneInfo) {
                helper.setText(R.id.tv_name,indexMuneInfo.getName());
                ImageLoaderUtils.displayNoPlaceholder(getActivity(), helper.getView(R.id.iv_pic),indexMuneInfo.getIconfont());
                helper.setOnClickListener(R.id.rl_content, new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // Builds the menu target from BASE_URL plus the route with its first slash
                        // removed. For example, "/news/list" becomes BASE_URL + "news/list".
                        // replaceFirst removes the first slash wherever it appears, not only a
                        // leading one.
                        H5Activity.startAction(getActivity(),Api.BASE_URL+indexMuneInfo.getRoute_url().replaceFirst("/",""));
                    }
                });
            }
        };
        // Four columns laid out vertically, so menu items wrap into rows of four.
        rvMune.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        rvMune.setAdapter(adapterNormal);

        tvRecommend.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Tapping the tab that is already selected does nothing. Otherwise the tab colours
                // are swapped, type is set to the new tab and the paging state is reset to page
                // one before the list is fetched again for that type. The two handlers below do
                // the same for types "3" and "4".
                if (!type.equals("1")) {
                    tvRecommend.setTextColor(getActivity().getResources().getColor(R.color.text_blue));
                    tvParent.setTextColor(getActivity().getResources().getColor(R.color.text_gray));
                    tvTeacher.setTextColor(getActivity().getResources().getColor(R.color.text_gray));
                    type = "1";
                    commonAdapter.getPageBean().setRefresh(true);
                    startPage = 1;
                    getHomeCourseList();
                }

            }
        });
        tvParent.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (!type.equals("3")) {
                    tvRecommend.setTextColor(getActivity().getResources().getColor(R.color.text_gray));
                    tvParent.setTextColor(getActivity().getResources().getColor(R.color.text_blue));
                    tvTeacher.setTextColor(getActivity().getResources().getColor(R.color.text_gray));
                    type = "3";
                    commonAdapter.getPageBean().setRefresh(true);
                    startPage = 1;
                    getHomeCourseList();

                }
            }
        });
        tvTeacher.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (!type.equals("4")) {
                    tvRecommend.setTextColor(getActivity().getResources().getColor(R.color.text_gray));
                    tvParent.setTextColor(getActivity().getResources().getColor(R.color.text_gray));
                    tvTeacher.setTextColor(getActivity().getResources().getColor(R.color.text_blue));
                    type = "4";
                    commonAdapter.getPageBean().setRefresh(true);
                    startPage = 1;
                    getHomeCourseList();

                }
            }
        });

        // Banner height is 9/16 of the screen width minus 30dp, which matches the 15dp side
        // margins below. Multiplying before dividing keeps integer precision: (1080 - 90) * 9 / 16
        // = 8910 / 16 = 556px.
        height = (DensityUtil.getScreenMetrics(getActivity()).x - DensityUtil.dip2px(getActivity(), 30f)) * 9
                / 16;
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        linearLayoutParams
                .setMargins(DensityUtil.dip2px(getActivity(), 15), DensityUtil.dip2px(getActivity(), 23), DensityUtil.dip2px(getActivity(), 15),
                        0);
        bannerView.setLayoutParams(linearLayoutParams);
        // The header goes in as the list's first row, so the banner, menu, notice and tabs scroll
        // with the courses.
        rvContent.addHeaderView(headView);
        View view = View.inflate(getActivity(), R.layout.view_foot, null);
        view.findViewById(R.id.tv_more).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Any type other than "1" or "3" falls through to the teacher list URL.
                if (type.equals("1")) {
                    H5Activity.startAction(getActivity(), MORE_URL);
                } else if (type.equals("3")) {
                    H5Activity.startAction(getActivity(), PARENT_BIG_URL);
                } else {
                    H5Activity.startAction(getActivity(), FAMOUS_TEACHER_URL);
                }

            }
        });

        rvContent.addFooterView(view);
    }


    private void getBanner() {
        Api.getInstance(getActivity()).getIndexBanner(new Subscriber<List<BannerInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The banner request is the only one that ends the loading tip, on success and on
                // error alike, so the tip follows the banner's timing rather than the slowest
                // request.
                stopLoading(loadedTip);
            }

            @Override
            public void onNext(List<BannerInfo> bannerInfos) {
                stopLoading(loadedTip);
                if (bannerInfos != null) {
                    // An empty list hides the banner, while a null list leaves its visibility as
                    // it was.
                    if (bannerInfos.size() > 0) {
                        bannerView.setVisibility(View.VISIBLE);
                        /* 开始组装 BannerView */
                        bannerView.setInterval(3000)
                                //设置页面样式
                                .setPageStyle(0)
                                //设置是否显示indicator
                                .setIndicatorVisibility(View.VISIBLE)
                                .setIndicatorStyle(1)
                                //设置圆角半径
                                .setRoundCorner(BannerUtils.dp2px(16))
                                //设置indicator的高度
                                .setIndicatorHeight(BannerUtils.dp2px(3))
                                //设置indicator的宽度
                                .setIndicatorWidth(BannerUtils.dp2px(3), BannerUtils.dp2px(10))
                                //设置indicator的未选中颜色、选中颜色
                                .setIndicatorColor(getActivity().getResources().getColor(R.color.alpha_80_white), getActivity().getResources().getColor(R.color.white))
                                .setCanLoop(true)
                                .setAutoPlay(true)
                                .setScrollDuration(1000)
                                .setHolderCreator(() -> new NetViewHolder())
                                .create(bannerInfos);
                    } else {
                        bannerView.setVisibility(View.GONE);
                    }
                }
            }

        });

    }


    private void getNewInfo() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Asks for page 1 with size 1, so only the latest notice is shown.
        map.put("page", "1");
        map.put("size", "1");

        //获取网络请求数据
        Api.getInstance(getActivity()).getNewsList(new Subscriber<NewsInfo>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(NewsInfo newsInfo) {
                if (newsInfo != null) {
                    // The notice card is hidden when the data list is empty, and getData is
                    // assumed to be non-null.
                    if (newsInfo.getData().size() > 0) {
                        llGonGao.setVisibility(View.VISIBLE);
                        NewsInfo.DataEntity dataEntity = newsInfo.getData().get(0);
                        tvGongGaoTittle.setText(dataEntity.getTitle());
                        tvGongGaoContent.setText(dataEntity.getDesc());
                        rlGongGao.setOnClickListener(new OnNoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                // Chooses where the notice opens. With no link it opens the notice
                                // detail page built from the id. A link under BASE_URL opens in
                                // H5Activity. Any other link goes to WebActivity through the "url"
                                // extra. The banner click below follows the same three-way rule.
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
                        llGonGao.setVisibility(View.GONE);
                    }
                }
            }
        }, map);
    }

    /**
     * Creates and binds banner pages. createView stores the image view in a field that onBind then
     * uses, so binding relies on the library calling onBind on the same holder that created the
     * view.
     */
    class NetViewHolder implements ViewHolder<BannerInfo> {

        private RoundedImageView ivPic;

        @Override
        public View createView(ViewGroup container, Context context, int viewType) {
            //返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.layout_custom_view, container, false);
            // Each page's image uses the fragment's height so it fills the banner sized in
            // initHeaderView.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            ivPic = (RoundedImageView) view.findViewById(R.id.iv_pic);
            ivPic.setLayoutParams(params);
            return view;
        }

        @Override
        public void onBind(Context context, BannerInfo data, int position, int size) {

            //绑定数据
            ImageLoaderUtils.displayCorner(getActivity(), ivPic, data.getCover(),R.drawable.default16_9,16);
            // A new listener is set on every bind, so a recycled page always opens the BannerInfo
            // it currently shows.
            ivPic.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (TextUtils.isEmpty(data.getLink())) {
                        H5Activity.startAction(getActivity(), DETAIL_URL + data.getId());
                    } else {
                        if (data.getLink().startsWith(Api.BASE_URL)) {
                            H5Activity.startAction(getActivity(), data.getLink());

                        } else {
                            Intent intent = new Intent(getActivity(), WebActivity.class);
                            intent.putExtra("url", data.getLink());
                            WebActivity.startAction(getActivity(), intent);
                        }
                    }

                }
            });
        }
    }

    /**
     * With a login token, the live button first logs the IM user id into TCUserMgr and opens
     * LiveActivity only on success. Failures are ignored. Without a token it clears the saved
     * current URL and opens the login screen with the "live" extra.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_live) {
            if (!TextUtils.isEmpty(MyUtils.getToken(getActivity()))) {
                TCUserMgr.getInstance().login(MyUtils.getIMUserid(getActivity()), "123456", new TCHTTPMgr.Callback() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // The login callback can arrive after the fragment has detached, so the
                        // activity is checked before starting the live screen.
                        if (getActivity() != null) {
                            LiveActivity.startAction(getActivity());
                        }
                    }

                    @Override
                    public void onFailure(int code, final String msg) {

                    }
                });
            } else {
                MyUtils.setCurrentUrl(getActivity(), "");
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("live","live");
                LoginActivity.startAction(getActivity(), intent);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView when the view hierarchy goes away.
        butterknife.ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // bannerView is null until initHeaderView runs, so the pause and resume hooks check it
        // before stopping or restarting the banner's auto-scroll.
        if (bannerView != null) {
            bannerView.stopLoop();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerView != null) {
            bannerView.startLoop();
        }

    }

}
