/*
 * Builds and runs a bottom share dialog that sends a title, summary, image and link to WeChat, QQ,
 * Qzone, Weibo or SMS, or shares a generated news poster image instead. Building the dialog calls
 * initData to pick platform entries and create the WeChat and QQ clients, binds them to a grid,
 * then starts an asynchronous short-link lookup that may later overwrite shareUrl. Tapping a grid
 * entry dispatches to one share method; the poster entry fetches poster data, and once a poster
 * bitmap exists every share method switches from link mode to image mode. Dismissing clears the
 * static instance and recycles the poster bitmap, so share methods must read the bitmap before the
 * dismiss that follows them.
 */
package com.ixtalor.qingkcloud.general.commonview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.PosterBean;
import com.ixtalor.qingkcloud.bean.SharePlatform;
import com.ixtalor.qingkcloud.bean.UrlBean;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.baseactivity.WeiboShareActivity;
import com.ixtalor.qingkcloud.general.callback.ApiCallback;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.general.commonview.adapter.Share2PlatformsAdapter;
import com.ixtalor.qingkcloud.general.request.ApiRequest;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.EmptyUtils;
import com.ixtalor.qingkcloud.helper.FilePathUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.HttpUtil;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.permission.PermissionHelper;
import com.ixtalor.qingkcloud.mvc.player.ScreenUtil;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.Tencent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Request;

public class SharePop2View extends Dialog implements View.OnClickListener {
    private static final String TAG = "SharePopView";
    private List<SharePlatform> platformList;
    private Share2PlatformsAdapter mAdapter;
    private Tencent mTencent;
    private IWeiboShareAPI weiboApi;
    private SharePosterView mPosterView;
    private Bitmap mPosterBitmap;
    private RoundImageView mRivPoster;
    private RelativeLayout mRlPoster;
    private String mPosterImageFilePath = "";
    /**
     * Thumbnail byte limit of 32 * 1024 = 32768 bytes, used by bmpToByteArray to decide whether to
     * keep lowering JPEG quality.
     */
    private static final int IMAGE_SIZE = 32 * 1024;
    //    title  content   imgUrl   targetUrl
    private String shareTitle;
    private String shareContent;
    private String shareImg;
    private String shareUrl;
    private String shareText;
    private IWXAPI wxApi;
    private NoScrollGridView platFormGridView;
    private LinearLayout shareContentPart;
    /**
     * Path of the launcher icon saved to a local file in initWindow; QQ and Qzone link shares use
     * it as the image when shareImg is empty.
     */
    private String localPath;
    /**
     * Set to true by any grid item tap, before the chosen platform is handled, so callers can tell
     * whether the user picked a platform.
     */
    private boolean hasClickShare = false;

    /**
     * A non-empty value adds the poster entry and drops the Qzone entry in initData, and is sent
     * as newsId when the poster is requested.
     */
    private String newId;
    /**
     * Points at the most recently built dialog; the dismiss listener clears it only if it still
     * points at that same dialog.
     */
    public static SharePop2View sharePopView;
    private Drawable mDrawable;
    private Context context;

    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
    }

    /**
     * Sets only the drawable and leaves every share field null before building the window.
     */
    public SharePop2View(Context context, int themeResId, Drawable drawable) {
        super(context, themeResId);
        this.context = context;
        mDrawable = drawable;
        platformList = new ArrayList<>();
        initWindow();
    }

    public SharePop2View(Context context, int themeResId, String shareTitle, String shareContent, String shareImg, String shareTargetUrl, String
            pageType) {
        super(context, themeResId);
        this.context = context;
        this.shareTitle = shareTitle;               //shareTitle
        this.shareContent = shareContent;               //shareContent
        this.shareImg = shareImg;            //shareImg
        this.shareUrl = shareTargetUrl;           //shareTargetUrl

//        将链接中的 app_flag 替换为 flag
        if (!CommonUtils.isEmpty(shareUrl) && shareUrl.contains("app_flag")) {
            shareUrl = shareUrl.replace("app_flag", "flag");
        }

        platformList = new ArrayList<>();
        initWindow();
    }
    public SharePop2View(Context context, int themeResId, String shareTitle, String shareContent, String shareImg, String shareTargetUrl, String
            pageType, String newId) {
        super(context, themeResId);
        this.context = context;
        this.shareTitle = shareTitle;               //shareTitle
        this.shareContent = shareContent;               //shareContent
        this.shareImg = shareImg;            //shareImg
        this.shareUrl = shareTargetUrl;           //shareTargetUrl
        this.newId = newId;

//        将链接中的 app_flag 替换为 flag
        if (!CommonUtils.isEmpty(shareUrl) && shareUrl.contains("app_flag")) {
            shareUrl = shareUrl.replace("app_flag", "flag");
        }
        // This overload keeps newId, which enables the poster entry, and logs all arguments before
        // the window is built.
        LogUtils.d(TAG, "SharePop2View() called with: context = [" + context + "], themeResId = [" + themeResId + "], shareTitle = [" + shareTitle + "], " +
                "shareContent = [" + shareContent + "], shareImg = [" + shareImg + "], url = [" + shareTargetUrl + "], pageType = [" + pageType + "], newsId = [" + newId + "]");
        platformList = new ArrayList<>();
        initWindow();
    }

    /**
     * Unlike the theme-based constructors, this one keeps the link exactly as passed, without the
     * app_flag rewrite.
     */
    public SharePop2View(Context context, String shareTitle, String shareContent, String shareImg, String shareUrl, String pageType) {
        super(context);
        this.context = context;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareImg = shareImg;
        this.shareUrl = shareUrl;
        platformList = new ArrayList<>();
        initWindow();
    }
    public SharePop2View(Context context, String shareTitle, String shareContent, String shareImg, String shareUrl, String pageType, String newId) {
        super(context);
        this.context = context;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareImg = shareImg;
        this.shareUrl = shareUrl;
        this.newId = newId;
        platformList = new ArrayList<>();
        initWindow();
    }


    public boolean isHasClickShare() {
        return hasClickShare;
    }

    public void setHasClickShare(boolean hasClickShare) {
        this.hasClickShare = hasClickShare;
    }

    /**
     * Inflates the layout, fills platformList and binds it to the grid, wires the click dispatch,
     * then sets the content view, registers the static instance, starts the short-link request and
     * saves the launcher icon locally. initData must run before the click handler is used, because
     * it creates wxApi and mTencent, which the WeChat and QQ cases call.
     */
    private void initWindow() {
        PrintLog.printError(TAG, "初始化 分享弹出层  shareImg : " + shareImg);
        View view = LayoutInflater.from(context).inflate(R.layout.view_share_layout, null);
        AutoUtils.autoSize(view);
        RelativeLayout shareTitleView = (RelativeLayout) view.findViewById(R.id.share_popTitleView);
        PrintLog.printError(TAG, "-statusColor-" + SharedPreUtils.getPreIntInfo(context, "statusColor"));

        //        设置 点击 弹出框消失
        view.findViewById(R.id.tv_close).setOnClickListener(this);

        shareContentPart = view.findViewById(R.id.share_contentPart);

        //        初始化数据源
        initData();
        mRlPoster = view.findViewById(R.id.rl_poster);
        mRivPoster = view.findViewById(R.id.riv_poster);

        //        绑定适配器
        platFormGridView = (NoScrollGridView) view.findViewById(R.id.share_platforms);
        mAdapter = new Share2PlatformsAdapter(context);

        // Drops any entry whose name resource id is 0 before the list reaches the adapter, because
        // the click switch dispatches on that id.
        Iterator<SharePlatform> iterator = platformList.iterator();
        while (iterator.hasNext()){
            if (iterator.next().getPlatformName()==0){
                iterator.remove();
            }
        }

        mAdapter.setResultList(platformList);
        LogUtils.d(TAG, "initWindow:---platformList--" + platformList);
        platFormGridView.setAdapter(mAdapter);
        platFormGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
//                点击了 分享按钮
                hasClickShare = true;
                SharePlatform item = (SharePlatform) parent.getItemAtPosition(position);
                // Dispatches on the entry's string resource id; link and platform shares dismiss
                // the dialog afterwards, while the poster and download entries leave it open so
                // the poster preview stays visible.
                switch (item.getPlatformName()) {
                    case R.string.share_pop_xlTitle:
//                        判断 微博是否安装
                        if (!weiboApi.isWeiboAppInstalled()) {
                            Toast.makeText(SharePop2View.this.context, "", Toast.LENGTH_SHORT).show();
                        } else {
                            // The fast-click guard stops a double tap from starting the Weibo
                            // share activity twice.
                            if (!CommonUtils.isFastClick()) {
                                Intent intent = new Intent(SharePop2View.this.context, WeiboShareActivity.class);
                                intent.putExtra("shareTitle", shareTitle);
                                intent.putExtra("shareContent", shareContent);
                                // With no remote image, the activity gets the launcher icon
                                // resource id under a different extra key instead of an image URL.
                                if (CommonUtils.isEmpty(shareImg)) {
                                    intent.putExtra("shareDrawable", R.mipmap.ic_launcher);
                                } else {
                                    intent.putExtra("shareImg", shareImg);
                                }
                                intent.putExtra("shareUrl", shareUrl);
                                PrintLog.printDebug(TAG, "跳转页面分享");
                                context.startActivity(intent);
                                dismiss();
                            }

                        }
                        break;
                    case R.string.share_pop_qqTitle:
                        shareToQq(true);
                        dismiss();
                        break;
                    case R.string.share_pop_qqZoneTitle:
                        shareToQq(false);
                        dismiss();
                        break;
                    case R.string.share_pop_wxTitle:
                        Log.d(TAG, "onItemClick:--微信 ");
                        shareToWx(0);
                        dismiss();
                        break;
                    case R.string.share_pop_wxpyqTitle:
                        shareToWx(1);
                        dismiss();
                        break;
                    case R.string.share_pop_dxTitle:
                        shareToDuanXin();
                        dismiss();
                        break;
                    case R.string.share_pop_pic_share:
                        requestPoster();
                        break;
                    case R.string.share_pop_down:
                        // Writing the poster needs the storage permission group; when it is
                        // missing, the save runs only from the helper's granted callback, and a
                        // denial just shows a toast.
                        if (AndPermission.hasPermissions(SharePop2View.this.getContext(), Permission.Group.STORAGE)) {
                            downPosterPic();
                        } else {
                            new PermissionHelper(SharePop2View.this.getContext()).requestPermissions(new PermissionHelper.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    downPosterPic();
                                }

                                @Override
                                public void onDenied(List<String> permissions) {
                                    ToastUtils.showShort("无内存权限，无法保存本地");
                                }
                            }, Permission.Group.STORAGE);
                        }
                        break;
                    default:
                        dismiss();
                }
            }
        });
        //        设置是否可取消（点击阴影部分）
        setContentView(view);
        setCanceledOnTouchOutside(true);

        sharePopView = this;

        // Runs asynchronously, so a share started before the response arrives still uses the long
        // link.
        getShortUrl();
        localPath = CommonUtils.saveDrawableToLoacal(context, R.mipmap.ic_launcher);
        PrintLog.printDebug(TAG, "path :" + localPath);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The closed dialog and its activity are no longer held.
                if (sharePopView == SharePop2View.this) {
                    sharePopView = null;
                }
                // Frees the poster pixels on close; any share path that needs the bitmap has
                // already copied or saved it before calling dismiss.
                if (mPosterBitmap!=null){
                    mPosterBitmap.recycle();
                }
                // Restores the host's landscape full-screen mode, which showing the dialog can
                // disturb.
                if (ScreenUtil.isLandScape(context)) {
                    ScreenUtil.setLandFllScreen(context);
                }
            }
        });
    }

    /**
     * Does nothing until requestPoster has built the poster view and bitmap. Otherwise it writes
     * the bitmap to a file and keeps the path in mPosterImageFilePath, so later WeChat, QQ and SMS
     * poster shares reuse that file instead of writing a temporary copy.
     */
    private void downPosterPic() {
        if (mPosterView == null || mPosterBitmap == null) {
            return;
        }
        mPosterImageFilePath = mPosterView.bitmapToFile(context, mPosterBitmap);
        LogUtils.d(TAG, "onItemClick--mPosterImageFilePath--" + mPosterImageFilePath);
        ToastUtils.showShort(EmptyUtils.isEmpty(mPosterImageFilePath) ? "保存失败" : "图片已经保存到本地");
    }

    /**
     * Requests poster data for newId from the news cardShare API; on success it builds a
     * SharePosterView and, after 400 ms, swaps the grid's last entry for the download entry and
     * renders the poster, and on failure it hides the poster area.
     */
    private void requestPoster() {
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "news");
        params.put("method", "cardShare");
        params.put("newsId", newId);
        ApiRequest<PosterBean> apiRequest = new ApiRequest<>(params, context);
        apiRequest.request(new ResultCallback<PosterBean>(PosterBean.class) {
            @Override
            public void loadData(PosterBean posterBean) {
                LogUtils.d(TAG, "loadData() called with: data = [" + posterBean + "]");
                // Once setPosterView stores a non-null bitmap, every later share in this dialog
                // sends the poster image instead of the link.
                mPosterView = new SharePosterView(SharePop2View.this.getContext(), posterBean);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Copies every entry except the last, which initData always fills with the
                        // poster entry when newId is set; for example wx, pyq, qq, sms, poster
                        // becomes wx, pyq, qq, sms, download, while platformList itself stays
                        // unchanged.
                        List<SharePlatform> resultList = new ArrayList<>();
                        for (int i = 0; i < platformList.size(); i++) {
                            if (i < platformList.size() - 1) {
                                resultList.add(platformList.get(i));
                            } else {
                                SharePlatform platform = new SharePlatform();
                                platform.setPlatformName(R.string.share_pop_down);
                                platform.setPlatformDrawable(R.mipmap.ic_pic_down);
                                resultList.add(platform);
                            }
                        }
                        mAdapter.setResultList(resultList);
                        mAdapter.notifyDataSetChanged();
                        setPosterView(mPosterView);
                    }
                }, 400L);
                // Renders again when the poster's pictures finish loading, success or not, so the
                // preview is refreshed after the first render 400 ms in.
                mPosterView.setPicLoadCallback(new SharePosterView.PicLoadCallback() {
                    @Override
                    public void load(boolean isSuccess) {
                        setPosterView(mPosterView);
                    }
                });
            }

            @Override
            public void loadFail(int errorCode, String msg) {
                LogUtils.d(TAG, "loadFail() called with: errorCode = [" + errorCode + "], errorMsg = [" + msg + "]");
                mRlPoster.setVisibility(View.GONE);
            }

            @Override
            public void loadList(List data) {

            }
        });
    }

    /**
     * Asks the poster view for a fresh bitmap and stores it in mPosterBitmap, which share methods
     * check to choose image mode; a null result hides the preview and keeps link mode.
     */
    private void setPosterView(SharePosterView posterView) {
        mPosterBitmap = posterView.createImage();
        LogUtils.d(TAG, "setPosterView: ");
        if (mPosterBitmap != null) {
            mRivPoster.setImageBitmap(mPosterBitmap);
            mRlPoster.setVisibility(View.VISIBLE);
        } else {
            mRlPoster.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds platformList from a stored preference string: WeChat entries, created together with
     * wxApi, only when the string contains "_weixin", then QQ with mTencent, then SMS. Qzone is
     * added only when newId is empty, and the poster entry only when it is not, so the two never
     * appear together and the poster entry, when present, is always last.
     */
    private void initData() {
        String platformName = SharedPreUtils.getPreStringInfo(context, "");
        LogUtils.d(TAG, "initData() called--platformName--" + platformName);
        platformList.clear();
        // An empty preference adds no platform clients, leaving only the SMS entry and, with
        // newId, the poster entry.
        if (CommonUtils.isEmpty(platformName)) {

        } else {
            if (platformName.contains("_weixin")) {
//                微信分享


                wxApi = WXAPIFactory.createWXAPI(context, "", true);
//            注册到微信
                wxApi.registerApp("");
                SharePlatform wxIn = new SharePlatform();
                wxIn.setPlatformName(R.string.share_pop_wxTitle);
                wxIn.setPlatformDrawable(R.mipmap.ic_wechat);
                platformList.add(wxIn);
                SharePlatform wxpyq = new SharePlatform();
                wxpyq.setPlatformName(R.string.share_pop_wxpyqTitle);
                wxpyq.setPlatformDrawable(R.mipmap.ic_pyq);
                platformList.add(wxpyq);
            }
            if (platformName.contains("")) {


                mTencent = getTencent();
                SharePlatform qq = new SharePlatform();
                qq.setPlatformName(R.string.share_pop_qqTitle);
                qq.setPlatformDrawable(R.mipmap.ic_qq);
                platformList.add(qq);
                if (EmptyUtils.isEmpty(newId)) {
                    SharePlatform qzone = new SharePlatform();
                    qzone.setPlatformName(R.string.share_pop_qqZoneTitle);
                    qzone.setPlatformDrawable(R.mipmap.ic_qqzone);
                    platformList.add(qzone);
                }
            }
        }
        SharePlatform msg = new SharePlatform();
        msg.setPlatformName(R.string.share_pop_dxTitle);
        msg.setPlatformDrawable(R.mipmap.ic_msg);
        platformList.add(msg);
        if (EmptyUtils.isNotEmpty(newId)) {
            SharePlatform poster = new SharePlatform();
            poster.setPlatformName(R.string.share_pop_pic_share);
            poster.setPlatformDrawable(R.mipmap.ic_pic_share);
            platformList.add(poster);
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
        }
    }

    /**
     * 分享到qq
     */
    private void shareToQq() {
//        判断qq是否安装

        if (!CommonUtils.isAvilible(context, "com.tencent.mobileqq")) {
            Toast.makeText(context, "尚未安装该应用", Toast.LENGTH_SHORT).show();
        } else {

            Bundle params = new Bundle();
//        (1 图文, 2 音乐)
            params.putInt("req_type", 1);
//        得到h5 路径
            params.putString("title", shareTitle);
            params.putString("summary", shareContent);
            params.putString("targetUrl", shareUrl);

//        缩略图
            if (!CommonUtils.isEmpty(shareImg)) {
                params.putString("imageUrl", shareImg);
            } else {
                params.putString("imageLocalUrl", localPath);
            }
//        打开为快传空间,会有一个传输进度dialog。在此设置的应用名称，则为this传空间上传文件时显示的备注信息
            params.putString("appName", "");

            mTencent.shareToQQ((Activity) context, params, BaseActivity.baseUIListener);
        }
    }

    /**
     * 分享到qq 和 qq空间
     *
     * @param isQQ true 分享到qq，false 分享到qq空间
     */
    private void shareToQq(final boolean isQQ) {
        if (!CommonUtils.isAvilible(context, "com.tencent.mobileqq")) {
            Toast.makeText(context, "尚未安装该应用", Toast.LENGTH_SHORT).show();
        } else {
            final Bundle params = new Bundle();
            params.putString("appName", "");
            // EmptyUtils decides here whether a poster bitmap exists, which selects link mode or
            // poster mode.
            if (EmptyUtils.isEmpty(mPosterBitmap)) {
                //        (1 图文, 2 音乐)
                params.putInt("req_type", 1);
                //        得到h5 路径
                params.putString("title", shareTitle);
                params.putString("summary", shareContent);
                params.putString("targetUrl", shareUrl);
                //        缩略图
                if (!CommonUtils.isEmpty(shareImg)) {
                    params.putString("imageUrl", shareImg);
                } else {
                    params.putString("imageLocalUrl", localPath);
                }
                if (!isQQ) {
                    params.putInt("req_type", 1);
                    params.putInt("cflag", 1);
                    ArrayList<String> imgUrls = new ArrayList<>();

                    if (!CommonUtils.isEmpty(shareImg)) {
                        imgUrls.add(shareImg);
                        params.putStringArrayList("imageUrl", imgUrls);
                    } else {
                        imgUrls.add(localPath);
                        params.putStringArrayList("imageUrl", imgUrls);
                    }
                }
            } else {
                //是分享的海报
                params.putInt("req_type", isQQ ? 5 : 1);
                String tempSharePath = mPosterImageFilePath;
                // When the poster was never downloaded, it is written to a temporary file now,
                // synchronously, because the caller dismisses right after and dismissing recycles
                // the bitmap.
                if (EmptyUtils.isEmpty(mPosterImageFilePath)) {
                    tempSharePath = CommonUtils.saveTempPicFile(getContext(), mPosterBitmap);
                }
                LogUtils.d(TAG, "shareToQq:---tempSharePath--" + tempSharePath);
                params.putString("imageLocalUrl", tempSharePath);
            }
            // The SDK call is posted to the main handler, and the cflag set there tells QQ apart
            // from Qzone: 2 for QQ, 1 for Qzone.
            ThreadManager.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mTencent != null) {
                        if (isQQ) {
                            params.putInt("cflag", 2);
                            mTencent.shareToQQ((Activity) context, params, BaseActivity.baseUIListener);
                        } else {
                            params.putInt("cflag", 1);
                            mTencent.shareToQzone((Activity) context, params, BaseActivity.baseUIListener);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (ScreenUtil.isLandScape(context)) {
            //横屏
            hideNavBar();
        }
    }

    /**
     * Sets the window full-screen and applies immersive system UI flags, so the navigation and
     * status bars stay hidden until the user swipes them back in.
     */
    private void hideNavBar() {
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE;

        window.getDecorView().setSystemUiVisibility(flags);

    }

    /**
     * 分享到qq 空间
     */
    private void shareToQzone() {
        if (!CommonUtils.isAvilible(context, "com.tencent.mobileqq")) {
            Toast.makeText(context, "尚未安装该应用", Toast.LENGTH_SHORT).show();
        } else {
            final Bundle params = new Bundle();
            //        (1 图文, 2 音乐)
            params.putInt("req_type", 1);
            //        得到h5 路径
            params.putString("title", shareTitle);
            params.putString("summary", shareContent);
            params.putString("targetUrl", shareUrl);
            params.putInt("cflag", 1);
//        缩略图
            ArrayList<String> imgUrls = new ArrayList<>();
            if (!CommonUtils.isEmpty(shareImg)) {
                imgUrls.add(shareImg);
                params.putStringArrayList("imageUrl", imgUrls);
            } else {
                imgUrls.add(localPath);
                params.putStringArrayList("imageUrl", imgUrls);
            }
            mTencent.shareToQzone((Activity) context, params, BaseActivity.baseUIListener);
        }
    }

    /**
     * 获取腾讯对象
     */
    private Tencent getTencent() {
        // Reuses the app-wide Tencent client when one exists, and creates a new instance
        // otherwise.
        Tencent tencent;
        if (AppContext.mTencent != null) {
            tencent = AppContext.mTencent;
        } else {
            tencent = Tencent.createInstance("", context);
        }
        return tencent;
    }

    /**
     * 获取微博对象
     */
    private IWeiboShareAPI getWeiboApi() {
        IWeiboShareAPI shareApi;
        if (AppContext.weiboShareApi != null) {
            shareApi = AppContext.weiboShareApi;
        } else {
            shareApi = WeiboShareSDK.createWeiboAPI(context, "");
        }
        return shareApi;
    }

    /**
     * 分享到微信或朋友圈
     *
     * @param flag 0 分享给朋友  1 分享到朋友圈
     */
    private void shareToWx(int flag) {
//        （1 检测是否安装 微信）
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
        } else {
//            创建对象
            WXMediaMessage msg = new WXMediaMessage();

            LogUtils.d(TAG, "shareToWx() flag  = [" + flag + "], bitmap = [" + mPosterBitmap + "], mPosterImageFilePath = [" + mPosterImageFilePath + "]");

            if (mPosterBitmap != null) {
                WXImageObject imageObject = null;
                if (EmptyUtils.isNotEmpty(mPosterImageFilePath)) {
                    imageObject = new WXImageObject();
                    imageObject.setImagePath(mPosterImageFilePath);
                } else {
                    imageObject = new WXImageObject(mPosterBitmap);
                }
                msg.mediaObject = imageObject;
                //设置缩略图
                msg.thumbData = bmpToByteArray(Bitmap.createScaledBitmap(mPosterBitmap, 200, 200, true), true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                wxApi.sendReq(req);

            } else {
                msg.title = shareTitle;
                msg.description = shareContent;

                WXWebpageObject textObj = new WXWebpageObject();
                textObj.webpageUrl = shareUrl;
                msg.mediaObject = textObj;
                PrintLog.printDebug(TAG, "shareImg :" + shareImg);
                if (CommonUtils.isEmpty(shareImg)) {
                    Bitmap bitmap = FilePathUtils.comp(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                    Bitmap scaledBitmap = FilePathUtils.compressImage(bitmap);
                    msg.thumbData = bmpToByteArray(scaledBitmap, true);
//                    设置参数包
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
//                    分享朋友圈
                    req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

                    wxApi.sendReq(req);
                } else {
                    // The download is a network call and must stay off the main thread, so
                    // building the thumbnail and sendReq both happen on this worker thread after
                    // the dialog has been dismissed.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = HttpUtil.getBitmapFromNet(context, shareImg);
                            PrintLog.printDebug(TAG, "" + bitmap);
                            Bitmap scaledBitmap = FilePathUtils.compressImage(FilePathUtils.comp(bitmap));
                            msg.thumbData = bmpToByteArray(scaledBitmap, true);
                            PrintLog.printDebug(TAG, "压缩图片成功 ");
//                    设置参数包
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("webpage");
                            req.message = msg;
//                    分享朋友圈
                            req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

                            boolean sent = wxApi.sendReq(req);
                            PrintLog.printDebug(TAG, "==发送请求是否成功= =" + sent);
                        }
                    }).start();
                }
            }
        }
    }

    /**
     * Builds a per-request WeChat transaction tag: the type followed by the current millisecond
     * count, or just the count when the type is null.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Copies a non-empty shareText into shareContent. Without a poster it opens an SMS composer
     * whose body is shareTitle immediately followed by shareUrl, with no separator. With a poster
     * it sends the image file to the com.android.mms package, then closes the dialog.
     */
    private void shareToDuanXin() {
        PrintLog.printError(TAG, "分享到短信开始》》》》》》");
        if (!CommonUtils.isEmpty(shareText)) {
            shareContent = shareText;
        }
        Intent intent = null;
        if (EmptyUtils.isEmpty(mPosterBitmap)) {
            Uri smsToUri = Uri.parse("smsto:");
            intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            intent.putExtra("sms_body", shareTitle + shareUrl);
        } else {
            String tempSharePath = mPosterImageFilePath;
            // When the poster was not downloaded, it is saved to a temporary file now, before the
            // dismiss below recycles the bitmap.
            if (EmptyUtils.isEmpty(mPosterImageFilePath)) {
                tempSharePath = CommonUtils.saveTempPicFile(getContext(), mPosterBitmap);
            }
            LogUtils.d(TAG, "shareToDuanXin:---tempSharePath--" + tempSharePath);
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.setPackage("com.android.mms");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(tempSharePath)));
        }
        context.startActivity(intent);
        dismiss();
    }

    /**
     * 将长连接转换成短链接
     */
    private void getShortUrl() {
        PrintLog.printError(TAG, "将长连接转换成短链接");
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "common");
        params.put("method", "shortURL");
        if (shareUrl != null) {
            try {
                params.put("urlLong", URLEncoder.encode(shareUrl, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        ApiRequest apiRequest = new ApiRequest(params, context);
        apiRequest.request(new ApiCallback() {
            @Override
            public void loadString(String data) {
//                获取数据
                String body = GsonUtils.getNoteJsonString(data, "results");
                String shortUrlBody = GsonUtils.getNoteJsonString(body, "body");
                if (!CommonUtils.isEmpty(shortUrlBody)) {
                    Gson gson = new Gson();
                    UrlBean urlBean = gson.fromJson(shortUrlBody, UrlBean.class);
                    shareUrl = urlBean.getUrl_short();
                    PrintLog.printError(TAG, "短链接转换成功 " + shareUrl);
                }

            }

            @Override
            public void retLoad(String data) {

            }

            @Override
            public void systemError(Request e, String msg, Exception i) {

            }

            @Override
            public void loadList(List data) {

            }
        });
    }

    /**
     * bmpToByteArray
     *
     * @param bmp         bmp
     * @param needRecycle recycle
     * @return 转换后的数据
     */
    private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // Starts with a lossless PNG; if that exceeds 32768 bytes, it retries as JPEG at quality
        // 100, 90 and so on down to 20, nine attempts, stopping as soon as the result fits. The
        // last attempt is returned even if it is still over the limit. The input bitmap is
        // recycled in every case, so callers pass a copy they no longer need.
        int count = 100;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
//        计算一下 max 图片不超过多少 否则 就压缩
        PrintLog.printDebug(TAG, "bmpToByteArray ");
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        byte[] datas = output.toByteArray();
//                   Bitmap缩略图大小小于32kb
        while (datas.length > IMAGE_SIZE) {
            if (count == 10) {
                break;
            }
            //置空output,重新接受输入的数据
            output.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, count, output);
//            压缩比减小
            count -= 10;
//            更新数组
            datas = output.toByteArray();
        }
        bmp.recycle();
        byte[] buffer = output.toByteArray();

        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        PrintLog.printDebug(TAG, "完全压缩之后的图片大小SIZE: " + buffer.length);
        return buffer;
    }

    /**
     * Shows the dialog first so its window exists, then anchors it bottom-left. Outside portrait
     * it spans the full width, and its height is the screen height minus the status bar and bottom
     * bar heights; for example 1080 - 63 - 126 = 891 pixels.
     */
    public void showDialog() {
//        调整位置
        show();
        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM | Gravity.LEFT;
//                        获取 当前 设备的方向
        int orientation = context.getResources().getConfiguration().orientation;
        if (Configuration.ORIENTATION_PORTRAIT != orientation) {
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = CommonUtils.getScreenHeight(context) - CommonUtils.getStatusBarHeight(context) - CommonUtils.getBottomStatusHeight(context);
        }
        PrintLog.printDebug(TAG, "stutusHeight = " + CommonUtils.getStatusBarHeight(context) + "titleHeight :" + CommonUtils.dip2px(context, 46f));
        window.setAttributes(attributes);


    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    /**
     * Sends an image to a WeChat chat (isWxChat true) or Moments, preferring the file path over
     * the bitmap. It needs wxApi, which initData creates only when the WeChat platform is enabled.
     * The passed bitmap is recycled after its thumbnail is made, so the caller must not reuse it.
     */
    public void toWXsharePic(boolean isWxChat, Bitmap bitmap, String path) {
        LogUtils.d(TAG, "toWXsharePic() called with: isWxChat = [" + isWxChat + "], bitmap = [" + bitmap + "], path = [" + path + "]");
        WXImageObject imageObject = null;
        if (!EmptyUtils.isEmpty(path)) {
            imageObject = new WXImageObject();
            imageObject.setImagePath(path);
        } else {
            imageObject = new WXImageObject(bitmap);
        }

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

//设置缩略图
        msg.thumbData = bmpToByteArray(Bitmap.createScaledBitmap(bitmap, 200, 200, true), true);
        bitmap.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = isWxChat ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    private void toQQPic(final boolean isQQ, final String path) {
        LogUtils.d(TAG, "" + isQQ + "" + path + "]");
        if (!CommonUtils.isAvilible(context, "com.tencent.mobileqq")) {
            Toast.makeText(context, "尚未安装该应用", Toast.LENGTH_SHORT).show();
        } else {
            final Bundle params = new Bundle();
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", path);
            params.putString("appName", "");
            ThreadManager.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mTencent != null) {
                        if (isQQ) {
                            params.putInt("cflag", 2);
                            mTencent.shareToQQ((Activity) context, params, BaseActivity.baseUIListener);
                        } else {
                            params.putInt("cflag", 1);
                            mTencent.shareToQzone((Activity) context, params, BaseActivity.baseUIListener);
                        }
                    }
                }
            });
        }
    }

}
