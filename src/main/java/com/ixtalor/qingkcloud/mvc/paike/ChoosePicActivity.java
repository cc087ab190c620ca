/*
 * Lists the picture files in two public folders, shows them in a grid and keeps the user's ticks
 * in checked, up to allowed. initView computes the cap, scans the folders and sets up a grid
 * adapter. The adapter's rows read and change checked through isChecked and toggle. The 完成 button
 * returns checked to the caller. The cap, the file list and the ticks are fields of the activity
 * that the adapter shares.
 */
package com.ixtalor.qingkcloud.mvc.paike;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.ImgBean;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.image.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The album: the phone's pictures (its DCIM and Pictures folders), of which the user ticks up to
 * three less extra selectNum; "完成" returns them as extra checked_list.
 */
public class ChoosePicActivity extends BaseActivity {
    /**
     * Total limit for this screen and the pictures chosen before it; the caller passes the count
     * chosen before as selectNum.
     */
    public static final int MAX_PICTURES = 3;
    /**
     * Files found by the scan, in folder order; grid positions index this list.
     */
    private final List<File> pictures = new ArrayList<>();
    /**
     * Ticked pictures, kept as paths. It is an ArrayList so that it can go into the result intent
     * as a Serializable extra.
     */
    private final ArrayList<ImgBean> checked = new ArrayList<>();
    /**
     * Pictures that may still be ticked: MAX_PICTURES minus selectNum, for example 3 − 1 = 2. With
     * selectNum 3 or more it is 0 or less, and every tick is undone.
     */
    private int allowed;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_pic;
    }

    @Override
    public void initView() {
        mCenterTitleView.setText("相册");
        moreButton.setText("完成");
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setOnClickListener(this);
        allowed = MAX_PICTURES - getIntent().getIntExtra("selectNum", 0);
        for (String folder : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES}) {
            // Only the top level of each folder is listed, not its subfolders. listFiles gives
            // null when the folder is missing or can't be read, and that folder is skipped.
            File[] files = Environment.getExternalStoragePublicDirectory(folder).listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                // The name is lower-cased before the match, so PHOTO.JPG counts; other types such
                // as .gif do not.
                String name = file.getName().toLowerCase();
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                    pictures.add(file);
                }
            }
        }
        GridView grid = findViewById(R.id.gv_pictures);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public Object getItem(int position) {
                return pictures.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View view, ViewGroup parent) {
                // Rows are recycled, so every part of the row is set again below.
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.item_choose_pic, parent, false);
                }
                ImageLoader.instance.load(ChoosePicActivity.this, (ImageView) view.findViewById(R.id.iv_pic),
                        pictures.get(position).getPath(), R.mipmap.qkz_default, R.mipmap.qkz_default, 0);
                final CheckBox box = view.findViewById(R.id.cb_pic);
                // The old listener is removed before setChecked. Otherwise setting a recycled box
                // would run the previous row's listener and tick or untick that row's picture.
                box.setOnCheckedChangeListener(null);
                box.setChecked(isChecked(pictures.get(position)));
                // position is final and captured, so this listener acts on the picture the row
                // shows now.
                box.setOnCheckedChangeListener((button, isChecked) -> toggle(pictures.get(position), isChecked, box));
                return view;
            }
        });
    }

    /**
     * Compares paths, because checked holds ImgBean objects built from paths, not File objects.
     */
    private boolean isChecked(File file) {
        for (ImgBean img : checked) {
            if (img.getImgPath().equals(file.getPath())) return true;
        }
        return false;
    }

    private void toggle(File file, boolean check, CheckBox box) {
        if (!check) {
            // Walks backwards so that a removal does not skip the next entry; every entry with
            // this path is removed.
            for (int i = checked.size() - 1; i >= 0; i--) {
                if (checked.get(i).getImgPath().equals(file.getPath())) checked.remove(i);
            }
        } else if (checked.size() >= allowed) {
            box.setChecked(false);
            showToast("最多选择" + allowed + "张图片");
        } else if (!isChecked(file)) {
            checked.add(new ImgBean(file.getPath()));
        }
    }

    @Override
    public void onClick(View view) {
        // Returns RESULT_OK with the list, even when the list is empty.
        setResult(RESULT_OK, new Intent().putExtra("checked_list", checked));
        finish();
    }
}
