/*
 * Builds the privacy consent dialog from a localized message template with the given keys
 * inserted. Each key becomes a tappable link, and taps and the two buttons are reported to a
 * Listener. The dialog cannot be cancelled, so pressing a button is the only way to close it. The
 * last dialog built is kept in a static field.
 */
package com.ixnotia.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.huoyu.blockmania.huawei.R;
import com.ixnotia.admediation.common.DGAdDips;

/**
 * The privacy consent dialog of the launch screen. Its text names each key as a link, and tapping
 * one hands that key to onClickAction; agree and disagree are its only way out.
 */
public class Privacy {
    /**
     * The dialog on screen, or the last one shown.
     */
    public static AlertDialog dialog;

    public interface Listener {
        void onAgree();

        void onDisagree();

        void onClickAction(String key);
    }

    public static void showDialog(Activity activity, final Listener listener, String[] keys) {
        // The keys are joined with the separator shown and passed as the format argument of
        // privacy_message, so each key ends up in the text.
        String text = activity.getString(R.string.privacy_message, TextUtils.join("和", keys));
        SpannableString message = new SpannableString(text);
        for (final String key : keys) {
            // Only the first occurrence of each key becomes a link, and each key must appear in
            // the text, because setSpan needs a start of zero or more.
            int start = text.indexOf(key);
            message.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onClickAction(key);
                }
            }, start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        TextView messageView = new TextView(activity);
        messageView.setText(message);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpans.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        // 20 dips, for example 60 px at density 3.
        int padding = DGAdDips.dipsToIntPixels(20, activity);
        messageView.setPadding(padding, padding, padding, padding);

        // AlertDialog buttons close the dialog by default, so both buttons dismiss it after
        // calling the listener.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_title)
                .setView(messageView)
                .setPositiveButton(R.string.privacy_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        listener.onAgree();
                    }
                })
                .setNegativeButton(R.string.privacy_disagree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        listener.onDisagree();
                    }
                })
                .setCancelable(false)
                .show();
    }
}
