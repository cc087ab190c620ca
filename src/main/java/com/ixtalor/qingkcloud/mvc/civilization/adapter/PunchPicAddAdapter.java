/*
 * Shows a list of image URLs with FIT_XY scaling. Any item that EmptyUtils treats as empty shows
 * the punch_pic_add image instead of loading a URL.
 */
package com.ixtalor.qingkcloud.mvc.civilization.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.image.ImageLoader;
import com.ixtalor.qingkcloud.helper.EmptyUtils;

import java.util.List;

public class PunchPicAddAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public PunchPicAddAdapter(List<String> datas) {
        super(R.layout.recycle_item_punch_pic_add, datas);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_pic);
        // Non-empty items load with qkz_default as both the placeholder and the error image and
        // are stretched to fill the view.
        if(!EmptyUtils.isEmpty(item)){
            ImageLoader.instance.load(mContext, imageView, item, R.mipmap.qkz_default, R.mipmap.qkz_default,6, ImageView.ScaleType.FIT_XY);
        }else{
            imageView.setImageResource(R.mipmap.punch_pic_add);
        }
    }


}
