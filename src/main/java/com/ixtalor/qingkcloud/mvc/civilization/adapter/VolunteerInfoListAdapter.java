/*
 * Lists the volunteers of an order in a BaseAdapter using item_order_volunteer. Each row shows the
 * name and the phone passed through CommonUtils.mobileEncrypt. A score line appears only after
 * setStatusChange reports that neither status is still "1". scoreStyle picks the label for that
 * line.
 */
package com.ixtalor.qingkcloud.mvc.civilization.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.VolunteerInfoBean;
import com.ixtalor.qingkcloud.helper.CommonUtils;

import java.util.List;

/**
 * The volunteers serving an order: name, phone, and once the order is scored, the score and words.
 */
public class VolunteerInfoListAdapter extends BaseAdapter {
    private final Context context;
    private final List<VolunteerInfoBean> data;
    private String scoreStyle;
    /**
     * One flag for every row, false until setStatusChange first runs.
     */
    private boolean showScores;

    public VolunteerInfoListAdapter(Context context, List<VolunteerInfoBean> data, String scoreStyle) {
        this.context = context;
        this.data = data;
        this.scoreStyle = scoreStyle;
    }

    public void setScoreStyle(String scoreStyle) {
        this.scoreStyle = scoreStyle;
    }

    /** The order's state changed: its scores show once it was scored (neither still "1"). */
    public void setStatusChange(int position, String scoreStatus, String appraiseStatus) {
        // Null counts as not "1". Example: "2" and "2" show the scores, and "1" in either hides
        // them.
        showScores = !"1".equals(scoreStatus) && !"1".equals(appraiseStatus);
        // Redraws every row so the new visibility applies at once.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public VolunteerInfoBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // A reused view is filled again below, so no row keeps another volunteer's text.
            view = LayoutInflater.from(context).inflate(R.layout.item_order_volunteer, parent, false);
        }
        VolunteerInfoBean volunteer = data.get(position);
        ((TextView) view.findViewById(R.id.tv_vol_name)).setText(volunteer.getVolName());
        ((TextView) view.findViewById(R.id.tv_vol_phone)).setText(CommonUtils.mobileEncrypt(volunteer.getVolPhone()));
        TextView score = view.findViewById(R.id.tv_vol_score);
        // GONE also removes the line's space from the layout.
        score.setVisibility(showScores ? View.VISIBLE : View.GONE);
        // scoreStyle "1" gives "评分：", and anything else gives "爱心：". Example: style "1", score 5
        // and appraisal "好" read "评分：5  好"; an empty appraisal adds nothing.
        score.setText(("1".equals(scoreStyle) ? "评分：" : "爱心：") + volunteer.getServiceScore()
                + (CommonUtils.isEmpty(volunteer.getServiceAppraise()) ? "" : "  " + volunteer.getServiceAppraise()));
        return view;
    }
}
