/*
 * Wraps the Gson parsing of ApiGsonCallback with a modal loading dialog. The constructor builds
 * the dialog once from the activity, onBefore shows it when a request starts, and onAfter cancels
 * it when the request ends. If the activity reference has been cleared, the dialog is neither
 * created nor shown.
 */
package com.velritix.api;

import android.app.Activity;
import android.content.Context;

import doctor.stone.dialog.LoadDialog;

import java.lang.ref.SoftReference;

import okhttp3.Request;

public abstract class ApiDialogCallback<T> extends ApiGsonCallback<T> {

    private LoadDialog loadDialog;
    /**
     * Held softly, so a pending request does not by itself keep the activity reachable, and get()
     * may later return null.
     */
    private SoftReference<Activity> mActivity;

    public ApiDialogCallback(Activity activity) {
        this(activity, true);
    }

    public ApiDialogCallback(Activity activity, boolean isShowToast) {
        super(isShowToast);
        mActivity = new SoftReference<>(activity);
        initLoadingDlg();
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        showDialog();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        cancelDialog();
    }


    /**
     * 网络请求加载框
     */
    private void initLoadingDlg() {
        try {
            Context context = mActivity.get();
            if (context != null) {
                if (loadDialog == null) {
                    loadDialog = new LoadDialog(context, false, "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialog() {
        Context context = mActivity.get();
        // The dialog is shown only while the activity is still referenced, and the isShowing check
        // keeps a repeated onBefore from calling show twice.
        if (loadDialog != null && context != null) {
            if (!loadDialog.isShowing()) loadDialog.show();
        } else {
            return;
        }
    }

    private void cancelDialog() {
        // Cancelling does not check the activity, so it still runs after the reference has been
        // cleared.
        if (loadDialog != null) {
            loadDialog.cancel();
        }
    }
}
