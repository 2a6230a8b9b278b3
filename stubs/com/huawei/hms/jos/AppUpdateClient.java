/*
 * Stand-in for HMS Game Service's AppUpdateClient (no registry serves the HMS SDK). The update
 * check answers on the main looper as the update service does when the store has no newer
 * version: a status and no update info. The callback is kept, so that a run can play the update
 * service's part when a newer version is published. showUpdateDialog shows the update prompt.
 */
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    private static final String TAG = "AppUpdateClient";
    /** The status the update service sends when there is no newer version. */
    public static final int STATUS_NO_UPGRADE_INFO = 3;
    private static CheckUpdateCallBack sCallBack;

    public static CheckUpdateCallBack getCheckUpdateCallBack() {
        return sCallBack;
    }

    public void checkAppUpdate(Context context, final CheckUpdateCallBack callBack) {
        Log.i(TAG, "checkAppUpdate");
        sCallBack = callBack;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onUpdateInfo(new Intent().putExtra("status", STATUS_NO_UPGRADE_INFO));
            }
        });
    }

    /**
     * Both buttons only close the dialog and isExit is ignored here; the HMS dialog starts the
     * update.
     */
    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean isExit) {
        Log.i(TAG, "showUpdateDialog");
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("新版本已发布，是否立即更新？")
                .setPositiveButton("立即更新", null)
                .setNegativeButton("以后再说", null)
                .show();
    }
}
