/*
 * Shows one news item by requesting its detail record from the API with the "newsID" intent extra,
 * then loading its detail URL, marked with an app flag, in a BaseWebView with share, back
 * navigation and retry layouts. After the first page finishes loading, getReadText asks the API
 * for the article text. A draggable play button then reads that text aloud through SpeechManager,
 * cycling through READY, PLAYING and PAUSE and telling AudioFocusManager when speech starts or
 * stops. The button appears only once both the speech engine and the text are ready. The page URL
 * is kept so it can be reloaded with cookies after login, and onDestroy empties and destroys the
 * WebView and stops speech.
 */
package com.ixtalor.qingkcloud.mvc.newsblog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.NewsBlogBean;
import com.ixtalor.qingkcloud.general.request.ApiRequest;
import com.ixtalor.qingkcloud.general.baseactivity.BaseDetailActivity;
import com.ixtalor.qingkcloud.general.callback.ApiCallback;
import com.ixtalor.qingkcloud.general.commonview.BaseWebView;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.listener.UnreadListener;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.EmptyUtils;
import com.ixtalor.qingkcloud.helper.FixAdjustPan;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.JavaScriptInterface;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.blankj.utilcode.util.ToastUtils;
import com.ixtalor.qingkcloud.video.SpeechManager;
import com.ixtalor.qingkcloud.widget.DraggableImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class NewsBlogDetailActivity extends BaseDetailActivity
{
    private static final String TAGS = "NewsBlogDetailActivity";
    @BindView(R.id.newsblog_detailLayout)
    RelativeLayout newsblogDetailLayout;//非视频页面内容存放
    @BindView(R.id.newsblog_content)
    BaseWebView webView;
    public static final int INTENT_REQUEST_CODE = 0x01;
    /**
     * Detail record parsed in loadString. It stays null until the request succeeds, so a share
     * click before then does nothing.
     */
    private NewsBlogBean item;
    /**
     * Read from the "newsID" intent extra in initData, sent as newsId in the detail request and
     * passed to share2Action.
     */
    private String mNewsId;
    /**
     * Empty until the detail loads. onResume reloads it only when it is non-empty, and
     * onActivityResult reloads it after login.
     */
    private String tempContentString = "";
    /**
     * onKeyDown writes the URL of the previous history entry here. The toolbar listener compares
     * the current URL against it and writes webView.getUrl() after goBack.
     */
    private String currentUrl;//当前的url
    private String preUrl;//返回的时候判断的输出；
    /**
     * Set true when share is clicked and cleared again at the end of onResume.
     */
    private boolean clickShare = false;//记录是否在详情二次分享
    /**
     * Makes onPageFinished request text extraction only for the first page that finishes, not for
     * pages opened later from links.
     */
    private boolean isFirstInit = true;
    /**
     * Created in initView. Its playAudio is called with true before speech starts or resumes, and
     * with false on pause and in onDestroy.
     */
    private AudioFocusManager mAudioFocusManager;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener listener;
    @BindView(R.id.riv_play)
    DraggableImageView rivPlay;
    /**
     * Extracted article text from getReadText. A click in the READY state passes it to
     * hiSpeech.speak.
     */
    private String newsText;
    /**
     * Handler built on the thread that constructs the activity. It turns the WebView download
     * results into toasts: message 0 names the save folder, message 1 reports the failure, and any
     * other code is ignored.
     */
    private Handler myHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 0:

                    ToastUtils.showLong("文件已保存到" + AppConfig.DEFAULT_SAVE_FILE_PATH + "文件夹中");

                    break;
                case 1:
                    ToastUtils.showShort("文件下载失败");
                    break;

                default:
                    break;
            }
        }

    };

    @Override
    protected int getLayoutId()
    {

        return R.layout.activity_news_blog_detail;
    }

    @Override
    protected boolean hasNavigaButton()
    {
        return true;
    }

    @Override
    public void initView()
    {
        LogUtils.d(TAG, "initView() called");
        // Covers the content area until the detail request ends. Success, failure and the retry
        // layouts each hide it again.
        showLoadingView(true, newsblogDetailLayout);

        // FixAdjustPan is applied only on API levels 19 and 20; other versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            FixAdjustPan.assistActivity(this);
        }
        // Only permanent focus loss pauses speech. Regaining focus only logs, so speech does not
        // resume by itself, and other focus changes are ignored.
        mAudioFocusManager = new AudioFocusManager(NewsBlogDetailActivity.this, new AudioManager.OnAudioFocusChangeListener()
        {
            @Override
            public void onAudioFocusChange(int focusChange)
            {
                //定义一个音频焦点接口，同于监听
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS)
                {//永久失去焦点
                    //暂停语音播放
                    LogUtils.e("onAudioFocusChange", "失去音频焦点");
                    hiSpeech.pauseSpeech();
                } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN)
                {//获取到焦点
                    LogUtils.e("onAudioFocusChange", "获取音频焦点");
                }
            }
        });
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Before the detail has loaded, item is null and the click has no effect.
                if (item != null)
                {

                    String url = item.getDetailsUrl();
                    if (!CommonUtils.isEmpty(url))
                    {
                        // The share parameter is added with the right separator, for example
                        // "a?x=1" becomes "a?x=1&shareSource=lanbeto" and "a" becomes
                        // "a?shareSource=lanbeto". An empty URL is passed on unchanged.
                        if (url.contains("?"))
                        {
                            url += "&shareSource=lanbeto";
                        } else
                        {
                            url += "?shareSource=lanbeto";
                        }
                    }
                    // The icon is shared only when isUsedImg is "1"; otherwise an empty image URL
                    // is sent.
                    String imgUrl = "";
                    if ("1".equals(item.getIsUsedImg()))
                    {
                        imgUrl = item.getIcon();
                    }


                    // Falls back to the news title when the item has no share text.
                    String shareContent = item.getShareContent();
                    if (CommonUtils.isEmpty(shareContent))
                    {
                        shareContent = item.getNewsTitle();
                    }

                    clickShare = true;


                    // The page type "newsDetail" and mNewsId identify what is being shared.
                    share2Action(NewsBlogDetailActivity.this, newsblogDetailLayout, item.getNewsTitle(), shareContent, imgUrl, url, "newsDetail", mNewsId);
                }

            }
        });
        // This screen shows only the share button among the optional toolbar actions.
        searchButton.setVisibility(View.GONE);
        userInfoButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        // Lets the WebView send and store cookies, which the login cookie set before each loadUrl
        // depends on.
        CookieManager.getInstance().setAcceptCookie(true);
        // Download callbacks only post message codes, and myHandler shows the matching toast.
        webView.setDownDPXListener(new BaseWebView.DownDPXListener()
        {
            @Override
            public void downComplete()
            {
                myHandler.sendEmptyMessage(0);
            }

            @Override
            public void downFail()
            {
                myHandler.sendEmptyMessage(1);
            }
        });
        webView.setPageType("newsDetail");
        webView.setWebLoadCallback(new BaseWebView.WebLoadCallback()
        {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap)
            {

            }

            @Override
            public void onPageFinished(WebView webView, String s)
            {
                // The URL of the first finished page is sent for text extraction; with the app
                // flag added it has the form "a?app_flag=true". The flag is cleared so later pages
                // do not trigger another request.
                if (isFirstInit)
                {
                    getReadText(mContext, s);
                    isFirstInit = false;
                }
            }
        });
    }


    @Override
    public void onClick(View v)
    {
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {

            // An open share popup is closed first and set to null, so the next back press goes to
            // the page history.
            if (null != sharePop && sharePop.isShowing())
            {
                sharePop.dismiss();
                sharePop = null;
                return false;
            } else
            {


                // preUrl is the page shown now, before any navigation.
                PrintLog.printError("NewsBlogDetailActivity", "返回之前url:" + webView.getUrl());
                preUrl = webView.getUrl();
                if (webView.canGoBack())
                {
                    // The page that going back would show: when it is this same page, the
                    // activity closes instead.
                    WebBackForwardList history = webView.copyBackForwardList();
                    // For example, with history [A, B] and current index 1, this reads entry 0,
                    // which is A. If the current URL B equals A, the activity finishes instead of
                    // going back to the same address.
                    currentUrl = history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl();
                    PrintLog.printError("NewsBlogDetailActivity", "返回之后url:" + currentUrl);
                    if (preUrl.equals(currentUrl))
                    {
                        finish();

                    } else
                    {
                        webView.goBack();
                    }

                } else
                {
                    finish();
                }
                // Returns true, so the back key is handled here and not by the base class.
                return true;
            }


        }
        // Keys other than back go to the base class unchanged.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only RESULT_OK is handled. Other result codes are ignored and not passed to super
        // either.
        switch (resultCode)
        {
            case RESULT_OK:// 登陆返回
                boolean fromLogin = SharedPreUtils.getPreBooleanInfo(
                        NewsBlogDetailActivity.this,
                        "fbortdcpobebscoraaedwbstvpccqqfbfromLogin");
                PrintLog.printDebug(TAG, "pageFrom:" + data.getStringExtra("pageFrom"));
                // Reloading needs all three conditions: a logged-in user, the stored login flag,
                // and pageFrom equal to "loginPage". The flag is then cleared so a later result
                // does not reload again.
                if (CommonUtils.isLogin(this) && fromLogin
                        && "loginPage".equals(data.getStringExtra("pageFrom")))
                {
                    // The cookie for the URL is set before loadUrl so the reloaded page sees the
                    // login.
                    CommonUtils.setWebViewCookie(this, tempContentString);
                    webView.loadUrl(tempContentString);
                    SharedPreUtils.setBooleanToPre(
                            NewsBlogDetailActivity.this,
                            "fbortdcpobebscoraaedwbstvpccqqfbfromLogin", false);

                } else
                {
                    super.onActivityResult(requestCode, resultCode, data);
                }

                break;
        }

    }

    @Override
    protected void onDestroy()
    {
        // Audio focus is released before the WebView and the speech engine are shut down.
        if (null != mAudioFocusManager)
        {
            mAudioFocusManager.playAudio(false);
        }
        if (webView != null)
        {
            // The WebView is paused, its audio focus dropped, and its content replaced with an
            // empty page. Its history is cleared before it is detached from its parent and
            // destroyed.
            webView.onPause();
            webView.removeAudioFocus();
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ViewParent parent = webView.getParent();
            if (parent != null)
            {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            // Setting webView to null makes the posted load in loadString and the resume call in
            // onResume skip it.
            webView = null;
        }
        if (null != hiSpeech)
            hiSpeech.stopSpeech();
        super.onDestroy();
    }

    /**
     * Each retry layout calls this again, so the speech callback, JavaScript interface and
     * listeners are registered again and the detail request is sent again.
     */
    @Override
    public void initData()
    {
        // SpeechManager is a shared instance. If it is already initialised, onInitFinished is
        // called directly, so isHiSpeechReady is set without waiting for the engine.
        hiSpeech = SpeechManager.getInstance();
        hiSpeech.setCallback(speechListener);// 合成回调
        if (hiSpeech.isInitialized())
        { //已经初始化
            speechListener.onInitFinished();
        } else
        { //未初始化
            hiSpeech.checkPermissionAndInit();
        }
        // Page scripts reach JavaScriptInterface under the name "imagelistner".
        webView.addJavascriptInterface(new JavaScriptInterface(NewsBlogDetailActivity.this), "imagelistner");
        // With page history, share is hidden and close is shown. Without history, close is hidden
        // but still gets a finish listener, in case it is shown later.
        if (webView.canGoBack())
        {
            shareButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);

        } else
        {
            closeButton.setVisibility(View.GONE);
            closeButton.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View arg0)
                {
                    finish();
                }
            });
        }

        // The toolbar back differs from the back key. It compares the current URL with the stored
        // currentUrl instead of the previous history entry, and it stores webView.getUrl() again
        // after goBack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                preUrl = webView.getUrl();
                if (webView.canGoBack())
                {
                    PrintLog.printError("NewsBlogDetailActivity", "返回之后url:" + webView.getUrl());
                    if (preUrl.equals(currentUrl))
                    {
                        finish();

                    } else
                    {
                        webView.goBack();
                        currentUrl = webView.getUrl();
                    }

                } else
                {
                    finish();
                }

            }
        });

        PrintLog.printError("NewsBlogDetailActivity", "获取新闻资讯详情信息");
        mNewsId = getIntent().getStringExtra("newsID");
        //第一步：组装请求参数集合
        Map<String, String> params = new HashMap<>();
        params.put("model", "news");
        params.put("method", "detail");
        params.put("newsId", mNewsId);
        params.put("addFlag", "true");
        ApiRequest request = new ApiRequest(params, this);
        request.request(new ApiCallback()
        {
            // A failed request puts a retry layout in the content area and hides both the loading
            // view and the share button. A retry shows the loading dialog, calls initData again
            // and shows share again.
            @Override
            public void systemError(Request request, String msg, Exception e)
            {
                try
                {
                    //初始化数据对话框无数据时显示提示信息
                    NetErrorLayout netErrorLayout = new NetErrorLayout(NewsBlogDetailActivity.this, new RefreshListener()
                    {
                        @Override
                        public void refresh()
                        {
                            //刷新操作
                            showLoadingDialog(true);
                            initData();
                            shareButton.setVisibility(View.VISIBLE);
                        }
                    });
                    newsblogDetailLayout.addView(netErrorLayout);
                    showLoadingView(false, newsblogDetailLayout);
                    shareButton.setVisibility(View.GONE);
                } catch (Exception ex)
                {
                    PrintLog.printError("NewsBlogDetailActivity", ex.getMessage());
                }
            }

            @Override
            public void retLoad(String retStr)
            {
            }

            @Override
            public void loadList(List maps)
            {

            }

            @Override
            public void loadString(String retStr)
            {
                // The response is read as strings: results, then ret, body and msg inside results.
                try
                {
                    String results = GsonUtils.getNoteJsonString(retStr, "results");
                    String ret = GsonUtils.getNoteJsonString(results, "ret");

                    // For the detail request, success is results.ret equal to "100". Any other
                    // value shows results.msg as a toast and the retry layout.
                    if ("100".equals(ret))
                    {
                        showLoadingView(false, newsblogDetailLayout);
                        String body = GsonUtils.getNoteJsonString(results, "body");
                        // The body of results is parsed into NewsBlogBean, and its component name
                        // becomes the centre title.
                        item = new Gson().fromJson(body, NewsBlogBean.class);
                        LogUtils.d(TAG, "loadString--item--" + item);
                        if ("aoduawtvvuqcspcsbdcupprxxpprqbcu".equals("fbortdcpobebscoraaedwbstvpccqqfb"))
                        {
                            mCenterTitleView.setText("");
                        } else
                        {
                            mCenterTitleView.setText(item.getComponentName());
                        }
                        // A detail without a URL gets a no-content layout with the loading image
                        // hidden, and no page is loaded.
                        if (CommonUtils.isEmpty(item.getDetailsUrl()))
                        {
                            NetErrorLayout netErrorLayout = new NetErrorLayout(NewsBlogDetailActivity.this, new RefreshListener()
                            {
                                @Override
                                public void refresh()
                                {
                                    //刷新操作
                                    showLoadingDialog(true);
                                    initData();
                                    shareButton.setVisibility(View.VISIBLE);
                                }
                            });
                            netErrorLayout.setErrorTips(getResources().getString(R.string.nocontent_zixun));
                            netErrorLayout.hideLoadImg();
                            newsblogDetailLayout.addView(netErrorLayout);
                            shareButton.setVisibility(View.GONE);

                        } else
                        {
                            tempContentString = item.getDetailsUrl();
                            // tempContentString is the detail URL plus app_flag, for example
                            // "a?x=1" becomes "a?x=1&app_flag=true" and "a" becomes
                            // "a?app_flag=true". It is kept so the page can be reloaded after
                            // login (onActivityResult, onResume).
                            if (tempContentString != null && tempContentString.contains("?"))
                            {
                                tempContentString += "&app_flag=true";
                            } else
                            {
                                tempContentString += "?app_flag=true";
                            }
                            //积分
                            PrintLog.printDebug(TAG, "score:" + item.getScore());
                            // A non-empty score is shown as a reading reward toast.
                            if (!CommonUtils.isEmpty(item.getScore()))
                            {
                                ToaskShow.getInstance().ToastShow(NewsBlogDetailActivity.this, null, item.getScore(), "阅读资讯");
                            }
                            // The cookie is set for the URL before the deferred load below uses
                            // it.
                            CommonUtils.setWebViewCookie(NewsBlogDetailActivity.this, tempContentString);
                            // The load runs later, as a separate message on this thread's loop. By
                            // then onDestroy may have set webView to null, which is why the check
                            // comes first.
                            new Handler().post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (null == webView)
                                    {
                                        return;
                                    }
                                    webView.loadUrl(tempContentString);

                                }
                            });
                        }

                    } else
                    {
                        ToaskShow.showToast(NewsBlogDetailActivity.this,
                                CommonUtils.removeQuotes(GsonUtils.getNoteJsonString(results, "msg")), Toast.LENGTH_SHORT);
                        // Ends the loading with the retry layout below, as a failed request does.
                        throw new IllegalStateException("ret " + ret);
                    }
                } catch (Exception ex)
                {
                    PrintLog.printError("NewsBlogDetailActivity", ex.getMessage());
                    NetErrorLayout netErrorLayout = new NetErrorLayout(NewsBlogDetailActivity.this, new RefreshListener()
                    {
                        @Override
                        public void refresh()
                        {
                            //刷新操作
                            showLoadingView(true, newsblogDetailLayout);
                            initData();
                            shareButton.setVisibility(View.VISIBLE);
                        }
                    });
                    newsblogDetailLayout.addView(netErrorLayout);
                    showLoadingView(false, newsblogDetailLayout);
                    shareButton.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onResume()
    {
        //如果处理完登录后需要加载那个URL
        super.onResume();
        // The WebView may already have been destroyed and set to null, so the call is guarded.
        if (webView != null)
            webView.onResume();
        // speechListener is registered again on the shared SpeechManager, so its callbacks reach
        // this screen after it returns to the foreground.
        hiSpeech.setCallback(speechListener);// 合成回调
        boolean isFromLogin = SharedPreUtils.getPreBooleanInfo(NewsBlogDetailActivity.this, "fbortdcpobebscoraaedwbstvpccqqfbisFromRegist");
        PrintLog.printError("NewsBlogDetailActivity", "zhixing  onResume" + isFromLogin);
        // The stored flag read above causes a reload only when the detail URL is known. The login
        // cookie is added only if the user is logged in, and the flag is then cleared so the
        // reload happens once.
        if (isFromLogin && !CommonUtils.isEmpty(tempContentString))
        {
            if (CommonUtils.isLogin(this))
            {
                PrintLog.printError("NewsBlogDetailActivity", "hasLogin");
                CommonUtils.setWebViewCookie(NewsBlogDetailActivity.this, tempContentString);
            }

            webView.loadUrl(tempContentString);
            SharedPreUtils.setBooleanToPre(NewsBlogDetailActivity.this, "fbortdcpobebscoraaedwbstvpccqqfbisFromRegist", false);
        }
        // The message badge is shown or hidden from the unread check on every resume.
        CommonUtils.isHasUnreadMessage(NewsBlogDetailActivity.this, new UnreadListener()
        {
            @Override
            public void onHasUnread()
            {
                xiaoXiView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNoUnread()
            {
                xiaoXiView.setVisibility(View.GONE);
            }
        });
        clickShare = false;
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * Asks the API to extract the readable text of url. Success here is a top-level code of "200",
     * unlike the "100" ret of the detail request, and the text is at results.body.newsContent. A
     * non-empty text sets isContentReady, tries to show the play button and attaches its listener.
     * An empty url sends nothing, and failures only log, so the button stays hidden.
     */
    public void getReadText(Context mContext, String url)
    {
        if (!EmptyUtils.isEmpty(url))
        {
            Map<String, String> params = new HashMap<>();
            params.put("model", "newsContent");
            params.put("method", "extract");
            params.put("url", url);
            ApiRequest request = new ApiRequest(params, mContext);
            request.request(new ApiCallback()
            {

                @Override
                public void systemError(Request request, String msg, Exception e)
                {
                    PrintLog.printError(TAG, "getReadText Fail:" + msg);
                }

                @Override
                public void retLoad(String retStr)
                {

                }

                @Override
                public void loadList(List maps)
                {

                }

                @Override
                public void loadString(String retStr)
                {
                    try
                    {
                        PrintLog.printDebug(TAG, "getReadText :" + retStr);
                        String code = GsonUtils.getNoteJsonString(retStr, "code");
                        if ("200".equals(code))
                        {
                            String results = GsonUtils.getNoteJsonString(retStr, "results");
                            String body = GsonUtils.getNoteJsonString(results, "body");
                            String newsContent = GsonUtils.getNoteJsonString(body, "newsContent");
                            PrintLog.printDebug(TAG, "newsContent:" + newsContent);
                            newsText = newsContent;
                            if (!EmptyUtils.isEmpty(newsContent))
                            {
                                isContentReady = true;
                                setPlayButtonVisible();
                                setPlayButtonListener();
                            }
                        } else
                        {
                            PrintLog.printError(TAG, "code:" + code);
                        }
                    } catch (Exception e)
                    {
                        PrintLog.printError(TAG, e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * playStatus starts at -1, which matches no branch in doPlayHiSpeech, so a click before
     * setPlayViewStatus has run does nothing.
     */
    private static final int READY = 0;
    private static final int PLAYING = 1;
    private static final int PAUSE = 2;
    private int playStatus = -1;
    /**
     * Set only by onInitFinished. Both setPlayButtonVisible and doPlayHiSpeech require it.
     */
    private boolean isHiSpeechReady = false;
    /**
     * Set only when getReadText returns non-empty text.
     */
    private boolean isContentReady = false;
    private SpeechManager hiSpeech;

    /**
     * Speech engine events drive playStatus and the icon: start and resume mean PLAYING, end of
     * synthesis means PAUSE, and end of playback means READY. A click after synthesis ends but
     * before playback ends takes the PAUSE branch and calls resumeSpeech.
     */
    SpeechManager.SpeechCallback speechListener = new SpeechManager.SpeechCallback()
    {

        @Override
        public void onInitFinished()
        {
            // This may come before or after the text arrives; setPlayButtonVisible shows the
            // button only once both have happened.
            isHiSpeechReady = true;
            setPlayButtonVisible();
        }

        @Override
        public void onSynthesisStart()
        {
            setPlayViewStatus(PLAYING);
        }

        @Override
        public void onSynthesisEnd()
        {
            setPlayViewStatus(PAUSE);

        }

        @Override
        public void onResumed()
        {
            setPlayViewStatus(PLAYING);
        }

        @Override
        public void onPlayEnd()
        {
            // After playback ends the state returns to READY, so the next click starts speaking
            // the text again from the start.
            setPlayViewStatus(READY);
            if (null != mAudioFocusManager)
            {
                mAudioFocusManager.playAudio(true);
            }
        }

        // A speech error only logs and calls playAudio(true); playStatus is left as it was.
        @Override
        public void onSpeakError(String errorMsg)
        {
            PrintLog.printError(TAG, "onSpeakError:" + errorMsg);
            if (null != mAudioFocusManager)
            {
                mAudioFocusManager.playAudio(true);
            }
        }

    };

    /**
     * The icon follows the state. Values other than READY, PLAYING and PAUSE are stored in
     * playStatus but leave the icon unchanged.
     */
    public void setPlayViewStatus(int status)
    {
        // The state is stored before the icon changes, so the next click always uses the latest
        // status.
        playStatus = status;
        if (status == READY)
        {
            rivPlay.setImageResource(R.mipmap.tts_ready);
        } else if (status == PLAYING)
        {
            rivPlay.setImageResource(R.mipmap.tts_playing);
        } else if (status == PAUSE)
        {
            rivPlay.setImageResource(R.mipmap.tts_pause);
        }
    }

    public void setPlayButtonVisible()
    {
        // Either the engine init callback or the text extraction may finish first, so both call
        // this. The button shows, in the READY state, only once both flags are true.
        if (isHiSpeechReady && isContentReady)
        {
            rivPlay.setVisibility(View.VISIBLE);
            setPlayViewStatus(READY);
        }
    }

    public void setPlayButtonListener()
    {
        // Called each time text arrives, and each call replaces the earlier click listener.
        rivPlay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                doPlayHiSpeech();
            }
        });
    }

    /**
     * A click advances through the states: READY starts speaking newsText, PLAYING pauses, PAUSE
     * resumes. playAudio(true) is called before speak or resume, and playAudio(false) after pause.
     */
    private void doPlayHiSpeech()
    {
        // A click before the engine is initialised, or without a SpeechManager, only shows an
        // init-error toast and leaves playStatus unchanged.
        if (!isHiSpeechReady || hiSpeech == null)
        {
            ToastUtils.showShort("语音合成初始化异常");
            return;
        }
        if (playStatus == READY)
        {
            if (null != mAudioFocusManager)
            {
                mAudioFocusManager.playAudio(true);
            }
            hiSpeech.speak(newsText);
        } else if (playStatus == PLAYING)
        {
            // Speech is paused before focus is released. PLAYING is set again only when the engine
            // reports onResumed.
            hiSpeech.pauseSpeech();
            if (null != mAudioFocusManager)
            {
                mAudioFocusManager.playAudio(false);
            }
        } else if (playStatus == PAUSE)
        {
            if (null != mAudioFocusManager)
            {
                mAudioFocusManager.playAudio(true);
            }
            hiSpeech.resumeSpeech();
        }
    }
}
