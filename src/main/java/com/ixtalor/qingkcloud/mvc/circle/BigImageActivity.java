/*
 * Shows pictures full screen in a swipeable pager, one ImageView per address. The required imgurl
 * extra is split on commas into the page list. currentNum, a decimal number as text, picks the
 * first page shown. Tapping any picture closes the screen.
 */
package com.ixtalor.qingkcloud.mvc.circle;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.image.ImageLoader;

/**
 * Pictures shown big, one per page: extras imgurl (comma-separated) and currentNum (the first shown).
 */
public class BigImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Example: "a.jpg,b.jpg" gives two pages. getStringExtra returns null when imgurl is
        // missing, so the extra must be set.
        final String[] urls = getIntent().getStringExtra("imgurl").split(",");
        ViewPager pager = new ViewPager(this);
        // Opaque black background behind the pictures.
        pager.setBackgroundColor(0xFF000000);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity is the
                // test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(BigImageActivity.this);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the picture closes the viewer.
                        finish();
                    }
                });
                // qkz_default is passed for both of the first two image arguments.
                ImageLoader.instance.load(BigImageActivity.this, image, urls[position], R.mipmap.qkz_default, R.mipmap.qkz_default, 0);
                // The page must be added to the container here; destroyItem later removes the same
                // view.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        String current = getIntent().getStringExtra("currentNum");
        // A missing extra opens page 0. ViewPager limits the index to 0..count-1, so with two
        // pages, "5" opens page 1. Text that is not a number makes parseInt throw.
        pager.setCurrentItem(current == null ? 0 : Integer.parseInt(current));
        setContentView(pager);
    }
}
