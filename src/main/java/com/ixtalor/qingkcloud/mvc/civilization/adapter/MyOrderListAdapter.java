/*
 * Fills a pull-to-refresh order list from MyOrderInfoBean items, with the layout chosen by the
 * roleType given at construction. For roleType "2" each row shows the service time range, the
 * address and a time that depends on the status. For any other role those parts are hidden and the
 * order time is shown instead. In both branches the order status code picks the status button's
 * text and background, and for finished orders the appraise and score flags choose between the
 * finished and evaluated wording.
 */
package com.ixtalor.qingkcloud.mvc.civilization.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.MyOrderInfoBean;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.ixtalor.qingkcloud.helper.CommonUtils;

/**
 * @Title: com.ixtalor.qingkcloud.mvc.civilization.adapter
 * @Description: 我的订单适配器
 */
public class MyOrderListAdapter extends IPullToRefreshListAdapter<MyOrderInfoBean> {

    /**
     * Only "2" selects the service-time-and-address layout; every other value, including null,
     * uses the order-time layout.
     */
    private String roleType = "1";

    public MyOrderListAdapter(Context context, String roleType) {
        super(context);
        this.roleType = roleType;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder = null;
        if (convertView == null) {
            // inflater comes from IPullToRefreshListAdapter.
            convertView = inflater.inflate(R.layout.items_my_orderlist, null);
            holder = new OrderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }

        //设置数据
        MyOrderInfoBean dataBean = getItem(position);

        //角色类型为2时显示服务时段和地址
        if ("2".equals(roleType)) {
            // In this role the bottom divider is hidden on every row.
            holder.volunteerOrderLayout.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.GONE);
            // 设置地址可见
            holder.addressText.setVisibility(View.VISIBLE);
            // CommonUtils.getTimeDuration combines the service begin and end times into the range
            // shown.
            holder.orderTimeText.setText(CommonUtils.getTimeDuration(dataBean.getServiceBeginTime(), dataBean.getServiceEndTime()));
            holder.addressText.setText(dataBean.getOrderAddress());

            // Codes 1 to 3 count as pending and show the accepted time, 4 shows the complete time
            // as finished, 5 shows the order time as expired, and 6 shows the complete time. Code
            // 6 reads as evaluated when either appraiseStatus or scoreStatus is "1", so appraise
            // "0" with score "1" still gives the evaluated label. Other codes match no case and
            // leave the button and time as a reused row had them.
            switch (dataBean.getOrderStatus()) {
                case "1":
                case "2":
                case "3":
                    holder.statusButton.setBackgroundResource(R.drawable.shape_violet_corner_bg);
                    holder.statusButton.setText("待完成");
                    holder.statusTimeText.setText(dataBean.getAcceptedTime());
                    break;
                case "4":
                    holder.statusButton.setBackgroundResource(R.drawable.shape_green_corner_bg);
                    holder.statusTimeText.setText(dataBean.getCompleteTime());
                    holder.statusButton.setText("已完成");
                    break;
                case "5":
                    holder.statusButton.setBackgroundResource(R.drawable.shape_gray_corner_bg);
                    holder.statusButton.setText("已失效");
                    holder.statusTimeText.setText(dataBean.getOrderTime());
                    break;
                case "6":
                    holder.statusButton.setBackgroundResource(R.drawable.shape_green_corner_bg);
                    holder.statusTimeText.setText(dataBean.getCompleteTime());
                    if ("1".equals(dataBean.getAppraiseStatus()) || "1".equals(dataBean.getScoreStatus())) {
                        holder.statusButton.setText("已评价");
                    } else {
                        holder.statusButton.setText("已完成");
                    }
                    break;
            }
        } else {
            holder.volunteerOrderLayout.setVisibility(View.GONE);
            //不显示地址
            holder.addressText.setVisibility(View.GONE);
            // Only the last row hides its divider, so with 5 orders only position 4 has none.
            if (position == getCount() - 1) {
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
            holder.orderTimeText.setText(dataBean.getOrderTime());

            // In this role 1 and 2 await acceptance, 3 is accepted and 5 is expired. For 4, either
            // flag set to "1" means the order awaits an evaluation, otherwise it is finished. Code
            // 6 reads as evaluated under the same flag test.
            switch (dataBean.getOrderStatus()) {

                case "1":
                case "2":
                    holder.statusButton.setBackgroundResource(R.drawable.shape_violet_corner_bg);
                    holder.statusButton.setText("待接单");
                    break;
                case "3":
                    holder.statusButton.setBackgroundResource(R.drawable.shape_blue_corner_bg);
                    holder.statusButton.setText("已接单");
                    break;
                case "4":
                    if ("1".equals(dataBean.getAppraiseStatus()) || "1".equals(dataBean.getScoreStatus())) {
                        holder.statusButton.setText("待评价");
                        holder.statusButton.setBackgroundResource(R.drawable.shape_blue_corner_bg);
                    } else {
                        holder.statusButton.setText("已完成");
                        holder.statusButton.setBackgroundResource(R.drawable.shape_green_corner_bg);
                    }
                    break;
                case "5":
                    holder.statusButton.setBackgroundResource(R.drawable.shape_gray_corner_bg);
                    holder.statusButton.setText("已失效");
                    break;
                case "6":
                    if ("1".equals(dataBean.getAppraiseStatus()) || "1".equals(dataBean.getScoreStatus())) {
                        holder.statusButton.setText("已评价");
                    } else {
                        holder.statusButton.setText("已完成");
                    }
                    holder.statusButton.setBackgroundResource(R.drawable.shape_green_corner_bg);
                    break;
            }
        }

        // The padding is set after the background because setting a background drawable can
        // replace the view's padding.
        holder.statusButton.setPadding(30, 10, 30, 10);
        holder.orderTypeText.setText(dataBean.getOrderType());
        holder.orderContentText.setText(dataBean.getOrderContent());
        return convertView;
    }

    /**
     * Holds the row's views once they are found, so binding a reused row skips findViewById.
     */
    static class OrderViewHolder {

        private TextView orderTimeText;
        private TextView orderContentText;
        private TextView statusTimeText;
        private TextView orderTypeText;
        private TextView addressText;

        private Button statusButton;
        private LinearLayout volunteerOrderLayout;
        private View bottomLine;

        OrderViewHolder(View view) {
            volunteerOrderLayout = (LinearLayout) view.findViewById(R.id.volunteer_order_linear);
            orderTimeText = (TextView) view.findViewById(R.id.order_time_tv);
            orderTypeText = (TextView) view.findViewById(R.id.order_type_tv);
            statusTimeText = (TextView) view.findViewById(R.id.status_time_tv);
            orderContentText = (TextView) view.findViewById(R.id.order_content_tv);
            statusButton = (Button) view.findViewById(R.id.order_status_btn);
            bottomLine = view.findViewById(R.id.bottom_line_view);
            addressText = (TextView) view.findViewById(R.id.address_tv);
        }
    }
}
