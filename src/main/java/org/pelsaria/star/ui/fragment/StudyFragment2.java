/*
 * Shows a study screen made of a refreshable list plus a header holding a banner carousel and a
 * horizontal row of pinned entries, with a title background that fades in as the list scrolls.
 * init builds the header first and then attaches a scroll listener to rvContent. loadDataForNet
 * calls getMenus, which requests the menus and then at once requests the banners, so the two
 * responses can arrive in either order. Menu results fill the main list through returnData and the
 * header row through setTopList, while banner results configure and start mBannerView. Taps on
 * pinned entries and on banners open H5Activity with a URL.
 */
package org.pelsaria.star.ui.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.cjt2325.cameralibrary.util.ScreenUtils;
import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.OnNoDoubleClickListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.holder.ViewHolder;
import com.zhpan.bannerview.utils.BannerUtils;

import java.util.List;

import org.pelsaria.star.R;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.bean.StudyBannerItemBean;
import org.pelsaria.star.bean.StudyCourseMenusBean;
import org.pelsaria.star.ui.activity.H5Activity;
import org.pelsaria.star.ui.adapter.StudyListAdapter;
import org.pelsaria.star.utils.DensityUtil;
import org.pelsaria.star.widget.BaseNormalRefreshFragment;

import rx.Subscriber;

public class StudyFragment2 extends BaseNormalRefreshFragment {

    /**
     * Loading indicator handed to stopLoading when a menu or banner response arrives.
     */
    LoadingTip loadedTip;
    /**
     * Title background whose alpha follows the scroll offset; onScrolled does nothing to it while
     * it is null.
     */
    ImageView mIvTitleBg;

    private View mHeaderView;
    private BannerViewPager mBannerView;
    private RecyclerView mTopListView;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_study2;
    }

    @Override
    protected void init() {
        //添加头布局
        initHeaderView();
        // Header height in pixels, 120dp plus 15dp, used as the scroll distance over which the
        // title fades from transparent to opaque.
        final float headerHeight = DisplayUtil.dip2px(getActivity(), 120 + 15);
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running sum of every vertical delta, so it tracks how far the list is from its top.
            int totalScrollY;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalScrollY += dy;

                // fade the title background in over the header height
                if (mIvTitleBg != null) {
                    // Zero or a negative sum means the list is at or above its top, so the title
                    // stays fully transparent.
                    if (totalScrollY <= 0) {
                        mIvTitleBg.setAlpha(0f);
                    } else if (totalScrollY <= headerHeight) {
                        // Equivalent to totalScrollY / headerHeight; e.g. with headerHeight 270px
                        // and a scroll of 135px, alpha is 1 - 135/270 = 0.5.
                        float alpha = 1.0f - (headerHeight - totalScrollY) / headerHeight;
                        mIvTitleBg.setAlpha(alpha);
                    } else {
                        mIvTitleBg.setAlpha(1.0f);
                    }
                }
            }
        });

    }


    @Override
    protected void initAdapter() {
        // Adapter for the main list rows that returnData fills with the menu list.
        commonAdapter = new StudyListAdapter(getActivity());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadDataForNet() {
        getMenus();
    }

    /**
     * 获取分类和置顶列表
     */
    private void getMenus() {
        // onNext stops the loading tip, fills the list and the pinned row, and turns off
        // load-more, so the menus are shown as a single page.
        Api.getInstance(getActivity()).getCourseMenus(new Subscriber<StudyCourseMenusBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);

            }

            @Override
            public void onNext(StudyCourseMenusBean studyCourseMenusBean) {
                stopLoading(loadedTip);
                if (studyCourseMenusBean != null) {
                    returnData(studyCourseMenusBean.getList());
                    //置顶模块
                    setTopList(studyCourseMenusBean.getTop());
                }
                // Runs even when the response bean is null.
                rvContent.setLoadMoreEnabled(false);
            }
        });
        // Issued right after the menu request, not after its response.
        getBanner();
    }

    /**
     * 获取轮播图
     */
    private void getBanner() {
        Api.getInstance(getActivity()).getCourseBanners(new Subscriber<List<StudyBannerItemBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<StudyBannerItemBean> list) {
                stopLoading(loadedTip);
                // A null list leaves the banner's visibility as it was, while an empty list hides
                // it.
                if (list != null) {
                    if (list.size() > 0) {
                        mBannerView.setVisibility(View.VISIBLE);
                        // Pages switch every 3000 ms with a 1000 ms scroll and loop; the dot
                        // indicator is 3dp tall with widths of 3dp and 10dp, and each page is
                        // built by a new BannerItemViewHolder.
                        mBannerView.setInterval(3000)
                                .setPageStyle(0)
                                .setIndicatorVisibility(View.VISIBLE)
                                .setIndicatorStyle(1)
                                .setRoundCorner(BannerUtils.dp2px(8))
                                .setIndicatorHeight(BannerUtils.dp2px(3))
                                .setIndicatorWidth(BannerUtils.dp2px(3), BannerUtils.dp2px(10))
                                .setIndicatorColor(getActivity().getResources().getColor(R.color.alpha_80_white), getActivity().getResources().getColor(R.color.white))
                                .setCanLoop(true)
                                .setAutoPlay(true)
                                .setScrollDuration(1000)
                                .setHolderCreator(() -> new BannerItemViewHolder())
                                .create(list);
                    } else {
                        mBannerView.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

    /**
     * 初始化头布局
     */
    public void initHeaderView() {
        // Inflated with no parent, so the header's size comes from the list it is added to.
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.study_header_item, null);

        mTopListView = (RecyclerView) mHeaderView.findViewById(R.id.recyclerView);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        mTopListView.setLayoutManager(manager);

        // The header becomes part of rvContent, so it scrolls with the list and counts in the
        // scroll sum that drives the title fade.
        rvContent.addHeaderView(mHeaderView);

        mBannerView = (BannerViewPager) mHeaderView.findViewById(R.id.bannerView);
        // Banner width is the screen width minus 30dp, and its height keeps a 345:120 ratio; e.g.
        // a 1080px screen at density 3 gives 990px wide and 990*120/345 = 344px tall after integer
        // division.
        int width = DensityUtil.getScreenMetrics(getActivity()).x - DensityUtil.dip2px(getActivity(), 30);
        int height = width * 120 / 345;
        // The cast requires the banner's parent in the header layout to be a FrameLayout,
        // otherwise it throws ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBannerView.getLayoutParams();
        params.height = height;
        mBannerView.setLayoutParams(params);
    }

    /**
     * Shows the pinned row only for a non-empty list, each item one third of the screen wide so
     * three fit across; e.g. 1080px gives 360px items.
     */
    public void setTopList(List<StudyCourseMenusBean.TopBean> list) {
        if (list != null && !list.isEmpty()) {
            mTopListView.setVisibility(View.VISIBLE);
            int screenWidth = ScreenUtils.getScreenWidth(getActivity());
            int itemWidth = screenWidth / 3;
            mTopListView.setAdapter(new CommonRecycleViewAdapter<StudyCourseMenusBean.TopBean>(getActivity(), R.layout.study_toplist_item, list) {
                @Override
                public void convert(ViewHolderHelper helper, StudyCourseMenusBean.TopBean topBean) {
                    // Changes the width on the item's existing layout params instead of replacing
                    // them.
                    helper.getConvertView().getLayoutParams().width = itemWidth;

                    ImageView ivPic = helper.getView(R.id.ivPic);
                    TextView tvTitle = helper.getView(R.id.tvTitle);
                    ImageLoaderUtils.display(getActivity(), ivPic, topBean.getIconfont(), R.drawable.default1_1);
                    tvTitle.setText(topBean.getName());
                    helper.getConvertView().setOnClickListener(new OnNoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            // The entry's route is appended to Api.BASE_URL to form the page
                            // address.
                            String url = Api.BASE_URL + topBean.getRouteUrl();
                            H5Activity.startAction(getActivity(), url);
                        }
                    });
                }
            });
        } else {
            mTopListView.setVisibility(View.GONE);
        }

    }

    /**
     * Only the search icon is handled; any other view id is ignored.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_study_search) {
            H5Activity.startAction(getActivity(), StudyFragment.SEARCH_URL);
        }

    }

    /**
     * Builds one banner page: createView stores the image view in a field that onBind then uses,
     * so createView must run first on the same instance.
     */
    public class BannerItemViewHolder implements ViewHolder<StudyBannerItemBean> {
        private RoundedImageView ivPic;

        @Override
        public View createView(ViewGroup parent, Context context, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_custom_view, parent, false);
            // Makes the rounded image fill the whole page view.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ivPic = (RoundedImageView) view.findViewById(R.id.iv_pic);
            ivPic.setLayoutParams(params);
            return view;
        }

        @Override
        public void onBind(Context context, StudyBannerItemBean data, int position, int size) {
            ImageLoaderUtils.displayCorner(context, ivPic, data.getImage(), R.drawable.default16_9, 8);
            ivPic.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // A skip value of 0 makes the banner ignore taps; any other value opens its
                    // URL, but only when that URL is non-empty.
                    if (data.getSkip().intValue() == 0) {
                        return;
                    }
                    if (!TextUtils.isEmpty(data.getUrl())) {
                        H5Activity.startAction(getActivity(), data.getUrl());
                    }


                }
            });
        }


    }
}
