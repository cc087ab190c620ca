/*
 * Turns a raw API response string into either a typed success call or a failure call for
 * subclasses, which implement loadData and loadFail. loadString reads the results object and keeps
 * its ret code for getRet. When ret is 100 it uses Gson to turn body into the configured class.
 * Any other code goes to loadFail, and unless the code is 500 it also opens the login page (201)
 * or shows an optional toast. systemError sends transport failures into the same loadFail with
 * code 500, so subclasses handle both kinds of error in one place.
 */
package com.ixtalor.qingkcloud.general.callback;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixtalor.qingkcloud.general.request.ApiRequest;
import com.ixtalor.qingkcloud.general.appmanage.AppManager;
import com.ixtalor.qingkcloud.general.navigation.PageNavigator;
import com.ixtalor.qingkcloud.helper.EmptyUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;

import okhttp3.Request;

/**
 * ResultCallback 根据业务结果回调，
 * 还是根据业务 Code呢？显然是业务 Code 啦。
 * @param <T> 业务数据类型
 */
public abstract class ResultCallback<T> implements ApiCallback<T>
{

    private T data;                                 //定义T格式数据
    /**
     * Raw ret string from the last parsed response; it stays null until one is parsed and keeps
     * its old value if the next response fails before ret is read.
     */
    private String ret;
    /**
     * Only controls the toast for codes other than 100, 201 and 500; loadFail is called either
     * way.
     */
    private boolean isShowError=true;               //是否显示错误提示
    private ApiRequest mDataSource;                 //数据源

    /**
     * Gson target type; while it is null a successful response calls loadData(null) even when body
     * has content.
     */
    private Class<T> tClass;

    /**
     * Only stored and returned here; loadString never changes it.
     */
    private int totalCount;

    /**
     * Leaves tClass null, so setClass must run before the response arrives for data to be parsed.
     */
    public ResultCallback(){}

    public ResultCallback(boolean isShowError,Class<T> tClass ){
        this.isShowError = isShowError;
        this.tClass=tClass;
    }
    public ResultCallback(boolean isShowError,Class<T> tClass,int totalCount ){
        this.isShowError = isShowError;
        this.tClass=tClass;
        this.totalCount=totalCount;
    }

    public ResultCallback(Class<T> tClass){
        this.tClass=tClass;
    }

    public void setDataSource(ApiRequest dataSource) {
        mDataSource = dataSource;
    }
    public ApiRequest getDataSource() {
        return mDataSource;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public ResultCallback(boolean isShowError){
        this.isShowError = isShowError;
    }

    public ResultCallback<T> setShowError(boolean showError) {
        isShowError = showError;
        return this;
    }

    public String getRet() {
        return ret;
    }

    public ResultCallback<T> setClass(Class<T> tClass) {
        this.tClass = tClass;
        return this;
    }


    public ResultCallback(Class<T> tClass, int totalCount ){
        this.tClass=tClass;
        this.totalCount=totalCount;
    }


    /**
     * 成功后加载的方法
     */
    public abstract void loadData(T data);

    /**
     * 失败后加载的方法。为网络通讯,请求回调会主动调用此方法
     * @param code  返回码。（系统错误时为500）
     * @param msg 提示信息
     */
    public abstract void loadFail(int code, String msg);


    /**
     * data is assigned only when a body is parsed, so after a later loadData(null) this still
     * returns the older value.
     */
    public T getData() {
        return data;
    }

    @Override
    public void retLoad(String code) {
        LogUtils.d("--retLoad--code--"+code);
    }

    @Override
    public void systemError(Request request, String message, Exception e) {
        LogUtils.d("--systemError--errorInfo--"+message+"--Exception-"+e.getMessage());
        e.printStackTrace();
        // Uses the same code 500 as a server-reported 500, so subclasses cannot tell the two apart
        // by code alone.
        loadFail(500,message);
    }

    /**
     * 接口返回数据统一封装在results里面，定义为results=map[ret,body,msg]
     * @param msg 接口返回的原始字符串
     */
    @Override
    public void loadString(String msg) {

        LogUtils.d("--loadString--"+msg);
        // Malformed JSON and a non-numeric ret reach the caller as a system error (loadFail 500).
        try {
            String results= GsonUtils.getNoteJsonString(msg, "results");
            ret=GsonUtils.getNoteJsonString(results,"ret");
            // Double quotes are stripped from the message before it reaches loadFail and the
            // toast.
            String info=GsonUtils.getNoteJsonString(results,"msg").replaceAll("\"","");
            LogUtils.d("--loadString--tClass--"+tClass);
            if (ret.equals("100")){
                String body=GsonUtils.getNoteJsonString(results,"body");
                // An empty body or a missing tClass both fall through to loadData(null).
                if (EmptyUtils.isNotEmpty(body)&&tClass!=null){
                    data= new Gson().fromJson(body, tClass);
                    this.loadData(data);

                }else {
                    this.loadData(null);
                }
            }else {
                // loadFail runs before the login redirect or toast. A non-numeric ret throws here,
                // so only the loadFail below the catch runs.
                loadFail(Integer.valueOf(ret),info);
                // With ret "500" only loadFail(500, info) runs: no redirect and no toast.
                if (!ret.equals("500")) {
                    if (ret.equals("201")) {
                        //登录失效，跳转登录页
                        PageNavigator.openPage(AppManager.currentActivity(), "loginPage",null, true);
                        AppManager.currentActivity().finish();

                    }else{
                        if (isShowError)
                            ToastUtils.showShort(info);
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            LogUtils.d("JsonSyntaxException");
            loadFail(500, e.getMessage());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            LogUtils.d("NumberFormatException");
            loadFail(500, e.getMessage());
        }
    }
}
