package com.ixtalor.qingkcloud.bean;

/**
 * A volunteer's score and words for one order.
 */
public class SheetOrderEvaluateBean {
    public String volName;
    public String volPhone;
    public float volScore;
    public String evaluate;
}
