/*
 * Requests punch details and submits punches for activities and service orders through ApiRequest,
 * passing each outcome to a listener held by weak reference. A PunchModel serves one listener
 * kind: the activity constructor feeds getActivityPunchDetail and punchActivitySubmit, and the
 * order constructor feeds getOrderPunchDetail and punchOrderSubmit. Calls of the other kind find a
 * null reference and report nothing. A response counts as success only when its code is "200" and
 * the nested results ret is "100"; every other path gives the listener a null bean or false plus a
 * message. After detach, late responses are ignored.
 */
package com.ixtalor.qingkcloud.mvc.civilization.model;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.ixtalor.qingkcloud.bean.ActivityPunchDetailBean;
import com.ixtalor.qingkcloud.bean.OrderPunchDetailBean;
import com.ixtalor.qingkcloud.general.request.ApiRequest;
import com.ixtalor.qingkcloud.general.callback.ApiCallback;
import com.ixtalor.qingkcloud.general.listener.ListenerContainer;
import com.ixtalor.qingkcloud.helper.EmptyUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class PunchModel {
    private String TAG = "PunchModel";

    /**
     * Passed to every ApiRequest this model creates.
     */
    private Context context;

    /**
     * Set only by the activity constructor and null otherwise; weak, so a pending request does not
     * keep the listener reachable, which is why every callback checks get() before calling it.
     */
    private WeakReference<ListenerContainer.ActivityPunchListener> activityWeakReference;

    /**
     * Set only by the order constructor; same null and weak-reference rules as the activity
     * reference.
     */
    private WeakReference<ListenerContainer.OrderPunchListener> orderWeakReference;

    /**
     * Leaves orderWeakReference null, so order responses from this instance reach no listener.
     */
    public PunchModel(Context context, ListenerContainer.ActivityPunchListener activityPunchListener) {
        this.context = context;
        activityWeakReference = new WeakReference<>(activityPunchListener);
    }

    public PunchModel(Context context, ListenerContainer.OrderPunchListener orderPunchListener) {
        this.context = context;
        orderWeakReference = new WeakReference<>(orderPunchListener);
    }

    /**
     * 获取活动打卡信息
     */
    public void getActivityPunchDetail(String actId) {
        // The model and method entries choose the server operation; actId is the only argument.
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "civilized/activity");
        params.put("method", "punchDetail");
        params.put("actId", actId);
        new ApiRequest<>(params, context).request(new ApiCallback() {

            // Left empty here: results reach this model only through loadString and systemError.
            @Override
            public void loadList(List list) {

            }

            // A transport-level failure reaches the listener as a null bean with the fixed retry
            // message.
            @Override
            public void systemError(Request request, String errorDesc, Exception e) {
                if (activityWeakReference!=null&&activityWeakReference.get()!=null)
                    activityWeakReference.get().onPunchDetail(null,"获取活动打卡信息失败，请稍候重试");
            }

            @Override
            public void retLoad(String str) {

            }

            @Override
            public void loadString(String apiResult) {
                try {
                    PrintLog.printDebug(TAG, "getActivityPunchDetail :" + apiResult);
                    // Two-level check, e.g. {"code":"200","results":{"ret":"100","body":{...}}}
                    // parses body into the bean and passes an empty message; with ret "101" the
                    // server's results msg is passed through instead; any code other than "200"
                    // gives the fixed message.
                    if ("200".equals(GsonUtils.getNoteJsonString(apiResult, "code"))) {
                        String results = GsonUtils.getNoteJsonString(apiResult, "results");
                        if ("100".equals(GsonUtils.getNoteJsonString(results, "ret"))) {
                            String body = GsonUtils.getNoteJsonString(results, "body");
                            ActivityPunchDetailBean bean = new Gson().fromJson(body, ActivityPunchDetailBean.class);
                            if (activityWeakReference!=null&&activityWeakReference.get()!=null)
                                activityWeakReference.get().onPunchDetail(bean,"");
                        } else {
                            String msg = GsonUtils.getNoteJsonString(results, "msg");
                            if (activityWeakReference!=null&&activityWeakReference.get()!=null)
                                activityWeakReference.get().onPunchDetail(null,msg);
                        }
                    } else {
                        if (activityWeakReference!=null&&activityWeakReference.get()!=null)
                            activityWeakReference.get().onPunchDetail(null,"获取活动打卡信息失败，请稍候重试");
                    }
                } catch (Exception e) {
                    // Any exception while reading or parsing the response, including Gson failing
                    // on body, is reported as the fixed failure message and then logged.
                    if (activityWeakReference!=null&&activityWeakReference.get()!=null)
                        activityWeakReference.get().onPunchDetail(null,"获取活动打卡信息失败，请稍候重试");
                    PrintLog.printError(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * 打卡签到
     *
     * @param actId       活动ID
     * @param actAddress  活动详细地点
     * @param punchLon    签到经度
     * @param punchLat    签到纬度
     * @param punchTime   签到时间
     * @param imageUrls   图片地址
     */
    public void punchActivitySubmit(String actId, String actAddress, String punchLon, String punchLat, String punchTime, String imageUrls){
        // All values are sent as given, with no checks here; coordinates and time are plain
        // strings.
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "civilized/activity");
        params.put("method", "punchSubmit");
        params.put("actId", actId);
        params.put("actAddress", actAddress);
        params.put("punchLon", punchLon);
        params.put("punchLat", punchLat);
        params.put("punchTime", punchTime);
        params.put("imageUrls", imageUrls);
        // Unlike the detail request, the params map is also passed to request() itself.
        new ApiRequest<>(params, context).request(params,new ApiCallback() {

            @Override
            public void loadList(List list) {

            }

            @Override
            public void systemError(Request request, String errorDesc, Exception e) {
                // Network failure is reported as false with the fixed retry message.
                if (activityWeakReference!=null&&activityWeakReference.get()!=null)
                    activityWeakReference.get().onPunchSubmit(false,"打卡失败，请稍后重试");
            }

            @Override
            public void retLoad(String str) {

            }

            @Override
            public void loadString(String apiResult) {
                if ("200".equals(GsonUtils.getNoteJsonString(apiResult, "code"))) {
                    PrintLog.printDebug(TAG, "打卡回调");
                    // If the listener is already gone, results are not read at all; only the code
                    // check and debug log happen.
                    if (activityWeakReference!=null&&activityWeakReference.get()!=null) {
                        String results = GsonUtils.getNoteJsonString(apiResult, "results");
                        String ret = GsonUtils.getNoteJsonString(results, "ret");
                        LogUtils.e("PunchDebug","打卡回调:"+ret);
                        // Success is reported as true with an empty message; on any other ret the
                        // server msg goes to the listener.
                        if ("100".equals(ret)) {
                            activityWeakReference.get().onPunchSubmit(true,"");
                        } else {
                            String msg = GsonUtils.getNoteJsonString(results, "msg");
                            activityWeakReference.get().onPunchSubmit(false,msg);
                        }
                    }
                } else {
                    // A non-"200" code gets the same fixed message as a transport failure.
                    if (activityWeakReference!=null&&activityWeakReference.get()!=null)
                        activityWeakReference.get().onPunchSubmit(false,"打卡失败，请稍后重试");
                }
            }
        });
    }


    /**
     * 获取服务订单打卡信息
     */
    public void getOrderPunchDetail(String orderId) {
        // Same endpoint scheme under civilized/order; volFlag is always sent as "1".
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "civilized/order");
        params.put("method", "myServiceDetail");
        params.put("orderId", orderId);
        params.put("volFlag", "1");
        new ApiRequest<>(params, context).request(new ApiCallback() {

            @Override
            public void loadList(List list) {

            }

            @Override
            public void systemError(Request request, String errorDesc, Exception e) {
                // Failure message here differs from the activity text so the order screen can show
                // it directly.
                if (orderWeakReference!=null&&orderWeakReference.get()!=null)
                    orderWeakReference.get().onPunchDetail(null,"获取服务打卡信息失败，请稍候重试");
            }

            @Override
            public void retLoad(String str) {

            }

            @Override
            public void loadString(String apiResult) {
                try {
                    PrintLog.printDebug(TAG, "getOrderPunchDetail :" + apiResult);
                    if ("200".equals(GsonUtils.getNoteJsonString(apiResult, "code"))) {
                        String results = GsonUtils.getNoteJsonString(apiResult, "results");
                        if ("100".equals(GsonUtils.getNoteJsonString(results, "ret"))) {
                            String body = GsonUtils.getNoteJsonString(results, "body");
                            // An empty body after a successful ret is reported as a failure, so
                            // the listener never receives a bean parsed from nothing.
                            if (EmptyUtils.isEmpty(body)) {
                                if (orderWeakReference!=null&&orderWeakReference.get()!=null)
                                    orderWeakReference.get().onPunchDetail(null,"获取服务打卡信息失败，请稍候重试");
                            } else {
                                // Parsed only when body is non-empty; a malformed body throws and
                                // falls to the catch below.
                                OrderPunchDetailBean bean = new Gson().fromJson(body, OrderPunchDetailBean.class);
                                if (orderWeakReference!=null&&orderWeakReference.get()!=null)
                                    orderWeakReference.get().onPunchDetail(bean,"");
                            }
                        } else {
                            String msg = GsonUtils.getNoteJsonString(results, "msg");
                            if (orderWeakReference!=null&&orderWeakReference.get()!=null)
                                orderWeakReference.get().onPunchDetail(null,msg);
                        }
                    } else {
                        if (orderWeakReference!=null&&orderWeakReference.get()!=null)
                            orderWeakReference.get().onPunchDetail(null,"获取服务打卡信息失败，请稍候重试");
                    }
                } catch (Exception e) {
                    if (orderWeakReference!=null&&orderWeakReference.get()!=null)
                        orderWeakReference.get().onPunchDetail(null,"获取服务打卡信息失败，请稍候重试");
                    PrintLog.printError(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * 服务打卡
     * @param orderKey         订单Key
     * @param punchAddress     打卡地址
     * @param punchCoordinate  坐标
     * @param punchTime        打卡时间
     * @param punchFlag        打卡标识
     */
    public void punchOrderSubmit(String orderKey, String punchAddress, String punchCoordinate, String punchTime, String punchFlag) {
        // orderKey, address, coordinate string, time and punchFlag are passed through unchanged.
        HashMap<String, String> params = new HashMap<>();
        params.put("model", "civilized/order");
        params.put("method", "servicePunch");
        params.put("orderKey", orderKey);
        params.put("punchAddress", punchAddress);
        params.put("punchCoordinate", punchCoordinate);
        params.put("punchTime", punchTime);
        params.put("punchFlag", punchFlag);
        new ApiRequest<>(params, context).request(params,new ApiCallback() {

            @Override
            public void loadList(List list) {

            }

            @Override
            public void systemError(Request request, String errorDesc, Exception e) {
                if (orderWeakReference!=null&&orderWeakReference.get()!=null)
                    orderWeakReference.get().onPunchSubmit(false,"打卡失败，请稍后重试");
            }

            @Override
            public void retLoad(String str) {

            }

            @Override
            public void loadString(String apiResult) {
                if ("200".equals(GsonUtils.getNoteJsonString(apiResult, "code"))) {
                    PrintLog.printDebug(TAG, "打卡回调");
                    // As in punchActivitySubmit, the listener is checked once before the nested
                    // ret is read.
                    if (orderWeakReference!=null&&orderWeakReference.get()!=null) {
                        String results = GsonUtils.getNoteJsonString(apiResult, "results");
                        if ("100".equals(GsonUtils.getNoteJsonString(results, "ret"))) {
                            // true with an empty message means the server accepted the punch.
                            orderWeakReference.get().onPunchSubmit(true,"");
                        } else {
                            String msg = GsonUtils.getNoteJsonString(results, "msg");
                            orderWeakReference.get().onPunchSubmit(false,msg);
                        }
                    }
                } else {
                    if (orderWeakReference!=null&&orderWeakReference.get()!=null)
                        orderWeakReference.get().onPunchSubmit(false,"打卡失败，请稍后重试");
                }
            }
        });
    }

    /**
     * Clears and nulls both references, so every callback's null check fails afterwards and
     * responses still in flight are dropped; nothing sets the fields again, so the instance cannot
     * be reattached.
     */
    public void detach() {
        if (this.activityWeakReference!=null){
            this.activityWeakReference.clear();
            this.activityWeakReference=null;
        }
        if (this.orderWeakReference!=null){
            this.orderWeakReference.clear();
            this.orderWeakReference=null;
        }
    }
}
