package com.ixtalor.qingkcloud.bean;

/**
 * The answer to a search's counts: the hits of each category.
 */
public class CustomerSearch {
    private Body body;

    public Body getBody() {
        return body;
    }
}
