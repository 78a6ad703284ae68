/*
 * Lists video entries from TCVideoListMgr.fetchMyVodList in a two-column staggered grid and opens
 * a live viewer or a playback screen when a card is tapped. init turns off load-more and sets the
 * grid, and loadDataForNet fetches only for the first page, handing the results to returnData on
 * the UI thread. startLivePlay copies the entry's fields into intent extras and starts the player
 * for result with START_LIVE_PLAY. onActivityResult then either updates the matching card's viewer
 * and like counts from the returned extras or reloads the list.
 */
package org.pelsaria.star.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonwidget.OnNoDoubleClickListener;
import com.tencent.qcloud.xiaozhibo.audience.TCAudienceActivity;
import com.tencent.qcloud.xiaozhibo.common.utils.TCUtils;
import com.tencent.qcloud.xiaozhibo.main.videolist.utils.TCVideoInfo;
import com.tencent.qcloud.xiaozhibo.main.videolist.utils.TCVideoListMgr;
import com.tencent.qcloud.xiaozhibo.playback.TCPlaybackActivity;

import java.util.ArrayList;

import org.pelsaria.star.R;
import org.pelsaria.star.utils.DensityUtil;
import org.pelsaria.star.widget.BaseNormalRefreshFragment;

public class VodFragment extends BaseNormalRefreshFragment {

    /**
     * Request code that onActivityResult uses to recognise a return from the player screens.
     */
    public static final int START_LIVE_PLAY = 100;
    ArrayList<TCVideoInfo> tcVideoInfos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =super. onCreateView(inflater, container, savedInstanceState);
        // Binds this fragment's annotated views to the view the base class inflated.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_live;
    }

    @Override
    protected void init() {

        tcVideoInfos = new ArrayList<>();
        rvContent.setLoadMoreEnabled(false);
        // Two columns laid out vertically.
        rvContent.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    }


    @Override
    protected void initAdapter() {
        commonAdapter = new CommonRecycleViewAdapter<TCVideoInfo>(getActivity(), R.layout.item_live) {
            @Override
            public void convert(ViewHolderHelper helper, TCVideoInfo tcVideoInfo) {
                ImageView ivPic = (ImageView) helper.getView(R.id.iv_pic);
                TextView tvStatus = (TextView) helper.getView(R.id.tv_status);
                // Card width is half of the screen minus 30dp, and the cover is 16:9; e.g. a
                // 1080px screen at density 3 gives (1080-90)/2 = 495px wide and 495*9/16 = 278px
                // tall.
                int w = (DensityUtil.getScreenMetrics(getActivity()).x - DensityUtil.dip2px(getActivity(), 30)) / 2;
                int h = w * 9 / 16;
                ivPic.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
                ImageView ivHead = (ImageView) helper.getView(R.id.iv_head);
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getActivity(), 28), DensityUtil.dip2px(getActivity(), 28));
                // The 28dp avatar's top sits 6dp above the cover's bottom edge, so it overlaps the
                // cover.
                rl.setMargins(0, h - DensityUtil.dip2px(getActivity(), 6), 0, 0);
                ivHead.setLayoutParams(rl);
                ImageLoaderUtils.displayCorner(getActivity(), ivPic, tcVideoInfo.frontCover, R.drawable.bg, 6);
                ImageLoaderUtils.displayCircle(getActivity(), ivHead, tcVideoInfo.avatar, R.drawable.head_tourist);
                // When the nickname is empty the userId is shown instead, in both cases limited by
                // getLimitString to 10.
                if (TextUtils.isEmpty(tcVideoInfo.nickname)) {
                    helper.setText(R.id.tv_name, TCUtils.getLimitString(tcVideoInfo.userId, 10));
                } else {
                    helper.setText(R.id.tv_name, TCUtils.getLimitString(tcVideoInfo.nickname, 10));
                }

                // An empty location shows the live_unknown string instead of a limited location.
                if (TextUtils.isEmpty(tcVideoInfo.location)) {
                    helper.setText(R.id.tv_address, getContext().getString(R.string.live_unknown));
                } else {
                    helper.setText(R.id.tv_address, TCUtils.getLimitString(tcVideoInfo.location, 15));
                }
                helper.setText(R.id.tv_tittle, TCUtils.getLimitString(tcVideoInfo.title, 10));
                helper.setText(R.id.tv_num, "" + tcVideoInfo.viewerCount);
                // livePlay picks the label text, colour and background.
                if (tcVideoInfo.livePlay) {
                    tvStatus.setText("直播");
                    tvStatus.setTextColor(getActivity().getResources().getColor(R.color.text_live));
                    tvStatus.setBackgroundResource(R.drawable.shape_live);
                } else {
                    tvStatus.setText("录播");
                    tvStatus.setTextColor(getActivity().getResources().getColor(R.color.text_vod));
                    tvStatus.setBackgroundResource(R.drawable.shape_vod);
                }
                helper.setOnClickListener(R.id.rl_item, new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        startLivePlay(tcVideoInfo);

                    }
                });
            }
        };
    }


    /**
     * Live entries play playUrl in TCAudienceActivity; other entries play in TCPlaybackActivity,
     * preferring hlsPlayUrl and falling back to playUrl when it is empty.
     */
    private void startLivePlay(TCVideoInfo info) {
        Intent intent = null;
        if (info.livePlay) {
            intent = new Intent(getActivity(), TCAudienceActivity.class);
            intent.putExtra("play_url", info.playUrl);
        } else {
            intent = new Intent(getActivity(), TCPlaybackActivity.class);
            if (!TextUtils.isEmpty(info.hlsPlayUrl)) {
                intent.putExtra("play_url", info.hlsPlayUrl);
            } else {
                intent.putExtra("play_url", info.playUrl);
            }
        }

        // A null userId or fileId is sent as an empty string.
        intent.putExtra("pusher_id", info.userId != null ? info.userId : "");
        intent.putExtra("pusher_name", TextUtils.isEmpty(info.nickname) ? info.userId : info.nickname);
        intent.putExtra("pusher_avatar", info.avatar);
        // Like and viewer counts are sent as strings.
        intent.putExtra("heart_count", "" + info.likeCount);
        intent.putExtra("member_count", "" + info.viewerCount);
        intent.putExtra("group_id", info.groupId);
        intent.putExtra("play_type", info.livePlay);
        intent.putExtra("file_id", info.fileId != null ? info.fileId : "");
        intent.putExtra("cover_pic", info.frontCover);
        intent.putExtra("timestamp", info.createTime);
        intent.putExtra("room_title", info.title);
        // The player's result comes back to onActivityResult under START_LIVE_PLAY.
        startActivityForResult(intent, START_LIVE_PLAY);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadDataForNet() {

        // Only the first page makes a request; any other page value fetches nothing.
        if (startPage == 1) {
            TCVideoListMgr.getInstance().fetchMyVodList(new TCVideoListMgr.Listener() {
                @Override
                public void onVideoList(int status, final ArrayList<TCVideoInfo> result, boolean end) {
                    // The list callback is dropped once the fragment has no activity, and
                    // otherwise is moved onto the UI thread before the adapter is updated.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stopLoading(loadedTip);
                                returnData(result);
                            }
                        });
                    }
                }
            });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 0 (RESULT_CANCELED) updates the matching card in place; any other
        // result code reloads the whole list.
        if (START_LIVE_PLAY == requestCode) {
            try {
                //这里为什么会为null呢。。。
                if (resultCode == 0) {
                    if (data == null) {
                        return;
                    }
                    String pusher_id = data.getStringExtra("pusher_id");
                    // Linear scan that stops at the first card whose userId matches pusher_id
                    // ignoring case.
                    for (int i = 0; i < commonAdapter.getItemCount(); i++) {
                        TCVideoInfo tcVideoInfo = (TCVideoInfo) commonAdapter.get(i);
                        if (tcVideoInfo != null && tcVideoInfo.userId.equalsIgnoreCase(pusher_id)) {
                            // Counts are read as long extras, using the card's current values as
                            // defaults, and narrowed to int.
                            tcVideoInfo.viewerCount = (int) data.getLongExtra("member_count", tcVideoInfo.viewerCount);
                            tcVideoInfo.likeCount = (int) data.getLongExtra("heart_count", tcVideoInfo.likeCount);
                            commonAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } else {//重新请求
                    rereshData();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
