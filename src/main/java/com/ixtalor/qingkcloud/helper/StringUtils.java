/*
 * String checks that return false for null input instead of throwing.
 */
package com.ixtalor.qingkcloud.helper;

/**
 * Null-safe string comparisons.
 */
public class StringUtils {

    public static boolean contains(String str, String part) {
        return str != null && part != null && str.contains(part);
    }

    public static boolean equals(String a, String b) {
        // Two nulls count as equal.
        return a == null ? b == null : a.equals(b);
    }
}
