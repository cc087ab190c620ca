/*
 * Runs the account actions behind MyInfoFragement: logging out and fetching the point score.
 * logoffAccount sets a login-change flag, unbinds the device token, clears the stored user info,
 * cookies, head image and browsing history, finishes the fragment's activity, and a second later
 * sends the logout request with the token it saved first. getScore asks the server for score info
 * and hands the total and expiring score strings back to the fragment through showScore. Each
 * request is a HashMap holding a model, a method and its arguments, sent through ApiRequest.
 */
package com.ixtalor.qingkcloud.mvc.homepage.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.general.request.ApiRequest;
import com.ixtalor.qingkcloud.general.callback.ApiCallback;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class MyFragmentPresent {

    private static String TAGS = MyFragmentPresent.class.getSimpleName();

    private Context mContext;

    /**
     * Receives the score from getScore; on logout its activity is finished, so it must still be
     * attached at that point.
     */
    private MyInfoFragement mMyFragment;

    public MyFragmentPresent(MyInfoFragement mMyFragment, Context mContext) {
        this.mMyFragment = mMyFragment;

        this.mContext = mContext;
    }


    public void logoffAccount() {
        //加一个退出标识
        SharedPreUtils.setBooleanToPre(mContext, "changeLoginState", true);//更改登录状态
        // Read before the user info is cleared, so the delayed logout still names the session.
        final String token = AppContext.token();

        // Runs before the user info is cleared; the device token it reads comes from preferences,
        // and nothing is sent when that token is empty.
        unbindToken();
        //清空用户信息
        CommonUtils.cleanUserInfo(mContext);
        //清空Cookie
        CommonUtils.cleanCookie(mContext);
        //重置头像
        AppContext.getInstance().setCustomerHeadImg("");
        ToastUtils.showLong("退出登录成功");
        //从注册进来的退出。清空该标志位
        SharedPreUtils.setBooleanToPre(mContext, "fbortdcpobebscoraaedwbstvpccqqfbisFromRegist", false);
        //清空浏览历史
        SharedPreferences preferences = mContext.getSharedPreferences("visitHistory", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // commit writes synchronously, so the history is gone before the activity finishes.
        editor.clear();
        editor.commit();
        // getActivity returns null for a detached fragment, which would throw here.
        mMyFragment.getActivity().finish();
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, normally the main thread; the logout request goes out 1000 ms later, after the
        // activity has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loginOut(token);
            }
        },1000);

    }

    /****
     * 退出登录
     *
     */
    public void loginOut(String token) {
        // Every callback is empty: the server's answer is ignored, and local state is already
        // cleared whatever it says. The token is the session's, read before it was cleared.
        PrintLog.printError(TAGS,"退出登录");
        HashMap<String, Object> params = new HashMap<>();
        params.put("model", "customer");
        params.put("method", "loginOut");
        params.put("token", token);
        ApiRequest apiRequest = new ApiRequest<>(mContext);
        apiRequest.request(params, new ApiCallback() {
            @Override
            public void loadList(List list) {

            }

            @Override
            public void systemError(Request request, String errorMsg, Exception e) {

            }

            @Override
            public void retLoad(String result) {

            }

            @Override
            public void loadString(String data) {
            }
        });

    }

    /**
     * 获取积分：当前积分和即将过期的积分
     */
    public void getScore() {
        // The request carries no token parameter of its own; ApiRequest sends it as built here.
        HashMap<String, Object> params = new HashMap<>();
        params.put("model", "customer");
        params.put("method", "scoreInfo");
        new ApiRequest<>(mContext).request(params, new ApiCallback() {
            @Override
            public void loadList(List list) {

            }

            @Override
            public void systemError(Request request, String errorMsg, Exception e) {
                // Failure is only logged, so the fragment keeps whatever score it showed before.
                PrintLog.printError(TAGS, "获取积分失败");
            }

            @Override
            public void retLoad(String result) {

            }

            @Override
            public void loadString(String data) {
                // Walks the keys results, then body, and reads totalScore and expireScore from
                // that body, in that order, as the two arguments of showScore.
                String body = GsonUtils.getNoteJsonString(GsonUtils.getNoteJsonString(data, "results"), "body");
                mMyFragment.showScore(GsonUtils.getNoteJsonString(body, "totalScore"),
                        GsonUtils.getNoteJsonString(body, "expireScore"));
            }
        });
    }

    /**
     * 解除登陆token和设备的绑定
     */
    private void unbindToken() {
        PrintLog.printDebug(TAGS , "解除账号与设备的绑定");

        String token = SharedPreUtils.getPreStringInfo(mContext, "fbortdcpobebscoraaedwbstvpccqqfb_deviceToken");
        // A missing or empty device token skips both the server request and the local unregister.
        if(!CommonUtils.isEmpty(token)){
            HashMap<String, Object> params = new HashMap<>();
            params.put("model", "customer");
            params.put("method", "removeDeviceToken");
            params.put("devicetoken", token);
            ApiRequest apiRequest = new ApiRequest<>(mContext);
            apiRequest.request(params, new ApiCallback() {
                @Override
                public void loadList(List list) {

                }

                @Override
                public void systemError(Request request, String errorMsg, Exception e) {
                    PrintLog.printDebug(TAGS , "绑定设备tokent失败");
                }

                @Override
                public void retLoad(String result) {

                }

                @Override
                public void loadString(String data) {
                    PrintLog.printDebug(TAGS , "解除账号与设备的绑定tokent :" + data);
                }
            });

            // Called right after the request is sent, without waiting for its response, so the
            // local unregister happens whether or not the server call succeeds.
            CommonUtils.unRegisterDeviceToken(AppContext.getInstance());
        }

    }


}
