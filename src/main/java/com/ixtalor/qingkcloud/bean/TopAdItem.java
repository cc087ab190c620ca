/*
 * One ad as the server lists it; the fields have getters only, so their values come from
 * deserialization.
 */
package com.ixtalor.qingkcloud.bean;

import java.io.Serializable;

/**
 * One ad of an ad bar, as the server lists it.
 */
public class TopAdItem implements Serializable {
    private String advertisementId;
    private String advName;
    private String advImg;
    /**
     * Both kept as text, so compare them as strings.
     */
    private String hrefType;
    private String typeKey;
    private String clientUrl;

    public String getAdvertisementId() {
        return advertisementId;
    }

    public String getAdvName() {
        return advName;
    }

    public String getAdvImg() {
        return advImg;
    }

    public String getHrefType() {
        return hrefType;
    }

    public String getTypeKey() {
        return typeKey;
    }

    public String getClientUrl() {
        return clientUrl;
    }

    @Override
    public String toString() {
        // Prints the id, name, link type and clientUrl; advImg and typeKey are left out.
        return "TopAdItem{" + advertisementId + ", " + advName + ", " + hrefType + ", " + clientUrl + "}";
    }
}
