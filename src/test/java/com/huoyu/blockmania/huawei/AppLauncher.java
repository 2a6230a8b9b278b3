/*
 * Prints what the app does when started from the launcher, without checking anything. It resolves
 * the package's launch intent and builds that activity. It then runs the main looper for 10 s,
 * lists every activity opened after it, and describes a showing alert dialog with its text,
 * tappable spans and buttons. Finally it prints every script sent to the game.
 */
package com.huoyu.blockmania.huawei;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: the README's start command (mvn -B -q test -Dtest=AppLauncher). It starts the app as
 * a phone's launcher does, runs the main looper, and prints what opens and what it shows, up to
 * the first screen that waits for a person.
 */
public class AppLauncher extends AppTest {
    private static void print(String line) {
        System.out.println("[app] " + line);
    }

    @Test
    public void launch() throws Exception {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        print("launcher intent: " + launcher);
        // The activity class named in the launch intent's component is loaded by name. asSubclass
        // fails fast if it is not an Activity.
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
        // 10 s of looper time lets delayed steps such as splash timers run before anything is
        // printed.
        idleFor(10000);
        print("opened: " + activity.getClass().getName());
        // getNextStartedActivity removes each intent it returns, so this loop drains the
        // started-activity queue in the order the activities were opened.
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null;
                next = shadowOf(activity).getNextStartedActivity()) {
            print("opened next: " + next.getComponent().getClassName());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            AlertDialog alert = (AlertDialog) dialog;
            print("dialog title: " + shadowOf(alert).getTitle());
            TextView message = (TextView) shadowOf(alert).getView();
            // Some dialogs have no custom view. In that case the plain message is printed instead.
            print("dialog text: " + (message != null ? message.getText() : shadowOf(alert).getMessage()));
            if (message != null && message.getText() instanceof Spanned) {
                Spanned text = (Spanned) message.getText();
                // Each clickable span's covered text is printed, which shows the words a person
                // would tap.
                for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
                    print("tappable: " + text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)));
                }
            }
            print("dialog buttons: " + alert.getButton(DialogInterface.BUTTON_POSITIVE).getText()
                    + " / " + alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
            print("waiting for a person to answer the dialog");
        }
        // The bridge tag's log lines are the scripts that were sent to the game.
        for (String script : logs("CocosJavascriptJavaBridge")) {
            print("JS: " + script);
        }
    }
}
