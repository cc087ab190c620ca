/*
 * Holds app-wide static constants: two server base URLs, a cache directory on external storage, a
 * key string, and preference and intent-extra keys. It also defines broadcast action names,
 * volunteer and QKMARK type codes, punch state values and request codes. Every field is final
 * except QKMARK_COMPONENT_ID, which any class can reassign at run time.
 */
package com.ixtalor.qingkcloud.helper;

import android.os.Environment;

/**
 * <功能简述>
 * 常量类（包括配置信息、key值等常量）
 */
public class Constants {
    public static final String APP_TEST_ROOT_URL = "http://172.16.5.2:8082/v1/";//测试服务器

    public static final String APP_MOC_ROOT_URL = "http://172.16.5.108:3000/mock/79/v1/";//调试服务用;

    /**
     * 注册登录 app_user_info
     */
    public static final String APP_USER_INFO = "app_user_info";
    /**
     * Computed once when the class is first loaded, so it holds the external storage path as it
     * was at that moment.
     */
    public static final String OKHTTPCACHEPATH = getSDPath() + "/androidProject/okhttpCache";

    public static final String PUBLIC_RSA2_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDkor2au6THNbXGUkKVjcOstDJL3qOtP20DTqQvUCgeZwW5L3MtGOXIuCKVFYBy7D0a+NZYsqhvfCzYR+T7YfSozsVGgqslYudp2pQyKlJ6SKW+N0EUn1KEWmhKwg5xZa9/rig8g/ET4PEsFVLoc/quA195+GNcs9KTk6GV22b0aQIDAQAB";

    /**
     * sharePreference serviceAgreement  app是否同意用户协议
     */
    public static final String SP_AGREEMENT = "is_read_agreement";
    public static final String SP_TTS_MODEL = "tts_model";
    //首页中标题栏
    public static final String INDEX_TITLE_BRA = "titleBar";
    public static final String INDEX_AD_BRA = "adBar";
    public static final String INDEX_RECOMMEND_BRA = "recommendcontent";


    /**
     * 首页横向切换栏的选中状态
     */
    public static final String HOME_HORIZ_NAVIGATION_SELECTED = "home_horiz_navigation_selected";
    //==网络广播散播自定义常量==

    public static final String INTENT_ACTION_USER_CHANGE = "net.oschina.action.USER_CHANGE";
    public static final String INTENT_ACTION_LOGOUT = "net.oschina.action.LOGOUT";
    public static final String INTENT_ACTION_COMMENT_CHANGED = "net.oschina.action.COMMENT_CHANGED";
    public static final String INTENT_ACTION_NOTICE = "net.oschina.action.APPWIDGET_UPDATE";

    public static final String PUNCH_PIC_TYPE = "punch_pic_type";

    //志愿服务类型
    public static final String CIVILIZATION_ACT_TYPE = "civiliz_type";
    //文明行动id
    public static final String CIVILIZATION_ACT_ID = "activityKey";
    public static final String CIVILIZATION_VOLUNTEER_ID = "volId";
    public static final String CIVILIZATION_ACT_STATE = "civiliz_state";
    //文明行动id详情
    public static final String CIVILIZATION_ACT_DETAIL = "activityInfo";

    /**
     * The three volunteer values are strings, so compare them with equals rather than ==.
     */
    public static final  String VOLUNTEER_INFO_REGISTER = "0";
    public static final String VOLUNTEER_UPDATE = "1";
    public static final String VOLUNTEER_REVIEW = "2";

    //是否显示关闭的TextView
    public static final String KEY_SHOW_LEFT_CLOSE_TV = "show_left_close_tv";
    //是否显示分享按钮
    public static final String KEY_SHOW_SHARE_BTN = "show_share_btn";
    //是否显示用户头像
    public static final String KEY_SHOW_HEAD_UESR = "show_head_uesr ";
    //是否显示菜单
    public static final String KEY_SHOW_MENU_RL = "show_menu_rl";


    /**
     * This key also ends with a space; both the writer and the reader must go through the
     * constant.
     */
    public static final String CIVILI_ACT_PUNCH_BEAN = "civili_act_punch_bean ";

    /**
     * The punch states are plain ints 0 to 3, distinct so that they can serve as switch cases.
     */
    public static final int PUNCH_NULL = 0;
    public static final int PUNCH_START = 1;
    public static final int PUNCH_FINISH = 2;
    public static final int PUNCH_RATE = 3;

    /**
     * The request codes differ from one another so that result and permission callbacks can tell
     * the replies apart.
     */
    public static final int CHOOSE_PUNCH_PIC_CODE = 101;
    public static final int REQUEST_GPS_PERMISSION = 102;
    public static final int REQUEST_CODE_HOT_IMG = 2005;

    public static final String CIVILI_RANK_LIST_POSITION = "civili_rank_list_position";

    public static final String VOLUNTEER_ROUTE = "volunteerInfoRoute";

    /**
     * These type codes are strings, so compare them with equals.
     */
    public static final String QKMARK_RANK = "1";
    public static final String QKMARK_FOLLOW = "2";
    public static final String QKMARK_RANK_TYPE = "qkmark_rank_type";
    public static final String QKMARK_SEARCH_TYPE = "qkmark_search_type";
    /**
     * Not final and empty at start: any class can assign it, and every reader sees the latest
     * assignment.
     */
    public static String QKMARK_COMPONENT_ID = "";




    public static String getSDPath() {
        // The path has no trailing separator, which is why OKHTTPCACHEPATH appends
        // "/androidProject/okhttpCache" with its own leading slash.
        return Environment.getExternalStorageDirectory().toString();
    }

}
