/*
 * A dialog that lets the user pick an image from the camera, the album picker or a hot-avatar
 * list, or cancel. Each choice dismisses the dialog and starts an Activity for result on the
 * owning Activity, using CHOOSE_PIC_CODE, TAKE_PHOTOS or HOT_HEAD_IMG. For the camera, the output
 * file's name, path and Uri are stored in static fields, so the result handler can find the photo
 * after the camera app returns. selectNum, type and customerImg are read only when a choice is
 * tapped, so callers set them before showing the dialog.
 */
package com.ixtalor.qingkcloud.general.commonview;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.permission.PermissionHelper;
import com.ixtalor.qingkcloud.mvc.paike.ChoosePicActivity;
import com.ixtalor.qingkcloud.mvc.personal.HotHeadActivity;

import java.io.File;

public class PhotoDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "PhotoDialog";
    private View llyPhoto;
    private Activity context;
    private LayoutInflater mInflater;
    /**
     * Each camera tap overwrites this, along with path and fileName. A result handler therefore
     * sees only the most recent capture target.
     */
    public static Uri dataBaseUri;
    public static String path;
    /**
     * 拍摄照片文件名
     */
    public static String fileName;
    /**
     * 选择图片的requestCode
     */
    public static final int CHOOSE_PIC_CODE = 0x1;
    /**
     * 调用相机的requestCode
     */
    public static final int TAKE_PHOTOS = 0x2;

    /**
     * 获取热门头像的requestCode
     */
    public static final int HOT_HEAD_IMG = 0x3;

    private TextView hotHeadView;
    private String customerImg;

    private PermissionHelper permissionHelper;
    //申请相机权限需要的权限
    String[] cameraPermission = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    //申请相册权限需要的权限
    String[] photoPermission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String type;
    /**
     * Forwarded unchanged to ChoosePicActivity as the "selectNum" extra. It stays 0 unless
     * setSelectNum is called.
     */
    private int selectNum = 0;

    public PhotoDialog(Activity context) {
        super(context);
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        initView();
    }

    public PhotoDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        initView();
    }

    protected PhotoDialog(Activity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        initView();
    }

    public void setCustomerImg(String customerImg) {
        this.customerImg = customerImg;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Every constructor calls this. The four clickable items all route to onClick below, which
     * tells them apart by view id.
     */
    private void initView() {
        View view = mInflater.inflate(R.layout.dialog_paike, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(context);
        view.findViewById(R.id.join_paiZhao).setOnClickListener(this);
        view.findViewById(R.id.join_xiangCe).setOnClickListener(this);
        llyPhoto = view.findViewById(R.id.lly_photo);
        hotHeadView = (TextView) view.findViewById(R.id.join_hotHeadImg);
        hotHeadView.setOnClickListener(this);
        view.findViewById(R.id.join_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.join_paiZhao:
                dismiss();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                String strFileName = AppConfig.DEFAULT_SAVE_IMAGE_PATH;
                // When external storage is not mounted, "sdcard0" in the configured path is
                // replaced with "sdcard1". If the path contains no "sdcard0", it is left as is.
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    strFileName = strFileName.replace("sdcard0", "sdcard1");
                }
                // The name comes from the current time in milliseconds, so two captures in the
                // same millisecond would share a file.
                fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
                File outDir = new File(strFileName);
                // mkdirs creates any missing parent folders. Its result is not checked, so a
                // failure only shows up when the camera tries to write.
                if (!outDir.exists()) {
                    outDir.mkdirs();
                }
                File outFile = new File(outDir, fileName);
                path = outFile.getPath();
                PrintLog.printDebug(TAG, "自定义的路径存储临时图片" + strFileName + "path的路径是：" + path);
                if (Build.VERSION.SDK_INT >= 24) {
                    dataBaseUri = FileProvider.getUriForFile(context,
                            "com.lanbeto.fbortdcpobebscoraaedwbstvpccqqfb.android7.fileprovider", outFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                } else {
                    dataBaseUri = Uri.fromFile(outFile);
                }

                intent.putExtra("orientation", 0);
                // With EXTRA_OUTPUT, the camera writes the full image to this Uri. The result
                // handler must then read the file from dataBaseUri or path rather than rely on the
                // returned Intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, dataBaseUri);
                context.startActivityForResult(intent, TAKE_PHOTOS);
                break;
            case R.id.join_xiangCe:
                dismiss();
                // The album picker gets the caller's selectNum and type as the "selectNum" and
                // "pageType" extras.
                Intent albumIntent = new Intent(context, ChoosePicActivity.class);
                albumIntent.putExtra("selectNum", selectNum);
                albumIntent.putExtra("pageType", type);
                context.startActivityForResult(albumIntent, CHOOSE_PIC_CODE);
                break;
            case R.id.join_hotHeadImg:
                PrintLog.printDebug(TAG, "打开热门头像");
                dismiss();
                // customerImg is passed as "select_hot_img". It is null if setCustomerImg was
                // never called.
                Intent intentHotImg=new Intent(context, HotHeadActivity.class);
                intentHotImg.putExtra("select_hot_img",customerImg);
                context.startActivityForResult(intentHotImg, HOT_HEAD_IMG);
                break;
            case R.id.join_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Callers hide this entry on screens that have no hot avatars. GONE also removes it from
     * layout.
     */
    public void showHotImg(boolean isShow){
        if(isShow){
            hotHeadView.setVisibility(View.VISIBLE);
        }else{
            hotHeadView.setVisibility(View.GONE);
        }
    }

}
