/*
 * Builds one clickable image for each name in HEADS inside ll_heads, each drawn from the mipmap
 * resource of that name. A tap on an image finishes the screen with that name as the result.
 */
package com.ixtalor.qingkcloud.mvc.personal;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;

/**
 * Ready-made avatars: a tap returns the chosen one's name as extra select_hot_img.
 */
public class HotHeadActivity extends BaseActivity {
    /**
     * These are resource names, not ids: each must match a mipmap in this package, and the name
     * itself is what the caller receives.
     */
    private static final String[] HEADS = {"ic_launcher", "qkz_default"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_head;
    }

    @Override
    public void initView() {
        mCenterTitleView.setText("热门头像");
        LinearLayout heads = findViewById(R.id.ll_heads);
        for (final String head : HEADS) {
            ImageView image = new ImageView(this);
            // getIdentifier returns 0 when no mipmap has the name, and then the image shows
            // nothing.
            image.setImageResource(getResources().getIdentifier(head, "mipmap", getPackageName()));
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_OK, new Intent().putExtra("select_hot_img", head));
                    finish();
                }
            });
            // Width 0 with weight 1 shares the row evenly, so two heads get half each. The height
            // is 200 pixels, not dp.
            heads.addView(image, new LinearLayout.LayoutParams(0, 200, 1));
        }
    }
}
