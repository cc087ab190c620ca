/*
 * A home-page block that shows three civic figures: a volunteer count, an organisation count and
 * service hours. Each figure is a large bold number in its own colour followed by a small unit.
 * Construction inflates the layout, binds views, sets click handlers and draws zero placeholders
 * before any data exists. It then requests data from CiviliDataModel, and the callback replaces
 * mDataBean and redraws the block. A failed request hides the block and asks the listener to
 * refresh instead. Tapping one of the three blocks opens a ranking screen or a list page.
 */
package com.ixtalor.qingkcloud.mvc.civilization.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CiviliDataBean;
import com.ixtalor.qingkcloud.bean.RecommendBar;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.general.listener.HomeViewListener;
import com.ixtalor.qingkcloud.helper.Constants;
import com.ixtalor.qingkcloud.helper.EmptyUtils;
import com.ixtalor.qingkcloud.mvc.civilization.RankListActivity;
import com.ixtalor.qingkcloud.mvc.civilization.model.CiviliDataModel;
import com.ixtalor.qingkcloud.mvc.homepage.presenter.RecommendContentTitlePresenter;

import java.util.List;

public class CiviliDataShowView extends RelativeLayout  implements View.OnClickListener{
    /**
     * Kept from the constructor and used for colour lookups and for starting pages in onClick.
     */
    private Context context;
    /**
     * Null until data arrives; setDataView() replaces a null with a zero-filled bean, so after any
     * redraw it is never null.
     */
    private CiviliDataBean mDataBean;
    private CiviliDataModel mDataModel;
    private Boolean isRequestData;//true---请求数据
    @BindView(R.id.title_presenter)
    RecommendContentTitlePresenter titlePresenter;
    @BindView(R.id.tv_volu_num)
    TextView tvVoluNum;
    @BindView(R.id.lly_volu)
    LinearLayout llyVolu;
    @BindView(R.id.tv_organ_num)
    TextView tvOrganNum;
    @BindView(R.id.lly_organ)
    LinearLayout llyOrgan;
    @BindView(R.id.tv_server_time)
    TextView tvServerTime;
    @BindView(R.id.lly_server_time)
    LinearLayout llyServerTime;
    /**
     * Title data for the header; when null the header is left without data.
     */
    RecommendBar showDataRecommend;
    private String adStyle="";
    private HomeViewListener homePageCompleteBack;//页面加载完成回调

    /**
     * All work happens in the constructor, so the view starts loading data as soon as it is
     * created. The listener may be null, and each callback checks it before use.
     */
    public CiviliDataShowView(Context context, Boolean isRequestData, RecommendBar showDataRecommend, String adStyle,HomeViewListener homePageCompleteBack) {
        super(context);
        this.context = context;
        this.isRequestData = isRequestData;
        this.showDataRecommend = showDataRecommend;
        this.adStyle = adStyle;
        this.homePageCompleteBack = homePageCompleteBack;
        LogUtils.d("CiviliDataShowView() called with: context = [" + context + "], isRequestData = [" + isRequestData + "], showDataRecommend = [" + showDataRecommend + "], adType = [" + adStyle + "], homePageCompleteBack = [" + homePageCompleteBack + "]");
        initView(context);
    }

    /**
     * ButterKnife.bind must follow inflate, because the bound views exist only once the layout is
     * attached, and the listeners must follow bind or the fields would still be null.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_civili_data_show, this);
        ButterKnife.bind(this);
        LogUtils.d("initView() called");
        llyVolu.setOnClickListener(this);
        llyOrgan.setOnClickListener(this);
        llyServerTime.setOnClickListener(this);
        mDataModel = new CiviliDataModel(context);
        // Draws the 0 名 / 0 个 / 0h placeholders right away so the block is not blank while the
        // request runs.
        setDataView();

        LogUtils.d("initView() called with: showDataRecommend = [" + showDataRecommend + "]");
        if (showDataRecommend!=null){
            titlePresenter.setData(showDataRecommend,adStyle);
        }
        requestData();
    }


    /**
     * The result arrives through the callback, which redraws through the same setDataView() path
     * the placeholders use.
     */
    private void requestData() {
        LogUtils.d("requestData() called");
        mDataModel.requestCiviliData(new ResultCallback<CiviliDataBean>() {
            @Override
            public void loadData(CiviliDataBean data) {
                LogUtils.d("loadData() called with: data = [" + data + "]");
                // isRequestData is handed to the listener unchanged on success; failure reports
                // through refresh() instead.
                if (homePageCompleteBack != null) {
                    homePageCompleteBack.setVisible(isRequestData);
                }
                mDataBean = data;
                // Hides the block when the returned bean counts as empty. setDataView() still runs
                // afterwards, and for a null result it swaps in a zero bean, so hidden views hold
                // zeros rather than stale values.
                setVisibility(EmptyUtils.isEmpty(mDataBean)?GONE:VISIBLE);
                setDataView();
            }

            @Override
            public void loadList(List<CiviliDataBean> dataList) {

            }

            @Override
            public void loadFail(int statusCode, String errMsg) {
                // Only the visibility changes on failure, so the block keeps whatever numbers it
                // last showed.
                setVisibility(GONE);
                if (homePageCompleteBack != null) {
                    homePageCompleteBack.refresh();
                }
            }
        }.setClass(CiviliDataBean.class));
    }

    /**设置UI数据**/
    private void setDataView(){
        LogUtils.d("setDataView() mDataBean--" + mDataBean);
        // Fallback for the first draw and for a null result, giving every figure the value 0.
        if (mDataBean==null){
            mDataBean = new CiviliDataBean();
            mDataBean.volunteerNum = 0;
            mDataBean.organNum = 0;
            mDataBean.serverTime = "0";
        }
        // Example: volunteerNum 128 becomes "128" at 24sp, bold and blue, followed by "名" at 9sp.
        // The other two figures repeat the pattern with their own colour and unit.
        SpanUtils.with(tvVoluNum)
                .append(mDataBean.volunteerNum+"")
                .setFontSize(SizeUtils.sp2px(24f))
                .setBold()
                .setForegroundColor(context.getResources().getColor(R.color.color_blue_ff397fff))
                .append("名")
                .setFontSize(SizeUtils.sp2px(9f))
                .create();
        SpanUtils.with(tvOrganNum)
                .append(mDataBean.organNum+"")
                .setFontSize(SizeUtils.sp2px(24f))
                .setBold()
                .setForegroundColor(context.getResources().getColor(R.color.color_green_ff35d144))
                .append("个")
                .setFontSize(SizeUtils.sp2px(9f))
                .create();
        // serverTime is a string, unlike the two counts, so it is shown as given with "h"
        // appended, with no number formatting.
        SpanUtils.with(tvServerTime)
                .append(mDataBean.serverTime+"")
                .setFontSize(SizeUtils.sp2px(24f))
                .setBold()
                .setForegroundColor(context.getResources().getColor(R.color.color_red_ffea4848))
                .append("h")
                .setFontSize(SizeUtils.sp2px(9f))
                .create();
    }

    /**
     * Chooses the target page by which block was tapped; taps on any other view do nothing.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.lly_volu) {
            Intent intent = new Intent(context, RankListActivity.class);
            // Opens the ranking screen with position 1 passed under CIVILI_RANK_LIST_POSITION.
            intent.putExtra(Constants.CIVILI_RANK_LIST_POSITION, 1);
            context.startActivity(intent);

        } else if (i == R.id.lly_organ) {
            // Organisation and service-hour taps go through PageNavigator with fixed page keys
            // rather than a direct Intent.
            PageNavigator.openPage(context,"organizationlist",null, true);

        } else if (i == R.id.lly_server_time) {
            PageNavigator.openPage(context,"citizenslist",null, true);

        }
    }

}
