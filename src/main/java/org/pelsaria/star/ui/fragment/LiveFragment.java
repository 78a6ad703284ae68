/*
 * Shows live streams and recorded videos in a two-column staggered grid and opens the matching
 * player when an item is tapped. loadDataForNet fills the shared tcVideoInfos list. On the first
 * page it chains a live-list fetch into a VOD fetch and hands both back together, while later
 * pages pass only VOD results to returnData. The adapter's convert sizes each card from the screen
 * width and picks its labels, and a tap goes through startLivePlay, which launches a player for a
 * result. onActivityResult then either patches one item's viewer and like counts in place or
 * reloads the whole list.
 */
package org.pelsaria.star.ui.fragment;

import android.app.Activity;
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

public class LiveFragment extends BaseNormalRefreshFragment {

    /**
     * Collects first-page results, live entries first and then VOD entries; init must create it
     * before loadDataForNet runs, and it is cleared only when startPage is 1.
     */
    ArrayList<TCVideoInfo> tcVideoInfos;
    /**
     * Request code passed to startActivityForResult in startLivePlay and matched in
     * onActivityResult to recognise a returning player.
     */
    public static final int START_LIVE_PLAY   = 100;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds views from the layout inflated by the base class; onDestroyView releases the
        // binding.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void init() {
        tcVideoInfos = new ArrayList<>();
        // Two columns scrolling vertically; the card width computed in convert assumes this column
        // count.
        rvContent.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initAdapter() {
        commonAdapter = new CommonRecycleViewAdapter<TCVideoInfo>(getActivity(),R.layout.item_live) {
            @Override
            public void convert(ViewHolderHelper helper, final TCVideoInfo info) {
                ImageView ivPic = helper.getView(R.id.iv_pic);
                TextView tvStatus = helper.getView(R.id.tv_status);
                // The card image keeps a 16:9 ratio of half the screen width after 30dp of spacing
                // is removed. The integer math runs left to right: with a 1080px screen and
                // dip2px(30) returning 90, (1080-90)/2 = 495, 495*9 = 4455, and 4455/16 = 278px.
                int picHeight = (DensityUtil.getScreenMetrics(getActivity()).x - DensityUtil.dip2px(getActivity(),30))/2*9/16;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((DensityUtil.getScreenMetrics(getActivity()).x - DensityUtil.dip2px(getActivity(),30))/2,picHeight);
                ivPic.setLayoutParams(layoutParams);
                ImageView ivHead = helper.getView(R.id.iv_head);
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getActivity(),28),DensityUtil.dip2px(getActivity(),28));
                // Places the 28dp avatar so its top sits 6dp above the image's bottom edge and
                // overlaps the cover; with a 278px image and 18px for 6dp, the top margin is
                // 260px.
                layoutParams2.setMargins(0,picHeight-DensityUtil.dip2px(getActivity(),6),0,0);
                ivHead.setLayoutParams(layoutParams2);
                ImageLoaderUtils.displayCorner(getActivity(), ivPic, info.frontCover, R.drawable.bg, 6);
                ImageLoaderUtils.displayCircle(getActivity(), ivHead, info.avatar, R.drawable.head_tourist);
                // Falls back to userId when there is no nickname. getLimitString cuts both names
                // to 10, the location to 15 and the title to 10, and an empty location shows the
                // live_unknown string instead.
                if (!TextUtils.isEmpty(info.nickname))
                    helper.setText(R.id.tv_name, TCUtils.getLimitString(info.nickname, 10));
                else
                    helper.setText(R.id.tv_name, TCUtils.getLimitString(info.userId, 10));
                if (!TextUtils.isEmpty(info.location))
                    helper.setText(R.id.tv_address, TCUtils.getLimitString(info.location, 15));
                else
                    helper.setText(R.id.tv_address, getContext().getString(R.string.live_unknown));
                helper.setText(R.id.tv_tittle,TCUtils.getLimitString(info.title, 10));
                helper.setText(R.id.tv_num,info.viewerCount+"");

                 // The livePlay flag chooses both the label text and the text_live/shape_live or
                 // text_vod/shape_vod styling; startLivePlay uses the same flag to choose the
                 // player.
                 if (info.livePlay) {
                    tvStatus.setText("直播");
                    tvStatus.setTextColor(getActivity().getResources().getColor(R.color.text_live));
                    tvStatus.setBackgroundResource(R.drawable.shape_live);
                } else {
                    tvStatus.setText("录播");
                     tvStatus.setTextColor(getActivity().getResources().getColor(R.color.text_vod));
                     tvStatus.setBackgroundResource(R.drawable.shape_vod);
                }
                // The whole card (rl_item) is the tap target, and onNoDoubleClick starts the
                // player for this item's info.
                helper.setOnClickListener(R.id.rl_item, new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        startLivePlay(info);
                    }
                });
            }
        };
    }
    private void startLivePlay(TCVideoInfo tcLiveInfo) {

        Intent intent = null;
        // Live items open the audience screen with playUrl. Recorded items open the playback
        // screen and prefer hlsPlayUrl, falling back to playUrl only when the HLS address is null
        // or empty.
        if (tcLiveInfo.livePlay) {
            intent = new Intent(getActivity(), TCAudienceActivity.class);
            intent.putExtra("play_url", tcLiveInfo.playUrl);
        }else {
            intent = new Intent(getActivity(), TCPlaybackActivity.class);
            intent.putExtra("play_url", TextUtils.isEmpty(tcLiveInfo.hlsPlayUrl)?tcLiveInfo.playUrl:tcLiveInfo.hlsPlayUrl);

        }
        // pusher_id and file_id are sent as an empty string rather than null. pusher_name uses the
        // same nickname-then-userId fallback as the list card, and the counts are sent as strings.
        intent.putExtra("pusher_id", tcLiveInfo.userId!=null?tcLiveInfo.userId:"");
        intent.putExtra("pusher_name", TextUtils.isEmpty(tcLiveInfo.nickname)?tcLiveInfo.userId:tcLiveInfo.nickname);
        intent.putExtra("pusher_avatar", tcLiveInfo.avatar);
        intent.putExtra("heart_count", tcLiveInfo.likeCount+"");
        intent.putExtra("member_count", tcLiveInfo.viewerCount+"");
        intent.putExtra("group_id", tcLiveInfo.groupId);
        intent.putExtra("play_type",tcLiveInfo.livePlay);
        intent.putExtra("file_id", tcLiveInfo.fileId!=null?tcLiveInfo.fileId:"");
        intent.putExtra("cover_pic", tcLiveInfo.frontCover);
        intent.putExtra("timestamp", tcLiveInfo.createTime);
        intent.putExtra("room_title", tcLiveInfo.title);
        // Launched for a result so that onActivityResult can refresh the counts or the list when
        // the player returns.
        this.startActivityForResult(intent,START_LIVE_PLAY);
    }
    @Override
    protected void loadDataForNet() {
        // Page 1 is a full reload. The live list is fetched first and the VOD page is requested
        // only from inside its callback, so live entries precede VOD entries in the combined list.
        if(startPage == 1){
            tcVideoInfos.clear();
            TCVideoListMgr.getInstance().fetchLiveList(getActivity(), new TCVideoListMgr.Listener() {
                @Override
                public void onVideoList(int errorCode, final ArrayList<TCVideoInfo> result, boolean finished) {
                    // errorCode is not examined; a null or empty result adds nothing, and the
                    // chain still continues to the VOD fetch.
                    if (result != null && result.size() > 0 ) {
                        tcVideoInfos.addAll(result);
                    }
                    TCVideoListMgr.getInstance().fetchVodList(startPage+"", new TCVideoListMgr.Listener() {
                        @Override
                        public void onVideoList(int errorCode, final ArrayList<TCVideoInfo> result, boolean finished) {
                            // Skips the UI update once the fragment is detached, since
                            // getActivity() then returns null.
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // stopLoading and returnData run on the UI thread because
                                        // they touch views and the adapter.
                                        stopLoading(loadedTip);
                                        if (result != null && result.size() > 0 ) {
                                            tcVideoInfos.addAll(result);
                                        }
                                        returnData(tcVideoInfos);
                                    }
                                });
                            }
                        }
                    });
                }
            });
        }else {
            // Later pages fetch VOD only and pass the raw result straight to returnData without
            // adding it to tcVideoInfos.
            TCVideoListMgr.getInstance().fetchVodList(startPage+"", new TCVideoListMgr.Listener() {
                @Override
                public void onVideoList(int errorCode, final ArrayList<TCVideoInfo> result, boolean finished) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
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
        // A cancelled result that carries data updates one item in place; any other result code
        // reloads the list through rereshData.
        if(START_LIVE_PLAY == requestCode){
            try {

            if(resultCode == Activity.RESULT_CANCELED){
                if(data == null)
                    return;
                String userId = data.getStringExtra("pusher_id");
                // Linear scan for the first item whose userId matches pusher_id, ignoring case;
                // only that item is updated, and then the loop stops.
                for (int n = 0; n < commonAdapter.getItemCount(); n++) {
                    TCVideoInfo videoInfo =(TCVideoInfo) commonAdapter.get(n);
                    if (videoInfo != null && videoInfo.userId.equalsIgnoreCase(userId)) {
                        // Counts are read as long extras with the current values as defaults and
                        // narrowed to int, so a missing extra leaves the count unchanged.
                        videoInfo.viewerCount = (int)data.getLongExtra("member_count", videoInfo.viewerCount);
                        videoInfo.likeCount = (int)data.getLongExtra("heart_count", videoInfo.likeCount);

                        commonAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }else{
                //更新直播列表
                rereshData();
            }
            }catch (Exception e){
                // Any exception during the update is printed, and the returned result is then
                // dropped.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_live;
    }
}
