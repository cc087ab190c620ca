/*
 * Shows one list section of an order, titled either as order-taking information or as volunteer
 * evaluation. initView sets up the RecyclerView with SheetEvaluateAdapter over evaluateList, a
 * vertical layout and item dividers. initData then reads uiType from the fragment arguments and
 * chooses the title and whether the submit button is shown.
 */
package com.ixtalor.qingkcloud.mvc.civilization.ordersheet;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.basefragement.BaseLazyFragment;
import com.ixtalor.qingkcloud.general.commonview.supertext.SuperTextView;
import com.ixtalor.qingkcloud.mvc.civilization.adapter.SheetEvaluateAdapter;
import com.ixtalor.qingkcloud.widget.MultipleStatusView;
import com.ixtalor.qingkcloud.widget.adpter_divider.RecycleViewItemLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 点单评价fragment
 */

public class SheetEvaluateFragment extends BaseLazyFragment {

    @BindView(R.id.lly_title)
    LinearLayout llyTitle;
    @BindView(R.id.tv_orgian_name)
    TextView tvOrgianName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.base_rcy)
    RecyclerView baseRcy;
    @BindView(R.id.base_status_view)
    MultipleStatusView baseStatusView;
    @BindView(R.id.stv_submit)
    SuperTextView stvSubmit;
    @BindView(R.id.smart_fresh)
    SmartRefreshLayout smartFresh;
    Unbinder unbinder;

    private SheetEvaluateAdapter mEvaluateAdapter;
    List evaluateList = new ArrayList();
    private int uiType = 0;  // 0:接单信息；1:志愿者评价
    private String originName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragetment_sheet_evaluate;
    }

    /**
     * Fragment 初始化生命周期
     */
    @Override
    protected void initView(View rootView) {
        mEvaluateAdapter = new SheetEvaluateAdapter(evaluateList);
        baseRcy.setAdapter(mEvaluateAdapter);
        baseRcy.setLayoutManager(new LinearLayoutManager(mContext));
        RecycleViewItemLine recycleViewItemLine = new RecycleViewItemLine(mContext,
                LinearLayoutManager.VERTICAL,15,R.color.list_divider_color);
        baseRcy.addItemDecoration(recycleViewItemLine);
        stvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });




    }

    @Override
    public void initData() {
        // Arguments must be set before initData runs; if the "uiType" key is missing the value
        // falls back to 0, the order-information view.
        uiType = getArguments().getInt("uiType", 0);
        // originName fills the placeholder of the sheet_server_origin string resource; it stays
        // the empty string set at its declaration.
        tvOrgianName.setText(getString(R.string.sheet_server_origin,originName));
        // A uiType other than 0 or 1 changes neither the title nor the button visibility, so both
        // stay as the layout defines them.
        if (uiType == 0){
            tvTitle.setText("接单信息");
            stvSubmit.setVisibility(View.GONE);

        }else if (uiType == 1 ){
            tvTitle.setText("志愿者评价");
            stvSubmit.setVisibility(View.VISIBLE);
        }

    }

}
