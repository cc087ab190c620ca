/*
 * Adapts a list of SharePlatform items to rows that show a platform icon and name. getView
 * recycles rows: a new row is inflated, scaled by AutoUtils and given a ViewHolder in its tag,
 * while a reused row takes its holder back from the tag.
 */
package com.ixtalor.qingkcloud.general.commonview.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.SharePlatform;
import com.ixtalor.qingkcloud.general.baseadpater.IPullToRefreshListAdapter;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 分享弹窗的二级通用适配器
 */
public class Share2PlatformsAdapter extends IPullToRefreshListAdapter<SharePlatform> {


    public Share2PlatformsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.share2_platform_layout, null);
            holder = new ViewHolder();
            holder.imgView = (ImageView) view.findViewById(R.id.platform_imgView);
            holder.nameView = (TextView) view.findViewById(R.id.platform_nameView);
            view.setTag(holder);
            // Each row is scaled only once, when it is first inflated.
            AutoUtils.autoSize(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final SharePlatform bean = getItem(i);
        LogUtils.d("getView() called with: i = [" + i + "], view = [" + view + "], item = [" + bean + "]");
        // getPlatformName and getPlatformDrawable give resource ids. If the name id is missing,
        // the exception skips both setters, so a reused row keeps the previous item's name and
        // icon.
        try {
            holder.nameView.setText(context.getResources().getString(bean.getPlatformName()));
            holder.imgView.setImageResource(bean.getPlatformDrawable());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return view;
    }

    static class ViewHolder {
        private ImageView imgView;
        private TextView nameView;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }
}
