/*
 * Shows the login_dialog layout in a transparent, undimmed, full-width dialog centered on screen;
 * its cancel and commit views report their own text to one OnItemClickListener. getInstance keeps
 * a single static instance and builds a new one whenever the caller's context is not the base
 * context of the current one. setContent posts the message text 200 ms later on the calling
 * thread's looper.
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
public class LoginDialog extends Dialog implements View.OnClickListener {
    private static LoginDialog mInstance = null;
    public View mDialogView;
    private TextView tvContent;

    public static synchronized LoginDialog getInstance(Context context) {
        // Dialog wraps the given context in a ContextThemeWrapper, so its base context is compared
        // with the caller's context; any other context, such as a new activity after recreation,
        // gets a new dialog.
        if (mInstance == null || ((ContextWrapper) mInstance.getContext()).getBaseContext() != context) {
            mInstance = new LoginDialog(context);
        }
        return mInstance;
    }

    public LoginDialog(Context context) {
        this(context, 0);
    }

    /**
     * Whatever themeResId is passed, the dialog is built with R.style.alert_dialog.
     */
    public LoginDialog(Context context, int themeResId) {
        super(context, R.style.alert_dialog);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_dialog);
        // tvContent and the click listeners exist only after this method runs, which happens when
        // the dialog is first shown.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // A dim amount of 0 leaves the screen behind the dialog undarkened.
        getWindow().setDimAmount(0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        mDialogView.findViewById(R.id.tv_cancel).setOnClickListener(LoginDialog.this);
        mDialogView.findViewById(R.id.tv_commit).setOnClickListener(LoginDialog.this);
        tvContent= mDialogView.findViewById(R.id.tv_content);
    }

    /**
     * new Handler() binds to the calling thread's looper. On a thread without one, the constructor
     * throws, the catch drops the error and the text is never set. The 200 ms delay gives a show()
     * call made just before this one time to run onCreate. A null content is shown as the text
     * "null".
     */
    public void setContent(final String content) {
        try {
            Handler handler = new Handler();
            handler.postDelayed( new Runnable() {
                @Override
                public void run() {
                    LoginDialog.this.tvContent.setText(""+content);
                }
            }, 200);


        }catch (Exception e)
        {

        }

    }



    /**
     * Empty override, so Dialog's own onStart work is skipped.
     */
    protected void onStart() {
    }

    /**
     * Buttons are told apart only by their label text, so the listener must compare the text
     * strings; every view wired here must be a TextView.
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
    public LoginDialog setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    public interface OnItemClickListener {
        void onClick(String content);
    }

    /**
     * Empty override: back presses and outside touches call cancel(), so despite
     * setCancelable(true) they do not close this dialog.
     */
    public void cancel() {
    }
}
