/*
 * Fills service-record rows from ServiceDurationBean items using item_service_duration: the
 * activity name, its service time, and the hours.
 */
package com.ixtalor.qingkcloud.mvc.civilization.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ServiceDurationBean;

import java.util.List;

/**
 * Rows of a volunteer's service records: activity, date and hours.
 */
public class ServiceDurationAdapter extends BaseQuickAdapter<ServiceDurationBean, BaseViewHolder> {

    public ServiceDurationAdapter(List<ServiceDurationBean> data) {
        // Every row uses the item_service_duration layout.
        super(R.layout.item_service_duration, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceDurationBean item) {
        // The duration gets an "h" suffix, so 3 shows as "3h".
        helper.setText(R.id.tv_act_name, item.getActName())
                .setText(R.id.tv_service_time, item.getServiceTime())
                .setText(R.id.tv_duration, item.getServiceDuration() + "h");
    }
}
