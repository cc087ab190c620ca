/*
 * Registers and cancels exact wake-up alarms that start a service through a PendingIntent,
 * choosing the AlarmManager call by platform level: setExactAndAllowWhileIdle from M,
 * setAlarmClock on Lollipop, setExact on KitKat, and a setRepeating fallback below that in two of
 * the methods. scheduleRepeatingAlarm builds today's clock time, moves it forward to the next
 * matching day with computeNextTriggerTime, and sends an implicit intent carrying the id, tips,
 * interval and sound type; cancelAlarm undoes it by rebuilding a matching PendingIntent from the
 * action and id. addFutureAlarm packs a reminder into a Bundle and hands it to setAlarm, which
 * targets AlarmService, and deleteAlarms rebuilds that PendingIntent to cancel it. The class keeps
 * no state of its own; every schedule lives in AlarmManager.
 */
package com.ixtalor.qingkcloud.general.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.util.Calendar;

public class AlarmScheduler {

    /**
     * Extra keys written by scheduleRepeatingAlarm; setExactAlarm reads EXTRA_ID back from the
     * caller's intent as the request code.
     */
    public static final String EXTRA_ID = "ID";
    public static final String EXTRA_TIPS = "TIPS";
    public static final String EXTRA_INTERVAL_MILLIS = "INTERVAL_MILLIS";
    //声音振动的类型
    public static final String EXTRA_SOUND_OR_VIBRATOR = "SOUND_OR_VIBRATOR";

    /**
     * 设置精准闹钟
     *
     * @param context     上下文对象
     * @param millis      触发时间
     * @param intent,     任务 intent
     */
    public static void setExactAlarm(Context context, long millis, Intent intent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        PendingIntent operation;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The request code is the intent's EXTRA_ID, or 0 when that extra is absent, so
            // callers that want separate alarms must set distinct IDs. FLAG_CANCEL_CURRENT drops
            // any earlier PendingIntent with the same code and an equal intent, so the new extras
            // take effect. From O on, the target service must call startForeground soon after it
            // starts.
            operation = PendingIntent.getForegroundService(context, intent.getIntExtra(EXTRA_ID, 0), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            operation = PendingIntent.getService(context, intent.getIntExtra(EXTRA_ID, 0), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        // setExactAndAllowWhileIdle exists only from M and still fires in Doze. On Lollipop,
        // setAlarmClock is used and also reuses the operation as the alarm's show intent. On
        // KitKat, setExact is needed because plain set became inexact there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, millis, operation);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(millis, operation), operation);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, millis, operation);
        }
    }

    /**
     * 设置闹钟
     *
     * @param context      上下文对象
     * @param mode         模式：0不重复 1每天  2每周
     * @param hour         小时
     * @param minute       分钟
     * @param seconds      秒
     * @param alarmId      闹钟id
     * @param week         周几
     * @param tips         提示内容
     * @param soundOrVibr  提醒类型
     */
    @SuppressLint("ShortAlarm")
    public static void scheduleRepeatingAlarm(Context context, int mode, int hour, int minute, int seconds, int alarmId, int week, String tips, int soundOrVibr) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();

        // Keeps today's date and replaces only hour, minute and second. Milliseconds are not
        // cleared and stay those of the current moment. For example, hour 7, minute 30, seconds 0
        // gives today at 07:30:00 plus the current millisecond fraction.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), hour, minute, seconds);


        // A mode other than 0, 1 or 2 leaves the interval at 0, the same as no repeat.
        long intervalMillis = 0;
        if(mode == 0){
            intervalMillis = 0; //不重复
        }else if(mode == 1){
            intervalMillis = 24 * 3600 * 1000;  //24小时
        }else if(mode == 2){
            // 7 × 86,400,000 = 604,800,000 ms, which still fits in an int, so the product does not
            // overflow.
            intervalMillis = 7 * 24 * 3600 * 1000;  //一周
        }

        // An implicit action intent. cancelAlarm can only find this alarm when it is given this
        // same action string and alarmId.
        Intent intent = new Intent("com.lanbeto.fbortdcpobebscoraaedwbstvpccqqfb.alarm");
        intent.putExtra(EXTRA_ID, alarmId);
        intent.putExtra(EXTRA_TIPS, tips);
        intent.putExtra(EXTRA_INTERVAL_MILLIS, intervalMillis);
        intent.putExtra(EXTRA_SOUND_OR_VIBRATOR,soundOrVibr);

        PendingIntent operation;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            operation = PendingIntent.getForegroundService(context, alarmId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            operation = PendingIntent.getService(context, alarmId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        //计算第一次触发的时间
        long alarmTime = computeNextTriggerTime(week, calendar.getTimeInMillis());

        // In the three branches from KitKat up, the alarm fires once. The interval reaches the
        // service only through the EXTRA_INTERVAL_MILLIS extra; setRepeating in the last branch is
        // the only place that uses it directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, operation);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(alarmTime, operation), operation);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTime, operation);
        } else {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmTime, intervalMillis, operation);
        }
    }

    /**
     * 撤销闹钟
     *
     * @param context 上下文对象
     * @param action  闹钟 intent 的 action
     * @param id      闹钟id
     */
    public static void cancelAlarm(Context context, String action, int id) {
        // The same kind of PendingIntent as scheduleRepeatingAlarm's, or the alarm is not found.
        PendingIntent operation;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // PendingIntent matching ignores extras, so a bare intent with the same action and
            // request code identifies the alarm set by scheduleRepeatingAlarm.
            operation = PendingIntent.getForegroundService(context, id, new Intent(action), PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            operation = PendingIntent.getService(context, id, new Intent(action), PendingIntent.FLAG_CANCEL_CURRENT);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(operation);
    }

    /**
     * 计算下一次触发时间
     *
     * @param week      周几（周一为1，周日为7），0表示不限
     * @param alarmTime 当天的闹钟时间
     * @return 下一次触发时间
     */
    private static long computeNextTriggerTime(int week, long alarmTime) {
        // Week 0 means any day. If today's time has already passed, the alarm moves to the same
        // time tomorrow; for example, at 08:00 an alarm for 07:30 becomes tomorrow's 07:30.
        if (week == 0) {
            if (alarmTime <= System.currentTimeMillis()) {
                alarmTime = alarmTime + 1 * 24 * 3600 * 1000; //添加一天
            }
        } else {
            int diffDay = 0;
            Calendar calendar = Calendar.getInstance();
            // Calendar numbers Sunday as 1 and Saturday as 7. The chain below remaps this to
            // Monday = 1 through Sunday = 7, the scale the week parameter uses.
            int currentW = calendar.get(Calendar.DAY_OF_WEEK);
            //注意：国外周日算一个星期的开始
            if (1 == currentW) {
                currentW = 7;
            } else if (2 == currentW) {
                currentW = 1;
            } else if (3 == currentW) {
                currentW = 2;
            } else if (4 == currentW) {
                currentW = 3;
            } else if (5 == currentW) {
                currentW = 4;
            } else if (6 == currentW) {
                currentW = 5;
            } else if (7 == currentW) {
                currentW = 6;
            }

            // Worked example: on a Wednesday, currentW is 3. For Friday (5), diffDay = 5 − 3 = 2.
            // For Monday (1), diffDay = 7 − 3 + 1 = 5. For Wednesday itself, diffDay is 0 if the
            // time is still ahead, otherwise 7.
            if (week == currentW) {
                if (alarmTime <= System.currentTimeMillis()) {
                    diffDay = 7;
                }
            } else if (week > currentW) {
                diffDay = week - currentW;
            } else {
                diffDay = 7 - currentW + week;
            }
            // The offset is diffDay × 86,400,000 ms. With at most 7 days it stays within int range
            // before it is added to the long.
            alarmTime = alarmTime + diffDay * 24 * 3600 * 1000; //添加相差的天数
        }

        return alarmTime;
    }

//*****************************************************************************************//

    /**
     * 添加一个倒计时提醒
     *
     * @param context   上下文对象
     * @param path      直播地址
     * @param pushTitle 通知标题
     * @param pushTime  提醒时间
     * @param orderID   预约ID
     * @param programID 节目单ID，直播节目id
     */

    public static void addFutureAlarm(Context context, String path, String pushTitle, long pushTime, int orderID, String programID) {
        LogUtils.d("addFutureAlarm() called with: context = [" + context + "], path = [" + path + "], pushTitle = [" + pushTitle + "], pushTime = [" + pushTime + "], requestCode = [" + orderID + "], programID = [" + programID + "]");
        LogUtils.d("addFutureAlarm: ",TimeUtils.millis2String(pushTime));
        //  使用AlarmManager去唤醒service
        //如果要传递的信息太多，建议封装到一个实体中
        Bundle bundle = new Bundle();
        // The order ID travels as a String extra and, in setAlarm, also becomes the int request
        // code that deleteAlarms must reproduce.
        bundle.putString("orderID", orderID + "");
        bundle.putString("path", path);
        bundle.putString("pushTitle", pushTitle);
        bundle.putString("programID", programID);
        setAlarm(context, bundle, pushTime, orderID);
    }

    /**
     * 删除一个倒计时提醒：取消预约
     *
     * @param context 上下文对象
     * @param orderID 预约ID
     */
    public static void deleteAlarms(Context context, int orderID) {
        LogUtils.d("deleteAlarms() called with: context = [" + context + "], alarmId = [" + orderID + "]");
        final String BROADCAST_ACTION_CANCEL = "com.lanbeto.fbortdcpobebscoraaedwbstvpccqqfb.cancel.alarm";//取消
        // Cancellation matches on action, component and request code. This intent therefore finds
        // setAlarm's alarm only if ACTION_FUTURE_ALARM equals the action string that setAlarm
        // sets, while the bundle contents play no part.
        Intent intent = new Intent(context, AlarmService.class);
        intent.setAction(AlarmService.ACTION_FUTURE_ALARM);
        LogUtils.d("deleteAlarms--ACTION_CANCEL--" + BROADCAST_ACTION_CANCEL);
        Bundle bundle = new Bundle();
        bundle.putString("orderID", orderID + "");
        bundle.putString("path", "");
        bundle.putString("pushTitle", "取消直播预约闹钟");
        bundle.putString("programID", "");
        intent.putExtras(bundle);
        // Negated the same way as in setAlarm.
        if (orderID < 0) {
            orderID = 0 - orderID;
        }
        PendingIntent operation;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            operation = PendingIntent.getForegroundService(context, orderID, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            operation = PendingIntent.getService(context, orderID, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(operation);
    }

    /***
     * 设置闹钟
     * @param context   上下文对象
     * @param bundle    传递给服务的参数
     * @param alarmTime 闹钟时间
     * @param alarmId   闹钟id
     */
    public static void setAlarm(Context context, Bundle bundle, long alarmTime, int alarmId) {
        //获得AlarmManager对象
        LogUtils.d("setAlarm() called with: context = [" + context + "], bundle = [" + bundle + "], time = [" + alarmTime + "], alarmId = [" + alarmId + "]");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        String BROADCAST_ACTION_FUTURE = "com.lanbeto.fbortdcpobebscoraaedwbstvpccqqfb.future.alarm"; //倒计时
        LogUtils.d("setAlarm--actionFuture--" + BROADCAST_ACTION_FUTURE);
        Intent intent = new Intent(context, AlarmService.class);
        intent.setAction(BROADCAST_ACTION_FUTURE);
        intent.putExtras(bundle); //传递参数
        // Request codes are kept non-negative, so -42 and 42 both map to code 42, and the later
        // alarm replaces the earlier one.
        if (alarmId < 0) {
            alarmId = 0 - alarmId;
        }
        //PendingIntent区别于Intent，在于处理事件的时机不同，这里指什么时候启动indent实例中的Action
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pendingIntent = PendingIntent.getForegroundService(context, alarmId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            pendingIntent = PendingIntent.getService(context, alarmId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        /**
         * alarmTime 一定要是毫秒
         */
        LogUtils.d("setAlarm--alarmTime--" + alarmTime);
        LogUtils.d("setAlarm--alarmTime-Date--" + TimeUtils.millis2String(alarmTime));

        // The same API-level choice as scheduleRepeatingAlarm. The setRepeating fallback passes an
        // interval of 0, so the reminder is meant to fire at one point in time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(alarmTime, pendingIntent), pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
        } else {
            // Schedule the alarm!
            //ELAPSED_REALTIME_WAKEUP及RTC_WAKEUP分别表示以系统开机的时候计时和以1970.1.1.0.0.0为起点的时间
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmTime, 0, pendingIntent);
        }
    }

}
