/*
 * Starts one DownloadManager download per service run, records its id in shared preferences, then
 * polls the download's row every PROGRESS_PERIOD milliseconds. Each poll posts a changed
 * percentage. A success, a failure or a vanished row stops polling and the service, with a
 * network-error toast for every outcome except success.
 */
package com.mirera.ontheway.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.clmutils.ToastUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.event.DownloadProgressEvent;
import com.mirera.ontheway.utils.EventBusHelper;

/**
 * Downloads the update APK from the "apk_url" extra with the system DownloadManager and posts its
 * progress as DownloadProgressEvent. The download id is kept under "download_ID", where
 * DownLoadReceiver looks for it to install the APK once the download completes.
 */
public class DownloadService extends Service {

    private static final String APK_NAME = "ontheway.apk";
    private static final long PROGRESS_PERIOD = 500;

    /**
     * Polling runs on the main looper, so the query and event posting happen on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            queryProgress();
        }
    };

    private DownloadManager mDownloadManager;
    /**
     * -1 means nothing has been enqueued yet; the id stays set until the service stops.
     */
    private long mDownloadId = -1;
    /**
     * Last percentage posted, starting at -1 so the first real value, even 0, is sent.
     */
    private int mLastProgress = -1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String apkUrl = intent == null ? null : intent.getStringExtra("apk_url");
        // One download at a time; a second start while one runs is ignored.
        if (mDownloadId == -1) {
            if (apkUrl == null || apkUrl.isEmpty()) {
                stopSelf();
            } else {
                startDownload(apkUrl, intent.getBooleanExtra("is_force", false));
            }
        }
        // The system does not recreate the service after its process is killed unless new starts
        // are pending.
        return START_NOT_STICKY;
    }

    private void startDownload(String apkUrl, boolean isForce) {
        mDownloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        request.setTitle(getString(R.string.app_name));
        request.setDescription(getString(R.string.loading_new_app));
        request.setMimeType("application/vnd.android.package-archive");
        // A forced update shows the progress dialog, so the notification only tells the end;
        // otherwise the download runs in the background and the notification shows the progress.
        request.setNotificationVisibility(isForce ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION
                : DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, APK_NAME);
        mDownloadId = mDownloadManager.enqueue(request);
        // Saved before polling so the id is available outside this service even after it stops.
        SharedPreferenceUtil.putLong(this, "download_ID", mDownloadId);
        // The first poll is posted rather than run, so it happens after onStartCommand returns.
        mHandler.post(mProgressTask);
    }

    private void queryProgress() {
        Cursor cursor = mDownloadManager.query(new DownloadManager.Query().setFilterById(mDownloadId));
        if (cursor == null) {
            finishDownload(false);
            return;
        }
        int status;
        try {
            // A missing row means the download was removed.
            if (!cursor.moveToFirst()) {
                finishDownload(false);
                return;
            }
            status = getInt(cursor, DownloadManager.COLUMN_STATUS);
            long soFar = getLong(cursor, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            long total = getLong(cursor, DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            // total is not positive until the server reports a size; soFar * 100 is computed in
            // long, e.g. 3,000,000 of 12,000,000 bytes gives 25.
            if (total > 0) {
                postProgress((int) (soFar * 100 / total));
            }
        } finally {
            cursor.close();
        }
        // Pending, running and paused states all fall to the last branch and poll again; a missing
        // status column reads as 0, which is neither success nor failure, so polling continues.
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            // Forces a final 100 in case the last size reading was missing or rounded down.
            postProgress(100);
            finishDownload(true);
        } else if (status == DownloadManager.STATUS_FAILED) {
            finishDownload(false);
        } else {
            mHandler.postDelayed(mProgressTask, PROGRESS_PERIOD);
        }
    }

    private void postProgress(int progress) {
        // Only changes are posted, so repeated polls at the same percentage send no event.
        if (progress != mLastProgress) {
            mLastProgress = progress;
            EventBusHelper.post(new DownloadProgressEvent(progress));
        }
    }

    private void finishDownload(boolean success) {
        mHandler.removeCallbacks(mProgressTask);
        if (!success) {
            ToastUtil.showToast(this, R.string.net_error);
        }
        stopSelf();
    }

    private static int getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getInt(index);
    }

    private static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getLong(index);
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mProgressTask);
        super.onDestroy();
    }
}
