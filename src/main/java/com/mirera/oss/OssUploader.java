/*
 * Uploads local files to an OSS bucket and exposes each upload as an RxJava Observable of percent
 * progress values. The constructor validates the config and builds one OSS client that every
 * upload shares. upload wraps an AsyncPutTask, whose subscribe starts a non-blocking put and maps
 * the SDK progress callback to values 0 to 99. On success it emits 100 and completes, and on
 * failure it turns SDK errors into the Rx exception types. Disposing the subscription calls
 * onCancel, which cancels the running SDK task. BaseUploadObservable holds the shared fields and a
 * blocking subscribe that emits 0 and 100 around a synchronous put.
 */
package com.mirera.oss;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileNotFoundException;

public class OssUploader {

    /**
     * Kept so that each upload reads the bucket name from it at call time.
     */
    private OssConfigBuilder config;
    private OSS ossClient;

    public OssUploader(@NonNull Context context, @NonNull OssConfigBuilder builder) {
        //创建oss
        this.config = builder;
        // Validation runs inside createOssClient, so a builder with any empty required field makes
        // the constructor throw before a client exists.
        this.ossClient = createOssClient(context, builder);
    }

    public Observable<Integer> upload(@NonNull String objectKey, @NonNull String filePath) {
        // Nothing runs until subscription, and each subscription starts a new upload. serialize
        // makes downstream observers receive notifications one at a time even if the SDK callbacks
        // come from more than one thread.
        return createUploadObservable(ossClient, config.getBucketName(), objectKey, filePath).serialize();
    }

    private Observable<Integer> createUploadObservable(@NonNull OSS ossClient, @NonNull String bucketName,
                                                @NonNull String objectKey, @NonNull String filePath) {
        return Observable.create(new AsyncPutTask(ossClient, bucketName, objectKey, filePath));
    }

    private void validateConfig(OssConfigBuilder config) {
        // A null config throws NullPointerException. Each of the five string fields is then
        // checked with TextUtils.isEmpty, so null and empty values both fail, and the first
        // failing field decides the message. expireTime and the numeric limits are not checked.
        if (config == null) {
            throw new NullPointerException("oss builder null exception!");
        }
        if (TextUtils.isEmpty(config.getSecurityToken())) {
            throw new RuntimeException("oss builder securityToken must not empty!");
        }
        if (TextUtils.isEmpty(config.getAccessKeyId())) {
            throw new RuntimeException("oss builder accessKeyId must not empty!");
        }
        if (TextUtils.isEmpty(config.getBucketName())) {
            throw new RuntimeException("oss builder bucketName must not empty!");
        }
        if (TextUtils.isEmpty(config.getEndpoint())) {
            throw new RuntimeException("oss builder endpoint must not empty!");
        }
        if (TextUtils.isEmpty(config.getAccessKeySecret())) {
            throw new RuntimeException("oss builder accessKeySecret must not empty!");
        }
    }

    private OSS createOssClient(Context context, @NonNull OssConfigBuilder config) {
        validateConfig(config);
        // The STS provider takes the key ID, secret and security token in that order.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                config.getAccessKeyId(),
                config.getAccessKeySecret(),
                config.getSecurityToken());

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(config.getConnectionTimeout());  // 连接超时，默认15秒。
        conf.setSocketTimeout(config.getSocketTimeout());  // socket超时，默认15秒。
        conf.setMaxConcurrentRequest(config.getMaxConcurrentRequests());  // 最大并发请求数，默认5个。
        conf.setMaxErrorRetry(config.getMaxErrorRetry());  // 失败后最大重试次数，默认2次。

        // enableLog is a static call, so the setting is not tied to this client, and nothing here
        // switches logging off again.
        if (config.isLogEnabled()) {
            OSSLog.enableLog();
        }
        return new OSSClient(context, config.getEndpoint(), credentialProvider, conf);
    }

    /**
     * 执行上传的基本Observable
     */

    class BaseUploadObservable implements ObservableOnSubscribe<Integer> {
        /**
         * The fields are protected so that AsyncPutTask's own subscribe can build its request from
         * the same values.
         */
        protected OSS ossClient;
        protected String bucketName;
        protected String objectKey;
        protected String filePath;

        public BaseUploadObservable(@NonNull OSS ossClient, @NonNull String bucketName,
                                    @NonNull String objectKey, @NonNull String filePath) {
            this.ossClient = ossClient;
            this.bucketName = bucketName;
            this.objectKey = objectKey;
            this.filePath = filePath;
        }

        @Override
        public void subscribe(ObservableEmitter<Integer> e) throws Exception {
            //当开始取消订阅时，取消自身
            e.setDisposable(new UploadDisposable());
            // The file check runs before any progress is emitted, so a missing path produces only
            // onError.
            File file = new File(filePath);
            if (!file.exists()) {
                e.onError(new FileNotFoundException(filePath));
            } else {
                // 构造上传请求
                PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, filePath);

                try {
                    if (!e.isDisposed()) {
                        // 0 is emitted before the blocking putObject so subscribers see the upload
                        // start. 100 and completion follow only after putObject returns.
                        e.onNext(0);
                    }
                    //此处正式开始上传,此处为同步方法，阻塞的！！！
                    PutObjectResult result = ossClient.putObject(put);
                    OSSLog.logError("PutObject", "UploadSuccess");
                    OSSLog.logError("ETag", result.getETag());
                    OSSLog.logError("RequestId", result.getRequestId());
                    //发射成功进度
                    if (!e.isDisposed()) {
                        e.onNext(100);
                        e.onComplete();
                    }
                } catch (ClientException exception) {
                    // If the subscriber has already disposed, the exception is printed instead of
                    // emitted.
                    if (!e.isDisposed()) {
                        // isCanceledException is carried over so subscribers can tell a cancelled
                        // upload from other client errors.
                        e.onError(new RxOssClientException(exception.getMessage(), exception.getCause(), exception.isCanceledException()));
                    } else {
                        exception.printStackTrace();
                    }
                } catch (ServiceException exception) {
                    // 服务异常
                    OSSLog.logError("RequestId", exception.getRequestId());
                    OSSLog.logError("ErrorCode", exception.getErrorCode());
                    OSSLog.logError("HostId", exception.getHostId());
                    OSSLog.logError("RawMessage", exception.getRawMessage());
                    if (!e.isDisposed()) {
                        // Service failures keep the HTTP status code and the server's error code,
                        // request ID, host ID and raw message in the emitted exception.
                        e.onError(new RxOssServiceException(exception.getStatusCode(), exception.getMessage(),
                                exception.getErrorCode(), exception.getRequestId(),
                                exception.getHostId(), exception.getRawMessage()));
                    } else {
                        exception.printStackTrace();
                    }
                }
            }
        }

        //取消时调用
        protected void onCancel() {

        }

        /**
         * Bridges Rx disposal to onCancel, so subclasses decide how to stop their upload.
         */
        class UploadDisposable implements Disposable {
            @Override
            public void dispose() {
                onCancel();
            }

            @Override
            public boolean isDisposed() {
                return false;
            }
        }
    }

    /**
     * 执行异步上传
     * 包含了进度，方便取消
     */

    class AsyncPutTask extends BaseUploadObservable {
        /**
         * Set when subscribe starts the async put and read by onCancel. It stays null until then,
         * and onCancel checks for that.
         */
        protected OSSAsyncTask asyncTask;

        /**
         * This constructor is private but still reachable from the enclosing OssUploader, because
         * inner-class private members are visible to the outer class.
         */
        private AsyncPutTask(@NonNull OSS ossClient, @NonNull String bucketName, @NonNull String objectKey,
                             @NonNull String filePath) {
            super(ossClient, bucketName, objectKey, filePath);
        }

        @Override
        public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
            //订阅时取消上传用
            emitter.setDisposable(new UploadDisposable());
            // 文件
            File file = new File(filePath);
            if (!file.exists()) {
                emitter.onError(new FileNotFoundException(filePath));
            } else {
                // 构造上传请求
                final PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, filePath);
                //设置进度条方法
                put.setProgressCallback((request, currentSize, totalSize) -> {
                    if (!emitter.isDisposed()) {
                        // The final chunk, where currentSize equals totalSize, is skipped, so the
                        // only 100 comes from the success handler right before onComplete. For
                        // example, 512 of 2048 bytes gives 512 * 100 / 2048 = 25. The sizes are
                        // longs, so the product does not overflow for large files. A totalSize of
                        // 0 never passes the check, so no division by zero happens.
                        if (currentSize < totalSize) {
                            emitter.onNext((int) (currentSize * 100 / totalSize));
                        }
                    }
                });
                //设置结束回调
                asyncTask = ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        handleSuccess(request, result);
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        handleFailure(request, clientExcepion, serviceException);
                    }

                    /**
                     * 处理成功回调
                     */

                    public void handleSuccess(PutObjectRequest request, PutObjectResult result) {
                        OSSLog.logDebug("PutObject", "UploadSuccess");
                        OSSLog.logDebug("ETag", result.getETag());
                        OSSLog.logDebug("RequestId", result.getRequestId());

                        //发射成功进度
                        if (!emitter.isDisposed()) {
                            // The emitter is checked once. If it was disposed before this point,
                            // neither 100 nor completion is emitted.
                            emitter.onNext(100);
                            emitter.onComplete();
                        }
                    }

                    /**
                     * 处理失败回调
                     */

                    public void handleFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        // 请求异常
                        if (clientExcepion != null) {
                            // The two exceptions are checked independently. If both are non-null,
                            // the client error is emitted first; the RxJava create emitter then
                            // counts as disposed, so the service error is only logged and printed.
                            if (!emitter.isDisposed()) {
                                emitter.onError(new RxOssClientException(clientExcepion.getMessage(),
                                        clientExcepion.getCause(), clientExcepion.isCanceledException()));
                            } else {
                                clientExcepion.printStackTrace();
                            }
                        }
                        // 服务异常
                        if (serviceException != null) {
                            // Service details are logged even when the subscriber has gone, so
                            // server-side failures can still be traced.
                            OSSLog.logError("ErrorCode", serviceException.getErrorCode());
                            OSSLog.logError("RequestId", serviceException.getRequestId());
                            OSSLog.logError("HostId", serviceException.getHostId());
                            OSSLog.logError("RawMessage", serviceException.getRawMessage());


                            if (!emitter.isDisposed()) {
                                emitter.onError(new RxOssServiceException(serviceException.getStatusCode(), serviceException.getMessage(),
                                        serviceException.getErrorCode(), serviceException.getRequestId(),
                                        serviceException.getHostId(), serviceException.getRawMessage()));
                            } else {
                                serviceException.printStackTrace();
                            }
                        }
                    }
                });
            }
        }

        @Override
        protected void onCancel() {
            // The task is cancelled only if it exists and is neither cancelled nor completed.
            // Disposing after success, or disposing twice, therefore does nothing.
            if (asyncTask != null && !asyncTask.isCanceled() && !asyncTask.isCompleted()) {
                asyncTask.cancel();
            }
        }
    }
}
