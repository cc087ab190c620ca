package com.ixtalor.qingkcloud.bean;

/**
 * A lottery, opened by its id.
 */
public class LotteryBean {
    private String lotteryId;

    public String getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(String lotteryId) {
        this.lotteryId = lotteryId;
    }
}
