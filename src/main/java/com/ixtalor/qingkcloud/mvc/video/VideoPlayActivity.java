/*
 * Plays a single video in a SampleCoverVideo player. If the videoUrl extra is set, initData plays
 * it at once from the start, with no title. Otherwise it asks VideoUrlRequester for the address of
 * videoID and plays the returned default URL under its name, from the position parsed from
 * videoPercent. The shared GSYVideoManager is paused with the screen and released when the screen
 * is destroyed.
 */
package com.ixtalor.qingkcloud.mvc.video;

import com.blankj.utilcode.util.ToastUtils;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.VideoBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.video.SampleCoverVideo;
import com.ixtalor.qingkcloud.video.VideoUrlRequester;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.List;

/**
 * Plays one video: a web page's video link (extra videoUrl), or a programme by id (videoID), from
 * where it was left (videoPercent, a position).
 */
public class VideoPlayActivity extends BaseActivity {
    private SampleCoverVideo player;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    public void initView() {
        player = findViewById(R.id.video_player);
    }

    @Override
    public void initData() {
        String videoUrl = getIntent().getStringExtra("videoUrl");
        if (!CommonUtils.isEmpty(videoUrl)) {
            play(videoUrl, "", 0);
            return;
        }
        String videoId = getIntent().getStringExtra("videoID");
        String percent = getIntent().getStringExtra("videoPercent");
        // A missing value starts at 0. Otherwise the text must be a whole number, e.g. "120" gives
        // 120; any other text throws NumberFormatException.
        final int position = CommonUtils.isEmpty(percent) ? 0 : Integer.parseInt(percent);
        new VideoUrlRequester(this).requestPlayerUrl(videoId, "video", new ResultCallback<VideoBean>(VideoBean.class) {
            @Override
            public void loadData(VideoBean video) {
                play(video.getDefaultUrl(), video.getVideoName(), position);
            }

            @Override
            public void loadList(List<VideoBean> list) {
            }

            @Override
            public void loadFail(int code, String msg) {
                // On failure nothing plays; only the toast tells the user.
                ToastUtils.showShort("获取播放地址失败");
            }
        });
    }

    private void play(String url, String title, int position) {
        // mCenterTitleView comes from BaseActivity; the title is empty for a direct link.
        mCenterTitleView.setText(title);
        player.setUpLazy(url, false, null, null, title);
        player.continuePlayLogic(position);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the player the manager shares, so playback stops when the screen leaves.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }
}
