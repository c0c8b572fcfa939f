/*
 * Handles DownloadManager completion broadcasts. If the finished download's id equals the one
 * saved in preferences under "download_ID", it looks up the file's local path and opens the
 * package installer on it. Other completed downloads are ignored.
 */
package com.mirera.ontheway.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.ontheway.global.MyApplication;

public class DownLoadReceiver extends BroadcastReceiver {

    // 下载管理器
    private DownloadManager downloadManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // 下载完成
        if (action.equals("android.intent.action.DOWNLOAD_COMPLETE")) {
            // A broadcast without the id extra yields 0.
            long reference = intent.getLongExtra(DownloadManager
                    .EXTRA_DOWNLOAD_ID, 0);
            // 判断是否是自己的downLoadId
            long downLoadId = SharedPreferenceUtil.getLong(MyApplication.getContext(), "download_ID", -1);
            // The stored id defaults to -1 when none was saved, so nothing matches until an id is
            // stored.
            if (reference == downLoadId) {
                // 查询下载文件的本地路径并启动安装
                DownloadManager.Query query = new DownloadManager.Query().setFilterById(reference);
                downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Cursor c = downloadManager.query(query);
                int columnCount = c.getColumnCount();
                String resultName = null;
                // Scans every column of every returned row by name. If more than one row came
                // back, the last row's local_filename would win.
                while (c.moveToNext()) {
                    for (int i = 0; i < columnCount; i++) {
                        String columnName = c.getColumnName(i);
                        String string = c.getString(i);
                        if (columnName.equals("local_filename")) {
                            resultName = string;
                        }
                    }
                }
                // Closing the cursor before the early return below keeps it from leaking on either
                // path.
                c.close();
                // A null path means no row or no local_filename column, so no install is
                // attempted.
                if (resultName == null) {
                    return;
                }
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.setDataAndType(Uri.parse("file://" + resultName), "application/vnd.android.package-archive");
                // Needed because startActivity is called from a receiver context, not an Activity.
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(installIntent);
            }
        }
        // 点击的是通知栏
        else if (action.equals("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED")) {

        }

    }
}
