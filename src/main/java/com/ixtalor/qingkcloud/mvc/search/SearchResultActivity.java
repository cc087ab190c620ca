/*
 * Shows search results for one keyword, split into category tabs, with a time filter, a QR scanner
 * and a stored search history. initData reads the keyword, site flag and time label from the
 * Intent, then getTabCount asks the server how many hits each category has and turns every
 * category with hits into a tab. A chosen tab goes through getListData, which sets tabType, and
 * then getDataList, which builds a paged request and shows any cached page before refreshing it.
 * When no category has hits, main-site mode falls back to loadRecentNews and platform mode shows
 * an empty view. tabType decides both the request method and where an item click leads, and
 * hasResult and refreshOrMore decide which source a pull-refresh uses and how a failure is shown.
 */
package com.ixtalor.qingkcloud.mvc.search;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.AudioBean;
import com.ixtalor.qingkcloud.bean.Body;
import com.ixtalor.qingkcloud.bean.Campaign;
import com.ixtalor.qingkcloud.bean.CustomerSearch;
import com.ixtalor.qingkcloud.bean.LiveBroadBean;
import com.ixtalor.qingkcloud.bean.LiveProgramBean;
import com.ixtalor.qingkcloud.bean.LotteryBean;
import com.ixtalor.qingkcloud.bean.NewsBlogBean;
import com.ixtalor.qingkcloud.bean.ProgramTypeBean;
import com.ixtalor.qingkcloud.bean.SearchBean;
import com.ixtalor.qingkcloud.bean.Snap;
import com.ixtalor.qingkcloud.bean.Subject;
import com.ixtalor.qingkcloud.bean.VideoBean;
import com.ixtalor.qingkcloud.general.request.ApiRequest;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.baseadpater.ChannelRecylerAdapter;
import com.ixtalor.qingkcloud.general.callback.ApiCallback;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.general.listener.ItemClickListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.StatusBarCompat;
import com.blankj.utilcode.util.ToastUtils;
import com.ixtalor.qingkcloud.mvc.search.adapter.SearchResultAdapter;
import com.ixtalor.qingkcloud.mvc.search.views.ResultTopView;
import com.ixtalor.qingkcloud.mvc.search.views.TimePopupDialog;
import com.ixtalor.qingkcloud.mvc.webpage.CommonWebActivity;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * As a TextWatcher on the input field, the activity swaps the action button between cancel and
 * search on every edit, and onClick reads that label to choose between finishing and searching.
 */
public class SearchResultActivity extends BaseActivity implements TextWatcher {
    //输入文字部分
    @BindView(R.id.result_inputView)
    AutoCompleteTextView resultInputView;
    /**
     * Painted with the stored status-bar colour in setStatusView, when one is stored.
     */
    @BindView(R.id.result_inputPart)
    RelativeLayout resultInputPart;
    @BindView(R.id.result_delInputImg)
    ImageView delInputButton;
    /**
     * Spacer that is only shown and sized on API 19, and also the view the time popup is shown
     * from.
     */
    @BindView(R.id.searchResultLine_bar)
    View linearBbar;
    //标题栏二维码
    @BindView(R.id.result_saoYiSao)
    ImageView erWeiMa;
    /**
     * Its label in resultTextView, not its id alone, decides what a click does in onClick.
     */
    @BindView(R.id.result_button)
    RelativeLayout resultButton;
    @BindView(R.id.result_textView)
    TextView resultTextView;
    //标签栏
    @BindView(R.id.result_tabs)
    RecyclerView resultTabs;
    //内容列表
    @BindView(R.id.search_listView)
    ListView listView;

    /**
     * Receives tabList only when two or more categories have hits, and its click listener loads
     * the tapped category.
     */
    private ChannelRecylerAdapter tabAdapter;
    //关键字
    private String searchWords;
    /**
     * Rebuilt on every list load, because the adapter is constructed with the tab type (or 6 for
     * the fallback list) that decides its row layout.
     */
    private SearchResultAdapter resultAdapter;
    //用来指定加载某一类型内容数据，当点击标签的时候设值
    private int tabType = 0;
    //刷新或者加载更多的标记   1 代表刷新；  2代表加载更多
    private int refreshOrMore = 0;
    /**
     * Log tag used by most of the logging here; the catch blocks that call printDebug with TAG use
     * the one inherited from the base activity.
     */
    private static final String TAGS = "SearchResultActivity";
    /**
     * True from the start of a pull-refresh until a list is shown or a load fails; while it is
     * true, tab clicks are ignored.
     */
    private boolean isRefreshing = false;
    //主数据加载
    private ApiRequest<SearchBean> mDataSource;
    //内容区域
    @BindView(R.id.searchResult_contentPart)
    RelativeLayout searchResultContentPart;
    /**
     * Header shown above the fallback list when a search has no hits, and removed again by
     * getListData before tab results load.
     */
    private ResultTopView topView;
    //没有结果时最新内容的加载
    private ApiRequest<SearchBean> noContentSource;
    /**
     * Empty-state view used in platform mode, where no fallback list is loaded.
     */
    @BindView(R.id.result_noContent)
    LinearLayout platformNoView;
    //主站显示的栏目
    private List<ProgramTypeBean> tabList = new ArrayList<>();
    /**
     * True once a tab list starts loading and false once loadRecentNews runs, so pull-refresh
     * knows whether to refresh mDataSource or noContentSource.
     */
    private boolean hasResult = false;
    //是否是主站
    private boolean isZhuZhan = false;
    //默认是空
    private String time;
    //文字右下角的三角形
    @BindView(R.id.result_souSuoImg)
    ImageView resultSouSuoImg;
    /**
     * Created lazily on the first tap of the time part and reused after that, with its dismiss
     * listener set only once.
     */
    private TimePopupDialog dialog;
    @BindView(R.id.search_timePart)
    LinearLayout searchTimePart;
    @BindView(R.id.result_timeView)
    TextView resultTimeView;
    /**
     * Pull-refresh and load-more wrapper around listView; setListContent and showListContent also
     * use its load-complete flag to turn load-more on and off.
     */
    @BindView(R.id.search_xRefreshView)
    XRefreshView xRefreshView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        // Sets the base activity's page code before the content layout is inflated.
        pageCode = "search-result";
    }

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    /**
     * Wires views and listeners only; the first request is started later from initData.
     */
    @Override
    public void initView() {
        // Shows the loading cover over the content area before any request, so the empty list is
        // never seen.
        showLoadingView(true, searchResultContentPart);
        setStatusView();
        PrintLog.printError("SearchResultActivity", "初始化页面，给按钮绑定事件");
        resultButton.setOnClickListener(this);
        delInputButton.setOnClickListener(this);
        // The category tabs scroll sideways in a single row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        resultTabs.setLayoutManager(linearLayoutManager);
        tabAdapter = new ChannelRecylerAdapter(this, "searchList");
        resultTabs.setAdapter(tabAdapter);
        resultInputView.addTextChangedListener(this);
        // The keyboard search action reuses onClick on the action button, so it follows the same
        // path, including finishing the page when the label reads cancel.
        resultInputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes only the search action, and every other IME action falls
                // through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onClick(findViewById(R.id.result_button));
                    return true;
                }
                return false;
            }
        });
        // Must run after tabAdapter is created above, since addListener sets the tab click
        // listener on it.
        addListener();
        erWeiMa.setOnClickListener(this);
    }

    /**
     * 状态栏设置
     */
    private void setStatusView() {
        // The range check admits API 19 only, the one level where a visible spacer sized to the
        // status bar height is placed under a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            linearBbar = findViewById(R.id.searchResultLine_bar);
            linearBbar.setVisibility(View.VISIBLE);
            int statusBarHeight = CommonUtils.getStatusBarHeight(this);
            ViewGroup.LayoutParams llp = linearBbar.getLayoutParams();
            llp.height = statusBarHeight;
            linearBbar.setLayoutParams(llp);
            CommonUtils.setThemeBackground(this, linearBbar);
        }

        // A stored value of 0 counts as no custom colour, and the default status-bar treatment is
        // used instead.
        int statusBarColor = SharedPreUtils.getPreIntInfo(this, "statusColor");
        if (statusBarColor != 0) {
            StatusBarCompat.compat(this, statusBarColor);
            resultInputPart.setBackgroundColor(statusBarColor);
        } else {
            StatusBarCompat.compat(this);
        }
    }

    @Override
    public void initData() {
        PrintLog.printError("SearchResultActivity", "加载数据开始。。。。。");
        //获取上一个页面传过来的数据
        Intent intent = this.getIntent();
        searchWords = intent.getStringExtra("keyword");
        String isZhuStr = intent.getStringExtra("isZhuZhan");
        // Only the exact string "1" turns main-site mode on; a missing extra or any other value
        // leaves it off.
        if (isZhuStr != null && "1".equals(isZhuStr)) {
            isZhuZhan = true;
        } else {
            isZhuZhan = false;
        }
        // time may stay null here, and timeToValue then sends "-1".
        time = intent.getStringExtra("time");
        if (!CommonUtils.isEmpty(time)) {
            resultTimeView.setText(time);
        }
        getTabCount();
    }

    /**
     * Maps the visible time label to the duration code the search API takes, for example "七天"
     * gives "3". A null time or any label not listed gives "-1", so the labels from
     * TimePopupDialog must match these cases exactly.
     */
    private String timeToValue() {
        String duration = "-1";
        if (time == null) {
            return duration;
        }
        switch (time) {
            case "全部":
                duration = "-1";
                break;
            case "一天":
                duration = "1";
                break;
            case "三天":
                duration = "2";
                break;
            case "七天":
                duration = "3";
                break;
            case "一个月":
                duration = "4";
                break;
            case "近半年":
                duration = "5";
                break;
            default:
                break;
        }
        return duration;
    }


    /**
     * 获取标签数量以及是否有搜索的内容
     */
    private void getTabCount() {
        // Asks for hit counts per category, builds the tab list from them and loads the first tab,
        // or falls back when nothing matched.
        PrintLog.printError(TAGS, "获取标签 以及该标签下内容个数");
        showLoadingView(true, searchResultContentPart);
        // A fresh list on each search keeps the tabs of an earlier keyword from piling up, since
        // addTabs only appends.
        tabList = new ArrayList<>();

        if (searchWords != null) {
            // Putting the keyword back into the field also triggers afterTextChanged, which
            // switches the button label to search.
            resultInputView.setText(searchWords);
            Editable editable = resultInputView.getText();
            resultInputView.setSelection(editable.length());
        }
        //此接口用于获取某个搜索词在某个搜索范围内的数据总数。
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "search");
        params.put("method", "resultCountNew");
        params.put("content", searchWords);
        params.put("duration", timeToValue());
        // The counts arrive through loadString as raw JSON, so loadList is left empty here.
        ApiRequest<CustomerSearch> dataSource = new ApiRequest<>(params, this);
        //设置回调
        dataSource.request(new ApiCallback() {
            @Override
            public void loadList(List list) {
            }

            @Override
            public void systemError(Request request, String errorInfo, Exception exception) {
                // On failure, a retry layout is added over the content area, and its refresh runs
                // the count request again.
                NetErrorLayout netErrorLayout = new NetErrorLayout(SearchResultActivity.this, new RefreshListener() {
                    @Override
                    public void refresh() {
                        // With no network the retry still runs getTabCount, but without the
                        // loading cover.
                        if (CommonUtils.isNetOk(SearchResultActivity.this)) {
                            showLoadingView(true, searchResultContentPart);
                        }
                        // the keyword and time now shown, not the ones the page opened with
                        getTabCount();
                    }
                });
                if (searchResultContentPart != null) {
                    searchResultContentPart.addView(netErrorLayout);
                }
                showLoadingView(false);
            }

            @Override
            public void retLoad(String ret) {

            }

            @Override
            public void loadString(String data) {
                // The payload sits under "results", and only a "ret" of "100" is treated as
                // success; anything else is handled like a search with no hits.
                String results = GsonUtils.getNoteJsonString(data, "results");
                PrintLog.printError(TAGS, "result :" + results);
                if ("100".equals(GsonUtils.getNoteJsonString(results, "ret"))) {
                    Gson gson = new Gson();
                    CustomerSearch customerSearch = gson.fromJson(results, CustomerSearch.class);
                    Body body = customerSearch.getBody();
                    // Tabs are added in a fixed order, and the app tab appears only in main-site
                    // mode. For example, counts news 3, videoAudio 0 and active 2 give the tabs
                    // news and activity, so the strip is shown and news is loaded and focused.
                    // Each tab's id is the count key, which getListData later maps to tabType.
                    if (body.getNewsCount() > 0) {
                        addTabs("资讯", "newsCount");
                    }
                    if (isZhuZhan && body.getAppCount() > 0) {
                        addTabs("应用", "appCount");
                    }
                    if (body.getVideoAudioCount() > 0) {
                        addTabs("视听", "videoAudioCount");
                    }
                    if (body.getActiveCount() > 0) {
                        addTabs("活动", "activeCount");
                    }
                    if (body.getTopicCircleCount() > 0) {
                        addTabs("话题", "topicCircleCount");
                    }

                    if (body.getGoodsCount() > 0) {
                        addTabs("商品", "goodsCount");
                    }
                    if (body.getShopCount() > 0) {
                        addTabs("店铺", "shopCount");
                    }
                    if (body.getReportCount() > 0) {
                        addTabs("报料", "reportCount");
                    }


                    // The strip is only shown when there is a choice to make, and the first tab is
                    // loaded and marked focused.
                    if (tabList.size() > 1) {
                        tabAdapter.setDataList(tabList);
                        tabAdapter.notifyDataSetChanged();
                        resultTabs.setVisibility(View.VISIBLE);
                        getListData(tabList.get(0).getProgramTypeId());
                        tabAdapter.setFocused(0);
                    } else {
                        // No category has hits: main-site mode shows the recent-items list, and
                        // platform mode shows the empty view.
                        if (tabList.isEmpty()) {
                            if (isZhuZhan) {
                                loadRecentNews();
                            } else {
                                platformNoView.setVisibility(View.VISIBLE);
                                xRefreshView.setVisibility(View.GONE);
                            }
                            showLoadingView(false);
                        } else {
                            // Exactly one category has hits: its list is loaded directly and the
                            // strip stays hidden.
                            platformNoView.setVisibility(View.GONE);
                            xRefreshView.setVisibility(View.VISIBLE);
                            getListData(tabList.get(0).getProgramTypeId());
                        }
                        resultTabs.setVisibility(View.GONE);
                    }
                } else {
                    // A non-success "ret" gets the same fallback as a search with no hits.
                    if (isZhuZhan) {
                        loadRecentNews();
                    } else {
                        platformNoView.setVisibility(View.VISIBLE);
                        xRefreshView.setVisibility(View.GONE);
                    }
                    showLoadingView(false);
                }
            }
        });
    }

    private void addListener() {
        PrintLog.printDebug(TAGS, "添加跳转  和 点击事件");
        // Shared helper that applies the common pull-refresh settings to xRefreshView.
        CommonUtils.setXrefreshViewBasicProperty(xRefreshView, true);
    //控制列表点击
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        tabAdapter.setMyItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tab switching is blocked during a pull-refresh so that the data source and
                // adapter are not replaced while that refresh is still running.
                if (!isRefreshing) {
                    showLoadingView(true, searchResultContentPart);
                    // Reads the tab from the adapter's own list, which is the tabList handed over
                    // in getTabCount.
                    ProgramTypeBean tabBean = tabAdapter.getDataList().get(position);
                    String programTypeId = tabBean.getProgramTypeId();
                    getListData(programTypeId);
                    tabAdapter.setFocused(position);
                    tabAdapter.notifyDataSetChanged();
                } else {
                    PrintLog.printDebug(TAGS, "--正在刷新中--");
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition accounts for the fallback header, so the row's SearchBean is
                // read at the right index.
                SearchBean tempNote = (SearchBean) parent.getItemAtPosition(position);
                HashMap<String, String> params = new HashMap<>();
                Object args = null;
                String pageName = "";
                //主站
                if (isZhuZhan) {
                    // In main-site mode only the app tab opens a native app page, and every other
                    // row, the fallback list included, opens its platformUrl in the web page.
                    if (tabType == 1) {
                        params.put("appInfoId", tempNote.getProgramId());
                        PageNavigator.openPage(SearchResultActivity.this, "mainAppInfoPage", params, true);
                    } else {
                        String url = tempNote.getPlatformUrl();
                        try {
                            // The URL is UTF-8 encoded before it is handed on; if encoding throws,
                            // the error is only logged and the page opens without a url parameter.
                            params.put("url", URLEncoder.encode(url, "utf-8"));
                        } catch (Exception ex) {
                            PrintLog.printDebug(TAG, ex.getMessage());
                        }
                        PageNavigator.openPage(SearchResultActivity.this, "webView", params, true);
                    }
                } else {
                    //平台
                    String programId = tempNote.getProgramId();
                    String programType = tempNote.getProgramType();
                    // Video/audio tab: live items, plain video, audio and category video each go
                    // to their own list page.
                    if (tabType == 2) {
                        if ("liveVideo".equals(programType) || "liveAudio".equals(programType)) {
                            LiveProgramBean bean = new LiveProgramBean();
                            bean.setLiveVideoId(programId);
                            bean.setProgramType(programType);
                            args = bean;
                            pageName = "liveList";
                        } else if ("video".equals(programType)) {
                            VideoBean bean = new VideoBean();
                            bean.setVideoId(programId);
                            bean.setProgramType(programType);
                            args = bean;
                            pageName = "videoColumnList";
                        } else if ("audio".equals(programType)) {
                            AudioBean bean = new AudioBean();
                            bean.setAudioId(programId);
                            args = bean;
                            pageName = "audioColumnList";
                        } else if (programType.equals("categoryVideo")) {
                            VideoBean bean = new VideoBean();
                            bean.setVideoId(programId);
                            bean.setProgramType(programType);
                            args = bean;
                            pageName = "categoryVideo";
                        }
                    } else if (tabType == 0) {
                        //说明是专题
                        if ("subject".equals(programType)) {
                            Subject note = new Subject();
                            note.setSubjectId(programId);
                            args = note;
                            pageName = "subjectList";
                        } else {
                            NewsBlogBean bean = new NewsBlogBean();
                            bean.setNewsId(programId);
                            bean.setNewsTitle(tempNote.getProgramName());
                            bean.setIcon(tempNote.getProgramImg());
                            pageName = "newsList";
                            args = bean;
                        }
                    } else if (tabType == 3) {
                        if ("lottery".equals(programType)) {
                            LotteryBean lotteryNote = new LotteryBean();
                            lotteryNote.setLotteryId(programId);
                            args = lotteryNote;
                            pageName = "lotteryList";
                        } else if ("activity".equals(programType)) {
                            Campaign action = new Campaign();
                            action.setActivityId(programId);
                            args = action;
                            pageName = "myCampaignListPage";
                        } else if ("snap".equals(programType)) {
                            Snap snap = new Snap();
                            snap.setSnapId(programId);
                            args = snap;
                            pageName = "snapListPage";
                        } else if ("modern".equals(programType)) {
                            LiveBroadBean bean = new LiveBroadBean();
                            bean.setModernId(programId);
                            String platformUrl = tempNote.getPlatformUrl();
                            // A live-broadcast item counts as video when its URL holds
                            // "spotlive-info/", and as a picture story otherwise.
                            if (platformUrl.contains("spotlive-info/")) {
                                bean.setType("video");
                            } else {
                                bean.setType("newsPic");
                            }
                            args = bean;
                            pageName = "newsPicList";
                        }
                    } else if (tabType == 4) {
                        // Topic/circle tab: anything that is not "topic" is opened as a circle.
                        if ("topic".equals(programType)) {
                            params.put("topicId", tempNote.getProgramId());
                            PageNavigator.openPage(SearchResultActivity.this, "topicDetailPage", params, true);
                            return;
                        } else {
                            params.put("circleId", tempNote.getProgramId());
                            PageNavigator.openPage(SearchResultActivity.this, "circleDetailPage", params, true);
                            return;
                        }
                    } else if (tabType == 5 || tabType == 7 || tabType == 8) {
                        String url = tempNote.getPlatformUrl();
                        try {
                            params.put("url", URLEncoder.encode(url, "utf-8"));
                        } catch (Exception ex) {
                            PrintLog.printDebug(TAG, ex.getMessage());
                        }
                        PageNavigator.openPage(SearchResultActivity.this, "webView", params, true);
                        return;
                    }
                    // When no branch matched, args stays null and pageName stays empty; any
                    // exception from changeToPage is caught and ignored, so the user stays on this
                    // page.
                    try {
                        CommonUtils.changeToPage(SearchResultActivity.this, args, pageName);
                    } catch (Exception ex) {
                    }
                }
            }
        });
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                isRefreshing = true;
                // hasResult picks which source to refresh: the current tab's request, or the
                // recent-items request, which is only used in main-site mode. With neither, the
                // spinner is stopped at once.
                if (hasResult) {
                    if (mDataSource != null) {
                        // Marks the request as a refresh, so a failure in callBack only stops the
                        // refresh with a network-error state instead of covering the page.
                        refreshOrMore = 1;
                        mDataSource.refresh(callBack);
                    } else {
                        xRefreshView.stopRefresh();
                    }
                } else {
                    if (isZhuZhan && noContentSource != null) {
                        refreshOrMore = 1;
                        noContentSource.refresh(noContentListCallBack);
                    } else {
                        xRefreshView.stopRefresh();
                    }
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Load-more is served only for tab results; the fallback list is marked complete,
                // so it never pages.
                if (mDataSource != null && hasResult) {
                    refreshOrMore = 2;
                    mDataSource.loadMore(callBack);
                }
            }
        });
        searchTimePart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built once on first use, and its dismiss listener turns the arrow icon back to
                // its collapsed state.
                if (dialog == null) {
                    dialog = new TimePopupDialog(SearchResultActivity.this, myItemClickListener);
                    dialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            resultSouSuoImg.setImageResource(R.mipmap.ic_quanzi_xiala);
                        }
                    });
                }
                // Highlights the label that matches the current time before the popup is shown.
                dialog.resetTabStyle(time);
                int statusBarHeight = CommonUtils.getStatusBarHeight(SearchResultActivity.this);
                // The offset is the status-bar height plus 61 design pixels scaled to the screen,
                // for example 72 + 61 × 1.5 = 163.5, which the cast cuts to 163.
                int toshow = (int) (statusBarHeight + 61 * AutoUtils.getPercentHeight1px());
                // With Gravity.TOP the offset is measured from the top of the window, and
                // linearBbar only supplies the window token.
                dialog.showAtLocation(linearBbar, Gravity.TOP, 0, toshow);
                resultSouSuoImg.setImageResource(R.mipmap.ic_quanzi_shouqi);
            }
        });
    }

    private ItemClickListener myItemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            TextView child = (TextView) view;
            PrintLog.printDebug(TAG, "===点击日期===");
            time = child.getText().toString();
            resultTimeView.setText(time);
            Editable text = resultInputView.getText();
            if (text != null && !CommonUtils.isEmpty(text.toString())) {
                onClick(resultButton);
            }
            dialog.dismiss();
        }
    };

    /**
     * Appends one tab: name is its visible label, and code is the count key that getListData maps
     * to a tab type.
     */
    private void addTabs(String name, String code) {
        ProgramTypeBean tab = new ProgramTypeBean();
        tab.setItemsName(name);
        tab.setProgramTypeId(code);
        tabList.add(tab);
    }

    /**
     * Maps a count key to tabType, drops the fallback header and starts loading that category. An
     * unknown key leaves tabType as it was.
     */
    private void getListData(String code) {
        //首先需要判断当前展示的内容
        switch (code) {
            case "newsCount":
                tabType = 0;
                break;
            case "appCount":
                tabType = 1;
                break;
            case "videoAudioCount":
                tabType = 2;
                break;
            case "activeCount":
                tabType = 3;
                break;
            case "topicCircleCount":
                tabType = 4;
                break;
            case "goodsCount":
                tabType = 5;
                break;
            case "shopCount":
                tabType = 7;
                break;
            case "reportCount":
                tabType = 8;
                break;
        }
        //开始加载数据
        hasResult = true;
        if (topView != null) {
            listView.removeHeaderView(topView);
            topView = null;
        }
        getDataList();
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.result_saoYiSao:
                // Opens the scanner for every code type in the custom capture screen, and the
                // scanned text comes back through onActivityResult.
                new IntentIntegrator(this).setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES).setPrompt("将二维码/条码放入框内，即可自动扫描").setOrientationLocked(false).setCaptureActivity(CustomScanActivity.class).initiateScan();
                break;
            case R.id.result_button:
                // afterTextChanged sets the label to cancel while the field is empty, and then the
                // button just closes the page.
                if ("取消".equals(resultTextView.getText().toString())) {
                    finish();
                } else {
                    CharSequence inputString = resultInputView.getText();
                    // A blank or whitespace-only input only shows a hint and sends no request.
                    if (inputString == null || inputString.toString().trim().length() <= 0) {
                        ToastUtils.showShort("请输入搜索关键词");
                    } else {
                        searchWords = inputString.toString().trim();
                        // The trimmed length is never longer than the text in the field, so the
                        // cursor position stays in range.
                        resultInputView.setSelection(searchWords.length());
                        // History is a comma-separated string, newest first, kept in shared
                        // preferences under this key.
                        String history = SharedPreUtils.getPreStringInfo(this, "qkSearchHistory_fbortdcpobebscoraaedwbstvpccqqfb");
                        String newHistory = "";
                        // A keyword already in the history moves to the front, and the others keep
                        // their order: "b,a,c" with "a" builds "b", then "a,b", then "a,b,c".
                        if (history != null && Arrays.asList(history.split(",")).contains(searchWords)) {
                            String[] his = history.split(",");
                            for (String str : his) {
                                if (str.equals(searchWords)) {
                                    newHistory = str + "," + newHistory;
                                } else {
                                    newHistory += (newHistory.isEmpty() ? "" : ",") + str;
                                }
                            }
                        } else {
                            // A new keyword is put in front, so "d" with "a,b" gives "d,a,b".
                            newHistory = searchWords + "," + history;
                        }
                        SharedPreUtils.setStringToPre(this, "qkSearchHistory_fbortdcpobebscoraaedwbstvpccqqfb", newHistory);
                        //调用方法更加搜索内容搜索
                        getTabCount();
                    }
                }
                break;
            case R.id.result_delInputImg:
                PrintLog.printError(TAGS, "清除输入框中的内容");
                Editable temp = resultInputView.getEditableText();
                // Clearing the text fires afterTextChanged, which hides this icon and turns the
                // button back into cancel.
                temp.clear();
                break;
        }
    }


    /**
     * Builds the paged list request for the current tabType and shows cached rows before asking
     * the server. Tab type 6, or any type not listed, adds no method.
     */
    private void getDataList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "search");
        switch (tabType) {
            case 0:
                params.put("method", "newsResultListNew");
                break;
            case 1:
                params.put("method", "appResultList");
                break;
            case 2:
                params.put("method", "videoAudioResultListNew");
                break;
            case 3:
                params.put("method", "activeResultListNew");
                break;
            case 4:
                params.put("method", "topicCircelResultList");
                break;
            case 5:
                params.put("method", "goodsResultList");
                break;
            case 7:
                params.put("method", "shopResultList");
                break;
            case 8:
                params.put("method", "reportResultList");
                break;
        }
        params.put("content", searchWords);
        params.put("duration", timeToValue());
        // A tab's first page is neither a pull-refresh nor a load-more, whatever came before.
        refreshOrMore = 0;
        // Gson needs this TypeToken to parse the response into a List of SearchBean.
        Type type = new TypeToken<List<SearchBean>>() {
        }.getType();
        // A new adapter for each load, because the row layout depends on the tab type.
        resultAdapter = new SearchResultAdapter(this, tabType);
        listView.setAdapter(resultAdapter);
        // The cache key joins method, keyword and tab type, for example "newsResultListNew" +
        // "flood" + 0 gives "newsResultListNewflood0", so each search and tab is cached on its
        // own.
        mDataSource = new ApiRequest<>(params.get("method") + searchWords + tabType, true, true, params, this, SearchBean.class, type);
        // Cached rows are shown at once and then refreshed; with no cache, loadMore fetches the
        // first page.
        if (mDataSource.getCachedList() != null && !mDataSource.getCachedList().isEmpty()) {
            setListContent(mDataSource.getCachedList(), mDataSource.getTotalCount());
            mDataSource.refresh(callBack);
        } else {
            mDataSource.loadMore(callBack);
        }
    }

    /**
     * Shows one page of tab results, or the same fallback as an empty count result, then clears
     * the loading cover and the refresh flag.
     */
    private void setListContent(List<SearchBean> list, int totalSize) {
        xRefreshView.stopRefresh();
        if (list == null || list.isEmpty()) {
            if (isZhuZhan) {
                loadRecentNews();
            } else {
                platformNoView.setVisibility(View.VISIBLE);
                xRefreshView.setVisibility(View.GONE);
            }
        } else {
            platformNoView.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.VISIBLE);
            resultAdapter.setResultList(list);
            resultAdapter.notifyDataSetChanged();
            // Load-more stays on while fewer rows are shown than the total: 20 of 45 allows more
            // pages, and 45 of 45 marks the list complete.
            if (list.size() < totalSize) {
                xRefreshView.stopLoadMore();
                xRefreshView.setLoadComplete(false);
            } else {
                xRefreshView.setLoadComplete(true);
            }
        }
        showLoadingView(false);
        isRefreshing = false;
    }


    /**
     * Shared by every tab request. It reads mDataSource when a response arrives, so the total
     * count always comes from the newest request.
     */
    private ApiCallback callBack = new ApiCallback() {
        @Override
        public void loadList(List list) {
            List<SearchBean> result = (List<SearchBean>) list;
            setListContent(result, mDataSource.getTotalCount());
        }

        @Override
        public void systemError(Request request, String errorInfo, Exception exception) {
            showLoadingView(false);
            isRefreshing = false;
            // refreshOrMore picks the failure display: 1 stops the pull-refresh, 2 stops
            // load-more, and 0 (a first page) covers the content with the retry layout.
            if (refreshOrMore == 1) {
                xRefreshView.netErrorStopRefresh();
            } else if (refreshOrMore == 2) {
                xRefreshView.netErrorStopLoad();
            } else {
                showErrorView();
            }
        }

        @Override
        public void retLoad(String ret) {

        }

        @Override
        public void loadString(String data) {

        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (CommonUtils.checkIsNull(this, resultInputView, null)) {
            delInputButton.setVisibility(View.GONE);
            resultTextView.setText("取消");
        } else {
            delInputButton.setVisibility(View.VISIBLE);
            resultTextView.setText("搜索");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // View fields are bound with ButterKnife right after the base activity's onCreate.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Null contents means the scan was cancelled, and nothing happens.
            if (result.getContents() != null) {
                String address = result.getContents();
                PrintLog.printDebug(TAGS, "==二维码内容===" + address);
                // Only http and https addresses are followed; changeToActivity opens a native page
                // when it recognises the address, and otherwise the URL opens encoded in the web
                // activity.
                if (!CommonUtils.isEmpty(address).booleanValue() && (address.startsWith("http://") || address.startsWith("https://"))) {
                    if (CommonUtils.changeToActivity(this, address)) {
                        PrintLog.printDebug(TAGS, "直接跳转到了原生页面");
                    } else {
                        PrintLog.printDebug(TAGS, "跳转到webview打开连接地址");
                        try {
                            Intent itent = new Intent(SearchResultActivity.this, CommonWebActivity.class);
                            itent.putExtra("url", URLEncoder.encode(address, "utf-8"));
                            itent.putExtra("page_style", "searchList");
                            startActivity(itent);
                        } catch (UnsupportedEncodingException e) {
                            PrintLog.printDebug(TAGS, e.getMessage());
                        }
                    }
                } else {
                    PrintLog.printDebug(TAGS, "非法的跳转地址");
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 显示最新的五条内容      没有结果
     */
    private void loadRecentNews() {
        // From here a pull-refresh goes to noContentSource instead of the tab request.
        hasResult = false;
        PrintLog.printDebug(TAGS, "加载最新的五条数据");
        // The fallback list is a single page, so load-more is turned off.
        xRefreshView.setLoadComplete(true);
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "search");
        params.put("method", "newHotSpotResultList");
        // Unlike the tab requests, this one sends no keyword; the time goes as its duration code.
        params.put("duration", timeToValue());
        Type listType = new TypeToken<List<SearchBean>>() {
        }.getType();
        // The header is added once and only shown again on later calls, until getListData removes
        // it.
        if (topView == null) {
            topView = new ResultTopView(this);
            listView.addHeaderView(topView);
        } else {
            topView.setVisibility(View.VISIBLE);
        }
        // Adapter type 6 is used only for this fallback list.
        resultAdapter = new SearchResultAdapter(this, 6);
        listView.setAdapter(resultAdapter);
        // The cache key is "searchnewHotSpotResultList", with no keyword in it, so cached recent
        // items are shared by every search.
        noContentSource = new ApiRequest<>(params.get("model") + params.get("method"), true, false, params, this, SearchBean.class, listType);
        // Cached items are shown first and then refreshed; with no cache, loadMore fetches them.
        List<SearchBean> result = noContentSource.getCachedList();
        if (result == null || result.isEmpty()) {
            PrintLog.printDebug(TAGS, "没有缓存数据，加载更多数据");
            noContentSource.loadMore(noContentListCallBack);
        } else {
            PrintLog.printDebug(TAGS, "展示缓存信息");
            showListContent(result);
            noContentSource.refresh(noContentListCallBack);
        }
    }

    /**
     * Shows the recent items, marks the list complete and clears the loading cover and the refresh
     * flag.
     */
    private void showListContent(List<SearchBean> result) {
        // Turns off the adapter's no-content display, since a list of recent items is about to be
        // shown.
        resultAdapter.setShowNoContent(false);
        resultAdapter.setResultList(result);
        resultAdapter.notifyDataSetChanged();
        xRefreshView.stopRefresh();
        xRefreshView.setLoadComplete(true);
        showLoadingView(false);
        isRefreshing = false;
    }

    /**
     * 最新的五条数据
     */
    private final ApiCallback<SearchBean> noContentListCallBack = new ApiCallback<SearchBean>() {
        @Override
        public void loadList(List<SearchBean> data) {
            showListContent(data);
        }

        @Override
        public void systemError(Request request, String errorInfo, Exception exception) {
            PrintLog.printDebug(TAGS, "加载某一标签下的内容异常");
            // A fallback failure stops the spinner, frees tab clicks and shows the shared error
            // layout, whose retry calls getDataList for the current tabType; an empty tab leads
            // back to this list.
            xRefreshView.stopRefresh();
            isRefreshing = false;
            showErrorView();
        }

        @Override
        public void retLoad(String ret) {

        }

        @Override
        public void loadString(String data) {

        }
    };

    /**
     * Adds a retry layout over the content area whose refresh reloads the current tab through
     * getDataList.
     */
    private void showErrorView() {
        NetErrorLayout netErrorLayout = new NetErrorLayout(this, new RefreshListener() {
            @Override
            public void refresh() {
                getDataList();
            }
        });
        searchResultContentPart.addView(netErrorLayout);
    }
}
