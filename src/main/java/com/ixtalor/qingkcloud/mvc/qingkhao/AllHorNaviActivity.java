/*
 * Shows a list of navigation categories laid out as wrapping tags, and picking one opens a news
 * list for that category and closes this screen. The base pager activity drives the lifecycle:
 * initView binds the list and status views, and initData adds item spacing, creates the navigation
 * model and then defers to the base class. requestData asks the model for the category list and
 * hands the result back to the base class for binding, or shows error views on failure.
 */
package com.ixtalor.qingkcloud.mvc.qingkhao;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.HorizNavigationBean;
import com.ixtalor.qingkcloud.general.baseactivity.BasePagerActivity;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.StatusBarCompat;
import com.ixtalor.qingkcloud.mvc.qingkhao.adapter.HorizNavigationAdapter;
import com.ixtalor.qingkcloud.mvc.qingkhao.model.NavigationModel;
import com.ixtalor.qingkcloud.widget.MultipleStatusView;
import com.ixtalor.qingkcloud.widget.recyclerview_divider.FlowLayoutManager;
import com.ixtalor.qingkcloud.widget.recyclerview_divider.SpaceItemDecoration;

import java.util.HashMap;
import java.util.List;

public class AllHorNaviActivity extends BasePagerActivity<HorizNavigationBean> {

    private NavigationModel navigationModel;

    /**
     * Uses a plain explicit intent with no extras, so the screen needs no input from the caller.
     */
    public static void startAct(Context context) {
        context.startActivity(new Intent(context, AllHorNaviActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_hor_navi;
    }

    /**
     * Nothing is routed here; the cancel icon gets its own listener in initView.
     */
    @Override
    public void onClick(View view) {

    }

    @Override
    public void initView() {
        baseRcy = (RecyclerView) findViewById(R.id.base_rcy);
        baseStatusView = (MultipleStatusView) findViewById(R.id.base_status_view);
        findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // hasToolBar returns false, so the status bar is colored white to match the screen.
        StatusBarCompat.compatStatusColor(this, Color.parseColor("#FFFFFFFF"));
        // Insets the list by 15dp on the left and right only, leaving the top and bottom at zero.
        CommonUtils.setMargins(baseRcy, SizeUtils.dp2px(15.0F), 0, SizeUtils.dp2px(15.0F), 0);
    }

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    protected RecyclerView.LayoutManager getRcyLayoutManager() {
        // Items flow left to right and wrap onto new rows, giving the tag-cloud layout.
        return new FlowLayoutManager();
    }

    @Override
    public void initData() {
        baseRcy.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(8.0F), SizeUtils.dp2px(4.0F)));
        // requestData dereferences navigationModel, so the model must exist before the base
        // initData runs or any request is made.
        navigationModel = new NavigationModel(this);
        super.initData();
        // The listener is attached only if the adapter already exists at this point.
        if (mBaseAdapter != null) {
            mBaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HorizNavigationBean item = mBaseAdapter.getItem(position);
                    if (item != null) {
                        // The category key and title become the newsList page's componentId and
                        // targetName, and the picker then finishes so back does not return to it.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("componentId", item.getAppComponentKey());
                        map.put("targetName", item.getTitle());
                        // 跳转分类
                        PageNavigator.openPage(mContext, "newsList", map, true);
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public BaseQuickAdapter getRcyAdapter() {
        // The adapter shares mDataList with the base class and uses the grid style.
        return new HorizNavigationAdapter(mDataList).setUiType(HorizNavigationAdapter
                .TYPE_GRID);
    }

    @Override
    public void requestData() {
        super.requestData();
        navigationModel.requestNavigationList(true, new ResultCallback<HorizNavigationBean>() {

            // Only list results are used, so single-item callbacks are ignored.
            @Override
            public void loadData(HorizNavigationBean data) {
            }

            @Override
            public void loadList(List<HorizNavigationBean> list) {
                // The list is bound together with the data source's current page number.
                bindStepData(list, getDataSource().getPage());
            }

            @Override
            public void loadFail(int statusCode, String message) {
                // The status code and message are not used; any failure shows the error views.
                showErrorViews();
            }

        });
    }

}
