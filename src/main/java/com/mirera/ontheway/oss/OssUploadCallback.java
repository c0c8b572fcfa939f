package com.mirera.ontheway.oss;

/**
 * Oss上传回调
 */
public interface OssUploadCallback {

    /**
     * Called by OssUploader when reported progress reaches 100 or more. Values below 100 go to
     * onProgress instead.
     */
    void onSuccess();
    /**
     * 服务端返回catch了App异常
     */
    void onFailure(String errCode, String errMsg, String tslog);
    /**
     * App层出现的异常或者服务端未能catch的异常
     * */
    void onError(Throwable e, String msg);

    /**
     * 上传进度监听
     * @param objectKey 上传对象的key
     * @param uploadFilepath 上传的路径
     * @param progress 上传进度的百分比，最大100
     * */
    void onProgress(String objectKey, String uploadFilepath, int progress);
}
