/*
 * Plays video with a cover image, an overlay for network and load errors, and a saved position for
 * each video. Playback progress is written to VideoCacheManager under cacheKey, and init and
 * retryPlayback read it back to choose where playback starts. Player errors, network checks and
 * the Wi-Fi prompt all go through showErrorView, which records errorType and sets the overlay text
 * and icon. Tapping that icon runs retryPlayback, which decides what to do from errorType. A
 * network-change receiver is registered at each prepare and passes changes to an optional
 * NetStateCallback.
 */
package com.ixtalor.qingkcloud.video;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.VideoBean;
import com.ixtalor.qingkcloud.helper.EmptyUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import moe.codeest.enviews.ENPlayView;

/**
 * 封面效果
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    ImageView thumbImage;
    ImageView moreIv;
    ImageView stateIv;
    ImageView stateBackIv;
    String coverUrl;
    /**
     * Keys this video's entry in VideoCacheManager; while it is empty the progress listener writes
     * nothing.
     */
    String cacheKey = "";//缓存的key
    String programId;//记录视频的ID
    /**
     * Kept together with coverUrl so startWindowFullscreen can give the fullscreen player the same
     * cover.
     */
    int placeholderRes = R.mipmap.double_qkmall;
    private boolean mute;
    /**
     * 网络状态监听
     **/
    private NetChangeRecever netChangeReceiver;
    //当前的错误提示类型
    public int errorType;
    /**
     * All error types are negative. showErrorView keeps the state layout visible for them and
     * hides it only for a type of 0 or more.
     */
    public static final int ERROR_NONE = -1; //播放器初始化
    public static final int ERROR_MOBILE_NET = -100; //移动网络 继续使用  即使wifi断开连接 也实现自动播放
    public static final int ERROR_NO_NETWORK = -101; //无网络 wifi或移动网络断开
    public static final int ERROR_URL = -102;//地址无效
    public static final int ERROR_LOAD_FAILED = -103;//网络在线但加载失败 重试

    /**
     * Set by a tap on the player or a seek-bar touch, and cleared in changeUiToNormal. While it is
     * true, the playing and buffering states leave the bottom bar and start button as they are.
     */
    protected boolean userTouching;
    private View netStateLayout;
    private TextView netStateText;
    /**
     * Implemented by the host screen. The receiver registered in onPrepared calls it, and
     * showWifiDialog also calls onMobileNetwork.
     */
    public interface NetStateCallback {
        void onNetworkLost();

        void onMobileNetwork();

        void onWifiNetwork();
    }

    NetStateCallback netStateCallback;

    public View getLlyNetState() {
        return netStateLayout;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public ImageView getMoreIv() {
        return moreIv;
    }

    public ImageView getIvStateBack() {
        return stateBackIv;
    }

    public void checkFullscreenState() {
        if (!getCurrentPlayer().isIfCurrentIsFullscreen()) {
        }
    }

    /**
     * Passes a list holding only this one option to the shared GSYVideoManager, so the setting
     * belongs to that manager and not only to this view.
     */
    public void enableAccurateSeek() {
        //开启精确定位
        VideoOptionModel option = new VideoOptionModel(4, "enable-accurate-seek", 1);
        List<VideoOptionModel> mapFrom = new ArrayList<>();
        mapFrom.add(option);
        GSYVideoManager.instance().setOptionModelList(mapFrom);
    }

    public SampleCoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mNeedShowWifiTip = false;
        mTitleTextView.setVisibility(VISIBLE);
        thumbImage = (ImageView) findViewById(R.id.thumbImage);
        mBackButton = (ImageView) findViewById(R.id.back);
        moreIv = (ImageView) findViewById(R.id.video_more_iv);
        netStateLayout = findViewById(R.id.lly_state);
        netStateText = (TextView) findViewById(R.id.tv_state);
        stateIv = (ImageView) findViewById(R.id.iv_state);
        stateBackIv = (ImageView) findViewById(R.id.iv_state_back);//视频加载失败的返回按钮
        // The overlay icon is the retry or continue button for every error type; retryPlayback
        // checks errorType to tell them apart.
        stateIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                retryPlayback();
            }
        });

        LogUtils.d("init: --cacheKey---" + cacheKey);
        bindProgressListener();//绑定加载缓存监听
        // The value the cached bean returns as its percent becomes the start position for this
        // player.
        VideoBean videoBean = VideoCacheManager.getInstance().getVideoBean(cacheKey);
        if (videoBean != null) {
            mCurrentPosition = videoBean.getCurrentPercent();
        }
        LogUtils.d("init: --videoBean---" + videoBean);
        // The cover is shown while the state is -1, normal or error, that is, before or instead of
        // playback.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL
                        || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
    }

    //绑定进度缓存
    private void bindProgressListener() {
        setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                // A player with no key keeps no progress, so retryPlayback and init later find no
                // bean and use 0.
                if (EmptyUtils.isNotEmpty(cacheKey)) {
                    VideoCacheManager.getInstance().updateProgress(cacheKey, progress, currentPosition);
                }
            }
        });
    }

    /**
     * Returns to the idle look: overlay and loading spinner hidden, title bar, start button and
     * cover shown.
     */
    public void resetViewStates() {
        setViewShowState(netStateLayout, GONE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, GONE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
    }

    //重试播放操作
    private void retryPlayback() {

        // The loading text is shown at once and the icon hidden, so the button can't be tapped
        // again during the delay.
        netStateText.setText("\u52a0\u8f7d\u4e2d...");
        stateIv.setVisibility(GONE);
        mLoadingProgressBar.setVisibility(VISIBLE);
        getThumbImageViewLayout().setVisibility(GONE);
        // The Handler is bound to the looper of the calling thread (the click thread). The retry
        // itself waits 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stays 0 when there is no key or no cached bean.
                int currentVideoPercent = 0;
                if (EmptyUtils.isNotEmpty(cacheKey)){
                    VideoBean videoBean = VideoCacheManager.getInstance().getVideoBean(cacheKey);
                    if (videoBean!=null){
                        currentVideoPercent = videoBean.getCurrentPercent();
                    }
                }
                LogUtils.d("\u7f51\u7edc--currentVideoPercent--" + currentVideoPercent + "---cacheKey--" + cacheKey);
                // Every branch, including the error ones, still ends in continuePlayLogic with
                // that percent. Only the mobile-data branch, reached by tapping the continue
                // button, changes mNeedShowWifiTip and GSYVideoManager.needMobileDataTip.
                if (!NetworkUtils.isAvailable(mContext)) {
                    //无网络
                    showErrorView(ERROR_NO_NETWORK);
                } else if (errorType == ERROR_MOBILE_NET) {
                    //移动网络重试，手动播放
                    // 继续使用
                    //即使wifi断开连接 也实现自动播放
                    netStateLayout.setVisibility(GONE);
                    // This field is static, so clearing it affects every player that uses the
                    // manager, not just this one.
                    GSYVideoManager.needMobileDataTip = false;
                    mNeedShowWifiTip = false;
                } else if (errorType == ERROR_LOAD_FAILED) {
                    //加载失败重试
                    showErrorView(ERROR_LOAD_FAILED);
                } else {
                    netStateLayout.setVisibility(GONE);
                }
                continuePlayLogic(currentVideoPercent);//继续播放
            }
        }, 500);
    }

    /**
     * 视频播放失败提示 -ui
     */

    public void showErrorView(int type) {
        // The retry icon is the default. Only the mobile-network case replaces it with the
        // continue icon.
        int imgId = R.mipmap.bt_dsxq_chognshi;// 重试
        errorType = type;
        LogUtils.d("showErrorView() called with: errorType = [" + type + "]");
        // Made visible here; the final visibility is set after the switch from the sign of
        // errorType.
        netStateLayout.setVisibility(View.VISIBLE);
        stateIv.setVisibility(View.VISIBLE);
        String netText = "";
        switch (type) {
            case ERROR_MOBILE_NET:
                netText = "\u6b63\u5728\u4f7f\u7528\u79fb\u52a8\u7f51\u7edc\uff0c\u7ee7\u7eed\u4f7f\u7528\u5c06\u6d88\u8017\u6d41\u91cf";
                imgId = R.mipmap.bt_dsxq_jixuguankan;// 继续使用
                break;
            case ERROR_NO_NETWORK:
                netText = "\u7f51\u7edc\u65ad\u5f00\u4e86\uff0c\u8bf7\u6253\u5f00\u7f51\u7edc";
                break;
            case ERROR_URL:
                netText = "\u83b7\u53d6\u64ad\u653e\u5730\u5740\u5931\u8d25";//获取播放地址失败
                break;
            case ERROR_NONE:
                netText = "\u52a0\u8f7d\u4e2d...";
                // A loading state shows no button.
                stateIv.setVisibility(GONE);
                break;
            case ERROR_LOAD_FAILED:
                netText = "\u52a0\u8f7d\u5931\u8d25 :( ";
                break;
            // Any unlisted type, for example 0, shows the loading text without an icon. A type of
            // 0 then ends with the overlay hidden.
            default:
                netText = "\u52a0\u8f7d\u4e2d...";
                stateIv.setVisibility(GONE);
                break;
        }
        netStateText.setText(netText);
        stateIv.setImageResource(imgId);
        netStateLayout.setVisibility(errorType >= 0 ? GONE : VISIBLE);
    }


    /**
     * 对用的布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.video_layout_cover;
    }


    /**
     * 设置封面
     */
    public void setCoverUrl(String url, int placeholderRes) {
        // Stored before loading so that a later fullscreen switch can apply the same url and
        // placeholder again.
        this.coverUrl = url;
        this.placeholderRes = placeholderRes;
        // Uses the application context, so the request is not tied to the Activity's lifecycle.
        // frame takes microseconds, so for a video url the cover is the frame at one second. The
        // same resource is used as the placeholder and the error image.
        Glide
                .with(getContext().getApplicationContext())
                .setDefaultRequestOptions(new RequestOptions()
                        .frame(1000000L)
                        .centerCrop()
                        .error(placeholderRes)
                        .placeholder(placeholderRes))
                .load(url)
                .into(thumbImage);
    }

    /**
     * 全屏播放
     */
    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer player = super.startWindowFullscreen(context, actionBar, statusBar);
        // The cast relies on the fullscreen player being a SampleCoverVideo. It is a new instance,
        // so the cover and title are copied onto it.
        SampleCoverVideo sampleCoverVideo = (SampleCoverVideo) player;
        sampleCoverVideo.setCoverUrl(coverUrl, placeholderRes);//全屏的时候也要把封面显示
        sampleCoverVideo.getTitleTextView().setText(mTitle);
        return player;
    }

    @Override
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        SampleCoverVideo sampleCoverVideo = (SampleCoverVideo) super.showSmallVideo(size, actionBar, statusBar);
        // The small-window player hides its start button and drops the reference. After that,
        // updateStartImage on it matches neither instanceof check and does nothing.
        sampleCoverVideo.mStartButton.setVisibility(GONE);
        sampleCoverVideo.mStartButton = null;
        return sampleCoverVideo;
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // A surface update means frames are drawing, so the cover is hidden. This calls
        // setVisibility directly because the setViewShowState override ignores any visibility
        // other than VISIBLE for the cover.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);

        }
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        //封面只在这里设为可见，不经此处隐藏
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return;
        }
        super.setViewShowState(view, visibility);
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        LogUtils.d("onError " + mOriginUrl + "--what--" + what);
        // Checked in order: empty url, then no network, then Wi-Fi connected. With a url and an
        // active mobile-only connection, none of these match and the overlay is left as it was.
        if (EmptyUtils.isEmpty(mOriginUrl)) {
            /** 错误状态是地址为空 **/
            showErrorView(ERROR_URL);
        } else if (!NetworkUtils.isAvailable(mContext)) {
            /** 错误状态是没有网络 **/
            showErrorView(ERROR_NO_NETWORK);
        } else if (CommonUtil.isWifiConnected(getContext())) {
            /** 错误状态是 wifi 使用中  播放失败 **/
            showErrorView(ERROR_LOAD_FAILED);
        }

    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
    }

    @Override
    protected void onClickUiToggle() {
        // When the fullscreen player is locked, a tap only shows the lock button, and userTouching
        // is not set.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }
        // Marks a user interaction so the playing and buffering states keep the controls visible.
        userTouching = true;
        super.onClickUiToggle();
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        userTouching = false;
    }

    @Override
    protected void showWifiDialog() {
        Debuger.printfLog("showWifiDialog");
        // Without any network it shows the no-network overlay and still calls startPlayLogic. With
        // a network it tells the callback and shows the mobile-data overlay. A tap on that
        // overlay's icon then reaches retryPlayback's mobile branch.
        if (!NetworkUtils.isAvailable(mContext)) {
            Debuger.printfLog("showWifiDialog---\u65e0\u7f51\u7edc");
            showErrorView(ERROR_NO_NETWORK);
            startPlayLogic(); //开始播放
            return;
        }
        Debuger.printfLog("showWifiDialog---4g\u7f51\u7edc");
        // 有网络 但是wifi断开连接 使用移动网络继续播放视频
        if (netStateCallback!=null) netStateCallback.onMobileNetwork();
        showErrorView(ERROR_MOBILE_NET);
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        Debuger.printfLog("Sample changeUiToPreparingShow");

        // During preparing the controls are hidden whether or not the user is touching.
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);

    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        Debuger.printfLog("Sample changeUiToPlayingBufferingShow");

        // Left alone while the user is interacting, so a tap to show the controls is not undone by
        // a state change.
        if (!userTouching) {
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mStartButton, INVISIBLE);
        }
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        Debuger.printfLog("Sample changeUiToPlayingShow");

        if (!userTouching) {
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mStartButton, INVISIBLE);
        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        LogUtils.d("onPrepared: ");
        // Registered on each prepare and unregistered in onAutoCompletion or release; the one of
        // an earlier prepare goes first.
        if (netChangeReceiver != null) {
            netChangeReceiver.unregister();
        }
        // register returns the receiver, so it can be stored for the next unregister. Mobile
        // changes are always forwarded, Wi-Fi only when the flag is true, and a loss only when the
        // flag is false, which also shows a toast.
        netChangeReceiver = new NetChangeRecever().register(mContext, new NetChangeRecever.OnNetChangeListener() {
            @Override
            public void onMobileNetwork(boolean isMobileNet) {
                LogUtils.d("isMobileNet() called with: isMobileNet = [" + isMobileNet + "]");
                if (netStateCallback!=null) netStateCallback.onMobileNetwork();
            }

            @Override
            public void onWifiNetwork(boolean isWifiNet) {
                LogUtils.d("isWifiNet() called with: isWifiNet = [" + isWifiNet + "]");
                if (netStateCallback!=null && isWifiNet) netStateCallback.onWifiNetwork();
            }

            @Override
            public void onNetworkLost(boolean isNetOk) {
                LogUtils.d("isNetOk() called with: isNetOk = [" + isNetOk + "]");
                if (!isNetOk){
                    ToastUtils.showShort("\u7f51\u7edc\u65ad\u5f00\u8fde\u63a5");
                    if (netStateCallback!=null) netStateCallback.onNetworkLost();
                }
            }
        });
    }

    @Override
    public void release() {
        // The base release runs first, then the receiver is unregistered so network changes stop
        // reaching this view.
        super.release();
        if (netChangeReceiver != null) {
            netChangeReceiver.unregister();
        }
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        Debuger.printfLog("onAutoCompletion: " + "--mProgressBar--" + mProgressBar);
        Debuger.printfLog("onAutoCompletion: " + "--mProgressBarProgress--" + mProgressBar.getProgress());
        // Progress below 100 at completion means playback ended early. Only the case with no
        // network shows an overlay.
        if (mProgressBar != null && mProgressBar.getProgress() < 100) {
            //判断播放结束的时候是不是还有未播放完的 如果有提示重试
            if (!NetworkUtils.isAvailable(mContext)) {
                showErrorView(ERROR_NO_NETWORK);
            } else {
                if (!CommonUtil.isWifiConnected(getContext())) {//移动网络连接
                }
            }
        }
        if (netChangeReceiver != null) {
            netChangeReceiver.unregister();
        }
        // The cached percent decides whether the saved position is kept. For example 95 resets the
        // entry to 0 and 0 so the next open starts over, while 94 is kept.
        VideoBean videoBean = VideoCacheManager.getInstance().getVideoBean(cacheKey);
        if (videoBean!=null && videoBean.getCurrentPercent() > 94) {
            //接近播放完成时清空进度缓存
            VideoCacheManager.getInstance().updateProgress(cacheKey, 0, 0);
        }
    }

    @Override
    protected void changeUiToError() {
        super.changeUiToError();
        Debuger.printfLog("changeUiToError---currentPosition--" + getCurrentPositionWhenPlaying());
        // The no-network overlay replaces the start button only when there is no network. Other
        // errors keep the base error UI.
        if (!NetworkUtils.isAvailable(mContext)) {
            // 无网络 重试
            setViewShowState(mStartButton, INVISIBLE);
            showErrorView(ERROR_NO_NETWORK);
        }
    }

    @Override
    public void startAfterPrepared() {
        super.startAfterPrepared();
        Debuger.printfLog("Sample startAfterPrepared");

        // Once playback starts after preparing, the full controls are hidden and only the thin
        // bottom progress bar is shown.
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomProgressBar, VISIBLE);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Set before the base handling so the state changes during the seek keep the controls
        // visible.
        userTouching = true;
        super.onStartTrackingTouch(seekBar);
    }


    @Override
    protected void updateStartImage() {
        if (mStartButton instanceof ENPlayView) {
            ENPlayView enPlayView = (ENPlayView) mStartButton;
            // Sets the play/pause animation to 500 ms before switching its state.
            enPlayView.setDuration(500);
            // Only the playing state shows the pause look. In the ImageView branch, the error state
            // keeps whatever image is already set.
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                enPlayView.play();
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                enPlayView.pause();
            } else {
                enPlayView.pause();
            }
        } else if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.mipmap.home_video_pause);
            } else if (mCurrentState != CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.mipmap.home_video_play);
            }
        }
    }

    /* 设置网络切换监听*/
    public void setNetStateCallback(NetStateCallback callback) {
        this.netStateCallback = callback;
    }
}
