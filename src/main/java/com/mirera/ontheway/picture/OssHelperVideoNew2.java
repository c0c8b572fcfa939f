/*
 * A separate singleton for video uploads that runs the same credential-then-put flow as
 * OssHelperVideoNew2's image counterpart, OssHelperNew2. It keeps its own list, listener, OSS
 * client and failCount, and saves the list under "camera_oss_video". addUpload takes two key and
 * path pairs and sends each through fetchStsAndUpload. That method requests fresh STS credentials,
 * rebuilds the shared client and starts an asynchronous put. The put's callbacks save the bean's
 * state and notify the single OssUploadListener. resumeUploads restarts every bean not yet marked
 * as uploaded.
 */
package com.mirera.ontheway.picture;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.mirera.clmutils.LoggerUtil;
import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.entity.GetOssStsAck;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.picture.bean.UploadBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class OssHelperVideoNew2 {

    /**
     * Shared by every upload in flight, including both objects of one addUpload call. Only
     * progress events identify which object they belong to.
     */
    private OssUploadListener listener;
    // 上传列表：：保存到本地
    private List<UploadBean> uploadList = new ArrayList<>();
    // 当前上传失败的次数，超过一次，就认为上传失败
    private int failCount = 0;
    /**
     * Replaced by each credential fetch, so with two concurrent fetches the later reply remains
     * here.
     */
    private GetOssStsAck stsAck;
    /**
     * Rebuilt on every fetch; each put uses the client passed to it at call time.
     */
    private OSS ossClient;
    private IPictureModel pictureModel = new PictureModelImpl();

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile OssHelperVideoNew2 instance;

    public static OssHelperVideoNew2 getInstance() {
        if (instance == null) {
            synchronized (OssHelperVideoNew2.class) {
                if (instance == null) {
                    instance = new OssHelperVideoNew2();
                }
            }
        }
        return instance;
    }

    // 设置监听
    public void setListener(OssUploadListener listener) {
        this.listener = listener;
    }

    // 设置上传列表
    public void setUploadList(List<UploadBean> uploadList) {
        // Keeps the caller's list object itself rather than a copy, so queued beans and state
        // changes go into that same list.
        this.uploadList = uploadList;
    }

    // 清空上传列表
    public void clearUploads() {
        // Clears the list in memory and then saves the empty list over the stored copy.
        uploadList.clear();
        saveUploads();
    }

    // 添加两个上传对象，第一个已上传过时第二个不再添加
    public void addUpload(String uploadObject, String uploadFilePath, String uploadObject2, String uploadFilePath2) {
        // 开始上传：通知监听
        if (listener != null) {
            // One onOssUploadStart covers both objects, yet each put later sends its own success
            // or fail followed by a finish. A single call can therefore produce two finish events.
            listener.onOssUploadStart();
        }
        // Both beans are built up front, but the second is only checked and queued inside the else
        // branch. If the first pair is a duplicate, the second pair is dropped without being
        // checked or logged.
        UploadBean postObjectvideo = new UploadBean(uploadObject, uploadFilePath);
        UploadBean postObject = new UploadBean(uploadObject2, uploadFilePath2);
        if (uploadList.contains(postObjectvideo)) {
            // 重复上传
            LoggerUtil.e("sb", " 已经上传过了 " + postObjectvideo.getUploadObject());
        } else {
            // 不是重复上传
            uploadList.add(postObjectvideo);
            // 开始上传
            fetchStsAndUpload(postObjectvideo);

            // When queued, the second object gets its own credential fetch and runs concurrently
            // with the first.
            if (uploadList.contains(postObject)) {
                LoggerUtil.e("sb", " 已经上传过了 " + postObject.getUploadObject());
            } else {
                // 不是重复上传
                uploadList.add(postObject);
                // 开始上传
                fetchStsAndUpload(postObject);
            }
        }
    }

    // 保存上传列表到本地
    public void saveUploads() {
        //将list保存到本地
        SharedPreferenceUtil.writeList(MyApplication.getContext(), "camera_oss_video", uploadList);
    }

    // 跟新本地列表中元素的状态
    void updateUploadState(boolean isUpload, UploadBean postObject) {
        // Finds the entry through UploadBean's equals, stores postObject at that index and
        // rewrites the whole list to preferences.
        int index = uploadList.indexOf(postObject);
        postObject.setUpload(isUpload);
        uploadList.set(index, postObject);
        saveUploads();
    }

    // 重试开始上传
    public void resumeUploads() {
        // Each pending bean gets its own start event, credential fetch and put, and all of them
        // run at the same time.
        for (UploadBean postObject : uploadList) {
            if (!postObject.isUpload()) {
                // 开始上传：通知监听
                if (listener != null) {
                    listener.onOssUploadStart();
                }
                fetchStsAndUpload(postObject);
            }
        }
    }

    // 申请sts---上传
    private void fetchStsAndUpload(UploadBean postObject) {
        // Every attempt, including the single retry after a service error, begins with a new
        // credential request.
        pictureModel.getOssSts(new JsonCallback<GetOssStsAck>(GetOssStsAck.class) {
            // onOssUploadFail and onOssUploadFininsh are sent here, with no super call, as in
            // showErrorToast.
            @Override
            public void onError(Call call, Exception e, int id) {
                // 上传失败：oss接口获取失败
                if (listener != null) {
                    String err = MyApplication.getContext().getString(R.string.server_error);
                    listener.onOssUploadFail(err);
                    listener.onOssUploadFininsh();
                }
                // 跟新上传失败的状态
                updateUploadState(false, postObject);
            }

            @Override
            public void showErrorToast(String eCode, String meeage, String tslog) {
                // Keeps the superclass handling, which onError skips, before reporting the
                // server's message and finishing.
                super.showErrorToast(eCode, meeage, tslog);
                // 上传失败
                if (listener != null) {
                    listener.onOssUploadFail(meeage);
                    listener.onOssUploadFininsh();
                }
                // 跟新上传失败的状态
                updateUploadState(false, postObject);
            }

            @Override
            public void onSuccess(GetOssStsAck getOssStsAck) {
                // putObject runs immediately with the client and bucket from this reply, so a
                // later fetch overwriting these fields does not change this put.
                stsAck = getOssStsAck;
                createOssClient(stsAck);
                // 上传当前对象
                putObject(ossClient, stsAck.getBucketName(), postObject);

            }
        });

    }

    // 初始化OSs
    private void createOssClient(GetOssStsAck stsAck) {
        OSSCredentialProvider provider = new OSSStsTokenCredentialProvider(
                stsAck.getAccessKeyId(),
                stsAck.getAccessKeySecret(),
                stsAck.getSecurityToken()
        );
        ClientConfiguration conf = new ClientConfiguration();
        // Sets 15-second connect and socket timeouts, a limit of 5 parallel requests and 2 SDK
        // retries. These apply inside each put, before this class's own retry logic sees a
        // failure.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);

        ossClient = new OSSClient(MyApplication.getContext(), stsAck.getEndpoint(), provider, conf);
    }

    private void putObject(OSS oss, String bucketName, UploadBean postObject) {
        // Uses the bean's object key and local file path, in the bucket named by the credentials
        // just fetched.
        PutObjectRequest request = new PutObjectRequest(bucketName, postObject.getUploadObject(), postObject.getUploadFilePath());
        request.setProgressCallback(new OSSProgressCallback() {
            @Override
            public void onProgress(Object object, long currentSize, long totalSize) {
                // 处理进度条
                handleProgress((PutObjectRequest) object, currentSize, totalSize);
            }

            // Forwards raw byte counts with the request's key and path. For example, 300 of 1200
            // means a quarter has been sent.
            public void handleProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // 处理进度
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                if (listener != null) {
                    listener.onOssUploadProgress(request.getObjectKey(), request.getUploadFilePath(), currentSize, totalSize);
                }
            }
        });
        // Both handlers close over postObject, so the outcome of each put updates only its own
        // bean.
        oss.asyncPutObject(request, new OSSCompletedCallback() {
            @Override
            public void onFailure(OSSRequest oSSRequest, ClientException errClientExcep, ServiceException sErrServiceExcep) {
                // 上传失败
                handleFailure((PutObjectRequest) oSSRequest, errClientExcep, sErrServiceExcep);
            }

            @Override
            public void onSuccess(OSSRequest request, OSSResult result) {
                // 上传成功
                handleSuccess((PutObjectRequest) request, (PutObjectResult) result);
            }

            // Resets failCount, saves the bean as uploaded, then notifies the listener, so
            // allUploaded already reflects this bean inside onOssUploadSuccess.
            public void handleSuccess(PutObjectRequest request, PutObjectResult result) {
                // 上传成功：通知监听
                failCount = 0;
                Log.d("PutObject", "UploadSuccess");

                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                // 跟新状态
                updateUploadState(true, postObject);
                if (listener != null) {
                    listener.onOssUploadSuccess();
                    listener.onOssUploadFininsh();
                }
            }

            // Saves the bean as not uploaded first, so a pending retry leaves it counted as
            // pending.
            public void handleFailure(PutObjectRequest request, ClientException errClientExcep, ServiceException sErrServiceExcep) {
                // 上传失败：通知监听
                updateUploadState(false, postObject);
                // Client errors such as network failures are reported immediately and reset
                // failCount. With neither exception set, only the saved state changes.
                if (errClientExcep != null) {
                    // 本地异常如网络异常等
                    failCount = 0;
                    errClientExcep.printStackTrace();
                    if (listener != null) {
                        String str = MyApplication.getContext().getString(R.string.net_error);
                        listener.onOssUploadFail(str);
                        listener.onOssUploadFininsh();
                    }
                } else if (sErrServiceExcep != null) {
                    // 服务异常 重试一次，第二次就提示失败
                    Log.e("ErrorCode", sErrServiceExcep.getErrorCode());
                    Log.e("RequestId", sErrServiceExcep.getRequestId());
                    Log.e("HostId", sErrServiceExcep.getHostId());
                    Log.e("RawMessage", sErrServiceExcep.getRawMessage());
                    // The counter is shared by both objects of a pair. For example, if the video's
                    // put fails with a service error (count 1) and the other object's put then
                    // fails the same way (count 2), that second failure is reported without a
                    // retry.
                    failCount++;
                    if (failCount > 1) {
                        failCount = 0;
                        if (listener != null) {
                            listener.onOssUploadFail(sErrServiceExcep.getRawMessage());
                            listener.onOssUploadFininsh();
                        }
                    } else {
                        // 上传失败：重新申请sts
                        fetchStsAndUpload(postObject);
                    }
                }
            }
        });
    }

    // 判断是否全部上传
    public boolean allUploaded() {
        // An empty list counts as fully uploaded, because no bean fails the check.
        boolean allUploaded = true;
        for (UploadBean postObject : uploadList) {
            if (!postObject.isUpload()) {
                allUploaded = false;
                break;
            }
        }
        return allUploaded;
    }

    /**
     * The listener receives onOssUploadFininsh directly after each onOssUploadSuccess or
     * onOssUploadFail sent by this class.
     */
    public interface OssUploadListener {

        /**
         * oss上传开始
         */
        void onOssUploadStart();


        /**
         * oss上传进度
         *
         * @param objectKey   服务端key
         * @param localPath   本地文件路径
         * @param currentSize 当前进度
         * @param totalSize   总进度
         */
        void onOssUploadProgress(String objectKey, String localPath, long currentSize, long totalSize);


        void onOssUploadFininsh();

        void onOssUploadSuccess();

        void onOssUploadFail(String errorMsg);
    }

}
