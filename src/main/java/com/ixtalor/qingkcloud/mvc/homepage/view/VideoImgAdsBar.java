/*
 * Shows the ads of one ad position, given by an ADBar, either as a single image or video or as a
 * looping carousel with dots and a title. getAdList builds an ApiRequest for the position and
 * fills the bar from its cached list. When online and asked to, it also refreshes from the server,
 * and a successful load also reaches setAdsList. setAdsList notifies HomeViewListener and
 * ListCallBack, sizes the bar and builds the pages. A Handler re-posts one Runnable to advance the
 * pager on a timer; the touch listener, the video callbacks and the stop button pause or restart
 * it. Video pages share GSYVideoManager, and the host forwards onPause, onResume and onDestroy.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ADBar;
import com.ixtalor.qingkcloud.bean.TopAdItem;
import com.ixtalor.qingkcloud.bean.VideoBean;
import com.ixtalor.qingkcloud.general.callback.ApiCallback;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.image.ImageLoader;
import com.ixtalor.qingkcloud.general.listener.HomeViewListener;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.general.request.ApiRequest;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.EmptyUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.VideoChildViewPager;
import com.ixtalor.qingkcloud.mvc.homepage.fragment.IndexFragment;
import com.ixtalor.qingkcloud.mvc.homepage.listeners.AdOnClickListener;
import com.ixtalor.qingkcloud.mvc.webpage.CommonWebActivity;
import com.ixtalor.qingkcloud.video.SampleCoverVideo;
import com.ixtalor.qingkcloud.video.VideoCacheManager;
import com.ixtalor.qingkcloud.video.VideoUrlRequester;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import pl.droidsonroids.gif.GifImageView;

/**
 * 类的用途  轮播图控件
 * <p>
 */

public class VideoImgAdsBar extends RelativeLayout {

    /**
     * Root inflated from the ad layout; every child view below is looked up inside it.
     */
    private ViewGroup contentView;
    /**
     * Request for the current position; getAdList creates it and refreshData replaces it, and
     * refreshData does nothing while it is still null.
     */
    private ApiRequest mDataSource;
    /**
     * Entries shown by the pager; for one or two ads doAdNum appends repeats, so it can hold more
     * entries than the server sent.
     */
    public List<TopAdItem> adsList = new ArrayList<>();
    /**
     * Besides logging, TAG plus the ad position forms the play tag that identifies this bar's
     * videos in GSYVideoManager.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Shown instead of the pager for a single image ad.
     */
    private GifImageView singleImageView;// 单图

    /**
     * Pager whose setIsNoScroll(true) locks swiping while a video plays.
     */
    private VideoChildViewPager viewPager = null;
    /**
     * Holds the dot ImageViews built by showIndicator.
     */
    private LinearLayout dotContainer;//圆点ImageView
    private TextView adTitle;// 标题
    /**
     * Shows the current ad's name; only style "2" makes it visible.
     */
    private TextView totalPageNum;//广告名称
    private RelativeLayout footer;//底部
    /**
     * Holds the player view when the single ad is a video.
     */
    private RelativeLayout rlSingleVideo;// 单独视频


    private LayoutInflater inflater;
    /**
     * True while a finger is down on the pager; the auto-advance runnable skips its step while it
     * is set.
     */
    private boolean isUserScroll = false;
    /**
     * 轮播图滚动间隔时间,默认间隔5S---从缓存中取，没有 取默认间隔
     */
    private int delayTime = 5000;
    /**
     * Data index of the selected page, written by onPageSelected and only logged.
     */
    private int currentItem = 0;//轮播图当前item
    /**
     * Set by doAdNum; onPageSelected then maps pages with % 2 so they match the two dots.
     */
    private Boolean twoAds = false;//两个广告条标示
    /**
     * Set by doAdNum; changeIndicator then always highlights dot 0.
     */
    private Boolean oneAds = false;//一个广告条标示


    /**
     * Also gates setLayoutParams(boolean): without it the bar's height is never adjusted.
     */
    private HomeViewListener homePageCompleteBack;

    /**
     * Makes addBottom run its body at most once.
     */
    private boolean isInit;

    /**
     * The three view constructors leave myADBar null, so initAdsView applies no style and requests
     * nothing.
     */
    public VideoImgAdsBar(Context context) {
        super(context);
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        initAdsView();
    }

    public VideoImgAdsBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        initAdsView();
    }

    public VideoImgAdsBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        initAdsView();
    }

    /**
     * Fields are assigned before initAdsView because it reads myADBar, homePageCompleteBack and
     * isRequestData and may fill the bar from cache right away.
     */
    public VideoImgAdsBar(Context context, ADBar myADBar, HomeViewListener homePageCompleteBack, Boolean isReqData) {
        super(context);
        mContext = context;
        this.myADBar = myADBar;
        this.homePageCompleteBack = homePageCompleteBack;
        this.isRequestData = isReqData;
        inflater = LayoutInflater.from(mContext);
        initAdsView();
    }

    /**
     * 轮播图
     *
     * @param context
     * @param myADBar
     * @param homePageCompleteBack
     * @param isReqData
     * @param indexFragment
     */
    public VideoImgAdsBar(Context context, ADBar myADBar, HomeViewListener homePageCompleteBack, Boolean isReqData, IndexFragment indexFragment) {
        super(context);
        mContext = context;
        this.myADBar = myADBar;
        this.homePageCompleteBack = homePageCompleteBack;
        this.isRequestData = isReqData;
        inflater = LayoutInflater.from(mContext);
        // Set before initAdsView so addBottom and resumeOtherBanners can see the fragment when
        // cached data arrives during construction.
        this.indexFragment = indexFragment;
        initAdsView();
    }


    /**
     * 轮播图
     *
     * @param context
     * @param myADBar
     * @param homePageCompleteBack
     * @param isReqData
     * @param listCallBack
     */
    public VideoImgAdsBar(Context context, ADBar myADBar, HomeViewListener homePageCompleteBack, Boolean isReqData, ListCallBack listCallBack) {
        super(context);
        mContext = context;
        this.myADBar = myADBar;
        this.homePageCompleteBack = homePageCompleteBack;
        this.isRequestData = isReqData;
        // Set before initAdsView so setCallback reaches the listener even for the cached list
        // shown during construction.
        this.listCallBack = listCallBack;
        inflater = LayoutInflater.from(mContext);
        initAdsView();
    }

    /**
     * adsViewLayout
     */
    private final void initAdsView() {
        // Keeps a single content child if initialization runs on a bar that already has views.
        removeAllViews();
        // Inflated with a null parent, so the XML root's layout attributes are not applied;
        // addView gives it default params.
        contentView = (ViewGroup) inflater.inflate(R.layout.ads_video_view_layout, null);//父布局
        this.addView(contentView);


        rlSingleVideo = (RelativeLayout) contentView.findViewById(R.id.rl_single_video);
        adTitle = (TextView) contentView.findViewById(R.id.ads_view_title);//title
        footer = (RelativeLayout) contentView.findViewById(R.id.ads_view_footer);
        // Stays hidden until setAdsList has data to show.
        footer.setVisibility(INVISIBLE);
        totalPageNum = (TextView) contentView.findViewById(R.id.ad_view_pageNum);//广告名称
        singleImageView = (GifImageView) contentView.findViewById(R.id.single_ad_imageView);//多广告时，为ViewPager;单图广告时，为ImageView;
        viewPager = (VideoChildViewPager) contentView.findViewById(R.id.adsViewPager);
        dotContainer = (LinearLayout) contentView.findViewById(R.id.ads_view_dot_container);
        PrintLog.printDebug(TAG, "---myADBar-" + myADBar + "====" + (myADBar == null ? null : myADBar.getStyle()));
        // Keeps dots and name text in step with the selected page.
        viewPager.addOnPageChangeListener(new PageChangeListener());
        // Only records whether the user is touching; returning false leaves the gesture to the
        // pager itself.
        viewPager.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isUserScroll = true;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        isUserScroll = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isUserScroll = true;
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // Visibilities must be set before data arrives, since onPageSelected writes text and dots
        // only into views that are visible.
        setViewStyle();
        // A bar inflated from a layout or built from a context alone has no ad position to ask for.
        if (myADBar != null) {
            getAdList();
        }
    }

    public ADBar getMyADBar() {
        return myADBar;
    }


    //region 轮播图 样式处理
    private void setViewStyle() {
        // Without an ADBar nothing is styled and the layout's defaults remain.
        if (myADBar != null) {
            LogUtils.d(TAG, "setViewStyle:--myADBar-- " + myADBar.toString());

            //如果是多图广告,显示相应样式
            if (myADBar != null && !myADBar.getSingleAd()) {
                // Carousel styles: "1" shows title and dots, "2" moves the dots to bottom-left
                // with 15dp margins and shows the name text, "4" shows dots only, any other value
                // adds the footer background image.
                singleImageView.setVisibility(View.GONE);//单个广告
                if ("1".equals(myADBar.getStyle())) {//第一种样式
                    adTitle.setVisibility(View.VISIBLE);
                    dotContainer.setVisibility(View.VISIBLE);
                } else if ("2".equals(myADBar.getStyle())) {//第二种样式
                    dotContainer.setVisibility(View.VISIBLE);
                    adTitle.setVisibility(View.GONE);
                    totalPageNum.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = (LayoutParams) dotContainer.getLayoutParams();
                    params.leftMargin = SizeUtils.dp2px(15);
                    params.bottomMargin = SizeUtils.dp2px(15);
                    dotContainer.setLayoutParams(params);
                    dotContainer.setGravity(Gravity.LEFT);
                } else if ("4".equals(myADBar.getStyle())) {
                    adTitle.setVisibility(View.GONE);
                    dotContainer.setVisibility(View.VISIBLE);
                    totalPageNum.setVisibility(View.GONE);
                } else {
                    adTitle.setVisibility(View.GONE);
                    dotContainer.setVisibility(View.VISIBLE);
                    footer.setBackgroundResource(R.mipmap.index_banner_bottom);
                }
            } else {//单个广告图
                // Single ad: pager hidden, white background, title and footer hidden. hideVideo
                // calls this method again, so each step here must be safe to repeat.
                viewPager.setVisibility(View.GONE);
                singleImageView.setVisibility(View.VISIBLE);
                contentView.setBackgroundResource(R.mipmap.indexad_bg);
                setBackgroundColor(mContext.getResources().getColor(R.color.white));
                setTitleHide(true);
                setFooterHide(true);//单个广告隐藏底部内容
            }
        }
    }

    public void setTitleHide(boolean isHide) {
        // For a null or "3" style isHide is ignored and the title is hidden only for a single ad;
        // other styles follow isHide. Needs myADBar to be set.
        if (myADBar.getStyle() == null || myADBar.getStyle().equals("3")) {
            if (myADBar.getSingleAd()) {
                adTitle.setVisibility(INVISIBLE);
            }
        } else {
            if (isHide) {
                adTitle.setVisibility(INVISIBLE);
            } else {
                adTitle.setVisibility(VISIBLE);
            }
        }
    }

    public void setFooterHide(boolean isHide) {
        if (isHide) {
            footer.setVisibility(INVISIBLE);
        } else {
            footer.setVisibility(VISIBLE);
        }
    }
    //endregion

    public void getAdList() {
        // Needs myADBar: its position is read before any null check. initAdsView calls this only
        // when myADBar is set.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("model", "ad");
        params.put("method", "list");
        params.put("componentId", myADBar.getPosition());//广告组件ID，用来区分不同的广告位置等

        if (myADBar != null && myADBar.getSingleAd()) {
            params.put("adv_type", "dantu");//轮播图：lunbo、单图：dantu
        } else {
            params.put("adv_type", "lunbo");//轮播图：lunbo、单图：dantu
        }

        Type listType = new TypeToken<List<TopAdItem>>() {
        }.getType();
        // The cache key joins model, method, position and a fixed suffix, so each ad position
        // caches its own list; position "12" gives "adlist12announcementDetail".
        mDataSource = new ApiRequest<TopAdItem>(params.get("model") + params.get("method") + myADBar.getPosition() + "announcementDetail", true, true, params, mContext, TopAdItem.class, listType);

        // The cached list is read at once, before any network call, so the bar can show something
        // immediately.
        List<TopAdItem> list = (List<TopAdItem>) mDataSource.getCachedList();
        LogUtils.d(TAG, "getAdList----");
        // Online and asked to request: a non-empty cached list is shown first (only when a home
        // listener exists), then refresh delivers server data to callBackListener. isRequestData
        // is unboxed here, so it must have been set by an ADBar constructor.
        if (CommonUtils.isNetOk(mContext) && isRequestData) {
            if (list != null && !list.isEmpty() && homePageCompleteBack != null) {//用缓存先填充，再请求
                // 填充列表
                setAdsList(list);
            }

            /**轮播图*/
            LogUtils.d(TAG, "getAdList--刷新--");
            mDataSource.refresh(callBackListener);//请求
        } else {
            // Offline or not asked to request: the cached list is used as is, and a null or empty
            // list hides the bar.
            setAdsList(list);
        }
    }

    //region 指示器
    private List<ImageView> dotList;

    public void showIndicator(int count, int index) {// 指示器图片初始化
        // Rebuilds the dots from scratch and replaces dotList, which changeIndicator later walks.
        dotContainer.removeAllViews();

        dotList = new ArrayList<ImageView>();
        // With DOT_WIDTH 4dp and count 3, index 0 gives dots 8dp, 4dp and 4dp wide, each followed
        // by a 4dp gap.
        for (int i = 0; i < count; i++) {
            ImageView img = new ImageView(getContext());
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);

            LinearLayout.LayoutParams params;
            if (index == i) {
                params = new LinearLayout.LayoutParams(DOT_WIDTH * 2, DOT_HEIGHT);//选中按钮
                params.rightMargin = DOT_WIDTH;
                img.setImageResource(R.mipmap.scrollpagecurhelp);
            } else {
                params = new LinearLayout.LayoutParams(DOT_WIDTH, DOT_HEIGHT);//非选中按钮
                params.rightMargin = DOT_WIDTH;
                img.setImageResource(R.mipmap.scrollpagenormalhelp);
            }

            dotList.add(img);
            dotContainer.addView(img, params);
        }
    }

    //endregion

    //region  广告统计
    private void addCount(TopAdItem topAdItem) {
        // 点击广告统计
        PrintLog.printDebug(TAG, "添加广告统计数据" + topAdItem.getAdvertisementId());
        // Reports one click for the ad's id; the reply is only logged, and a failure does not
        // affect navigation.
        Map<String, String> params = new HashMap<String, String>();
        params.put("model", "ad");
        params.put("method", "click");
        params.put("adId", topAdItem.getAdvertisementId() + "");
        // This two-argument request carries no cache key and no list type.
        ApiRequest apiRequest = new ApiRequest(params, this.mContext);
        apiRequest.request(new ApiCallback() {//广告点击统计
            public void loadString(String ret) {
                PrintLog.printDebug(TAG, "广告点击========事件回调 " + ret);
            }

            @Override
            public void loadList(List list) {

            }

            public void retLoad(String obj) {
            }

            public void systemError(Request request, String error, Exception ex) {

                PrintLog.printDebug(TAG, "广告统===============计失败");
            }

        });
    }
    //endregion

    //region 轮播定时切换
    public void beginAutoChange() {
        // Interval: the stored value, replaced by 5000 ms when it is 900 or less, then overridden
        // by ADBar time in seconds, which is also stored for later bars; time "3" gives 3000 ms.
        delayTime = SharedPreUtils.getPreIntInfo(mContext, "adLunBoTime");//从缓存中取播放间隔
        if (delayTime <= 900) {
            delayTime = 5000;
        }
        if (myADBar != null && !CommonUtils.isEmpty(myADBar.getTime())) {
            // getTime must hold an integer; parseInt throws on any other text.
            delayTime = Integer.parseInt(myADBar.getTime()) * 1000;
            SharedPreUtils.setIntToPre(mContext, "adLunBoTime", delayTime);
        }
        // Only adds a post; run removes its own pending copies before calling this again, so
        // duplicate posts from repeated loads collapse on the next tick.
        mHandler.postDelayed(run, delayTime);
    }

    /**
     * Created without a Looper argument, so it runs callbacks on the thread that built the view,
     * which is where run touches the pager.
     */
    private Handler mHandler = new Handler() {
    };


    public void startAutoPlay() {
        // Restarts with the interval already computed, without reading preferences again; an empty
        // list keeps the timer off.
        if (adsList != null && adsList.size() > 0) {
            mHandler.removeCallbacks(run);
            mHandler.postDelayed(run, delayTime);
        }
    }

    /**
     * One tick of auto-advance. The adapter reports Integer.MAX_VALUE pages, so moving to current
     * + 1 never runs past the end and the modulo mapping loops the ads.
     */
    private Runnable run = new Runnable() {

        public void run() {
            if (!isUserScroll) {
                // A tick during a touch skips the move but still reschedules, so auto-advance
                // resumes after the finger lifts.
                int cur = viewPager.getCurrentItem() + 1;
                LogUtils.d(TAG, "Runnable:--cur--" + cur);
                viewPager.setCurrentItem(cur, false);

            }
            // Clears other pending copies so only one chain of ticks survives.
            mHandler.removeCallbacks(this);

            // Rescheduling through beginAutoChange re-reads the interval on every tick.
            beginAutoChange();
        }
    };


    public void resumeOtherBanners() {
        // Without a fragment there is no list of sibling bars to resume.
        if (indexFragment == null) {
            return;
        }
        List<VideoImgAdsBar> indexAdsBarList = indexFragment.getIndexAdsBarList();
        if (EmptyUtils.isNotEmpty(indexAdsBarList)) {
            for (VideoImgAdsBar imgAdsBar : indexAdsBarList) {
                // Each other bar on the fragment stops its video and restarts its own carousel;
                // this bar is left as it is.
                if (!this.equals(imgAdsBar)) {
                    imgAdsBar.resumeAutoBanner();
                }

            }

        }
    }
    //endregion

    public void resumeAutoBanner() {
        // Stops playback, resets players and unlocks the pager before the timer restarts.
        hideVideo();
        // Cleared in case the touch ended without an up or cancel event reaching the listener.
        isUserScroll = false;
        startAutoPlay();
    }


    //region  视频播放

    public void hideVideo() {
        // Global: this stops any GSY player in the app, not only this bar's.
        GSYVideoManager.releaseAllVideos();
        if (EmptyUtils.isNotEmpty(videoList)) {
            for (SampleCoverVideo videoItem : videoList) {
                videoItem.resetViewStates();
            }
        }
        footer.setVisibility(VISIBLE);
        // Playback changes title and footer visibility, so the style is applied again.
        setViewStyle();
        viewPager.setIsNoScroll(false);

    }
    //endregion

    public void stopAutoPlay() {
        mHandler.removeCallbacks(run);
    }

    private void addBottom() {
        LogUtils.d(TAG, "addBottom: ");
        // Runs once, and only for a bar created with both a fragment and an ADBar; its body only
        // logs the bottom margin.
        if (!isInit && indexFragment != null && myADBar != null) {
            LogUtils.d(TAG, "addBottom--getBottomMargin--- " + myADBar.getBottomMargin());
            isInit = true;
        }
    }

    private ListCallBack listCallBack;
    private Context mContext;
    private ADBar myADBar;
    private Boolean isRequestData;

    public void setListCallBack(ListCallBack listCallBack) {
        this.listCallBack = listCallBack;
    }

    /**
     * Throws if getAdList never ran, since mDataSource is then null.
     */
    public List<TopAdItem> getDataSourceAdList() {
        return mDataSource.getCachedList();
    }

    public void refreshData() {
        // Runs only after getAdList has created a request. It always goes to the server, with no
        // cached fill and no network or isRequestData check.
        if (mDataSource != null) {
            mHandler.removeCallbacks(run);
            adsList = new ArrayList<>();
            // 拼接参数
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("model", "ad");
            params.put("method", "list");
            if (myADBar != null && myADBar.getSingleAd()) {
                params.put("adv_type", "dantu");//轮播图：lunbo、单图：dantu
            } else {
                params.put("adv_type", "lunbo");//轮播图：lunbo、单图：dantu
            }
            params.put("componentId", myADBar.getPosition());//广告组件ID，用来区分不同的广告位置等
            Type listType = new TypeToken<List<TopAdItem>>() {
            }.getType();
            mDataSource = new ApiRequest<>(params.get("model") + params.get("method") + myADBar.getPosition() + "announcementDetail", true, true, params, mContext, TopAdItem.class, listType);
            // Results arrive through the same callback as the first load, so setAdsList rebuilds
            // all pages.
            mDataSource.refresh(callBackListener);
        }
    }

    /**
     * Shared by getAdList and refreshData; a successful list goes straight to setAdsList.
     */
    private ApiCallback<TopAdItem> callBackListener = new ApiCallback<TopAdItem>() {//请求成功，回调

        @Override
        public void loadList(List<TopAdItem> list) {
            // 填充列表
            setAdsList(list);
        }

        @Override
        public void retLoad(String obj) {

        }

        @Override
        public void loadString(String ret) {

        }

        @Override
        public void systemError(Request request, String error, Exception ex) {
            // A failed request hides the whole bar, including cached content already shown.
            setVisibility(GONE);
        }
    };

    //region 轮播图属性


    private double layoutRatio = 4.43;//轮播图高宽比


    /**
     * Converted once when the view is built; the dot width is also used as the gap between dots.
     */
    private int DOT_WIDTH = SizeUtils.dp2px(4);//指示器圆点宽
    private int DOT_HEIGHT = SizeUtils.dp2px(4);//指示器圆点高

    //endregion


    //region 多广告


    //为轮播图添加指示器
    public void changeIndicator(int position) {
        // Needs dotList from showIndicator. First resets every dot to the small unselected look,
        // then enlarges one.
        for (int i = 0; i < dotList.size(); i++) {
            ImageView view = dotList.get(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DOT_WIDTH, DOT_HEIGHT);//初始化按钮
            params.rightMargin = DOT_WIDTH;
            view.setLayoutParams(params);
            view.setImageResource(R.mipmap.scrollpagenormalhelp);//非选中
        }

        // With one ad only dot 0 exists, so it is highlighted whatever the position; this dot gets
        // no right margin.
        if (oneAds) {//一个广告
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DOT_WIDTH * 2, DOT_HEIGHT);//选中按钮
            dotList.get(0).setLayoutParams(params);

            dotList.get(0).setImageResource(R.mipmap.scrollpagecurhelp);//选中
        } else {

            // A position beyond the dots leaves all of them unselected rather than throwing.
            if (position <= dotList.size() - 1) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DOT_WIDTH * 2, DOT_HEIGHT);//选中按钮
                params.rightMargin = DOT_WIDTH;
                dotList.get(position).setLayoutParams(params);

                dotList.get(position).setImageResource(R.mipmap.scrollpagecurhelp);//选中
            }
        }

    }

    /**
     * @return 广告列表
     */
    public List<TopAdItem> getAdsList() {
        return adsList;
    }

    private IndexFragment indexFragment;


    private void setAdsList(List<TopAdItem> list) {

        LogUtils.d(TAG, "setAdsList() called with: list = [" + list + "]");

        // adsList becomes the same list object that was passed in, so doAdNum's appends also
        // change that list.
        adsList = list;
        // Old players belong to pages about to be replaced; setVideoView refills the list.
        videoList.clear();
        if (EmptyUtils.isNotEmpty(adsList)) {
            setVisibility(VISIBLE);
            addBottom();
        } else {
            setVisibility(GONE);
        }
        // The host is notified before the layout is built, including when the list is empty.
        setCallback(list);
        // Needs myADBar: single ads take their own path and never use the pager.
        if (myADBar.getSingleAd()) {//单独处理图片
            setSingleAd(list);
        } else {
            // Carousel height always uses the video ratio, even for image ads.
            setLayoutParams(true);

            // Empty data: pager, title and footer hidden and the whole bar gone.
            if (list == null || list.size() == 0) {
                viewPager.setVisibility(INVISIBLE);
                setTitleHide(true);
                setFooterHide(true);
                if (myADBar.getSingleAd()) {//singleAd=true为单个，false为多个
                    singleImageView.setVisibility(GONE);
                    setFooterHide(true);
                }
                setVisibility(View.GONE);//轮播图为空时,隐藏控件
            } else {
                // Pads one or two ads before the indicator and pages are built.
                doAdNum(list);
                viewPager.setVisibility(VISIBLE);
                if (list.size() != 0) {
                    setFooterHide(false);
                    // For three or more ads nothing is padded, so list.size() is the real count of
                    // dots.
                    if (twoAds) {//两个广告条，显示指示器和TextView标题
                        showIndicator(2, 0);
                    } else if (oneAds) {//当一张广告条，显示指示器时重复添加状态，实现对轮播的屏蔽
                        showIndicator(1, 0);
                    } else {//多个广告条
                        showIndicator(list.size(), 0);
                    }
                    adTitle.setText(list.get(0).getAdvName());

                    totalPageNum.setText(list.get(0).getAdvName());
                }
                // One page view per entry, padded ones included; the adapter then repeats them by
                // modulo.
                List<View> viewList = new ArrayList<View>();
                setViewList(adsList, viewList);

                // A new adapter each load; earlier page views are not reused.
                ViewListPagerAdapter mAdapter = new ViewListPagerAdapter(viewList);
                viewPager.setAdapter(mAdapter);
                // Starts at the first entry. The auto-advance that follows starts when the padded
                // list has more than one entry, which holds even for a single ad.
                viewPager.setCurrentItem(0);//开始广告条，从0开始查询
                // 开始轮播
                if (adsList.size() > 1)// 存在1个以上广告时，才开启轮播
                    beginAutoChange();
            }
        }
    }

    /**
     * 处理多广告
     *
     * @param list
     */
    private void doAdNum(List<TopAdItem> list) {
        // Both flags are reset on each call, so they describe only the latest list.
        if (list != null && list.size() == 2) {
            twoAds = true;
            adsList.addAll(list);//如果广告条数等于2，则放2倍的广告条，保证随意滑动
        } else {
            twoAds = false;
        }
        // Because adsList is this very list, each addAll appends its current contents: one ad
        // grows to two and then four entries, two ads grow to four.
        if (list != null && list.size() == 1) {
            oneAds = true;
            adsList.addAll(list);
            adsList.addAll(list);//如果广告条数等于1，则放3倍的广告条，保证随意滑动
        } else {
            oneAds = false;
        }
    }

    /**
     * 首页刷新回调
     *
     * @param list
     * @return
     */
    private boolean setCallback(List<TopAdItem> list) {
        // When the list is empty and a home listener exists, the method returns early and
        // listCallBack is not called; setAdsList ignores the result.
        if (list == null || list.size() == 0) {//判断轮播是否有数据
            if (homePageCompleteBack != null) {
                homePageCompleteBack.bindVideoImgAdsBar(this, true, isRequestData);
                return true;
            }
        } else {
            if (homePageCompleteBack != null) {
                homePageCompleteBack.bindVideoImgAdsBar(this, false, isRequestData);
            }
        }
        // Reached for non-empty lists, or for empty ones with no home listener.
        if (listCallBack != null) {
            listCallBack.callBack(this);
            return false;
        }
        return false;
    }

    /**
     * 设置单图
     *
     * @param list
     */
    private void setSingleAd(List<TopAdItem> list) {

        LogUtils.d(TAG, "setSingleAd() ----单图-- list = [" + list + "]");
        // Only the first item of the list is shown.
        singleImageView.setVisibility(VISIBLE);
        if (list != null && list.size() > 0) {
            TopAdItem topAdItem = list.get(0);

            setFooterHide(true);
            if (topAdItem != null) {
                if (TextUtils.equals(topAdItem.getHrefType(), "video") || TextUtils.equals(topAdItem.getHrefType(), "categoryVideo")) {// 视频
                    singleImageView.setVisibility(GONE);
                    // A one-item sublist makes the player's position 0 and hides its back button
                    // in setVideoView.
                    View videoView = setVideoView(list.subList(0, 1), 0);

                    LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                            .LayoutParams.WRAP_CONTENT);
                    // The player of an earlier list (the cached one) goes first.
                    rlSingleVideo.removeAllViews();
                    rlSingleVideo.addView(videoView, params);

                    // Video ads take the 1.78 ratio; image ads below use layoutRatio.
                    setLayoutParams(true);
                } else {
                    // Loads the image, which may be animated, into the gif view and opens the ad
                    // on tap.
                    CommonUtils.setGifImgView(mContext, topAdItem.getAdvImg(), singleImageView);
                    singleImageView.setOnClickListener(new AdOnClickListener<TopAdItem>(mContext, topAdItem));
                    // Image height follows layoutRatio, 4.43 unless setLayoutRatio changed it.
                    setLayoutParams(false);
                }
            }

        } else {
            setFooterHide(true);
            singleImageView.setVisibility(GONE);
        }

    }

    public VideoImgAdsBar setLayoutRatio(double ratio) {
        // Affects only later single-image sizing; cached data may already have sized the bar
        // during construction.
        this.layoutRatio = ratio;
        return this;
    }

    /**
     * 设置滑动视图params
     */
    private void setLayoutParams(boolean isVideo) {
        // No height change for bars without a home listener, such as those built from a layout.
        if (mContext == null || this ==null || homePageCompleteBack == null) {
            return;
        }
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();// 获取屏幕宽度
        // Null until the bar has been added to a parent, and then the height is left as it is.
        ViewGroup.LayoutParams p = getLayoutParams();
        if (p != null) {
            // Height follows screen width: width / 1.78 for video, width / layoutRatio (4.43 unless
            // set) for images.
            // Example: 1080 px gives 606 px and 243 px.
            if (isVideo) {
                p.height = (int) (width / 1.78);
            } else {
                p.height = (int) (width / layoutRatio);

            }
            // Calls View.setLayoutParams with the changed params to trigger a new layout; this is
            // not a call to the boolean method above.
            setLayoutParams(p);
        }
    }

    /**
     * Pages loop over a fixed list of views: every position maps to list.get(position % size), so
     * with three views position 7 shows view 1.
     */
    class ViewListPagerAdapter extends PagerAdapter {
        private List<View> list;

        public ViewListPagerAdapter(List<View> list) {
            super();
            this.list = list;
        }

        @Override
        public int getCount() {
            // Practically endless, so swiping or auto-advance forward never reaches the last page.
            return Integer.MAX_VALUE;

        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The same View can be asked for under two positions, so it is detached from its
            // current parent before being added again.
            if (list.get(position % list.size()).getParent() == null) {
                ((ViewPager) container).addView(list.get(position % list.size()), 0);
            } else {
                ((ViewGroup) list.get(position % list.size()).getParent()).removeView(list.get(position % list.size()));
                ((ViewPager) container).addView(list.get(position % list.size()), 0);
            }

            // The view itself is the page key, which isViewFromObject compares by identity.
            return list.get(position % list.size());

        }
    }

    /**
     * 设置viewList
     *
     * @param items
     * @param list
     */
    private void setViewList(List<TopAdItem> items, List<View> list) {

        // Stops at the first item for which setVideoView returns null, so later items get no page
        // and the adapter loops over fewer views.
        for (int i = 0; i < items.size(); i++) {
            View videoView = setVideoView(items, i);
            if (videoView != null) {
                list.add(videoView);
            } else {
                break;
            }
        }
    }

    /**
     * Players of the current pages, so hideVideo and setAdsList can reset or drop them together.
     */
    private List<SampleCoverVideo> videoList = new ArrayList<>();

    private View setVideoView(List<TopAdItem> items, int i) {

        // Every entry gets its own page from the same item layout; video and image ads differ only
        // in which parts are visible.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ad_video_banner_item, null);
        ImageView ivBack = (ImageView) view.findViewById(R.id.video_back_iv);
        ImageView ivCover = (ImageView) view.findViewById(R.id.video_conver_iv);
        ImageView ivMore = (ImageView) view.findViewById(R.id.video_more_iv);
        TextView tvTitle = (TextView) view.findViewById(R.id.video_title_tv);
        RelativeLayout rlTitle = (RelativeLayout) view.findViewById(R.id.top_video_title_rl);
        RelativeLayout rlPlayer = (RelativeLayout) view.findViewById(R.id.item_player_rl);
        ImageView ivStart = (ImageView) view.findViewById(R.id.item_start_iv);
        SampleCoverVideo videoPlayer = (SampleCoverVideo) view.findViewById(R.id.video_item_player);

        // Added before the null check, so a player is kept even when its item yields no page.
        videoList.add(videoPlayer);

        final TopAdItem topAdItem = items.get(i);

        // A null item ends the page list in setViewList.
        if (EmptyUtils.isEmpty(topAdItem)) {
            return null;
        }

        if (TextUtils.equals(topAdItem.getHrefType(), "video") || TextUtils.equals(topAdItem.getHrefType(),
                "categoryVideo")) {// 视频
            if (myADBar !=null){
                // The player title shows for single ads and style "4" only.
                if (myADBar.getSingleAd() || "4".equals(myADBar.getStyle())) {
                    videoPlayer.getTitleTextView().setVisibility(VISIBLE);
                } else {
                    videoPlayer.getTitleTextView().setVisibility(GONE);
                }
                // No back button when there is nothing to go back to: a single ad or a one-item
                // list.
                if (myADBar.getSingleAd()|| items.size() == 1) {
                    videoPlayer.getBackButton().setVisibility(View.GONE);
                }
            }

            rlTitle.setVisibility(GONE);
            rlPlayer.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.VISIBLE);
            ivMore.setVisibility(View.VISIBLE);
            ivCover.setVisibility(GONE);
            videoPlayer.setVisibility(VISIBLE);

            // The play tag (TAG plus position) and page index identify this player in
            // GSYVideoManager; touch gestures on the player are turned off.
            videoPlayer.setThumbPlay(true);
            videoPlayer.setPlayTag(TAG + myADBar.getPosition());
            videoPlayer.setPlayPosition(i);
            videoPlayer.setReleaseWhenLossAudio(false);
            videoPlayer.setIsTouchWiget(false);


            videoPlayer.setCoverUrl(topAdItem.getAdvImg(), R.mipmap.admore_placeholder);

            videoPlayer.getTitleTextView().setText(topAdItem.getAdvName());


            // The back button and the state back button both stop playback and restore the
            // carousel.
            VideoStopClickListener stopClickListener = new VideoStopClickListener(videoPlayer);
            videoPlayer.getBackButton().setOnClickListener(stopClickListener);
            videoPlayer.getIvStateBack().setOnClickListener(stopClickListener);
            // The ad id is the key under which VideoCacheManager keeps this video's progress.
            videoPlayer.setCacheKey(topAdItem.getAdvertisementId());
            // On any reported network type playback is treated as starting: auto-advance stops,
            // paging locks and the footer hides.
            videoPlayer.setNetStateCallback(new SampleCoverVideo.NetStateCallback() {
                @Override
                public void onMobileNetwork() {//移动网络
                    stopAutoPlay();
                    viewPager.setIsNoScroll(true);
                    footer.setVisibility(GONE);
                }

                @Override
                public void onWifiNetwork() {
                    stopAutoPlay();
                    viewPager.setIsNoScroll(true);
                    footer.setVisibility(GONE);
                }

                @Override
                public void onNetworkLost() {

                }
            });

            // Each start-related event repeats the same three steps so the carousel cannot move
            // under a playing video.
            videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
                @Override
                public void onStartPrepared(String url, Object... objects) {

                    stopAutoPlay();
                    viewPager.setIsNoScroll(true);
                    footer.setVisibility(GONE);
                }

                @Override
                public void onClickStartIcon(String url, Object... objects) {
                    super.onClickStartIcon(url, objects);

                    stopAutoPlay();
                    viewPager.setIsNoScroll(true);
                    footer.setVisibility(GONE);
                }

                @Override
                public void onPrepared(String url, Object... objects) {
                    stopAutoPlay();
                    viewPager.setIsNoScroll(true);
                    footer.setVisibility(GONE);
                    videoPlayer.getTitleTextView().setVisibility(VISIBLE);
                    // Resumes from the saved position when it is above zero and below 94 percent;
                    // a video saved at 40 percent continues there, one at 95 percent starts over.
                    VideoBean videoBean = VideoCacheManager.getInstance().getVideoBean(topAdItem.getAdvertisementId());

                    LogUtils.d(TAG, "onPrepared: --homeVideo--" + videoBean + "--getAdvertisementId()--" + topAdItem.getAdvertisementId());

                    if (videoBean != null && videoBean.getCurrentPos() > 0 && videoBean.getCurrentPercent() < 94) {

                        videoPlayer.continuePlayLogic(videoBean.getCurrentPos());
                    }

                }

                @Override
                public void onClickResume(String url, Object... objects) {

                    stopAutoPlay();
                    viewPager.setIsNoScroll(true);
                    footer.setVisibility(GONE);
                }

                @Override
                public void onClickStartThumb(String url, Object... objects) {

                    stopAutoPlay();
                    viewPager.setIsNoScroll(true);
                    footer.setVisibility(GONE);
                }
            });


            // Pauses playback and opens the video or collection detail page, passing the current
            // position so the detail page can continue from it.
            videoPlayer.getMoreIv().setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View v) {
                    LogUtils.d("打开视频详情--topAdItem--" + topAdItem.toString());
                    // isFastClick debounces rapid taps.
                    if (!CommonUtils.isFastClick()) {
                        videoPlayer.onVideoPause();
                        HashMap<String, String> map = new HashMap<>();
                        if (TextUtils.equals(topAdItem.getHrefType(), "video")) {// 视频
                            map.put("videoID", topAdItem.getTypeKey());
                            map.put("videoPercent", videoPlayer.getCurrentPositionWhenPlaying() + "");
                            PageNavigator.openPage(getContext(), "videoDetail", map, true);

                        } else if (TextUtils.equals(topAdItem.getHrefType(), "categoryVideo")) {// 合集
                            map.put("videoType", "categoryVideo");
                            map.put("categoryVideoID", topAdItem.getTypeKey());
                            map.put("videoPercent", videoPlayer.getCurrentPositionWhenPlaying() + "");
                            PageNavigator.openPage(getContext(), "categoryVideoDetail", map, true);
                        }
                    }

                }
            });


            // When the shared manager is already playing this bar's tag at this index, the
            // thumbnail is hidden so a rebuilt page shows the running video.
            if (GSYVideoManager.instance().getPlayTag().equals(TAG + myADBar.getPosition()) && (i == GSYVideoManager.instance().getPlayPosition()))
            {

                videoPlayer.getThumbImageViewLayout().setVisibility(GONE);
            } else {
                videoPlayer.getThumbImageViewLayout().setVisibility(VISIBLE);
            }

            // The start icon fetches the URL and plays; rapid taps are ignored.
            ivStart.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!CommonUtils.isFastClick()) {
                        playVideo(videoPlayer, topAdItem, ivStart);
                    }
                }

            });
        } else {// 图片
            // Image pages show a title bar only in style "4".
            if (TextUtils.equals(myADBar.getStyle(), "4")) {
                rlTitle.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(VISIBLE);
            } else {
                rlTitle.setVisibility(GONE);
            }
            rlPlayer.setVisibility(View.GONE);
            ivCover.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.GONE);
            ivBack.setVisibility(GONE);
            ivMore.setVisibility(GONE);
        }

        // The cover is clickable for both kinds of page: it reports a click and then opens the ad.
        ivCover.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                addCount(topAdItem);// 点击广告统计
                openAdDetail(topAdItem);// 打开广告详情
            }
        });


        tvTitle.setText(topAdItem.getAdvName());


        // String concatenation turns a null image URL into the text "null"; the placeholder covers
        // loading and failure.
        ImageLoader.instance.load(mContext, ivCover, topAdItem.getAdvImg() + "", R
                .mipmap.admore_placeholder, R.mipmap.admore_placeholder, 0);


        return view;
    }

    private class VideoStopClickListener implements OnClickListener {
        /**
         * Player of the page whose stop button was pressed.
         */
        SampleCoverVideo videoPlayer;

        public VideoStopClickListener(SampleCoverVideo videoPlayer) {
            this.videoPlayer = videoPlayer;
        }

        @Override
        public void onClick(View v) {
            // Stopping releases every player, restores the title rule, resets this player, unlocks
            // swiping, shows the footer and restarts auto-advance.
            if (!CommonUtils.isFastClick()) {
                GSYVideoManager.releaseAllVideos();
                if (myADBar.getSingleAd() || "4".equals(myADBar.getStyle())) {
                    videoPlayer.getTitleTextView().setVisibility(VISIBLE);
                } else {
                    videoPlayer.getTitleTextView().setVisibility(GONE);
                }
                videoPlayer.resetViewStates();
                viewPager.setIsNoScroll(false);
                footer.setVisibility(VISIBLE);
                startAutoPlay();
            }
        }
    }


    private void playVideo(SampleCoverVideo videoPlayer, TopAdItem topAdItem, ImageView ivStart) {
        //region 捕获

        try {

            // Paging and the timer are stopped first so the carousel stays on this page while the
            // URL is fetched.
            viewPager.setIsNoScroll(true);
            stopAutoPlay();

            footer.setVisibility(GONE);
            // Any other playing video is stopped before this one starts.
            GSYVideoManager.releaseAllVideos();
            getVideoUrlAndPlay(topAdItem, videoPlayer, ivStart);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //endregion
    }

    /**
     * 点击
     *
     * @param topAdItem
     */
    private void openAdDetail(TopAdItem topAdItem) {

        // Empty URLs are ignored, and so is any scheme other than those below.
        if (!CommonUtils.isEmpty(topAdItem.getClientUrl())) {
            // Web addresses open the in-app web page with page_style "ad"; only the http test
            // ignores case.
            if (topAdItem.getClientUrl().toLowerCase().startsWith("http") || topAdItem.getClientUrl().startsWith(
                    "https") || topAdItem.getClientUrl().startsWith("www")) {
                Intent intent = new Intent();
                intent.putExtra("url", topAdItem.getClientUrl());
                intent.putExtra("page_style", "ad");
                intent.setClass(mContext, CommonWebActivity.class);
                mContext.startActivity(intent);
            } else if (topAdItem.getClientUrl().startsWith("qk")) {
                PageNavigator.openUrl(mContext, topAdItem.getClientUrl());
            }
        }
    }
    //endregion

    //region 视频

    private void getVideoUrlAndPlay(final TopAdItem topAdItem, final SampleCoverVideo videoPlayer, final ImageView ivStart) {
        // A null item does nothing. Otherwise the start button hides and the player starts before
        // the URL is known; the URL then comes from cache or from the server.
        if (topAdItem != null) {
            LogUtils.d("getVideoUrlAndPlay:--topAdItem--" + topAdItem.toString());
            ivStart.setVisibility(GONE);
            videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
            VideoBean videoBean = VideoCacheManager.getInstance().getVideoBean(topAdItem.getAdvertisementId());
            // On mobile data with GSYVideoManager.needMobileDataTip set, an error view with code -100 is shown instead of
            // starting playback.
            if (NetworkUtils.isMobileData() && GSYVideoManager.needMobileDataTip){
                videoPlayer.showErrorView(SampleCoverVideo.ERROR_MOBILE_NET);
            }else {
                videoPlayer.startPlayLogic();
            }

            // A cached bean skips the request; it only gets the current ad name.
            if (videoBean != null) {
                videoBean.setVideoName(topAdItem.getAdvName());
                playVideo(videoBean, videoPlayer, ivStart);
            } else {
                // 接口
                VideoUrlRequester videoUrlRequester = new VideoUrlRequester(getContext());
                // The fetched bean gets the ad name, program id and ad id as cache key, so
                // progress can be found again by onPrepared.
                videoUrlRequester.requestPlayerUrl(topAdItem.getTypeKey(), topAdItem.getHrefType(), new ResultCallback() {
                    public void onVideoBean(VideoBean frontPageBean) {
                        LogUtils.d(TAG, "loadData: videoBean--" + frontPageBean.toString());
                        frontPageBean.setVideoName(topAdItem.getAdvName());
                        frontPageBean.setProgramId(topAdItem.getTypeKey());
                        frontPageBean.setCacheKey(topAdItem.getAdvertisementId());
                        playVideo(frontPageBean, videoPlayer, ivStart);
                    }

                    @Override
                    public void loadData(Object o) {
                        onVideoBean((VideoBean) o);
                    }

                    @Override
                    public void loadList(List list) {

                    }

                    @Override
                    public void loadFail(int errorCode, String errorMsg) {
                        LogUtils.d(TAG, "播放地址 loadFail: errorMsg--" + errorMsg);
                        ToastUtils.showShort("获取播放地址失败");
                        // On failure the player is reset and the start button returns so the user
                        // can try again.
                        videoPlayer.resetViewStates();
                        ivStart.setVisibility(VISIBLE);
                    }
                }.setClass(VideoBean.class));
            }
        }
    }

    private void playVideo(VideoBean videoBean, SampleCoverVideo videoPlayer, ImageView ivStart) {
        LogUtils.d(TAG, "playVideo: videoBean--" + videoBean.toString());
        // An empty SD URL counts as failure, even though playback uses the default URL.
        if (videoBean != null && !CommonUtils.isEmpty(videoBean.getSDUrl())) {
            if (videoPlayer != null) {
                videoBean.setModuleType(10);
                // Stored so a later prepare of the same ad can resume from saved progress.
                VideoCacheManager.getInstance().addVideoBean(videoBean);
                videoPlayer.setProgramId(videoBean.getProgramId());
                // Sets up the player with the default URL and the ad name as title.
                videoPlayer.setUpLazy(videoBean.getDefaultUrl(), false, null, null, videoBean.getVideoName());
                videoPlayer.startPlayLogic();
            }
        } else {
            LogUtils.d("获取播放地址失败:签名错误");
            ToastUtils.showShort("获取播放地址失败");
        }
    }
    //endregion

    //region 轮播图监听相关

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Maps the endless pager position back to a data index before updating dots and text.
         */
        @Override
        public void onPageScrolled(int position, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // With no entries nothing is updated beyond logging.
            if (adsList.size() != 0) {
                if (twoAds) {
                    // Two ads fill four entries, but only two dots exist; position 5 gives 1.
                    position = position % 2;
                } else {
                    // Three ads, position 7: 7 % 3 = 1, the second ad.
                    position = position % adsList.size();
                }

                // Dots and text change only in views the style made visible.
                if (dotContainer.getVisibility() == View.VISIBLE) {//当前显示点，设置新的点
                    changeIndicator(position);// 改变圆点
                }

                // Errors while reading the entry are only logged, so a bad item cannot stop page
                // changes.
                try {
                    // 设置广告文本
                    if (adTitle.getVisibility() == View.VISIBLE) {
                        adTitle.setText(adsList.get(position).getAdvName());
                    }
                    if (totalPageNum.getVisibility() == View.VISIBLE) {
                        totalPageNum.setText(adsList.get(position).getAdvName());
                    }
                } catch (Exception e) {
                    PrintLog.printDebug(TAG, "errorInfo" + e);
                }

                if (adsList != null && adsList.size() != 0) {
                    // position is already reduced, so this stores the same data index again.
                    currentItem = position % adsList.size();
                }
            }
            LogUtils.d(TAG, "onPageSelected--adsList--size-- " + adsList.size());
            LogUtils.d(TAG, "onPageSelected() called with: position = [" + position + "]--currentItem--" + currentItem);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
    //endregion

    public void onBackPressed() {
        // Lets the player leave full screen; the result is ignored.
        if (GSYVideoManager.backFromWindowFull(getContext())) {
        }
    }

    public void onPause() {

        // Pauses the shared player and the timer; onResume does not continue the paused video.
        GSYVideoManager.onPause();
        stopAutoPlay();
    }

    public void onResume() {
        // Releases all videos and restarts the carousel rather than resuming playback.
        resumeAutoBanner();
    }

    protected void onDestroy() {
        // Releases every GSY player, not only this bar's.
        GSYVideoManager.releaseAllVideos();
    }


    /**
     * Called by setCallback after each data set, unless the list is empty and a home listener
     * exists.
     */
    public interface ListCallBack {
        void callBack(VideoImgAdsBar videoImgAdsBar);
    }

}
