/*
 * Receives WeChat SDK callbacks: onCreate builds and registers the API object and hands the
 * launching intent to handleIntent, which calls back onReq or onResp. onResp reacts to the share
 * result and then closes the activity.
 */
package com.lanbeto.fbortdcpobebscoraaedwbstvpccqqfb.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements
		IWXAPIEventHandler {
	
	private IWXAPI wxApi;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		wxApi.handleIntent(getIntent(), this);
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {
		// Only the success, user-cancel and auth-denied codes are handled; any other code skips
		// the switch silently.
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				CommonUtils.shareAddScore(this, true);
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				ToastUtils.showShort("取消分享");
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				ToastUtils.showShort("分享失败");
				break;
		}
		// Runs for every result code, so each response closes this activity.
		finish();
	}

}
