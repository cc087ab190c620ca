/*
 * Renders a share poster off-screen. The PosterBean constructor fills the inflated layout with a
 * cover, title, time, platform name, logo and a QR code for the detail URL, and it picks the
 * poster size. createImage lays the unattached view out at that size and draws it into a Bitmap.
 * bitmapToFile writes that Bitmap as a PNG, adds it to the album and returns its path. IMG_WIDTH
 * and IMG_HEIGHT carry the size from init to createImage.
 */
package com.ixtalor.qingkcloud.general.commonview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.PosterBean;
import com.ixtalor.qingkcloud.general.image.ImageLoader;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.EmptyUtils;
import com.ixtalor.qingkcloud.helper.FileUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * description 用于生成分享时海报的，分享时会调用.createImage方法生成bitmap，然后执行.bitmapToFile方法得到文件路径
 */
public class SharePosterView extends LinearLayout {

    /**
     * These fields are not private because SharePosterView_ViewBinding assigns them directly. They
     * stay null until ButterKnife.bind runs in init.
     */
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_platform)
    TextView tvPlatform;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.iv_platform_logo)
    ImageView ivPlatformLogo;
    /**
     * These are raw pixels until init converts them. Without a PosterBean the poster stays 300 by
     * 414 pixels, not dp.
     */
    private int IMG_HEIGHT = 414;
    private int IMG_WIDTH = 300;
    String TAG = SharePosterView.class.getSimpleName();
    PosterBean mPosterBean;
    //加载图片回调
    PicLoadCallback mPicLoadCallback;

    public SharePosterView(Context context) {
        super(context);
        init();
    }

    public SharePosterView(Context context, PosterBean posterBean) {
        super(context);
        mPosterBean = posterBean;
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_share_poster, this);
        ButterKnife.bind(this);
        if (mPosterBean != null) {
            LogUtils.d("init() called--mPosterBean--" + mPosterBean);
            ivCover.setVisibility(EmptyUtils.isEmpty(mPosterBean.img) ? GONE : VISIBLE);
            ImageLoader.instance.load(getContext(), ivCover, mPosterBean.img, R.mipmap.pic_quanzi_default, R.mipmap.pic_quanzi_default, 0);
            tvTitle.setText(mPosterBean.title);
            tvCreateTime.setText(mPosterBean.createTime);
            tvPlatform.setText(mPosterBean.platformName);
            ImageLoader.instance.load(getContext(), ivPlatformLogo, mPosterBean.platformLogo, R.mipmap.pic_quanzi_default, R.mipmap.pic_quanzi_default, 0);
            Bitmap qrCode = CommonUtils.createQRcodeImage(mPosterBean.detailsUrl, SizeUtils.dp2px(40), SizeUtils.dp2px(40));
            if (qrCode != null) {
                ivCode.setImageBitmap(qrCode);
            }
            //有图片与无图片的高度不同
            if (EmptyUtils.isNotEmpty(mPosterBean.img)) {
                IMG_HEIGHT = SizeUtils.dp2px(414);
                IMG_WIDTH = SizeUtils.dp2px(300);
            } else {
                IMG_HEIGHT = SizeUtils.dp2px(214);
                IMG_WIDTH = SizeUtils.dp2px(300);
            }
        }
    }

    /**
     * An unattached view has no size, so it is measured EXACTLY and laid out here before drawing;
     * without this the children are unsized. ARGB_8888 takes 4 bytes a pixel, so a 900x1242 poster
     * needs 4,471,200 bytes.
     */
    public Bitmap createImage() {
        measure(MeasureSpec.makeMeasureSpec(IMG_WIDTH, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(IMG_HEIGHT, MeasureSpec.EXACTLY));
        layout(0, 0, IMG_WIDTH, IMG_HEIGHT);
        Bitmap bitmap = Bitmap.createBitmap(IMG_WIDTH, IMG_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return bitmap;
    }

    @SuppressLint("WrongThread")
    public String bitmapToFile(Context context, Bitmap bitmap) {
        String userPath;
        if (FileUtil.isHaveSDCard()) {
            userPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "qky";
        } else {
            userPath = context.getFilesDir().getAbsolutePath() + File.separator + "qky";
        }
        File fileList = new File(userPath);
        if (!fileList.exists()) {
            fileList.delete();
            fileList.mkdir();
        }
        File photoFile = null;
        String photoName = "";
        String photoPath = "";
        try {
            //将要保存图片的路径
            photoName = System.currentTimeMillis() + "shareImage.png";// 文件名
            photoFile = new File(userPath, photoName);
            photoPath = photoFile.getAbsolutePath();// 文件路径
            if (!photoFile.exists()) {
                photoFile.createNewFile();
            }
            try (FileOutputStream photoOutStream = new FileOutputStream(photoFile)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, photoOutStream);
                photoOutStream.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Nothing was saved: no album entry and no path.
            return "";
        }
        //添加文件到相册中
        CommonUtils.updateAlbum(context, photoFile, photoName);
        return photoPath;
    }

    /**
     * 添加加载图片完成的callback
     */
    public void setPicLoadCallback(PicLoadCallback picLoadCallback) {
        mPicLoadCallback = picLoadCallback;
    }

    /**
     * 图片加载完成的回调接口
     */
    public interface PicLoadCallback {
        void load(boolean hasPic);
    }
}
