/*
 * Shows the permissons_dialog layout in a transparent, full-width dialog centered on screen, with
 * the screen behind it dimmed to 0.6; its cancel and commit views report their own text to one
 * OnItemClickListener. getInstance keeps a single static instance and builds a new one whenever
 * the caller's context is not the base context of the current one. setContent posts the message
 * text 200 ms later on the calling thread's looper.
 */
package com.melteno.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.huoyu.blockmania.huawei.R;

/**
 * One shared instance per process, built again whenever a call passes another context than the
 * one it was built from.
 */
public class PermissionsDialog extends Dialog implements View.OnClickListener {
    private static PermissionsDialog mInstance = null;
    public View mDialogView;
    private TextView tvContent;

    public static synchronized PermissionsDialog getInstance(Context context) {
        // Dialog wraps the given context in a ContextThemeWrapper, so the comparison is against
        // its base context; a recreated activity therefore gets a fresh dialog.
        if (mInstance == null || ((ContextWrapper) mInstance.getContext()).getBaseContext() != context) {
            mInstance = new PermissionsDialog(context);
        }
        return mInstance;
    }

    public PermissionsDialog(Context context) {
        this(context, 0);
    }

    /**
     * The themeResId argument has no effect; R.style.alert_dialog is always used.
     */
    public PermissionsDialog(Context context, int themeResId) {
        super(context, R.style.alert_dialog);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permissons_dialog);
        // The views looked up here exist only once onCreate has run, which happens when the dialog
        // is first shown.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // Dims the content behind the dialog to 60 percent, unlike the undimmed login dialog.
        getWindow().setDimAmount(0.6f);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        mDialogView.findViewById(R.id.tv_cancel).setOnClickListener(PermissionsDialog.this);
        mDialogView.findViewById(R.id.tv_commit).setOnClickListener(PermissionsDialog.this);
        tvContent= mDialogView.findViewById(R.id.tv_content);
    }

    /**
     * Needs a Looper on the calling thread. Without one, new Handler() throws, the exception is
     * swallowed and nothing is shown. The 200 ms delay lets a show() call made just before reach
     * onCreate, which assigns tvContent. Null content is displayed as "null".
     */
    public void setContent(final String content) {
        try {
            Handler handler = new Handler();
            handler.postDelayed( new Runnable() {
                @Override
                public void run() {
                    PermissionsDialog.this.tvContent.setText(""+content);
                }
            }, 200);


        }catch (Exception e)
        {

        }

    }



    /**
     * Empty override, so Dialog.onStart is not run.
     */
    protected void onStart() {
    }

    /**
     * Reports the clicked view's visible text, so the listener identifies the button by its label;
     * each view wired here must be a TextView.
     */
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onClick(((TextView) v).getText().toString());
        }
    }

    public OnItemClickListener mOnItemClickListener;

    /**
     * Returns this so callers can chain it after getInstance.
     */
    public PermissionsDialog setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    public interface OnItemClickListener {
        void onClick(String content);
    }

    /**
     * Empty override: back presses and outside touches route through cancel(), so they leave this
     * dialog open even though it is marked cancelable.
     */
    public void cancel() {
    }
}
