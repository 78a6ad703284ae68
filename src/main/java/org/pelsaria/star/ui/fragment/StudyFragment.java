/*
 * Shows the study tab: a paged list of courses under a header that holds category shortcuts, a
 * bundle offer, a group-buy row, a free-course row and four tabs that pick which course kind the
 * list loads. init builds the header once and adds it to the inherited list view. loadDataForNet
 * fetches the header data on the first page and, on every call, a page of five courses filtered by
 * the type field the tabs set. Login, student and identity events from the shared bus reload the
 * list, and the first two also refetch coupons, which pop up in a dialog when any exist. Course,
 * bundle, coupon and search taps open web pages through H5Activity, with startDetails choosing the
 * page by course kind.
 */
package org.pelsaria.star.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.davidsu.library.ShadowConfig;
import cn.davidsu.library.ShadowHelper;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapterNormal;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.StatusBarUtil;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.OnNoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.star.R;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.bean.CouponListInfo;
import org.pelsaria.star.bean.CourseIndexInfo;
import org.pelsaria.star.bean.CourseInfo;
import org.pelsaria.star.bean.Event;
import org.pelsaria.star.ui.activity.H5Activity;
import org.pelsaria.star.utils.CommonAdapter;
import org.pelsaria.star.utils.DensityUtil;
import org.pelsaria.star.utils.MyUtils;
import org.pelsaria.star.utils.ViewHolders;
import org.pelsaria.star.widget.BaseNormalRefreshFragment;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * @desc 学习界面
 */
public class StudyFragment extends BaseNormalRefreshFragment {

    /**
     * Every page address is built on Api.BASE_URL; the ones ending in "id=" or "course_type=" get
     * an id or type code appended at the click site.
     */
    public static final String SEARCH_URL = Api.BASE_URL + "course/setList?search";
    private static final String LIMIT_ALL_URL = Api.BASE_URL + "course/currencyList?type=2";
    /**
     * Opens the bundle page with index=0; the left bundle picture and the buy button use it.
     */
    public static final String MEAL_DETAIL_URL = Api.BASE_URL + "course/setMealDetail?index=0&id=";//跳转套餐详情
    /**
     * Same bundle page with index=1; only the right bundle picture uses it, both with the bundle's
     * id.
     */
    private static final String MEALDETAIL_URL = Api.BASE_URL + "course/setMealDetail?index=1&id=";//跳转套餐详情
    /**
     * Group-buy detail page, completed with the tapped item's id in the header adapter.
     */
    public static final String ASSEMBLE_DETAIL_URL = Api.BASE_URL + "course/assembleDetail?id=";
    private static final String ASSEMBLE_ALL_URL = Api.BASE_URL + "course/setList?type=1";
    /**
     * Fallback detail page that startDetails uses when the course kind is not article, video or
     * audio.
     */
    private static final String COURSE_DETAIL_URL = Api.BASE_URL + "course/courseDetail?id=";
    private static final String COURSE_DETAIL_URL_FOR_ACTICLE = Api.BASE_URL + "course/articleSee?id=";
    private static final String COURSE_DETAIL_URL_FOR_VIDEO = Api.BASE_URL + "course/videoSee?id=";
    private static final String COURSE_DETAIL_URL_FOR_AUDIO = Api.BASE_URL + "course/audioSee?id=";
    private static final String FREE_ALL_URL = Api.BASE_URL + "course/setList?type=3";
    /**
     * Completed by the header shortcuts with a course type code: "2" for the video entry, "1" for
     * the frequency entry, "3" for the essay entry.
     */
    private static final String TYPE_URL = Api.BASE_URL + "course/setList?course_type=";
    /**
     * Opened when a storewide coupon in the dialog is tapped.
     */
    private static final String COUPON_URL = Api.BASE_URL + "my/coupon";
    private LinearLayout llStudyMid;
    @Bind(R.id.tv_study_type)
    TextView tvStudyType;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    LoadingTip loadedTip;
    private View headView;
    private LinearLayout llEmpty, llLimit, llAssemble, llFree;
    private RelativeLayout rlLimit;
    private TextView tvTypeLeft, tvTypeRight, tvTittleLeft, tvTittleRight, tvPriceLeft, tvPriceRight, tvDispriceLeft, tvDispriceRight,
            tvTotalMoney, tvLimitMoney, tvFreeTittleLeft, tvFreeTypeLeft, tvFreeTittleRight, tvFreeTypeRight;
    ImageView ivPicLeft, ivPicRight;
    private ImageView ivFreePicLeft, ivFreePicRight, ivChoiceness, ivVideo, ivFrequency, ivEssay;
    private RecyclerView rvAssemble;

    /**
     * Feeds the horizontal group-buy row in the header; setHead replaces its items with the
     * group_buy list from the index data.
     */
    private CommonRecycleViewAdapterNormal<CourseIndexInfo.GroupBuyEntity> adapter;
    /**
     * Starts empty and only seeds the group-buy adapter in initHeaderView, so the row is blank
     * until the index data arrives.
     */
    private List<CourseIndexInfo.GroupBuyEntity> groupList;
    private TextView choiceness;//精选课程
    private TextView tvChoiceness;
    private TextView video;
    private TextView tvVideo;
    private TextView frequency;
    private TextView tvFrequency;
    private TextView essay;
    private TextView tvEssay;
    /**
     * Sent as the "type" request parameter in loadDataForNet; only the four tab listeners in the
     * header change it.
     */
    private String type = "0";//0=精选课程(默认)   1=视频课程   2=音频课程    3=文章课程

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_study;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout; ButterKnife binds the annotated views onto it before
        // the bus listeners are registered.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // A student change or a login both refetch coupons and reload the list; a null event is
        // ignored.
        mRxManager.on("STUDENT_CHANGE", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    getCoupon();
                    rereshData();
                }
            }
        });
        mRxManager.on("LOGIN_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    getCoupon();
                    rereshData();
                }
            }
        });
        // An identity change only reloads the list, with no coupon request.
        mRxManager.on("IDENTITY_CHANGE", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    rereshData();
                }
            }
        });
        return view;
    }

    @Override
    protected void init() {
        // Read by the base fragment; kept false here, and this class shows its own empty view,
        // llEmpty, inside the header instead.
        showEmpty = false;
        groupList = new ArrayList<>();
        // Pads both top views by the status bar height so they sit below it.
        StatusBarUtil.setBarPadding(getActivity(), rlTop);
        StatusBarUtil.setBarPadding(getActivity(), tvStudyType);
        initHeaderView();
        // A user with no stored token gets no coupon request at start; later coupon requests come
        // from the login and student events.
        if (!TextUtils.isEmpty(MyUtils.getToken(getActivity()))) {
            getCoupon();
        }
    }

    /**
     * Fetches the coupon list and opens the dialog only when at least one coupon comes back;
     * errors and completion are ignored, so a failed request shows nothing.
     */
    private void getCoupon() {
        Api.getInstance(getActivity()).getCouponList(new Subscriber<List<CouponListInfo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<CouponListInfo> list) {
                if (list != null && list.size() > 0) {
                    showCouponDialog(list);
                }

            }
        });
    }

    private Dialog dialog;

    /**
     * Builds a one-off dialog listing the given coupons; the close icon and a tap on any coupon
     * each dismiss this dialog.
     */
    private void showCouponDialog(final List<CouponListInfo> list) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popwin_coupon, null);
        //每次弹出的对话框各自关闭，不用字段里最新的那个
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialogs);
        dialog.setContentView(view);
        // Stretches the dialog window to the full screen width while its height follows the
        // content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.iv_close).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });
        ListView listView = (ListView) view.findViewById(R.id.lv_coupon);
        CommonAdapter<CouponListInfo> adapter = new CommonAdapter<CouponListInfo>(getActivity(), list, R.layout.item_coupon) {

            @Override
            public void convert(ViewHolders helper, final CouponListInfo info) {
                // Coupons typed "满减券" show their amount as a yuan price, for example "￥20"; any
                // other type shows the value followed by "折", for example "8折".
                if (info.getType().equals("满减券")) {
                    helper.setText(R.id.tv_price_n, "￥" + info.getPrice_n());
                } else {
                    helper.setText(R.id.tv_price_n, info.getPrice_n() + "折");
                }
                // price_m is the spend threshold shown as "满…可用", and the coupon title goes beside
                // it.
                helper.setText(R.id.tv_price_m, "满" + info.getPrice_m() + "可用")
                        .setText(R.id.tv_tittle, info.getTitle());
                // Each time keeps only its first 10 characters, the yyyy-MM-dd part, joined by
                // "-"; if either string is shorter, the time text is not set for this row.
                if (info.getStart_time().length() >= 10 && info.getEnd_time().length() >= 10) {
                    helper.setText(R.id.tv_time, info.getStart_time().substring(0, 10) + "-" + info.getEnd_time().substring(0, 10) + "可用");
                }
                // A range of "全场通用" is shown as is; any other range is followed by the course name
                // in 《》.
                if (info.getRange().equals("全场通用")) {
                    helper.setText(R.id.tv_content, info.getRange());
                } else {
                    helper.setText(R.id.tv_content, info.getRange() + "可用-《" + info.getCourse_object() + "》");
                }
                // The whole row is clickable; the dialog closes before the next page opens.
                helper.setOnClickListener(R.id.rl_item, new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        dialog.dismiss();
                        if (info.getRange().equals("全场通用")) {
                            // Storewide coupons go to the coupon page; others pass the coupon type
                            // and id to startDetails, which picks the page by type.
                            H5Activity.startAction(getActivity(), COUPON_URL);
                        } else {
                            startDetails(getActivity(), info.getType(), String.valueOf(info.getId()));
                        }
                    }
                });
            }
        };
        listView.setAdapter(adapter);
        dialog.show();
    }

    private void initHeaderView() {
        // Inflated with no parent; it is attached to the list later, as the list's header, at the
        // end of this method.
        headView = View.inflate(getActivity(), R.layout.view_study_head_view, null);
        // The three category shortcuts open the course list page filtered by the type code
        // appended to TYPE_URL.
        headView.findViewById(R.id.ll_video).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                H5Activity.startAction(getActivity(), TYPE_URL + "2");
            }
        });
        headView.findViewById(R.id.ll_frequency).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                H5Activity.startAction(getActivity(), TYPE_URL + "1");
            }
        });
        headView.findViewById(R.id.ll_essay).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                H5Activity.startAction(getActivity(), TYPE_URL + "3");
            }
        });
        // The "see all" links for the bundle, group-buy and free sections each open their own list
        // page.
        headView.findViewById(R.id.tv_limit_all).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                H5Activity.startAction(getActivity(), LIMIT_ALL_URL);
            }
        });
        headView.findViewById(R.id.tv_assemble_all).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                H5Activity.startAction(getActivity(), ASSEMBLE_ALL_URL);
            }
        });
        headView.findViewById(R.id.tv_free_all).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                H5Activity.startAction(getActivity(), FREE_ALL_URL);
            }
        });
        // Looks up each header view once and keeps it in a field so setHead, resetNormal and
        // setSelected can update it later.
        llEmpty = (LinearLayout) headView.findViewById(R.id.ll_empty);
        rvAssemble = (RecyclerView) headView.findViewById(R.id.rv_assemble);
        llStudyMid = (LinearLayout) headView.findViewById(R.id.ll_study_mid);
        llLimit = (LinearLayout) headView.findViewById(R.id.ll_limit);
        llAssemble = (LinearLayout) headView.findViewById(R.id.ll_assemble);
        llFree = (LinearLayout) headView.findViewById(R.id.ll_free);
        rlLimit = (RelativeLayout) headView.findViewById(R.id.rl_limit);
        ivPicLeft = (ImageView) headView.findViewById(R.id.iv_pic_left);
        ivPicRight = (ImageView) headView.findViewById(R.id.iv_pic_right);
        tvTypeLeft = (TextView) headView.findViewById(R.id.tv_type_left);
        tvTypeRight = (TextView) headView.findViewById(R.id.tv_type_right);
        ivFreePicLeft = (ImageView) headView.findViewById(R.id.iv_free_pic_left);
        ivFreePicRight = (ImageView) headView.findViewById(R.id.iv_free_pic_right);
        tvDispriceLeft = (TextView) headView.findViewById(R.id.tv_disprice_left);
        tvDispriceRight = (TextView) headView.findViewById(R.id.tv_disprice_right);
        tvPriceLeft = (TextView) headView.findViewById(R.id.tv_price_left);
        tvPriceRight = (TextView) headView.findViewById(R.id.tv_price_right);
        tvTittleLeft = (TextView) headView.findViewById(R.id.tv_tittle_left);
        tvTittleRight = (TextView) headView.findViewById(R.id.tv_tittle_right);
        tvFreeTittleLeft = (TextView) headView.findViewById(R.id.tv_free_tittle_left);
        tvFreeTittleRight = (TextView) headView.findViewById(R.id.tv_free_tittle_right);
        tvFreeTypeLeft = (TextView) headView.findViewById(R.id.tv_free_type_left);
        tvFreeTypeRight = (TextView) headView.findViewById(R.id.tv_free_type_right);
        tvTotalMoney = (TextView) headView.findViewById(R.id.tv_total_money);
        tvLimitMoney = (TextView) headView.findViewById(R.id.tv_limit_money);
        tvChoiceness = (TextView) headView.findViewById(R.id.tv_choiceness);
        tvVideo = (TextView) headView.findViewById(R.id.tv_video);
        tvFrequency = (TextView) headView.findViewById(R.id.tv_frequency);
        tvEssay = (TextView) headView.findViewById(R.id.tv_essay);
        choiceness = (TextView) headView.findViewById(R.id.choiceness);
        video = (TextView) headView.findViewById(R.id.video);
        frequency = (TextView) headView.findViewById(R.id.frequency);
        essay = (TextView) headView.findViewById(R.id.essay);
        ivChoiceness = (ImageView) headView.findViewById(R.id.iv_choiceness);
        ivVideo = (ImageView) headView.findViewById(R.id.iv_video);
        ivFrequency = (ImageView) headView.findViewById(R.id.iv_frequency);
        ivEssay = (ImageView) headView.findViewById(R.id.iv_essay);
        // Each tab clears all four tabs, stores its type code and then highlights itself; the type
        // must be set before setSelected, because setSelected reloads the list with the current
        // type.
        headView.findViewById(R.id.rl_choiceness).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                resetNormal();
                type = "0";
                setSelected(tvChoiceness, choiceness, ivChoiceness);
            }
        });
        headView.findViewById(R.id.rl_video).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                resetNormal();
                type = "1";
                setSelected(tvVideo, video, ivVideo);
            }
        });
        headView.findViewById(R.id.rl_frequency).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                resetNormal();
                type = "2";
                setSelected(tvFrequency, frequency, ivFrequency);
            }
        });
        headView.findViewById(R.id.rl_essay).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                resetNormal();
                type = "3";
                setSelected(tvEssay, essay, ivEssay);
            }
        });
        // Two free-course pictures share the screen width minus 45dp of margins; on a 1080px
        // screen where 45dp is 135px, each is (1080 - 135) / 2 = 472px wide and 472 * 3 / 4 =
        // 354px high.
        int width = (DensityUtil.getScreenMetrics(getActivity()).x - DensityUtil.dip2px(getActivity(), 45)) / 2;
        int height = width * 3 / 4;
        // Bundle pictures scale with screen width at 90/375 of it: 1080 * 90 / 375 = 259px wide
        // and 259 * 3 / 4 = 194px high, a 4:3 box.
        int screanW = DensityUtil.getScreenMetrics(getActivity()).x * 90 / 375;
        int screanH = screanW * 3 / 4;
        // One params object is shared by both bundle pictures, so both get the same size and a
        // 10dp left, 15dp top margin.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screanW, screanH);//限时抢购图片
        layoutParams.setMargins(DensityUtil.dip2px(getActivity(), 10), DensityUtil.dip2px(getActivity(), 15), 0, 0);
        ivPicLeft.setLayoutParams(layoutParams);
        ivPicRight.setLayoutParams(layoutParams);
        // The free pictures need separate params because their margins and rules differ: the left
        // one has 15dp on both sides, the right one only on its right and is pinned to the
        // parent's right edge.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);//免费课程图片
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(width, height);//免费课程图片
        params.setMargins(DensityUtil.dip2px(getActivity(), 15), DensityUtil.dip2px(getActivity(), 10), DensityUtil.dip2px(getActivity(), 15), 0);
        params2.setMargins(0, DensityUtil.dip2px(getActivity(), 10), DensityUtil.dip2px(getActivity(), 15), 0);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivFreePicLeft.setLayoutParams(params);
        ivFreePicRight.setLayoutParams(params2);
        // Both shadow builders draw a white card with an 8 radius and a 2 downward offset; they
        // differ only in shadow color, one for the middle block and one for the bundle card.
        ShadowConfig.Builder builder = new ShadowConfig.Builder()
                .setColor(Color.parseColor("#ffffff"))
                .setShadowColor(Color.parseColor("#2e0b5f95"))
                .setRadius(8)
                .setOffsetX(0)
                .setOffsetY(2);
        ShadowHelper.setShadowBgForView(llStudyMid, builder);
        ShadowConfig.Builder builder1 = new ShadowConfig.Builder()
                .setColor(Color.parseColor("#ffffff"))
                .setShadowColor(Color.parseColor("#300b5f95"))
                .setRadius(8)
                .setOffsetX(0)
                .setOffsetY(2);
        ShadowHelper.setShadowBgForView(rlLimit, builder1);
        // Group-buy cards recompute their size per bind with 65dp of margins removed; on a 1080px
        // screen where 65dp is 195px, each card is 442 by 331px.
        adapter = new CommonRecycleViewAdapterNormal<CourseIndexInfo.GroupBuyEntity>(getActivity(), R.layout.item_study_assemble) {
            @Override
            public void convert(ViewHolderHelper holder, final CourseIndexInfo.GroupBuyEntity info) {
                ImageView imageView = holder.getView(R.id.iv_pic);
                int width = (DensityUtil.getScreenMetrics(getActivity()).x - DensityUtil.dip2px(getActivity(), 65)) / 2;
                int height = width * 3 / 4;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);//拼团课程
                // Only the item at layout position 0 gets a left margin, so the row starts 15dp in
                // and later cards are spaced by their right margin alone.
                if (holder.getLayoutPosition() == 0) {
                    params.setMargins(DensityUtil.dip2px(getActivity(), 15), DensityUtil.dip2px(getActivity(), 13), DensityUtil.dip2px(getActivity(), 15), 0);
                } else {
                    params.setMargins(0, DensityUtil.dip2px(getActivity(), 13), DensityUtil.dip2px(getActivity(), 15), 0);
                }
                TextView textView = holder.getView(R.id.tv_type);
                imageView.setLayoutParams(params);
                holder.setOnClickListener(R.id.rl_item, new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        H5Activity.startAction(getActivity(), ASSEMBLE_DETAIL_URL + info.getId());
                    }
                });
                // The resize query is appended to the thumbnail address to ask for a 500 by 500
                // image; default4_3 is the placeholder.
                ImageLoaderUtils.displayCorner(getActivity(), imageView, info.getThumbnail() + "?x-oss-process=image/resize,w_500,h_500", R.drawable.default4_3);
                textView.setText(info.getType());
                // Maps the type text to its label background; any other type keeps the background
                // the view had.
                if (info.getType().equals("视频")) {
                    textView.setBackgroundResource(R.mipmap.label_video);
                } else if (info.getType().equals("文章")) {
                    textView.setBackgroundResource(R.mipmap.label_essay);
                } else if (info.getType().equals("音频")) {
                    textView.setBackgroundResource(R.mipmap.label_frequency);
                }
                holder.setText(R.id.tv_tittle, info.getTitle())
                        .setText(R.id.tv_price, "￥" + info.getPrice());
            }
        };
        // Horizontal layout so the group-buy cards scroll sideways inside the vertical page.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvAssemble.setLayoutManager(linearLayoutManager);
        rvAssemble.setAdapter(adapter);
        adapter.replaceAll(groupList);
        // The header must be built and wired before it is added, because the list shows it above
        // the course items.
        rvContent.addHeaderView(headView);
    }


    /**
     * Highlights one tab in blue at 18sp and shows its indicator, then reloads the list; callers
     * run resetNormal first so only one tab stays highlighted.
     */
    private void setSelected(TextView tvTitle, TextView tvSubtitle, ImageView iv) {
        tvTitle.setTextColor(getResources().getColor(R.color.text_blue));
        tvTitle.setTextSize(18);
        tvSubtitle.setTextColor(getResources().getColor(R.color.text_blue));
        iv.setVisibility(View.VISIBLE);
        rereshData();
    }

    /**
     * Returns all four tabs to 15sp gray text with hidden indicators; INVISIBLE keeps the
     * indicator space so the tabs do not shift.
     */
    private void resetNormal() {
        tvChoiceness.setTextSize(15);
        tvChoiceness.setTextColor(getResources().getColor(R.color.text_gray));
        choiceness.setTextColor(getResources().getColor(R.color.text_gray_littlest));
        ivChoiceness.setVisibility(View.INVISIBLE);
        tvVideo.setTextSize(15);
        tvVideo.setTextColor(getResources().getColor(R.color.text_gray));
        video.setTextColor(getResources().getColor(R.color.text_gray_littlest));
        ivVideo.setVisibility(View.INVISIBLE);
        tvFrequency.setTextSize(15);
        tvFrequency.setTextColor(getResources().getColor(R.color.text_gray));
        frequency.setTextColor(getResources().getColor(R.color.text_gray_littlest));
        ivFrequency.setVisibility(View.INVISIBLE);
        tvEssay.setTextSize(15);
        tvEssay.setTextColor(getResources().getColor(R.color.text_gray));
        essay.setTextColor(getResources().getColor(R.color.text_gray_littlest));
        ivEssay.setVisibility(View.INVISIBLE);
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initAdapter() {
        // Binds each course row of the main list; tapping a row opens the detail page chosen by
        // the course's kind.
        commonAdapter = new CommonRecycleViewAdapter<CourseInfo.DataEntity>(getActivity(), R.layout.item_study) {
            @Override
            public void convert(ViewHolderHelper holder, final CourseInfo.DataEntity info) {
                holder.setOnClickListener(R.id.rl_item, new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        startDetails(getActivity(), info.getType(), String.valueOf(info.getId()));
                    }
                });
                ImageView imageView = holder.getView(R.id.iv_pic);
                // Asks for a 400 by 400 image through the resize query, with default4_3 as the
                // placeholder.
                ImageLoaderUtils.displayCorner(getActivity(), imageView, info.getThumbnail() + "?x-oss-process=image/resize,w_400,h_400", R.drawable.default4_3);
                holder.setText(R.id.tv_tittle, info.getTitle())
                        .setText(R.id.tv_content, info.getInfo())
                        .setText(R.id.tv_buy_num, info.getParticipate_count() + "人购买")
                        .setText(R.id.tv_membership_price, "会员:￥" + info.getVip_price());
                // A price that parses to zero, such as "0.00", shows "限时免费" and hides the member
                // price; a null or non-numeric price throws here.
                if (Double.parseDouble(info.getPrice()) == 0) {
                    holder.setText(R.id.tv_price, "限时免费");
                    holder.setVisible(R.id.tv_membership_price, false);
                } else {
                    holder.setText(R.id.tv_price, "￥" + info.getPrice());
                    holder.setVisible(R.id.tv_membership_price, true);
                }
            }
        };
    }

    @Override
    protected void loadDataForNet() {
        // The header data is requested only for the first page, so loading later pages does not
        // refetch it.
        if (startPage == 1) {
            getIndexInfo();
        }
        // The shared parameter map is cleared first so no key from an earlier request is sent
        // again.
        httpMap.clear();
        httpMap.put("type", type);
        httpMap.put("page", "" + startPage);
        // Pages hold five courses; startPage is kept by the base fragment.
        httpMap.put("size", "5");
        Api.getInstance(getActivity()).getCourseList(new Subscriber<CourseInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure the loading tip stops and the base class shows its error tip; the
                // current list is left as it is.
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(CourseInfo courseInfo) {
                stopLoading(loadedTip);
                // A null response only stops the loading tip; the list and the empty view stay
                // unchanged.
                if (courseInfo != null) {
                    returnData(courseInfo.getData());
                    // After returnData hands the page to the base class, an adapter with no items
                    // shows the header's empty view.
                    if (commonAdapter.getSize() == 0) {
                        llEmpty.setVisibility(View.VISIBLE);
                    } else {
                        llEmpty.setVisibility(View.GONE);
                    }
                }
            }
        }, httpMap);
    }

    private void getIndexInfo() {
        // Fetches the header data; errors are ignored, so the header keeps what it last showed.
        Api.getInstance(getActivity()).getCourseInexInfo(new Subscriber<CourseIndexInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(CourseIndexInfo indexInfo) {
                if (indexInfo != null) {
                    setHead(indexInfo);
                }
            }
        });
    }

    private void setHead(final CourseIndexInfo indexInfo) {
        // Only the first bundle is shown; its first course fills the left slot and its second
        // fills the right, and each slot is filled only if that course exists.
        if (indexInfo.getCombination().size() > 0) {
            llLimit.setVisibility(View.VISIBLE);
            final CourseIndexInfo.CombinationEntity combinationEntity = indexInfo.getCombination().get(0);
            tvTittleLeft.setText(combinationEntity.getTitle());
            // With no first course the left slot's picture, type, prices and click handlers are
            // not set; the bundle title still is.
            if (combinationEntity.getCourse().size() > 0) {
                final CourseIndexInfo.CombinationEntity.CourseEntity courseEntity = combinationEntity.getCourse().get(0);
                ImageLoaderUtils.displayCorner(getActivity(), ivPicLeft, courseEntity.getThumbnail() + "?x-oss-process=image/resize,w_400,h_400", R.drawable.default4_3);
                tvTypeLeft.setText(courseEntity.getType());
                if (courseEntity.getType().equals("视频")) {
                    tvTypeLeft.setBackgroundResource(R.mipmap.label_video);
                } else if (courseEntity.getType().equals("文章")) {
                    tvTypeLeft.setBackgroundResource(R.mipmap.label_essay);
                } else if (courseEntity.getType().equals("音频")) {
                    tvTypeLeft.setBackgroundResource(R.mipmap.label_frequency);
                }
                tvPriceLeft.setText("￥" + courseEntity.getPrice());
                // The market price is shown beside the sale price as the pre-discount amount.
                tvDispriceLeft.setText("￥" + courseEntity.getMarket_price());
                ivPicLeft.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        H5Activity.startAction(getActivity(), MEAL_DETAIL_URL + combinationEntity.getId());
                    }
                });
                // The buy button opens the same index=0 bundle page as the left picture.
                headView.findViewById(R.id.tv_buy).setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        H5Activity.startAction(getActivity(), MEAL_DETAIL_URL + combinationEntity.getId());
                    }
                });
            }
            // The right slot is filled only when the bundle has two or more courses; with one
            // course it keeps whatever it showed before.
            if (combinationEntity.getCourse().size() > 1) {
                final CourseIndexInfo.CombinationEntity.CourseEntity courseEntity = combinationEntity.getCourse().get(1);
                ImageLoaderUtils.displayCorner(getActivity(), ivPicRight, courseEntity.getThumbnail() + "?x-oss-process=image/resize,w_400,h_400", R.drawable.default4_3);
                tvTypeRight.setText(courseEntity.getType());
                if (courseEntity.getType().equals("视频")) {
                    tvTypeRight.setBackgroundResource(R.mipmap.label_video);
                } else if (courseEntity.getType().equals("文章")) {
                    tvTypeRight.setBackgroundResource(R.mipmap.label_essay);
                } else if (courseEntity.getType().equals("音频")) {
                    tvTypeRight.setBackgroundResource(R.mipmap.label_frequency);
                }
                tvTittleRight.setText(courseEntity.getTitle());
                tvPriceRight.setText("￥" + courseEntity.getPrice());
                tvDispriceRight.setText("￥" + courseEntity.getMarket_price());
                ivPicRight.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        H5Activity.startAction(getActivity(), MEALDETAIL_URL + combinationEntity.getId());
                    }
                });
            }
            // Total price and savings come from the bundle itself, not from summing its courses.
            tvTotalMoney.setText("￥" + combinationEntity.getPrice());
            tvLimitMoney.setText("已省￥" + combinationEntity.getDiscount());
        } else {
            llLimit.setVisibility(View.GONE);
        }
        // The group-buy row is hidden when the list is empty; otherwise all its items replace the
        // adapter's content.
        if (indexInfo.getGroup_buy().size() > 0) {
            llAssemble.setVisibility(View.VISIBLE);
            adapter.replaceAll(indexInfo.getGroup_buy());
        } else {
            llAssemble.setVisibility(View.GONE);

        }
        // Up to two free courses are shown; tapping either opens its detail page through
        // startDetails.
        if (indexInfo.getFree().size() > 0) {
            llFree.setVisibility(View.VISIBLE);
            final CourseIndexInfo.FreeEntity freeLeft = indexInfo.getFree().get(0);
            ImageLoaderUtils.displayCorner(getActivity(), ivFreePicLeft, freeLeft.getThumbnail() + "?x-oss-process=image/resize,w_600,h_600", R.drawable.default4_3);
            tvFreeTittleLeft.setText(freeLeft.getTitle());
            tvFreeTypeLeft.setText("#" + freeLeft.getType());
            ivFreePicLeft.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    startDetails(getActivity(), freeLeft.getType(), String.valueOf(freeLeft.getId()));
                }
            });
            // With only one free course the right slot is made INVISIBLE, which keeps the left
            // picture in place instead of letting the layout shift.
            if (indexInfo.getFree().size() > 1) {
                ivFreePicRight.setVisibility(View.VISIBLE);
                tvFreeTittleRight.setVisibility(View.VISIBLE);
                tvFreeTypeRight.setVisibility(View.VISIBLE);
                final CourseIndexInfo.FreeEntity freeRight = indexInfo.getFree().get(1);
                ImageLoaderUtils.displayCorner(getActivity(), ivFreePicRight, freeRight.getThumbnail() + "?x-oss-process=image/resize,w_600,h_600", R.drawable.default4_3);
                tvFreeTittleRight.setText(freeRight.getTitle());
                tvFreeTypeRight.setText("#" + freeRight.getType());
                ivFreePicRight.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        startDetails(getActivity(), freeRight.getType(), String.valueOf(freeRight.getId()));
                    }
                });
            } else {
                ivFreePicRight.setVisibility(View.INVISIBLE);
                tvFreeTittleRight.setVisibility(View.INVISIBLE);
                tvFreeTypeRight.setVisibility(View.INVISIBLE);
            }
        } else {
            llFree.setVisibility(View.GONE);
        }
    }


    /**
     * Appends the id to the page for the course kind: "文章" opens the article page, "视频" the video
     * page, "音频" the audio page, and any other or null kind the general detail page. For example,
     * kind "视频" and id "12" give videoSee?id=12.
     */
    public static void startDetails(Activity activity, String type, String id) {
        String url = COURSE_DETAIL_URL;
        // The constant is the receiver of equals, so a null type falls through to the general page
        // instead of throwing.
        if ("文章".equals(type)) {
            url = COURSE_DETAIL_URL_FOR_ACTICLE;
        } else if ("视频".equals(type)) {
            url = COURSE_DETAIL_URL_FOR_VIDEO;
        } else if ("音频".equals(type)) {
            url = COURSE_DETAIL_URL_FOR_AUDIO;
        }
        H5Activity.startAction(activity, url + id);
    }

    /**
     * Same choice as the Activity overload for callers holding only a Context; Java picks the
     * Activity overload whenever the argument's declared type is an Activity.
     */
    public static void startDetails(Context context, String type, String id) {
        String url = COURSE_DETAIL_URL;
        if ("文章".equals(type)) {
            url = COURSE_DETAIL_URL_FOR_ACTICLE;
        } else if ("视频".equals(type)) {
            url = COURSE_DETAIL_URL_FOR_VIDEO;
        } else if ("音频".equals(type)) {
            url = COURSE_DETAIL_URL_FOR_AUDIO;
        }
        H5Activity.startAction(context, url + id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView, after the base class has torn down its own
        // view.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_study_search})
    public void onViewClicked(View view) {
        // Only the search button is routed here; it opens the course search page.
        if (view.getId() == R.id.tv_study_search) {
            H5Activity.startAction(getActivity(), SEARCH_URL);
        }
    }
}
