/*
 * Binds the course list, where each StudyItemBean is a section whose key picks one of five
 * layouts, and each section holds a nested RecyclerView listing its ItemBean children. The type
 * callback given to the superclass returns a layout resource id as the view type, and getLayoutId
 * hands it straight back, so convert can switch on that id to choose the matching set*Item binder.
 * Each binder fills the shared header (title, icon, and an "all" link to a web page), builds the
 * inner adapter the first time a row view is bound, and then replaces its data. setType styles the
 * content-type tag for the free and limit children.
 */
package org.pelsaria.star.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.davidsu.library.ShadowConfig;
import cn.davidsu.library.ShadowHelper;
import cn.iwgang.countdownview.CountdownView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.cjt2325.cameralibrary.util.ScreenUtils;
import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonwidget.OnNoDoubleClickListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.pelsaria.star.R;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.bean.StudyItemBean;
import org.pelsaria.star.ui.activity.H5Activity;
import org.pelsaria.star.ui.fragment.StudyFragment;

/**
 * 这里是课程的Adapter，根据item对应的key来显示相关的样式
 */
public class StudyListAdapter extends MultiItemRecycleViewAdapter<StudyItemBean> {

    /**
     * Passes the type callback to the superclass; the adapter keeps no fields of its own, so all
     * row state lives in the views and the beans bound to them.
     */
    public StudyListAdapter(Context context) {
        super(context, new MultiItemTypeSupport<StudyItemBean>() {

            //多item显示判断，直接以布局id作为item类型
            @Override
            public int getItemViewType(int position, StudyItemBean info) {
                // Maps the key to an internal type number first, and keys not listed fall to -1.
                // The key must be non-null, since a switch on a null String throws
                // NullPointerException.
                int type;
                switch (info.getKey()) {
                    case "group":   //成团（拼团）
                        type = 1;
                        break;
                    case "combination":   //产品组合
                        type = 2;
                        break;
                    case "free":    //免费（文稿）
                        type = 3;
                        break;
                    case "category":    //课程专区,和免费（文稿）是一样的，复用一下
                        type = 3;
                        break;
                    case "vip":    //国学tv（vip会员）
                        type = 5;
                        break;
                    case "recommend":    //推荐
                        type = 0;
                        break;
                    default:
                        type = -1;
                        break;
                }

                // Turns the type number into the layout id that serves as the RecyclerView view
                // type. Types 3 and -1 both land in default, so an unknown key renders with the
                // free layout instead of failing; e.g. key "category" gives 3, then
                // study_free_item.
                int layoutResId;
                switch (type) {
                    case 0:
                        layoutResId = R.layout.study_recommend_item;
                        break;
                    case 1:
                        layoutResId = R.layout.study_assemble_item;
                        break;
                    case 2:
                        layoutResId = R.layout.study_limit_item;
                        break;
                    case 5:
                        layoutResId = R.layout.study_vip_item;
                        break;
                     default:
						layoutResId = R.layout.study_free_item;
						break;
                }

                return layoutResId;
            }
            
            
            //多item布局
            @Override
            public int getLayoutId(int viewType) {
                // The view type already is a layout id, so it is returned unchanged; changing one
                // callback without the other would break inflation or the switch in convert.
                return viewType;
            }
        });
    }

    /**
     * Dispatches on the holder's view type, which equals the layout id from getItemViewType. A
     * layout with no case here leaves the row unbound, so a new key needs a case in all three
     * switches.
     */
    public void convert(ViewHolderHelper holder, StudyItemBean bean) {
        switch (holder.getItemViewType()) {
            case R.layout.study_recommend_item:
                setRecommendItem(holder, bean);
                break;
            case R.layout.study_assemble_item:
                setAssembleItem(holder, bean);
                break;
            case R.layout.study_limit_item:
                setLimitItem(holder, bean);
                break;
            case R.layout.study_free_item:
                setFreeItem(holder, bean);
                break;
            case R.layout.study_vip_item:
                setVipItem(holder, bean);
                break;
        }
    }

    /**
     * 推荐
     */
    private void setRecommendItem(ViewHolderHelper holder, final StudyItemBean info) {
        // Taken from the row view and captured by the click listeners and by the inner adapter
        // created below.
        final Context context = holder.getConvertView().getContext();
        ((TextView)holder.getView(R.id.tvTopTitle)).setText(info.getName());
        // Set on every bind, not only when the inner list is first built, because a recycled row
        // may now show a different section with its own route; the URL is Api.BASE_URL followed by
        // the section's route.
        holder.getView(R.id.tvAll).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                H5Activity.startAction(context, Api.BASE_URL + info.getRouteUrl());
            }
        });
        ImageView ivIcon = holder.getView(R.id.ivIcon);
        // Loads the section icon, with default1_1 as the placeholder.
        ImageLoaderUtils.display(context, ivIcon, info.getIconfont(), R.drawable.default1_1);
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // The inner adapter is stored on the nested RecyclerView itself, so null here means this
        // row view has never been bound; a recycled row keeps its adapter and only swaps the data
        // at the end. The cast holds because recommend rows are bound only by this method.
        CommonRecycleViewAdapter<StudyItemBean.ItemBean> adapter = (CommonRecycleViewAdapter<StudyItemBean.ItemBean>) recyclerView.getAdapter();
        if(adapter == null) {
            // Keeps a second divider from stacking on the first if a decoration is already
            // attached while the adapter is still unset.
            if(recyclerView.getItemDecorationCount() < 1) {
                recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).size(DisplayUtil.dip2px(context, 0.5f))
                        .colorResId(R.color.line_gray).margin(DisplayUtil.dip2px(context, 16)).build());
            }
            //设置布局管理器
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // Gives the inner list a white card background with 4dp corners and a shadow offset
            // 2dp downward.
            ShadowHelper.setShadowBgForView(recyclerView,
                    new ShadowConfig.Builder()
                            .setColor(Color.parseColor("#ffffff"))
                            .setShadowColor(Color.parseColor("#300b5f95"))
                            .setRadius(DisplayUtil.dip2px(context, 4))
                            .setOffsetX(0)
                            .setOffsetY(DisplayUtil.dip2px(context, 2)));
            // Created once per row view; its convert runs for each child ItemBean and uses the
            // context captured from the enclosing bind.
            adapter = new CommonRecycleViewAdapter<StudyItemBean.ItemBean>(context, R.layout.study_recommend_child_item) {
                @Override
                public void convert(ViewHolderHelper holder, final StudyItemBean.ItemBean itemBean) {
                    RoundedImageView rivPic = holder.getView(R.id.ivPic);
                    TextView tvTitle = holder.getView(R.id.tvTitle);
                    TextView tvPrice = holder.getView(R.id.tvPrice);
                    TextView tvPriceOrg = holder.getView(R.id.tvPriceOrg);

                    // Appends a resize parameter asking the image host for a 600 by 600 picture;
                    // default4_3 shows until it loads.
                    ImageLoaderUtils.displayCorner(context, rivPic, itemBean.getThumbnail()+"?x-oss-process=image/resize,w_600,h_600", R.drawable.default4_3);
                    tvTitle.setText(itemBean.getTitle());
                    // Prices are shown as their string form after a ￥ prefix, with no further
                    // formatting.
                    tvPrice.setText("￥"+itemBean.getPrice());
                    tvPriceOrg.setText("￥"+itemBean.getMarketPrice());
                    // setFlags replaces all paint flags, so anti-aliasing is added back next to
                    // the strike-through; the flags are applied on every bind because the TextView
                    // is reused.
                    tvPriceOrg.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    holder.getConvertView().setOnClickListener(new OnNoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            // Opens the detail screen chosen by the child's type; the id becomes a
                            // String by concatenation with an empty string.
                            StudyFragment.startDetails(context, itemBean.getType(), itemBean.getId()+"");
                        }
                    });
                }
            };
            recyclerView.setAdapter(adapter);
        }
        // Runs on every bind so a recycled row shows this section's children instead of those of
        // the section it last displayed.
        adapter.replaceAll(info.getData());
    }

    /**
     * 拼团
     */
    private void setAssembleItem(ViewHolderHelper holder, final StudyItemBean info) {
        final Context context = holder.getConvertView().getContext();
        ((TextView)holder.getView(R.id.tvTopTitle)).setText(info.getName());
        holder.getView(R.id.tvAll).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                H5Activity.startAction(context, Api.BASE_URL + info.getRouteUrl());
            }
        });
        ImageView ivIcon = holder.getView(R.id.ivIcon);
        ImageLoaderUtils.display(context, ivIcon, info.getIconfont(), R.drawable.default1_1);
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        CommonRecycleViewAdapter<StudyItemBean.ItemBean> adapter = (CommonRecycleViewAdapter<StudyItemBean.ItemBean>) recyclerView.getAdapter();
        if(adapter == null) {
            if(recyclerView.getItemDecorationCount() < 1) {
                // Unlike the recommend list, spacing is a transparent 10dp gap, also drawn after
                // the last child, so the cards are separated by space instead of lines.
                recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).size(DisplayUtil.dip2px(context, 10))
                        .colorResId(R.color.transparent).showLastDivider().build());
            }
            //设置布局管理器
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            ShadowHelper.setShadowBgForView(recyclerView,
                    new ShadowConfig.Builder()
                            .setColor(Color.parseColor("#ffffff"))
                            .setShadowColor(Color.parseColor("#300b5f95"))
                            .setRadius(DisplayUtil.dip2px(context, 4))
                            .setOffsetX(0)
                            .setOffsetY(DisplayUtil.dip2px(context, 2)));
            // Same once-per-row-view setup as the recommend section; this child layout adds a
            // subtitle with the group size.
            adapter = new CommonRecycleViewAdapter<StudyItemBean.ItemBean>(context, R.layout.study_assemble_child_item) {
                @Override
                public void convert(ViewHolderHelper holder, final StudyItemBean.ItemBean itemBean) {
                    RoundedImageView rivPic = holder.getView(R.id.ivPic);
                    TextView tvTitle = holder.getView(R.id.tvTitle);
                    TextView tvSubTitle = holder.getView(R.id.tvSubTitle);
                    TextView tvPrice = holder.getView(R.id.tvPrice);
                    TextView tvPriceOrg = holder.getView(R.id.tvPriceOrg);

                    ImageLoaderUtils.displayCorner(context, rivPic, itemBean.getThumbnail()+"?x-oss-process=image/resize,w_600,h_600", R.drawable.default4_3);
                    tvTitle.setText(itemBean.getTitle());
                    // The subtitle is the group size followed by the group-forming text, e.g. 3
                    // gives "3人成团".
                    tvSubTitle.setText(itemBean.getNumber()+"人成团");
                    tvPrice.setText("￥"+itemBean.getPrice());
                    tvPriceOrg.setText("￥"+itemBean.getMarketPrice());
                    tvPriceOrg.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                    holder.getConvertView().setOnClickListener(new OnNoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            // Group-buy children open a web page at
                            // StudyFragment.ASSEMBLE_DETAIL_URL plus the id, not the native detail
                            // screen used by the recommend list.
                            H5Activity.startAction(context, StudyFragment.ASSEMBLE_DETAIL_URL+itemBean.getId());
                        }
                    });
                }
            };
            recyclerView.setAdapter(adapter);
        }
        adapter.replaceAll(info.getData());
    }

    /**
     * 限时特价
     */
    private void setLimitItem(ViewHolderHelper holder, final StudyItemBean info) {
        final Context context = holder.getConvertView().getContext();
        ((TextView)holder.getView(R.id.tvTopTitle)).setText(info.getName());
        holder.getView(R.id.tvAll).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                H5Activity.startAction(context, Api.BASE_URL + info.getRouteUrl());
            }
        });
        ImageView ivIcon = holder.getView(R.id.ivIcon);
        ImageLoaderUtils.display(context, ivIcon, info.getIconfont(), R.drawable.default1_1);
        // Stays 0 when there are no children, the first child is null or has no end time, or
        // parsing fails; 0 hides the countdown below.
        long timeMills = 0;
        // Guards against a null or empty child list before the first child is read.
        if(info.getData()!=null && info.getData().size()>0) {
            //结束时间只用第一个
            StudyItemBean.ItemBean itemBean = info.getData().get(0);
            // TextUtils.isEmpty rejects both null and empty end times.
            if(itemBean != null && !TextUtils.isEmpty(itemBean.getEndTime())) {
                // The end time must match this pattern exactly; parsing uses the device's default
                // time zone, so the string is read as local time.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try{
                    Date date = sdf.parse(itemBean.getEndTime());
                    timeMills = date.getTime();
                }catch (ParseException e) {
                    // A parse failure is only logged; timeMills stays 0 and the countdown is
                    // hidden.
                    e.printStackTrace();
                }
            }
        }
        if(timeMills > 0) {
            // Turns the absolute end time into remaining milliseconds: an end 90,000 ms after now
            // gives 90,000 and the countdown starts at 1 minute 30 seconds, while an end already
            // past goes negative and hides the block.
            timeMills = timeMills - System.currentTimeMillis();
            View llCountdown = holder.getView(R.id.llCountdown);
            if(timeMills > 0) {
                llCountdown.setVisibility(View.VISIBLE);
                CountdownView countdownView = holder.getView(R.id.countdownView);
                // Started on each bind with a freshly computed remainder, so a recycled row
                // restarts from the current section's end time.
                countdownView.start(timeMills);
            }else {
                // INVISIBLE instead of GONE keeps the header the same height whether or not a
                // countdown shows.
                llCountdown.setVisibility(View.INVISIBLE);
            }
        } else {
            // No usable end time: hide the block, which also clears a countdown shown by an
            // earlier bind of this recycled row.
            holder.getView(R.id.llCountdown).setVisibility(View.INVISIBLE);
        }
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        CommonRecycleViewAdapter<StudyItemBean.ItemBean> adapter = (CommonRecycleViewAdapter<StudyItemBean.ItemBean>) recyclerView.getAdapter();
        // Same once-per-row-view setup as the recommend section; only the child layout and its
        // bind logic differ.
        if(adapter == null) {
            if(recyclerView.getItemDecorationCount() < 1) {
                recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).size(DisplayUtil.dip2px(context, 10))
                        .colorResId(R.color.transparent).showLastDivider().build());
            }
            //设置布局管理器
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            ShadowHelper.setShadowBgForView(recyclerView,
                    new ShadowConfig.Builder()
                            .setColor(Color.parseColor("#ffffff"))
                            .setShadowColor(Color.parseColor("#300b5f95"))
                            .setRadius(DisplayUtil.dip2px(context, 4))
                            .setOffsetX(0)
                            .setOffsetY(DisplayUtil.dip2px(context, 2)));
            adapter = new CommonRecycleViewAdapter<StudyItemBean.ItemBean>(context, R.layout.study_limit_child_item) {
                @Override
                public void convert(ViewHolderHelper holder, final StudyItemBean.ItemBean itemBean) {
                    TextView tvTotalMoney = holder.getView(R.id.tvTotalMoney);
                    TextView tvLimitMoney = holder.getView(R.id.tvLimitMoney);
                    // Each child here is a bundle: its own price and saving are shown, and its
                    // course list supplies up to two courses side by side.
                    tvTotalMoney.setText("￥"+itemBean.getPrice());
                    tvLimitMoney.setText("立省￥"+itemBean.getDiscount());
                    //显示两个item
                    if(itemBean.getCourse()!=null && itemBean.getCourse().size()>0) {
                        LinearLayout llLeft = holder.getView(R.id.llLeft);
                        RoundedImageView rivPicLeft = holder.getView(R.id.ivPicLeft);
                        TextView tvTitleLeft = holder.getView(R.id.tvTitleLeft);
                        TextView tvTypeLeft = holder.getView(R.id.tvTypeLeft);
                        TextView tvPriceLeft = holder.getView(R.id.tvPriceLeft);
                        TextView tvPriceOrgLeft = holder.getView(R.id.tvPriceOrgLeft);
                        // Only the first two courses are shown; any after index 1 are ignored.
                        StudyItemBean.ItemBean leftInfo = itemBean.getCourse().get(0);
                        setInfo(leftInfo, rivPicLeft, tvTitleLeft, tvTypeLeft, tvPriceLeft, tvPriceOrgLeft, llLeft);
                    } else {
                        // Hidden when there are no courses, so a reused view does not keep the
                        // previous bundle's left course.
                        holder.getView(R.id.llLeft).setVisibility(View.INVISIBLE);
                    }
                    if(itemBean.getCourse()!=null && itemBean.getCourse().size()>1) {
                        LinearLayout llRight = holder.getView(R.id.llRight);
                        RoundedImageView rivPicRight = holder.getView(R.id.ivPicRight);
                        TextView tvTitleRight = holder.getView(R.id.tvTitleRight);
                        TextView tvTypeRight = holder.getView(R.id.tvTypeRight);
                        TextView tvPriceRight = holder.getView(R.id.tvPriceRight);
                        TextView tvPriceOrgRight = holder.getView(R.id.tvPriceOrgRight);
                        StudyItemBean.ItemBean rightInfo = itemBean.getCourse().get(1);
                        setInfo(rightInfo, rivPicRight, tvTitleRight, tvTypeRight, tvPriceRight, tvPriceOrgRight, llRight);
                    } else {
                        //复用的行可能还留着上一个套餐的课程
                        holder.getView(R.id.llRight).setVisibility(View.INVISIBLE);
                    }

                    holder.getConvertView().setOnClickListener(new OnNoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            // Tapping the bundle row outside the two course panels opens the
                            // bundle page at MEAL_DETAIL_URL plus its id; each panel's own
                            // listener opens that course instead.
                            H5Activity.startAction(context, StudyFragment.MEAL_DETAIL_URL+itemBean.getId());
                        }
                    });
                }

                // Fills one course panel and makes it visible again, undoing an INVISIBLE set by
                // an earlier bind of the same reused view.
                public void setInfo(StudyItemBean.ItemBean itemBean, RoundedImageView rivPic, TextView tvTitle, 
                            TextView tvType, TextView tvPrice, TextView tvPriceOrg, View view) {
                    view.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.displayCorner(context, rivPic, itemBean.getThumbnail()+"?x-oss-process=image/resize,w_600,h_600", R.drawable.default4_3);
                    tvTitle.setText(itemBean.getTitle());
                    tvPrice.setText("￥"+itemBean.getPrice());
                    tvPriceOrg.setText("￥"+itemBean.getMarketPrice());
                    // Calls the outer adapter's setType, reachable because this anonymous adapter
                    // is an inner class of StudyListAdapter.
                    setType(tvType, itemBean.getType());
                    tvPriceOrg.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    view.setOnClickListener(new OnNoDoubleClickListener() {
                       @Override
                       protected void onNoDoubleClick(View v) {
                           StudyFragment.startDetails(context, itemBean.getType(), itemBean.getId()+"");
                       }
                    });
                }
            };
            recyclerView.setAdapter(adapter);
        }
        adapter.replaceAll(info.getData());
    }

    /**
     * 免费（文章）  课程专辑
     */
    private void setFreeItem(ViewHolderHelper holder, final StudyItemBean info) {
        final Context context = holder.getConvertView().getContext();
        ((TextView)holder.getView(R.id.tvTopTitle)).setText(info.getName());
        holder.getView(R.id.tvAll).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                H5Activity.startAction(context, Api.BASE_URL + info.getRouteUrl());
            }
        });
        ImageView ivIcon = holder.getView(R.id.ivIcon);
        ImageLoaderUtils.display(context, ivIcon, info.getIconfont(), R.drawable.default1_1);
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        CommonRecycleViewAdapter<StudyItemBean.ItemBean> adapter = (CommonRecycleViewAdapter<StudyItemBean.ItemBean>) recyclerView.getAdapter();
        if(adapter == null) {
            if(recyclerView.getItemDecorationCount() < 1) {
                // The list runs horizontally, so spacing is a vertical divider: 15dp of
                // transparent space after each child, including the last. No shadow card is
                // applied here, unlike the vertical sections.
                recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).size(DisplayUtil.dip2px(context, 15))
                        .colorResId(R.color.transparent).showLastDivider().build());
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));//设置布局管理器;
            // Both free and category sections bind through this adapter, since both keys map to
            // study_free_item.
            adapter = new CommonRecycleViewAdapter<StudyItemBean.ItemBean>(context, R.layout.study_free_child_item) {
                @Override
                public void convert(ViewHolderHelper holder, final StudyItemBean.ItemBean itemBean) {
                    RoundedImageView rivPic = holder.getView(R.id.ivPic);
                    TextView tvTitle = holder.getView(R.id.tvTitle);
                    TextView tvType = holder.getView(R.id.tvType);

                    ImageLoaderUtils.displayCorner(context, rivPic, itemBean.getThumbnail()+"?x-oss-process=image/resize,w_600,h_600", R.drawable.default4_3);
                    tvTitle.setText(itemBean.getTitle());
                    // The tag's text and background both come from the child's type string.
                    setType(tvType, itemBean.getType());
                    holder.getConvertView().setOnClickListener(new OnNoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            StudyFragment.startDetails(context, itemBean.getType(), itemBean.getId()+"");
                        }
                    });

                }
            };
            recyclerView.setAdapter(adapter);
        }
        adapter.replaceAll(info.getData());
    }

    /**
     * vip（国学tv）
     */
    private void setVipItem(ViewHolderHelper holder, final StudyItemBean info) {
        final Context context = holder.getConvertView().getContext();
        ((TextView)holder.getView(R.id.tvTopTitle)).setText(info.getName());
        holder.getView(R.id.tvAll).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                H5Activity.startAction(context, Api.BASE_URL + info.getRouteUrl());
            }
        });
        //每行两张图，按16:9计算宽高
        int screenWidth = ScreenUtils.getScreenWidth(context)-DisplayUtil.dip2px(context, 15) * 3;
        // On a 1080px-wide screen at density 3, the three 15dp gaps take 135px, leaving 945;
        // integer division gives itemWidth 472.
        final int itemWidth = screenWidth / 2;
        // Multiplying before dividing keeps precision: 472*9/16 gives 265, while 472/16*9 would
        // give 261.
        final int itemHeight = itemWidth*9 / 16;
        
        ImageView ivIcon = holder.getView(R.id.ivIcon);
        ImageLoaderUtils.display(context, ivIcon, info.getIconfont(), R.drawable.default1_1);
        
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        CommonRecycleViewAdapter<StudyItemBean.ItemBean> adapter = (CommonRecycleViewAdapter<StudyItemBean.ItemBean>) recyclerView.getAdapter();
        if(adapter == null) {
            if(recyclerView.getItemDecorationCount() < 1) {
                recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).size(DisplayUtil.dip2px(context, 15))
                        .colorResId(R.color.transparent).showLastDivider().build());
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));//设置布局管理器;
            adapter = new CommonRecycleViewAdapter<StudyItemBean.ItemBean>(context, R.layout.study_vip_child_item) {
                @Override
                public void convert(ViewHolderHelper holder, final StudyItemBean.ItemBean itemBean) {
                    ImageView ivPic = holder.getView(R.id.ivPic);
                    // Written into the existing layout params on every bind, before the image
                    // loads. The sizes are captured from the bind that created the adapter; later
                    // binds compute the same values, since they depend only on screen width.
                    ViewGroup.LayoutParams layoutParams = ivPic.getLayoutParams();
                    layoutParams.width = itemWidth;
                    layoutParams.height = itemHeight;
                    TextView tvTitle = holder.getView(R.id.tvTitle);
                    TextView tvPrice = holder.getView(R.id.tvPrice);
                    TextView tvPriceVip = holder.getView(R.id.tvPriceVip);

                    ImageLoaderUtils.displayCorner(context, ivPic, itemBean.getThumbnail()+"?x-oss-process=image/resize,w_600,h_600", R.drawable.default4_3);
                    tvTitle.setText(itemBean.getTitle());
                    tvPrice.setText("￥"+itemBean.getPrice());
                    // Shows the regular price next to the member price, without a strike-through.
                    tvPriceVip.setText("￥"+itemBean.getVipPrice());
                    holder.getConvertView().setOnClickListener(new OnNoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            StudyFragment.startDetails(context, itemBean.getType(), itemBean.getId()+"");
                        }
                    });

                }
            };
            recyclerView.setAdapter(adapter);
        }
        // Replaces the children on every bind, as in the other sections, so a recycled row shows
        // the current section's items.
        adapter.replaceAll(info.getData());
    }

    /**
     * Sets the tag text to the raw type string and picks a background: the video and audio strings
     * get their own labels, and every other value, null included, falls back to label_essay
     * because equals is called on the literal.
     */
    public void setType(TextView tvType, String type) {
        tvType.setText(type);
        if("视频".equals(type)) {
            tvType.setBackgroundResource(R.mipmap.label_video);
        } else if("音频".equals(type)) {
            tvType.setBackgroundResource(R.mipmap.label_frequency);
        } else {
            tvType.setBackgroundResource(R.mipmap.label_essay);
        }
    }
}
