/*
 * Uploads one local file to OSS as a single object in two asynchronous steps. upload() checks that
 * the path and key are set, then asks the server for temporary STS credentials through
 * IPictureModel. On success, uploadWithSts builds an OSS config from those credentials and sends
 * the file with RxOssUploader. Results reach the optional OssUploadCallback on the main thread:
 * progress below 100 goes to onProgress, 100 or more to onSuccess, server error replies to
 * onFailure, and request or upload errors to onError. The setters return this, so they chain
 * before upload().
 */
package com.mirera.ontheway.oss;

import android.text.TextUtils;

import com.mirera.ontheway.entity.GetOssStsAck;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.picture.IPictureModel;
import com.mirera.ontheway.picture.PictureModelImpl;
import com.mirera.oss.OssConfigBuilder;
import com.mirera.oss.RxOssClientException;
import com.mirera.oss.RxOssServiceException;
import com.mirera.oss.RxOssUploader;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.FileNotFoundException;

import okhttp3.Call;

/**
 * Oss上传操作
 */
public class OssUploader {

    private IPictureModel pictureModel = new PictureModelImpl();
    private String filePath;
    private String uploadObject;
    private OssUploadCallback callback;

    /**
     * Connects the credential request back to this uploader. An HTTP error becomes onError with
     * the generic network message. A server error reply becomes onFailure with its code, message
     * and tslog. Only a successful reply starts the actual put.
     */
    private JsonCallback<GetOssStsAck> ackCallback = new JsonCallback<GetOssStsAck>(GetOssStsAck.class) {
        @Override
        public void onError(Call call, Exception e, int id) {
            super.onError(call, e, id);
            if(callback != null) {
                callback.onError(e, "网络不给力");
            }
        }

        @Override
        public void showErrorToast(String eCode, String meeage, String tslog) {
            super.showErrorToast(eCode, meeage, tslog);
            if(callback != null) {
                callback.onFailure(eCode, meeage, tslog);
            }
        }

        @Override
        public void onSuccess(GetOssStsAck getOssStsAck) {
            uploadWithSts(getOssStsAck);
        }
    };

    /**
     * Throws NullPointerException for a null or empty path or key, so upload() fails synchronously
     * before any network request is made.
     */
    private void checkParams() {
        if(TextUtils.isEmpty(filePath)) {
            throw new NullPointerException("filePath must not empty");
        }
        if(TextUtils.isEmpty(uploadObject)) {
            throw new NullPointerException("uploadObject must not empty");
        }
    }

    public OssUploader setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public OssUploader setUploadObject(String uploadObject) {
        this.uploadObject = uploadObject;
        return this;
    }

    public OssUploader setCallback(OssUploadCallback callback) {
        this.callback = callback;
        return this;
    }

    public void upload() {
        checkParams();
        // The upload continues only inside ackCallback.onSuccess; if the credential request fails,
        // nothing is sent to OSS.
        pictureModel.getOssSts(ackCallback);
    }

    private void uploadWithSts(GetOssStsAck getOssStsAck) {
        OssConfigBuilder config = buildRequest(getOssStsAck);
        RxOssUploader uploader = new RxOssUploader(MyApplication.getContext(), config);
        uploader.upload(uploadObject, filePath)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    if(callback != null) {
                        // Progress values are percentages, and any value that reaches 100 counts
                        // as completion. So a final 100 is reported once as onSuccess and never as
                        // onProgress.
                        if(integer >= 100) {
                            callback.onSuccess();
                        } else {
                            callback.onProgress(uploadObject, filePath, integer);
                        }
                    }
                },
                throwable -> notifyError(throwable));
    }

    /**
     * Only a missing file gets a distinct message. OSS client exceptions, service exceptions and
     * any other throwable all map to the same generic network message.
     */
    private void notifyError(Throwable throwable) {
        String message = "网络不给力";
        if(throwable instanceof FileNotFoundException) {
            message = "文件未找到！";
        } else if (throwable instanceof RxOssClientException) {
            message = "网络不给力";
        } else if (throwable instanceof RxOssServiceException) {
            message = "网络不给力";
        }

        if(callback != null) {
            callback.onError(throwable, message);
        }
    }

    /**
     * Copies the STS token, key id and secret, endpoint, bucket and expiry from the server reply
     * into the OSS config, with SDK logging turned off.
     */
    OssConfigBuilder buildRequest(GetOssStsAck ack) {
        return new OssConfigBuilder()
                .setSecurityToken(ack.getSecurityToken())
                .setAccessKeySecret(ack.getAccessKeySecret())
                .setAccessKeyId(ack.getAccessKeyId())
                .setEndpoint(ack.getEndpoint())
                .setBucketName(ack.getBucketName())
                .setExpireTime(ack.getExpirationSeconds())
                .setLogEnabled(false);
    }
}
