package com.ixtalor.qingkcloud.helper;

/**
 * The words for a user's standing in an activity.
 */
public class StautsDataHelper {

    /** "0" under review, "1" approved, "2" refused. */
    public static String getJoinActStatusText(String status) {
        if ("0".equals(status)) {
            return "审核中";
        } else if ("1".equals(status)) {
            return "已通过";
        } else if ("2".equals(status)) {
            return "已拒绝";
        }
        return "";
    }
}
