package com.ixtalor.qingkcloud.general.baseactivity;

import android.app.Activity;
import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

/**
 * Weibo's share screen for a share (extras shareTitle, shareContent, shareImg or shareDrawable,
 * shareUrl): without the Weibo client it says so and closes.
 */
public class WeiboShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWeiboShareAPI api = AppContext.weiboShareApi != null ? AppContext.weiboShareApi
                : WeiboShareSDK.createWeiboAPI(this, "");
        if (!api.isWeiboAppInstalled()) {
            ToastUtils.showShort("尚未安装微博");
        }
        finish();
    }
}
