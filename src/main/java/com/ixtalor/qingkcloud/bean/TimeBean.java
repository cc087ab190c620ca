package com.ixtalor.qingkcloud.bean;

/**
 * The server's clock, as common/time answers it: {"body":{"time":"yyyy-MM-dd HH:mm:ss"}}.
 */
public class TimeBean {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        private String time;

        public String getTime() {
            return time;
        }
    }
}
