/*
 * Shows images from a list of URLs and opens BigImageActivity when one is tapped. It passes all
 * the URLs as one comma-joined string plus the tapped index as a string.
 */
package com.ixtalor.qingkcloud.mvc.civilization.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.image.ImageLoader;
import com.ixtalor.qingkcloud.helper.EmptyUtils;
import com.ixtalor.qingkcloud.mvc.circle.BigImageActivity;

import java.util.List;

public class PunchPicAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    /**
     * Built once in the constructor from the list given there.
     */
    private  StringBuffer imgUrls = new StringBuffer();

    public PunchPicAdapter(List<String> datas) {
        super(R.layout.recycle_item_punch_pic, datas);

        // URLs are joined with commas and no trailing comma, so ["a","b","c"] gives "a,b,c". A
        // list that EmptyUtils reports empty leaves the string empty.
        if(!EmptyUtils.isEmpty(datas)){
            for (int i = 0; i < datas.size(); i++) {
                if(i==datas.size()-1){
                    imgUrls.append(datas.get(i));
                }else{
                    imgUrls.append(datas.get(i)+",");
                }
            }
        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_pic);
        // ConvertUtils.dp2px turns the 5dp corner value into pixels for the current screen.
        ImageLoader.instance.load(mContext, imageView, item, R.mipmap.qkz_default, R.mipmap.qkz_default, ConvertUtils.dp2px(5));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, BigImageActivity.class);
                // Both extras are passed as strings, including the position, e.g. "2" for the
                // third image.
                intent.putExtra("imgurl", imgUrls.toString());
                intent.putExtra("currentNum",Integer.toString(helper.getPosition()));
                mContext.startActivity(intent);
            }
        });
    }


}
