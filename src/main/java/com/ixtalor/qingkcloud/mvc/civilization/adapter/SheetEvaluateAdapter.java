/*
 * Lists volunteer evaluations from SheetOrderEvaluateBean, showing name, phone, score and comment.
 * uiType selects read-only display (TYPE_SHOW, the default 0) or TYPE_INPUT. In TYPE_INPUT the
 * comment box gets a gray background, a 40dp height and a hint, and the rating bar is enabled.
 */
package com.ixtalor.qingkcloud.mvc.civilization.adapter;

import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.SheetOrderEvaluateBean;

import java.util.List;

public class SheetEvaluateAdapter extends BaseQuickAdapter<SheetOrderEvaluateBean, BaseViewHolder> {


    public static final int TYPE_SHOW = 0;
    public static final int TYPE_INPUT = 1;

    private int uiType;

    /**
     * It returns this so it can be chained after the constructor. It applies to rows bound
     * afterwards, so rows already shown change only when they are bound again.
     */
    public SheetEvaluateAdapter setUiType(int uiType) {
        this.uiType = uiType;
        return this;
    }

    public SheetEvaluateAdapter(@Nullable List<SheetOrderEvaluateBean> data) {
        super(R.layout.item_sheet_evaluate, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SheetOrderEvaluateBean item) {
        helper.setText(R.id.tv_name, item.volName);
        helper.setText(R.id.tv_moblie,item.volPhone);
        helper.setRating(R.id.rb_score,item.volScore);
        helper.setText(R.id.et_evaluate,item.evaluate);

        RatingBar rb_score = (RatingBar) helper.getView(R.id.rb_score);
        // The rating bar is disabled on every bind so display-mode rows cannot be rated; the input
        // branch below turns it back on.
        rb_score.setEnabled(false);

        if(uiType==TYPE_INPUT){
            EditText et_evaluate= (EditText) helper.getView(R.id.et_evaluate);
            et_evaluate.setBackgroundResource(R.drawable.shape_gray_corner_bg);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) et_evaluate.getLayoutParams();
            // SizeUtils.dp2px turns 40dp into pixels. The cast assumes the EditText sits in a
            // LinearLayout.
            layoutParams.height= SizeUtils.dp2px(40);
            et_evaluate.setLayoutParams(layoutParams);
            et_evaluate.setHint("可以从响应时间、服务态度等多方面做出评价~");
            rb_score.setEnabled(true);
        }

    }
}
