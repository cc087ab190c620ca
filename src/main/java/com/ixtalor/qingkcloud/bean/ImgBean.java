/*
 * Describes one picture slot: the path-taking constructor makes a picked file's slot, and
 * setImage_id and setUploadComplete record the upload's result on it.
 */
package com.ixtalor.qingkcloud.bean;

import java.io.Serializable;

/**
 * A picture picked for upload: its file, its id once uploaded, or the "add" slot.
 */
public class ImgBean implements Serializable {
    private String imgPath;
    private String image_id;
    /**
     * No method here sets it, so every bean made by these constructors reports false.
     */
    private boolean addFlag;
    /**
     * Starts false, and setUploadComplete is the only way this class changes it.
     */
    private boolean uploadComplete;
    private int drawableId;

    public ImgBean() {
    }

    public ImgBean(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public boolean isAddFlag() {
        return addFlag;
    }

    public boolean isUploadComplete() {
        return uploadComplete;
    }

    public void setUploadComplete(boolean uploadComplete) {
        this.uploadComplete = uploadComplete;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }
}
