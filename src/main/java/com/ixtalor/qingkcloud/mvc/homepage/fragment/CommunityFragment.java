/*
 * Shows the circle recommendation page: a title bar with search and share buttons above a
 * RecomListPresenter view that holds the list for one component. onAttach stores the host as a
 * BaseActivity. onCreateView inflates the layout and runs initView only the first time, reuses the
 * cached root after that, and runs initData on every call; initData either rechecks the
 * presenter's cached data or shows the loading view and loads the list. refreshAdView passes a
 * component id to the presenter and fetches that component's info, which the share button needs
 * before it does anything. The presenter gets this fragment as its DataListener; loadDataError
 * covers the page with a NetErrorLayout whose refresh button forces a reload, and onActivityResult
 * forces one as well.
 */
package com.ixtalor.qingkcloud.mvc.homepage.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CompenInfo;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.basefragement.BaseFragment;
import com.ixtalor.qingkcloud.general.commonview.NetErrorLayout;
import com.ixtalor.qingkcloud.general.commonview.RefreshListener;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.general.listener.DataListener;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.mvc.circle.model.ComponentModel;
import com.ixtalor.qingkcloud.mvc.circle.presenter.RecomListPresenter;
import com.ixtalor.qingkcloud.mvc.homepage.view.HeadBarView;

import java.util.List;

/**
 * @Description:圈子的Fragment
 */

public class CommunityFragment extends BaseFragment implements
        View.OnClickListener,DataListener {

    private static final String TAGS="CommunityFragment";
    /**
     * Shared instance handed out by newInstance. onCreateView reassigns it to whichever instance
     * built the view, and onDetach clears it, so the next newInstance call creates a new fragment.
     */
    public  static CommunityFragment instance;
    /**
     * Set by the one-argument constructor or setComponentId, but initView replaces it with the
     * "compentId" argument whenever arguments exist, so a value set any other way only survives
     * when the fragment has no arguments.
     */
    private String componentId;
    private ViewGroup root;
    private BaseActivity mActivity;
    private RelativeLayout circleRecomPage,recomTitlePart;
    private HeadBarView headBarView;
    private RecomListPresenter recomListPresenter;
    private ImageButton recomCircleSearch,recomCircleShare;
    private TextView recomTitleView;
    /**
     * Null until a refreshAdView request succeeds; until then a tap on the share button does
     * nothing.
     */
    private CompenInfo compenInfo;
    /**
     * No-argument constructor used by newInstance; its values arrive through setArguments instead of
     * fields.
     */
    public CommunityFragment(){

    }
    /**
     * No arguments are set here, so initView keeps this id only if setArguments is never called; a
     * fragment the framework rebuilds through the no-argument constructor loses it.
     */
    @SuppressLint("ValidFragment")
    public CommunityFragment(String componentId){
        this.componentId=componentId;
    }

    /**
     * 获取单例
     * @param componentId
     * @return
     */
    @SuppressLint("ValidFragment")
    public static synchronized CommunityFragment newInstance(String componentId,boolean isHomePageActivity){
        // Reuses the existing instance and replaces its arguments on every call. Arguments are
        // read only once, in initView, so a later call with another componentId does not change a
        // fragment whose view is already built. An instance still added to a screen cannot take
        // new arguments, so another screen gets a new one.
        if(instance==null||instance.isAdded()){
            instance=new CommunityFragment();
        }
        Bundle bundle=new Bundle();
        // The key is spelled "compentId", and initView reads it under the same spelling, so both
        // places must change together.
        bundle.putString("compentId",componentId);
        bundle.putBoolean("isHomePageActivity",isHomePageActivity);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Filled from the arguments in initView and false when there are none; only true shows the
     * head bar.
     */
    private boolean isHomePageActivity;

    @Override
    public void onAttach(Activity activity) {
        // The host must be a BaseActivity or this cast throws ClassCastException; initView and
        // every later call rely on mActivity.
        mActivity=(BaseActivity)activity;
        super.onAttach(activity);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // onDestroyView does not clear root, so the view and its listeners survive a destroyed
        // view and initView runs once per fragment instance.
        if(root==null){
            root = (ViewGroup) inflater.inflate(
                    R.layout.fragment_community, container,
                    false);
            initView();
        } else {
            // A view can have only one parent, so the cached root leaves its old one, whose other
            // children stay.
            if (root.getParent() != null) {
                ViewGroup parent = (ViewGroup) root.getParent();
                parent.removeView(root);
            }
        }
        // Runs on every onCreateView, including when the cached root is reused, so coming back to
        // the page rechecks or reloads the list.
        initData();
        instance=CommunityFragment.this;
        return root;
    }

    private void initView(){
        PrintLog.printDebug(TAGS,"圈子推荐页");
        // Arguments are read only here, at the first view creation; arguments set later have no
        // effect on a built view.
        Bundle bundle = getArguments();
        if(bundle != null){
            componentId=bundle.getString("compentId");
            isHomePageActivity=bundle.getBoolean("isHomePageActivity");
        }
        headBarView = (HeadBarView)root.findViewById(R.id.head_bar_view);
        headBarView.setVisibility(isHomePageActivity?View.VISIBLE:View.GONE);
        headBarView.getIndexToolBar().setVisibility(View.GONE);
        circleRecomPage=(RelativeLayout) root
                .findViewById(R.id.circle_recomPage);
        // The loading view covers the page until the presenter's data arrives; initData may show
        // it again on the load path.
        mActivity.showLoadingView(true, circleRecomPage);
        recomTitlePart=(RelativeLayout) root
                .findViewById(R.id.recom_titlePart);
        recomTitleView=(TextView) root
                .findViewById(R.id.recom_titleView);
        recomCircleSearch=(ImageButton) root
                .findViewById(R.id.recomCircle_search);
        recomCircleShare=(ImageButton) root
                .findViewById(R.id.recomCircle_share);
        CommonUtils.setBackgroundInHeadColor(mActivity,recomTitlePart);
         //顶部圈子的颜色是白色的
        if(SharedPreUtils.getPreIntInfo(mActivity,"headerColor")==-1){
            recomTitleView.setTextColor(Color.BLACK);
            recomCircleSearch.setBackgroundResource(R.mipmap.bt_top_search2);
            recomCircleShare.setBackgroundResource(R.mipmap.bt_dsxq_share2);
        }else{
            recomTitleView.setTextColor(Color.WHITE);
            recomCircleSearch.setBackgroundResource(R.mipmap.bt_top_search);
            recomCircleShare.setBackgroundResource(R.mipmap.bt_dsxq_share);
        }
        // The presenter is itself a view, added into topicListLayout below, and reports back
        // through this fragment's DataListener methods.
        recomListPresenter=new RecomListPresenter(mActivity,componentId,"",this);
        LinearLayout topicListLayout=(LinearLayout) root
                .findViewById(R.id.recom_topicListLayout);
        topicListLayout.addView(recomListPresenter);
        recomCircleSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openPage(mActivity, "searchList", null,true);
            }
        });
        recomCircleShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // compenInfo is only filled by refreshAdView, so share stays silent until that
                // request has succeeded.
                if(compenInfo!=null){
                    mActivity.shareAction(mActivity, null, compenInfo.getComponentName()+"_云视界",
                            "更多精彩，尽在云视界!", null, compenInfo.getPlatformUrl(),"liveCircle");
                }
            }
        }) ;
    }
    private void setHomeActivityHead(){
        headBarView.getIndexToolBar().setVisibility(View.GONE);
    }


    /***
     * 刷新上面的adView
     * @param componentId
     */
    public void refreshAdView(String componentId){
        PrintLog.printDebug(TAG,"---刷新adview的数据---"+componentId);
        // Before the view exists the presenter is null and its refresh is skipped, but the
        // component info is still requested.
        if(recomListPresenter!=null){
            recomListPresenter.refreshAdView(componentId);
        }
        ComponentModel componentModel=new ComponentModel(mActivity, new DataListener() {
            @Override
            public void loadDataError(Boolean isError) {

            }

            @Override
            public void loadDataSuccess(List list, int flag) {
                // Expects at least one item; the first is kept as the component info the share
                // action reads.
                compenInfo=(CompenInfo)list.get(0);
                // The share button may not be built yet if this arrives before initView, hence the
                // null check.
                if (recomCircleShare!=null) {
                    recomCircleShare.setVisibility(View.VISIBLE);
                }
                //加载了分享的数据
            }
        });
        componentModel.getCompenInfo(componentId); //进行数据的网络请求
    }

    private void initData(){
        // Needs recomListPresenter, so this may only run after initView; the cached-data path
        // shows the list and lets the presenter decide whether its cache has expired.
        if(recomListPresenter.isHasData()){
            recomListPresenter.setVisibility(View.VISIBLE);
            recomListPresenter.checkCacheOut(); //判断缓存存在 是否过期 重新获取数据
        }else {
            // No data yet: show the loading view and load the list from scratch.
            mActivity.showLoadingView(true, circleRecomPage);
            recomListPresenter.loadListDatas();
        }
    }
    /**
     * 是否显示本地控制的顶部Page的Title
     * @param isShow
     */
    public void showPageTitleView(boolean isShow){
        // Uses recomTitlePart, so calling this before the view is created throws
        // NullPointerException.
        if(isShow){
            recomTitlePart.setVisibility(View.VISIBLE);
        }else{
            recomTitlePart.setVisibility(View.GONE);
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        instance=null;
    }
    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }
    @Override
    public void onClick(View v) {
    }

    public void resetFragment() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PrintLog.printDebug(TAGS,"==刷新该标签页面下的数据=");
        if(recomListPresenter!=null){
            // Marking the presenter as empty makes initData take its loading path, so the list is
            // fetched again and not served from cache.
            recomListPresenter.setHasData(false);
        }
        initData();
    }

    @Override
    public void onDestroy() {
        PrintLog.printDebug(TAGS,"===onDestroy===");
        super.onDestroy();
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    @Override
    public void loadDataSuccess(List list, int flag) {

    }

    @Override
    public void loadDataError(Boolean isError) {
        PrintLog.printDebug(TAGS,"加载数据失败   显示失败页面");
        // Hides the loading dialog before the error page is added.
        mActivity.showLoadingDialog(false);
        NetErrorLayout netErrorLayout = new NetErrorLayout(mActivity, new RefreshListener() {
            @Override
            public void refresh() {//点击刷新按钮时
                // The loading view appears only when the network is up, but the reload below runs
                // either way, so offline it fails and comes back here.
                if (CommonUtils.isNetOk(mActivity)) {
                    mActivity.showLoadingView(true,circleRecomPage);
                }
                if(recomListPresenter!=null){
                    recomListPresenter.setHasData(false);
                }
                initData();
            }
        });
        // A new error layout is added on top of circleRecomPage on every call.
        circleRecomPage.addView(netErrorLayout);
    }

}
