/*
 * Lists the citizen's own orders and keeps the list current. requestData runs on start and again
 * whenever a page opened from here returns RESULT_OK; a row opens the order's detail and the more
 * button opens the form for a new order, both under the same request code. Each load replaces the
 * adapter's whole list.
 */
package com.ixtalor.qingkcloud.mvc.civilization.ordersheet;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.MyOrderInfoBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.callback.ApiCallback;
import com.ixtalor.qingkcloud.general.request.ApiRequest;
import com.ixtalor.qingkcloud.mvc.civilization.adapter.MyOrderListAdapter;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * The citizen's orders (civilized/order/myList), newest first; a row opens its detail, and
 * "我要点单" places a new one. Coming back, the list loads again.
 */
public class MyOrderListActivity extends BaseActivity {
    /**
     * Shared by the detail page and the new-order page, so a RESULT_OK from either one reloads the
     * list.
     */
    private static final int REQUEST_CODE = 3;
    private MyOrderListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order_list;
    }

    @Override
    protected String setTitle() {
        return "我的点单";
    }

    @Override
    public void initView() {
        moreButton.setText("我要点单");
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setOnClickListener(this);
        ListView list = findViewById(R.id.lv_orders);
        adapter = new MyOrderListAdapter(this, "1");
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The order key is taken from the adapter row at the tapped position, so it
                // follows whatever list requestData last set.
                startActivityForResult(new Intent(MyOrderListActivity.this, MyOrderOrServerDetailsActivity.class)
                        .putExtra("roleType", "1").putExtra("orderId", adapter.getItem(position).getOrderKey()), REQUEST_CODE);
            }
        });
    }

    @Override
    public void initData() {
        requestData();
    }

    @Override
    public void requestData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "civilized/order");
        params.put("method", "myList");
        // A new request object each time, refreshed rather than paged, so every load fetches the
        // list anew and replaces what the adapter held.
        new ApiRequest<MyOrderInfoBean>("civilized/ordermyList", false, false, params, this, MyOrderInfoBean.class,
                new TypeToken<List<MyOrderInfoBean>>() {
                }.getType()).refresh(new ApiCallback<MyOrderInfoBean>() {
            @Override
            public void loadList(List<MyOrderInfoBean> list) {
                adapter.setResultList(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void loadString(String result) {
            }

            @Override
            public void retLoad(String result) {
            }

            @Override
            public void systemError(Request request, String message, Exception e) {
                // Only transport failures are reported; loadString and retLoad do nothing, so on
                // those answers the list keeps its old rows.
                showToast("网络异常");
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The more button is the only view given this activity as click listener, so any click
        // here opens the new-order form.
        startActivityForResult(new Intent(this, CitizenOrderAddActivity.class), REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            requestData();
        }
    }
}
