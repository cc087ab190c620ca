package com.lzy.okgo.cache;

/**
 * Stand-in for OkGo's CacheEntity: the "never expires" cache time.
 */
public class CacheEntity {
    public static final long CACHE_NEVER_EXPIRE = -1;
}
