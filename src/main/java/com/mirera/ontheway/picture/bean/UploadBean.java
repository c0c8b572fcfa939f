/*
 * Holds one upload entry: where the server should save it, the local path of the file, and whether
 * it has already been uploaded. The flag starts false unless a caller passes it.
 */
package com.mirera.ontheway.picture.bean;

import java.io.Serializable;

public class UploadBean implements Serializable {

    /**
     * Fixed serial id, so serialized instances stay compatible while the fields are unchanged.
     */
    private static final long serialVersionUID = 7703833307031979856L;

    // 服务器端上传要保存的地址
    private String uploadObject;

    // 上传文件路径
    private String uploadFilePath;

    // 存到服务器已经上传{ "true", "false" }
    private boolean isUpload;

    public UploadBean(String uploadObject, String uploadFilePath) {
        // Delegates with isUpload false, so a bean built from just the two paths counts as not yet
        // uploaded.
        this(uploadObject, uploadFilePath, false);
    }

    public UploadBean(String uploadObject, String uploadFilePath, boolean
                      isUpload) {
        super();
        this.uploadObject = uploadObject;
        this.uploadFilePath = uploadFilePath;
        this.isUpload = isUpload;
    }

    public String getUploadObject() {
        return uploadObject;
    }

    public void setUploadObject(String uploadObject) {
        this.uploadObject = uploadObject;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }

    public void setUploadFilePath(String uploadFilePath) {
        this.uploadFilePath = uploadFilePath;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

}
