package com.mirera.ontheway.picture;

/**
 * Holds only a listener interface. That interface is a separate type from
 * OssHelperVideoNew2.OssUploadListener, so the two cannot be interchanged.
 */
public class OssHelperVideoNew {


    /**
     * oss上传监听
     */
    public interface OssUploadListener {

        /**
         * oss上传开始
         */
        void onOssUploadStart();


        /**
         * oss上传进度
         * @param objectKey 服务端key
         * @param localPath 本地文件路径
         * @param currentSize 当前进度
         * @param totalSize 总进度
         */
        void onOssUploadProgress(String objectKey, String localPath, long currentSize, long totalSize);


        void onOssUploadFininsh();

        void onOssUploadSuccess();

        void onOssUploadFail(String errorMsg);
    }

}
