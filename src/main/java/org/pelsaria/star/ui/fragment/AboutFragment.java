/*
 * Shows the about page: six equally sized tiles under a title bar, where five tiles open an
 * article and one opens a map. initView sizes the tiles, shows the loading tip and calls getInfo,
 * whose subscriber fills link1, link2, link3, link5 and link6 from server entries matched by
 * title. onViewClicked reads those links on each tap, opening a non-empty link in WebActivity and
 * otherwise a fallback page URL built from Api.BASE_URL. Views are bound in onCreateView and
 * released in onDestroyView through ButterKnife.
 */
package org.pelsaria.star.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.StatusBarUtil;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import java.util.List;

import org.pelsaria.star.R;
import org.pelsaria.star.api.Api;
import org.pelsaria.star.bean.AboutInfo;
import org.pelsaria.star.ui.activity.H5Activity;
import org.pelsaria.star.ui.activity.MapActivity;
import org.pelsaria.star.ui.activity.WebActivity;
import org.pelsaria.star.utils.DensityUtil;

import rx.Subscriber;

public class AboutFragment extends BaseFragment {

    // Views and click handling are wired by AboutFragment$$ViewBinder
    ImageView commonTitleIvBack;
    TextView commonTitleTvTittle;
    RelativeLayout commonTitleLayout;
    RelativeLayout rlAbout1;
    RelativeLayout rlAbout2;
    RelativeLayout rlAbout3;
    RelativeLayout rlAbout4;
    RelativeLayout rlAbout5;
    RelativeLayout rlAbout6;
    LoadingTip loadedTip;
    /**
     * Fallback addresses, one per article tile, each passing the tile's title as the title query
     * parameter; they are used only while the matching link field is empty.
     */
    private String about1 = Api.BASE_URL + "home/aboutDetail?title=集团介绍";
    private String about2 = Api.BASE_URL + "home/aboutDetail?title=董事长介绍";
    private String about3 = Api.BASE_URL + "home/aboutDetail?title=发展历程";
    private String about5 = Api.BASE_URL + "home/aboutDetail?title=创始人的故事";
    private String about6 = Api.BASE_URL + "home/aboutDetail?title=办学管理规划";

    /**
     * These stay empty until onNext finds a server entry with the matching title;
     * TextUtils.isEmpty treats null and empty alike, so a null link from the server also selects
     * the fallback.
     */
    private String link1 = "";
    private String link2 = "";
    private String link3 = "";
    private String link5 = "";
    private String link6 = "";

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_about;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setBarPadding(getActivity(), commonTitleLayout);
        commonTitleIvBack.setVisibility(View.GONE);
        commonTitleTvTittle.setText("关于我们");

        // Each tile is half the screen's x value minus the subtracted margin, with height scaled
        // by 155/167 in integer arithmetic evaluated left to right: with an x of 1080 and a margin
        // of 60, size is 1020, width 510 and height 510*155/167 = 79050/167 = 473.
        int size = DensityUtil.getScreenMetrics(getActivity()).x -DensityUtil.dip2px(getActivity(),20);
        // All six tiles share this one params object, so they get identical sizes.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(size/2,size/2 *155/167);
        rlAbout1.setLayoutParams(params);
        rlAbout2.setLayoutParams(params);
        rlAbout3.setLayoutParams(params);
        rlAbout4.setLayoutParams(params);
        rlAbout5.setLayoutParams(params);
        rlAbout6.setLayoutParams(params);
        showLoading(loadedTip);

        getInfo();
    }

    /**
     * Until onNext runs, every article tile uses its fallback URL, so a tap before the response
     * arrives is still handled.
     */
    private  void getInfo(){
        Api.getInstance(getActivity()).getAboutList(new Subscriber<List<AboutInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure only the tip is hidden; the links keep their earlier values, so taps
                // go to previously loaded links or to the fallback pages.
                stopLoading(loadedTip);
            }

            @Override
            public void onNext(List<AboutInfo> list) {
                stopLoading(loadedTip);

                // Each entry is compared with every known title; when two entries share a title
                // the later one's link wins, and entries with other titles are ignored. A null or
                // empty list leaves all links unchanged.
                if(list!=null){
                    for(int i=0;i<list.size();i++){
                    if(list.get(i).getTitle().equals("集团介绍")){
                        link1=list.get(i).getLink();
                    }
                        if(list.get(i).getTitle().equals("董事长介绍")){
                            link2=list.get(i).getLink();
                        }
                        if(list.get(i).getTitle().equals("发展历程")){
                            link3=list.get(i).getLink();
                        }
                        if(list.get(i).getTitle().equals("创始人的故事")){
                            link5=list.get(i).getLink();
                        }
                        if(list.get(i).getTitle().equals("办学管理规划")){
                            link6=list.get(i).getLink();
                        }
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the view fields and attaches the tile click listeners through
        // AboutFragment$$ViewBinder on the view returned by the base class.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the view is torn down, so the fragment holds no views from
        // its destroyed layout.
        ButterKnife.unbind(this);
    }


    /**
     * Reached from every tile listener and dispatched on the tapped view's id. An article tile
     * passes its server link to WebActivity under the "url" extra when that link is non-empty, and
     * otherwise opens H5Activity with its fallback address; rl_about4 always starts MapActivity
     * and has no link. Any other id does nothing.
     */
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_about1:
                //集团介绍
                if(!TextUtils.isEmpty(link1)){
                    intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url",link1);//URL
                    WebActivity.startAction(getActivity(),intent);
                }else {
                    H5Activity.startAction(getActivity(),about1);
                }
                break;
            case R.id.rl_about3:
                //发展历程
                if(!TextUtils.isEmpty(link3)){
                    intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url",link3);//URL
                    WebActivity.startAction(getActivity(),intent);
                }else {
                    H5Activity.startAction(getActivity(),about3);
                }
                break;
            case R.id.rl_about6:
                //办学规划
                if(!TextUtils.isEmpty(link6)){
                    intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url",link6);//URL
                    WebActivity.startAction(getActivity(),intent);
                }else {
                    H5Activity.startAction(getActivity(),about6);
                }
                break;
            case R.id.rl_about5:
                //创始人的故事
                if(!TextUtils.isEmpty(link5)){
                    intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url",link5);//URL
                    WebActivity.startAction(getActivity(),intent);
                }else {
                    H5Activity.startAction(getActivity(),about5);
                }
                break;
            case R.id.rl_about4:
                //地图
                MapActivity.startAction(getActivity(),MapActivity.class);
                break;
            case R.id.rl_about2:
                //董事长介绍
                if(!TextUtils.isEmpty(link2)){
                    intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url",link2);//URL
                    WebActivity.startAction(getActivity(),intent);
                }else {

                    H5Activity.startAction(getActivity(),about2);
                }
                break;
        }
    }
}
