/*
 * Builds the rows of a ListView where each volunteer can be scored and given a written comment.
 * getView fills each row from VolunteerInfoBean. It shows or hides the score and comment sections
 * from two flags that setStatusChange sets for the whole list, and scoreStyle picks which of the
 * two rating bars appears. Typed comments are kept in contents by row position through
 * MyTextChangedListener. Rating changes and text changes both go to the RatingChangeListener the
 * caller registers.
 */
package com.ixtalor.qingkcloud.mvc.civilization.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.VolunteerInfoBean;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.widget.CustomRatingBar;

import java.util.HashMap;
import java.util.List;

/**
 * @Title: com.ixtalor.qingkcloud.mvc.civilization.adapter
 * @Description: 评价志愿者分数列表适配器
 */
public class EvaluateVolunteerListAdapter extends BaseAdapter {

    /**
     * Trimmed comment text for each row position. getView reads it back so a reused row shows its
     * own text, and it is public so the comments can be read from outside the adapter.
     */
    public HashMap<Integer, String> contents = new HashMap<>();

    private Context context;

    /**
     * "1" shows scoreBar; any other value, including null, shows loveBar.
     */
    private String scoreStyle;

    /**
     * "1" shows the score section in every row; any other value, including the initial null, hides
     * it.
     */
    private String scoreStatus;

    /**
     * "1" shows the comment section in every row; any other value, including the initial null,
     * hides it.
     */
    private String appraiseStatus;

    private List<VolunteerInfoBean> data;

    private RatingChangeListener ratingChangeListener;

    public EvaluateVolunteerListAdapter(Context context, List<VolunteerInfoBean> data, String scoreStyle) {
        this.context = context;
        this.data = data;
        this.scoreStyle = scoreStyle;
    }

    //设置评分监听
    public void setRatingChangeListener(RatingChangeListener ratingChangeListener) {
        this.ratingChangeListener = ratingChangeListener;
    }

    //设置评分和评价是否显示
    public void setStatusChange(int position, String scoreStatus, String appraiseStatus) {
        // Both flags apply to every row and show once notifyDataSetChanged has the list redraw its
        // rows.
        this.scoreStatus = scoreStatus;
        this.appraiseStatus = appraiseStatus;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VolunteerViewHolder holder;

        // The text watcher is attached only when a row is first inflated, so a reused row keeps a
        // single watcher that finds its current position through the EditText's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.items_volunteer_info, null);
            holder = new VolunteerViewHolder(convertView);
            convertView.setTag(holder);
            //给评价内容设置监听
            //监听输入
            holder.evaluateEdit.addTextChangedListener(new MyTextChangedListener(holder));
        } else {
            holder = (VolunteerViewHolder) convertView.getTag();
        }

        if (null != data && data.size() != 0) {
            VolunteerInfoBean dataBean = data.get(position);

            //设置评价内容
            holder.evaluateEdit.setTag(position);
            // The tag is set before the text changes because setText and clear both fire
            // afterTextChanged, which stores the text under the tag's position; with the old tag a
            // reused row would write this row's text into its previous position. An empty entry
            // therefore also stores "" and calls editChange with "".
            if (!TextUtils.isEmpty(contents.get(position))) {
                //不为空，则设置输入内容
                holder.evaluateEdit.setText(contents.get(position));
            } else {
                //为空，首先清空内容，设置hint
                holder.evaluateEdit.getEditableText().clear();
                holder.evaluateEdit.setHint("可以从响应时间、服务态度等多方面做出评价~");
            }

            holder.nameText.setText(dataBean.getVolName());
            holder.phoneText.setText(CommonUtils.mobileEncrypt(dataBean.getVolPhone()));
            holder.idCardText.setText(CommonUtils.idCardEncrypt(dataBean.getVolIdCard()));

            //点评显示
            if ("1".equals(appraiseStatus)) {
                holder.evaluateLayout.setVisibility(View.VISIBLE);
            } else {
                holder.evaluateLayout.setVisibility(View.GONE);
            }

            //分数显示
            if ("1".equals(scoreStatus)) {
                holder.scoreLayout.setVisibility(View.VISIBLE);
                // scoreStyle "1" shows scoreBar and any other value shows loveBar; the visible bar
                // is set enabled so the user can rate.
                if ("1".equals(scoreStyle)) {
                    holder.scoreBar.setVisibility(View.VISIBLE);
                    holder.loveBar.setVisibility(View.GONE);
                    //设置评分条可编辑
                    holder.scoreBar.setRatingStatus(CustomRatingBar.RatingStatus.Enable);
                } else {
                    holder.scoreBar.setVisibility(View.GONE);
                    holder.loveBar.setVisibility(View.VISIBLE);
                    //设置爱心条可编辑
                    holder.loveBar.setRatingStatus(CustomRatingBar.RatingStatus.Enable);
                }
            } else {
                holder.scoreLayout.setVisibility(View.GONE);
            }

            //显示政治面貌的汉字
            String politicalStatus;
            // A missing code and codes outside "1" to "5" show empty text.
            switch (dataBean.getVolPolitical() == null ? "" : dataBean.getVolPolitical()) {
                case "1":
                    politicalStatus = "中共党员";
                    break;
                case "2":
                    politicalStatus = "共青团员";
                    break;
                case "3":
                    politicalStatus = "群众";
                    break;
                case "4":
                    politicalStatus = "民主党派";
                    break;
                case "5":
                    politicalStatus = "其他";
                    break;
                default:
                    politicalStatus = "";
            }
            holder.politicalText.setText(politicalStatus);

            //监听分数
            holder.scoreBar.setOnRatingChangedListener(new CustomRatingBar.RatingChangedListener() {
                @Override
                public void onRatingChanged(float rating) {
                    // Listeners are replaced on every bind so they capture this row's position.
                    // The bar value is doubled before it is reported, so 3.5 stars arrive as 7.
                    if (ratingChangeListener != null) {
                        ratingChangeListener.ratingChange(position, rating * 2);
                    }
                }
            });

            //监听爱心
            holder.loveBar.setOnRatingChangedListener(new CustomRatingBar.RatingChangedListener() {
                @Override
                public void onRatingChanged(float rating) {
                    // Same doubling as the score bar, so 4 hearts arrive as 8.
                    if (ratingChangeListener != null) {
                        ratingChangeListener.ratingChange(position, rating * 2);
                    }
                }
            });
        }
        return convertView;
    }


    /**
     * Holds the row's views once they are found, so binding a reused row skips findViewById.
     */
    static class VolunteerViewHolder {

        private TextView nameText;
        private TextView phoneText;
        private TextView idCardText;
        private TextView politicalText;

        private CustomRatingBar scoreBar;
        private CustomRatingBar loveBar;
        private EditText evaluateEdit;

        private LinearLayout scoreLayout;
        private LinearLayout evaluateLayout;

        VolunteerViewHolder(View view) {
            nameText = (TextView) view.findViewById(R.id.name_tv);
            phoneText = (TextView) view.findViewById(R.id.phone_tv);
            idCardText = (TextView) view.findViewById(R.id.cardid_tv);
            politicalText = (TextView) view.findViewById(R.id.political_tv);
            scoreBar = (CustomRatingBar) view.findViewById(R.id.ratingBar);
            loveBar = (CustomRatingBar) view.findViewById(R.id.ratingBarlove);
            evaluateEdit = (EditText) view.findViewById(R.id.et_evaluate);
            scoreLayout = (LinearLayout) view.findViewById(R.id.lly_score);
            evaluateLayout = (LinearLayout) view.findViewById(R.id.ll_evaluate);
        }
    }

    /**
     * Callback for the list owner. ratingChange gets the doubled rating and editChange the trimmed
     * comment, each with its row position.
     */
    public interface RatingChangeListener {
        void ratingChange(int position, float rating);

        void editChange(int position, String content);
    }

    //自定义编辑框监听
    public class MyTextChangedListener implements TextWatcher {

        public VolunteerViewHolder holder;

        public MyTextChangedListener(VolunteerViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The text is trimmed before it is stored, so "  good " is kept as "good" and
            // whitespace-only input is stored as "".
            String content = s.toString().trim();
            if (holder == null || contents == null) {
                return;
            }
            // The position is read from the tag at change time rather than fixed when the watcher
            // was made, because the row may since have been reused for another position.
            int position = (int) holder.evaluateEdit.getTag();
            contents.put(position, content);

            if (EvaluateVolunteerListAdapter.this.ratingChangeListener != null) {
                ratingChangeListener.editChange(position, content);
            }
        }
    }
}
