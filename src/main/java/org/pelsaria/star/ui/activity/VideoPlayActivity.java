/*
 * Plays one video whose URL arrives as the "url" intent extra, on a screen with a black status
 * bar. The URL goes to the standard JC player in its normal layout, and playback starts at once.
 * Pausing the activity releases all JC players.
 */
package org.pelsaria.star.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.StatusBarUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.pelsaria.star.R;

public class VideoPlayActivity extends BaseActivity {
    JCVideoPlayerStandard videoplayer;
    ImageView commonTitleIvBack;


    /**
     * Starts empty and is replaced in initView; getStringExtra gives null when the extra is
     * absent.
     */
    private String url = "";

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.black));
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        url = getIntent().getStringExtra("url");
        // The empty string is the title shown over the player.
        videoplayer.setUp(url, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
        videoplayer.startVideo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    public void onClick() {
        this.normalFinish();
    }

  @Override
    public void onPause() {
        super.onPause();
        // This is static, so it stops every JC player in the process, not only this screen's.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
