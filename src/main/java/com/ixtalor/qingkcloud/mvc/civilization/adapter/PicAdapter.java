/*
 * Shows a list of image URLs as rounded thumbnails from item_rcy_pic. Tapping a thumbnail opens a
 * preview of every image in the adapter, starting at the tapped one.
 */
package com.ixtalor.qingkcloud.mvc.civilization.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.image.ImageLoader;
import com.ixtalor.qingkcloud.general.commonview.RoundImageView;
import com.ixtalor.qingkcloud.helper.CommonUtils;

import java.util.List;

public class PicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Activity mCtx;


    public PicAdapter(Activity mCtx, @Nullable List<String> data) {
        super(R.layout.item_rcy_pic,data);
        this.mCtx=mCtx;

    }


    @Override
    protected void convert(final BaseViewHolder holder, String item) {

        // Both the placeholder and the error image are qkz_default, and appending "" makes the URL
        // argument a String even when item is null.
        RoundImageView riv_photo = (RoundImageView) holder.getView(R.id.riv_pic);
        ImageLoader.instance.load(mContext, riv_photo, item + "", R.mipmap.qkz_default, R.mipmap.qkz_default, 5);
        holder.getView(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position and data are read when the click happens, so the preview uses the
                // adapter's current list and the row's current place.
                int layoutPosition = holder.getLayoutPosition();
                List<String> data = getData();
                CommonUtils.previewBigPics(mCtx, data, layoutPosition);
            }
        });

    }

}
