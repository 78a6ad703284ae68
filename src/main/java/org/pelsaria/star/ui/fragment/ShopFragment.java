/*
 * Builds the shop home screen: a header with a banner carousel, category shortcuts, newest goods,
 * flash-sale, group-buy and bargain sections, above a two-column, paged product list sorted by
 * sales. Loading is chained: a first-page load calls getIndex, whose success fills the header and
 * calls getNewShopList, whose non-null result calls getRush, which may start the countdown. The
 * flash-sale times are kept in fields and drive the shared TimerUtils instance, which is cleaned
 * before each new countdown and when the fragment is destroyed. Taps open H5Activity at URLs built
 * from Api.BASE_URL. The cart badge is refreshed on init and whenever the fragment is shown again.
 */
package org.pelsaria.star.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapterNormal;
import com.jaydenxiao.common.commonutils.AdViewpagerUtil;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.StatusBarUtil;
import com.jaydenxiao.common.commonwidget.OnNoDoubleClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.pelsaria.star.R;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.api.ShopApi;
import org.pelsaria.star.bean.CarNum;
import org.pelsaria.star.bean.RushInfo;
import org.pelsaria.star.bean.ShopIndex;
import org.pelsaria.star.bean.ShopInfo;
import org.pelsaria.star.ui.activity.H5Activity;
import org.pelsaria.star.ui.activity.LoginActivity;
import org.pelsaria.star.utils.DensityUtil;
import org.pelsaria.star.utils.MyUtils;
import org.pelsaria.star.utils.TimerUtils;
import org.pelsaria.star.widget.BaseNormalRefreshFragment;

import rx.Subscriber;

public class ShopFragment extends BaseNormalRefreshFragment {
    /**
     * Every page URL is Api.BASE_URL plus a path; DETAIL_URL and CLASSIFY_ITEM_URL end in an empty
     * query value, and an item id is appended to them at click time.
     */
    private static final String SEARCH_URL = Api.BASE_URL + "shop/commodity";
    private static final String CAR_URL = Api.BASE_URL + "shop/shopCar";
    private static final String CLASSIFY_URL = Api.BASE_URL + "shop/classify";
    private static final String NEWS_URL = Api.BASE_URL + "shop/news";
    private static final String SECKILL_URL = Api.BASE_URL+"shop/seckill";
    private static final String ASSEMBLE_URL = Api.BASE_URL+"shop/groupBuy";
    private static final String CUT_URL = Api.BASE_URL+"shop/bargain";
    private static final String DETAIL_URL = Api.BASE_URL+"shop/detail?goods_id="; //商品详情+商品ID
    private static final String CLASSIFY_ITEM_URL = Api.BASE_URL+"shop/classify?index="; //分类+分类ID
    /**
     * Null until the first index response with banners; setHeadData stops and replaces it on each
     * reload, so onStart and onStop must check for null.
     */
    private AdViewpagerUtil adViewpagerUtil;
    private RelativeLayout rlBanner;
    private ViewPager viewPager;
    private LinearLayout llDots;
    private String[] imgUrls = new String[]{"1","2","3","4","5"};
    private View headView;
    /**
     * Screen width minus 30dp in pixels; only the banner height (16:9) is derived from it.
     */
    private int width;
    private RecyclerView rvType;
    /**
     * Refilled by setHeadData with at most four server categories followed by one local "分类"
     * entry.
     */
    protected List<ShopIndex.CategoryEntity> typeDatas = new ArrayList<>();
    private CommonRecycleViewAdapterNormal<ShopIndex.CategoryEntity> typeAdapter;
    private CommonRecycleViewAdapterNormal<RushInfo.RushListEntity> limitAdapter;
    private RecyclerView rvLimit;
    protected List<RushInfo.RushListEntity> limitDatas = new ArrayList<>();
    private LinearLayout llNew;
    private LinearLayout llLimit;
    private LinearLayout llAssemble;
    private RelativeLayout rlCut;
    private RecyclerView rvAssemble;
    private TextView tvNewLeftTittle;
    private TextView tvNewLeftPrice;
    private TextView tvNewTopTittle;
    private TextView tvNewTopPrice;
    private TextView tvNewBottomTittle;
    private TextView tvNewBottomPrice;
    private ImageView ivNewTop;
    private ImageView ivNewLeft;
    private ImageView ivNewBottom;
    private CommonRecycleViewAdapterNormal<ShopIndex.GroupEntity> assembleAdapter;
    protected List<ShopIndex.GroupEntity> assembleDatas = new ArrayList<>();
    protected List<ShopIndex.CutpriceEntity> cutDatas = new ArrayList<>();
    private CommonRecycleViewAdapterNormal<ShopIndex.CutpriceEntity> cutAdapter;
    private RecyclerView rvCut;
    private TextView tvLimitStatus;
    private TextView tvLimitTime;
    /**
     * Flash-sale times in seconds, copied from the first seckill_info entry; startTimer multiplies
     * them by 1000 before handing them to TimerUtils.
     */
    private long start_time=-1;
    private long end_time=0;
    private long now_time=0;
    /**
     * These three views are bound by ButterKnife in onCreateView and unbound in onDestroyView, so
     * they are usable only between those calls.
     */
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.iv_shop_car)
    ImageView ivShopCar;
    @Bind(R.id.tv_num)
    TextView tvNum;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_shop;
    }
    @Override
    protected void initListener() {

    }

    @Override
    protected void init() {
        StatusBarUtil.setBarPadding(getActivity(), rlTop);
        StatusBarUtil.setBarPadding(getActivity(), ivShopCar);
        showEmpty=false;
        // The main list is a two-column staggered grid; initAdapter sizes each cell to half the
        // usable width.
        rvContent.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Runs before any load, so the header views and section adapters exist when the network
        // callbacks fill them.
        initHeaderView();
        getCarNum();
    }

    /**
     * Requests page 1 with size 3 of the newest goods (if_news=1, descending) to fill the three
     * slots of the newest-goods block.
     */
    private void getNewShopList(){
        LinkedHashMap<String,String>map=new LinkedHashMap<>();
        map.put("if_news","1");
        map.put("page","1");
        map.put("size","3");
        map.put("order","desc");
        ShopApi.getInstance(getActivity()).getShopList(new Subscriber<ShopInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the block is hidden, and getRush is not called, so the flash-sale
                // section keeps its earlier state.
                llNew.setVisibility(View.GONE);
            }

            @Override
            public void onNext(ShopInfo info) {
                if(info!=null){
                    if(info.getDatalist().size()==0){
                        llNew.setVisibility(View.GONE);
                    }else {
                        llNew.setVisibility(View.VISIBLE);
                        setNewInfo(info);
                    }
                    // getRush runs for any non-null response, even an empty one, so the flash-sale
                    // section still loads when there are no new goods.
                    getRush();
                }else {
                    llNew.setVisibility(View.GONE);
                }
            }
        },map);
    }
    /***
     * 设置最新商品内容
     * @param info
     */
    private void setNewInfo(ShopInfo info) {
        // Each of the three slots is filled only if the list is long enough; with two items the
        // left and top slots are set and the bottom slot keeps whatever it showed before.
        if(info.getDatalist().size()>0){
            tvNewLeftTittle.setText(info.getDatalist().get(0).getGoods_name());
            tvNewLeftPrice.setText("￥"+info.getDatalist().get(0).getPrice_1());
            ImageLoaderUtils.displayCorner(getActivity(), ivNewLeft, info.getDatalist().get(0).getDefault_image(), R.drawable.default1_1);
        }
        if(info.getDatalist().size()>1){
            tvNewTopTittle.setText(info.getDatalist().get(1).getGoods_name());
            tvNewTopPrice.setText("￥"+info.getDatalist().get(1).getPrice_1());
            ImageLoaderUtils.displayCorner(getActivity(), ivNewTop, info.getDatalist().get(1).getDefault_image(), R.drawable.default1_1);
        }
        if (info.getDatalist().size()>2){
            tvNewBottomTittle.setText(info.getDatalist().get(2).getGoods_name());
            tvNewBottomPrice.setText("￥"+info.getDatalist().get(2).getPrice_1());
            ImageLoaderUtils.displayCorner(getActivity(), ivNewBottom, info.getDatalist().get(2).getDefault_image(), R.drawable.default1_1);
        }

    }
    private void getRush(){
        // Fills the flash-sale row and, when timing data is present, starts the countdown.
        ShopApi.getInstance(getActivity()).getRush(new Subscriber<RushInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                llLimit.setVisibility(View.GONE);
            }

            @Override
            public void onNext(RushInfo info) {
                if(info!=null){
                    if(info.getDatalist().size()==0){
                        llLimit.setVisibility(View.GONE);
                    }else {
                        llLimit.setVisibility(View.VISIBLE);
                        // replaceAll swaps the adapter contents for the fresh list, so repeated
                        // refreshes do not stack items.
                        limitAdapter.replaceAll(info.getDatalist());
                        // Only the first seckill_info entry is read; its times arrive as strings
                        // and are parsed as longs before startTimer uses them.
                        if(info.getSeckill_info().size()>0){
                            start_time=Long.parseLong(info.getSeckill_info().get(0).getStart_time());
                            end_time=Long.parseLong(info.getSeckill_info().get(0).getEnd_time());
                            now_time=Long.parseLong(info.getSeckill_info().get(0).getNow_time());
                            startTimer();
                        }
                    }
                }else {
                    llLimit.setVisibility(View.GONE);
                }
            }
        });
    }


    /***
     * 获取购物车数量
     */
    public void getCarNum(){
        // With no stored token no request is made, and the badge keeps its current state.
        if(!TextUtils.isEmpty(MyUtils.getToken(getActivity()))){
            ShopApi.getInstance(getActivity()).getCarNum(new Subscriber<CarNum>() {
                @Override
                public void onCompleted() {

                }

                // Failures are ignored, leaving the badge as it was.
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(CarNum num) {
                    if(num!=null){
                        tvNum.setText("...");
                        // Badge rule: a count of 0 hides it, 1 to 99 shows the number, and 100 or
                        // more shows "..."; for example 120 displays "...".
                        if(num.getCart_num()==0){
                            tvNum.setVisibility(View.GONE);
                        }else {
                            tvNum.setVisibility(View.VISIBLE);
                            if(num.getCart_num()<100){
                                tvNum.setText(num.getCart_num()+"");
                            }else {
                                tvNum.setText("...");
                            }
                        }
                    }
                }
            });
        }
    }
    /**
     * Loads the header data; errors and null results are ignored, so an earlier header stays on
     * screen.
     */
    private void getIndex(){
        ShopApi.getInstance(getActivity()).getIndex(new Subscriber<ShopIndex>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ShopIndex index) {
                if(index!=null){
                    // The newest-goods request starts before the header is filled; the two run
                    // independently.
                    getNewShopList();
                    setHeadData(index);
                }
            }
        });

    }

    /**
     * Fills the banner, category row, group-buy and bargain sections from one index response,
     * hiding any section whose list is empty.
     */
    private void setHeadData(final ShopIndex info) {
        //banner
        if (info.getBanner().size()>0){
            // Copies the image URLs in banner order, so a carousel position maps straight back to
            // the same index in info.getBanner().
            String[] bannerImages=new String[info.getBanner().size()];
            for (int i = 0; i <info.getBanner().size() ; i++) {
                bannerImages[i]=info.getBanner().get(i).getImage();
            }
            rlBanner.setVisibility(View.VISIBLE);
            if (adViewpagerUtil != null){
                // The previous carousel's loop is stopped before a new helper takes over the same
                // ViewPager and dots.
                adViewpagerUtil.stopLoopViewPager();
            }
            adViewpagerUtil=new AdViewpagerUtil(getActivity(),viewPager,llDots,bannerImages);
            adViewpagerUtil.setOnAdItemClickListener(new AdViewpagerUtil.OnAdItemClickListener() {
                @Override
                public void onItemClick(View view, int position, String imageUrl) {
                    // Banners with an empty URL do nothing on tap; any other value is a relative
                    // path joined to Api.BASE_URL.
                    if(!TextUtils.isEmpty(info.getBanner().get(position).getUrl())){
                        H5Activity.startAction(getActivity(),Api.BASE_URL+info.getBanner().get(position).getUrl());
                    }
                }
            });
        }else {
            // INVISIBLE rather than GONE, so the 16:9 banner space is kept in the header.
            rlBanner.setVisibility(View.INVISIBLE);
        }
        typeDatas.clear();
        // Local entry with id "0" that the type adapter recognizes by its name and routes to the
        // full category page.
        ShopIndex.CategoryEntity entity=new ShopIndex.CategoryEntity("0","分类","");
        // Caps server categories at four; for example 7 categories give 4 plus the "分类" entry (5
        // items), while 2 give 3 items.
        if(info.getCategory().size()>4){
            for (int i = 0; i < 4; i++) {
                typeDatas.add(info.getCategory().get(i));
            }
        }else {
            typeDatas.addAll(info.getCategory());
        }
        typeDatas.add(entity);
        // Span count is the item count capped at 5; because the "分类" entry is always added, the
        // count is at least 1, so the row always has exactly one line of cells.
        rvType.setLayoutManager(new StaggeredGridLayoutManager(typeDatas.size()>0&&typeDatas.size()<5?typeDatas.size():5,StaggeredGridLayoutManager.VERTICAL));
        typeAdapter.replaceAll(typeDatas);
        // The group-buy and bargain sections are each shown only when their list is non-empty.
        if(info.getGroup().size()==0){
            llAssemble.setVisibility(View.GONE);
        }else {
            llAssemble.setVisibility(View.VISIBLE);
            assembleAdapter.replaceAll(info.getGroup());
        }
        if(info.getCutprice().size()==0){
            rlCut.setVisibility(View.GONE);
        }else {
            rlCut.setVisibility(View.VISIBLE);
            cutAdapter.replaceAll(info.getCutprice());
        }
    }

    /**
     * Inflates the header once, looks up its views, builds the four section adapters with their
     * click targets, and attaches the header to rvContent.
     */
    private void initHeaderView() {
        headView=View.inflate(getActivity(), R.layout.view_shop_head_view,null);
        rlBanner=headView.findViewById(R.id.rl_top);
        // Example: on a 1080px-wide screen at density 3, 30dp is 90px, so width is 990 and the
        // banner height is 990*9/16 = 556 after integer division.
        width=DensityUtil.getScreenMetrics(getActivity()).x-DensityUtil.dip2px(getActivity(),30);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,width*9/16);
        rlBanner.setLayoutParams(params);
        viewPager=headView.findViewById(R.id.viewPager);
        llDots=headView.findViewById(R.id.ll_dots);
        rvType=headView.findViewById(R.id.rv_type);
        rvLimit=headView.findViewById(R.id.rv_limit);
        rvAssemble=headView.findViewById(R.id.rv_assemble);
        rvCut=headView.findViewById(R.id.rv_cut);
        llNew=headView.findViewById(R.id.ll_new);
        llLimit=headView.findViewById(R.id.ll_limit);
        llAssemble=headView.findViewById(R.id.ll_assemble);
        rlCut=headView.findViewById(R.id.rl_cut);
        tvNewLeftTittle=headView.findViewById(R.id.tv_new_left_tittle);
        tvNewLeftPrice=headView.findViewById(R.id.tv_new_left_price);
        tvNewTopTittle=headView.findViewById(R.id.tv_new_top_tittle);
        tvNewTopPrice=headView.findViewById(R.id.tv_new_top_price);
        tvNewBottomTittle=headView.findViewById(R.id.tv_new_bottom_tittle);
        tvNewBottomPrice=headView.findViewById(R.id.tv_new_bottom_price);
        ivNewTop=headView.findViewById(R.id.iv_new_top);
        ivNewLeft=headView.findViewById(R.id.iv_new_left);
        ivNewBottom=headView.findViewById(R.id.iv_new_bottom);
        tvLimitStatus=headView.findViewById(R.id.tv_limit_status);
        tvLimitTime=headView.findViewById(R.id.tv_limit_time);
        // Each section's whole block opens that section's list page, not a single item.
        llNew.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                H5Activity.startAction(getActivity(),NEWS_URL);
            }
        });
        llLimit.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                H5Activity.startAction(getActivity(),SECKILL_URL);
            }
        });
        llAssemble.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                H5Activity.startAction(getActivity(),ASSEMBLE_URL);
            }
        });
        rlCut.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                H5Activity.startAction(getActivity(),CUT_URL);
            }
        });
        typeAdapter=new CommonRecycleViewAdapterNormal<ShopIndex.CategoryEntity>(getActivity(),R.layout.item_shop_type) {
            @Override
            public void convert(ViewHolderHelper helper, final ShopIndex.CategoryEntity info) {
                // The local entry is detected by name equality, so a server category named "分类"
                // would also get the local icon and open CLASSIFY_URL.
                if(info.getCategory_name().equals("分类")){
                    helper.setImageResource(R.id.iv_pic,R.mipmap.more_type);
                    helper.setText(R.id.tv_tittle,"分类");
                }else {
                    helper.setText(R.id.tv_tittle,info.getCategory_name());
                    ImageLoaderUtils.display(getActivity(), helper.getView(R.id.iv_pic), info.getImage(), R.drawable.default1_1);
                }
                helper.setOnClickListener(R.id.rl_item, new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        if(info.getCategory_name().equals("分类")){
                            H5Activity.startAction(getActivity(),CLASSIFY_URL);
                        }else {
                            // Real categories open the category page with their id appended to the
                            // index parameter.
                            H5Activity.startAction(getActivity(),CLASSIFY_ITEM_URL+info.getId());
                        }
                    }
                });
            }
        };
        limitAdapter=new CommonRecycleViewAdapterNormal<RushInfo.RushListEntity>(getActivity(), R.layout.item_shop_limit) {
            @Override
            public void convert(ViewHolderHelper helper,RushInfo.RushListEntity info) {
                TextView tvDisprice=helper.getView(R.id.tv_disprice);
                // setFlags replaces the paint's flags with strike-through plus anti-aliasing, so
                // the marked price is shown crossed out next to the flash-sale price.
                tvDisprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                helper.setText(R.id.tv_price,"￥"+info.getRush_price());
                tvDisprice.setText("￥"+info.getMark_price());
                ImageLoaderUtils.displayCorner(getActivity(),helper.getView(R.id.iv_pic), info.getGoods_image(), R.drawable.default1_1);
                // Every flash-sale item opens the same flash-sale page rather than an item detail
                // page.
                helper.setOnClickListener(R.id.ll_item, new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        H5Activity.startAction(getActivity(),SECKILL_URL);
                    }
                });
            }
        };

        assembleAdapter=new CommonRecycleViewAdapterNormal<ShopIndex.GroupEntity>(getActivity(), R.layout.item_shop_assemble) {
            @Override
            public void convert(ViewHolderHelper helper, final ShopIndex.GroupEntity info) {
                TextView tvLeft= helper.getView(R.id.tv_left);
                TextView tvTop=helper.getView(R.id.tv_top);
                // Visibility by adapter position: tv_left is shown only on odd positions and
                // tv_top only from position 2 on, so in a two-column grid position 0 hides both
                // and position 3 shows both.
                if(helper.getAdapterPosition()%2==0){
                    tvLeft.setVisibility(View.INVISIBLE);
                }else {
                    tvLeft.setVisibility(View.VISIBLE);
                }
                if(helper.getAdapterPosition()==0||helper.getAdapterPosition()==1){
                    tvTop.setVisibility(View.INVISIBLE);
                }else {
                    tvTop.setVisibility(View.VISIBLE);
                }
                helper.setOnClickListener(R.id.rl_item, new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        H5Activity.startAction(getActivity(),ASSEMBLE_URL);
                    }
                });
                ImageLoaderUtils.displayCorner(getActivity(), helper.getView(R.id.iv_pic), info.getGoods_image(), R.drawable.default1_1);
                helper.setText(R.id.tv_name,info.getGoods_name())
                .setText(R.id.tv_price,"￥"+info.getGroup_price())
                .setText(R.id.tv_num,info.getHas_done()+"人已拼");

            }
        };
        // Bargain items show only an image; every tap opens the bargain page.
        cutAdapter=new CommonRecycleViewAdapterNormal<ShopIndex.CutpriceEntity>(getActivity(), R.layout.item_shop_cut) {
            @Override
            public void convert(ViewHolderHelper helper, ShopIndex.CutpriceEntity info) {
                helper.setOnClickListener(R.id.ll_item, new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        H5Activity.startAction(getActivity(),CUT_URL);
                    }
                });
                ImageLoaderUtils.displayCorner(getActivity(), helper.getView(R.id.iv_pic), info.getGoods_image(), R.drawable.default1_1);
            }
        };
        // typeDatas is still empty here, so the span count falls back to 5; setHeadData sets it
        // again once categories arrive.
        rvType.setLayoutManager(new StaggeredGridLayoutManager(typeDatas.size()>0&&typeDatas.size()<5?typeDatas.size():5,StaggeredGridLayoutManager.VERTICAL));
        rvLimit.setLayoutManager(new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL));
        rvAssemble.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        rvCut.setLayoutManager(new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL));
        // Each section adapter is attached and seeded with its list, which is still empty at this
        // point.
        rvType.setAdapter(typeAdapter);
        typeAdapter.replaceAll(typeDatas);
        rvLimit.setAdapter(limitAdapter);
        limitAdapter.replaceAll(limitDatas);
        rvAssemble.setAdapter(assembleAdapter);
        assembleAdapter.replaceAll(assembleDatas);
        rvCut.setAdapter(cutAdapter);
        cutAdapter.replaceAll(cutDatas);
        // Added last, after every header view and adapter is wired.
        rvContent.addHeaderView(headView);
    }

    @Override
    protected void initAdapter() {
        // Product cells: a square image sized to half the usable width, side margins set by
        // position parity, and a tap that opens the item's detail page.
        commonAdapter=new CommonRecycleViewAdapter<ShopInfo.DatalistEntity>(getActivity(),R.layout.item_shop) {
            @Override
            public void convert(ViewHolderHelper helper, final ShopInfo.DatalistEntity info) {
                ImageView iv=helper.getView(R.id.iv_pic);
                RelativeLayout rlItem=helper.getView(R.id.rl_item);
                // Example: on a 1080px screen at density 3, (1080 - 90) / 2 = 495, so the image is
                // 495x495 px.
                int width=(DensityUtil.getScreenMetrics(getActivity()).x-DensityUtil.dip2px(getActivity(),30))/2;
                RelativeLayout.LayoutParams ivParams=new RelativeLayout.LayoutParams(width,width);
                RelativeLayout.LayoutParams rlParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Even positions get a 15dp left and 5dp right margin, odd positions 0dp left and
                // 10dp right; both get a 5dp bottom margin.
                if(helper.getAdapterPosition()%2==0){
                    rlParams.setMargins(DensityUtil.dip2px(getActivity(),15),0,DensityUtil.dip2px(getActivity(),5),DensityUtil.dip2px(getActivity(),5));
                }else {
                    rlParams.setMargins(0,0,DensityUtil.dip2px(getActivity(),10),DensityUtil.dip2px(getActivity(),5));
                }
                ImageLoaderUtils.displayCorners(getActivity(), helper.getView(R.id.iv_pic),info.getDefault_image(), R.drawable.default1_1);
                helper.setText(R.id.tv_tittle,info.getGoods_name())
                        .setText(R.id.tv_price,"￥"+info.getPrice_1());
                rlItem.setLayoutParams(rlParams);
                iv.setLayoutParams(ivParams);
                iv.setPadding(DensityUtil.dip2px(getActivity(),1),DensityUtil.dip2px(getActivity(),1),DensityUtil.dip2px(getActivity(),1),DensityUtil.dip2px(getActivity(),1));
                helper.setOnClickListener(R.id.rl_item, new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        // The product id is appended to DETAIL_URL's goods_id parameter.
                        H5Activity.startAction(getActivity(),DETAIL_URL+info.getId());
                    }
                });
            }
        };
    }

    @Override
    protected void loadDataForNet() {
        // httpMap is cleared on every call, so only the parameters set below are sent for each
        // page.
        httpMap.clear();
        // The header data reloads only when page 1 is requested, so loading more pages leaves the
        // header untouched.
        if(startPage==1) {
            getIndex();
        }
        httpMap.put("page",""+startPage);
        // Pages of 6 items, ordered by the sales column in descending order.
        httpMap.put("size","6");
        httpMap.put("order","desc");
        httpMap.put("column","sales");
        ShopApi.getInstance(getActivity()).getShopList(new Subscriber<ShopInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(ShopInfo info) {
                stopLoading(loadedTip);
                // A null response only stops the loading indicator; no data is passed on.
                if(info!=null) {
                    returnData(info.getDatalist());
                }
            }
        },httpMap);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding happens after the base class has created the view, because ButterKnife needs the
        // root view to find the ids.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }
    /**
     * Cleans the shared timer first so only one countdown runs, then picks the target from the
     * stored seconds; example: start 1000, end 4600, now 2000 takes the second branch and creates
     * the timer with 4600000 and 2000000.
     */
    private void startTimer(){
        TimerUtils.getInstance().clean();
        // When now is at or before the start, the countdown targets the start time and the label
        // reads "距开始".
        if(now_time<=start_time){
            tvLimitStatus.setText("距开始");
            TimerUtils.getInstance().create(start_time*1000, now_time*1000, new TimerUtils.TimeChangeListener() {
                @Override
                public void start(String time) {

                }

                @Override
                public void underWay(String time) {
                    tvLimitTime.setText(time);
                }

                @Override
                public void complete() {
                    TimerUtils.getInstance().clean();
                    // When the countdown finishes, the timer is cleaned and rereshData is called,
                    // which can start a new countdown from fresh times.
                    rereshData();
                }
            });
        }else if(now_time<end_time&&now_time>start_time){
            tvLimitStatus.setText("距结束");
            TimerUtils.getInstance().create(end_time*1000, now_time*1000, new TimerUtils.TimeChangeListener() {
                @Override
                public void start(String time) {

                }

                @Override
                public void underWay(String time) {
                    tvLimitTime.setText(time);
                }

                @Override
                public void complete() {
                    TimerUtils.getInstance().clean();
                    rereshData();
                }
            });
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The carousel loops only while the fragment is started; onStop stops it again.
        if (adViewpagerUtil!=null){
            adViewpagerUtil.startLoopViewPager();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adViewpagerUtil!=null){
            adViewpagerUtil.stopLoopViewPager();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // TimerUtils is a shared instance, so its countdown is cleaned when this fragment is
        // destroyed.
        TimerUtils.getInstance().clean();
    }

    @OnClick({R.id.iv_shop_car, R.id.tv_shop_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_shop_car:
                // The cart needs a stored token; without one, an empty current URL is stored
                // through MyUtils.setCurrentUrl and the login screen opens instead.
                if(!TextUtils.isEmpty(MyUtils.getToken(getActivity()))){
                    H5Activity.startAction(getActivity(),CAR_URL);
                }else {
                    MyUtils.setCurrentUrl(getActivity(),"");
                    LoginActivity.startAction(getActivity(),LoginActivity.class);
                }

                break;
            case R.id.tv_shop_search:
                // Search opens the commodity page with no query attached.
                H5Activity.startAction(getActivity(),SEARCH_URL);

                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes the cart badge each time the fragment goes from hidden to shown.
        if(!isHidden()){
            getCarNum();
        }
    }
}
