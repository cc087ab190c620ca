/*
 * Callback contract through which the home page binds each of its bars (announcement, video
 * poster, poster carousel, scrolling news, linkage view), plus hooks for page visibility and
 * refresh.
 */
package com.ixtalor.qingkcloud.general.listener;

import com.ixtalor.qingkcloud.mvc.homepage.view.IndexAdsBar;
import com.ixtalor.qingkcloud.mvc.homepage.view.IndexAnnScrollTextViewBar;
import com.ixtalor.qingkcloud.mvc.homepage.view.IndexAnnunceBar;
import com.ixtalor.qingkcloud.mvc.homepage.view.LinkageView;
import com.ixtalor.qingkcloud.mvc.homepage.view.VideoImgAdsBar;

public interface HomeViewListener {
    void bindAnnounceBar(IndexAnnunceBar view, Boolean isshow);//绑定滚动公告
    void bindVideoImgAdsBar(VideoImgAdsBar view, Boolean refresh, Boolean isAnim);//绑定单张视频海报
    void bindAdsBar(IndexAdsBar view, Boolean refresh, Boolean isAnim);//绑定多张轮播海报
    void bindAnnScrollBar(IndexAnnScrollTextViewBar view, Boolean refresh, Boolean isAnim);//绑定多个滚动新闻播报
    void bindLinkageView(LinkageView view, Boolean visible, Boolean animate);//绑定联动视图
    void setVisible(Boolean isVisible);//当前是否生效
    void refresh();//刷新
}
