package com.huoyu.blockmania.huawei;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.ixnotia.android.colorio.GlobalApplication;
import com.ixnotia.android.colorio.UnityPlayerNativeActivity;
import com.melteno.sdk.HuaWeiUnions;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Base of the app's tests: the main looper, what the stand-ins recorded, the JS sent to the game,
 * and the app's stored settings. Bugly replaces the default uncaught exception handler, so each
 * test puts it back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private Thread.UncaughtExceptionHandler savedHandler;

    @Before
    public void saveHandler() {
        savedHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(savedHandler);
    }

    static void idle() {
        // Runs only tasks already due; delayed posts need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        // Advances the looper clock by millis, running each task that falls due, in time order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** How many of the tag's log lines contain text. */
    static int count(String tag, String text) {
        int count = 0;
        for (String message : logs(tag)) {
            if (message.contains(text)) {
                count++;
            }
        }
        return count;
    }

    /** How many scripts sent to the game contain text. */
    static int js(String text) {
        // Each script sent to the game is logged under this tag, so text matches substrings;
        // "'videoDismiss'" also counts "'videoDismiss', '2'".
        return count("CocosJavascriptJavaBridge", text);
    }

    static GlobalApplication app() {
        return (GlobalApplication) RuntimeEnvironment.getApplication();
    }

    /** The app starting with the privacy consent stored. */
    static void consent() {
        // Consent is stored before onCreate runs again, so start-up takes the consented path even
        // though the runner already created the app once.
        HuaWeiUnions.onPrivacyAgreed();
        app().onCreate();
    }

    /** A game function setting, as the maker's config server would store it. */
    static SharedPreferences.Editor settings() {
        // Callers must commit() before the code that reads the setting runs.
        return app().getSharedPreferences("AppConfig", Context.MODE_PRIVATE).edit();
    }

    static UnityPlayerNativeActivity startGame() {
        UnityPlayerNativeActivity activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
        // Lets work posted during start-up run before the test looks at the screen.
        idle();
        return activity;
    }

    static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        // Static fields only: the null target fails for instance fields.
        field.set(null, value);
    }

    static Object getField(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, so a field declared in a superclass
        // throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * A SecurityException, so it is unchecked and leaves System.exit through any caller.
     */
    static class ExitException extends SecurityException {
        final int status;

        ExitException(int status) {
            this.status = status;
        }
    }

    /** Runs action and returns the status it ends the process with, or null when it does not. */
    static Integer exitStatus(Runnable action) {
        // Every permission passes except exit, which is turned into ExitException instead of
        // ending the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitException(status);
            }
        });
        try {
            action.run();
            return null;
        } catch (RuntimeException e) {
            // The exit may arrive wrapped by the looper or other callers, so the whole cause chain
            // is searched.
            for (Throwable cause = e; cause != null; cause = cause.getCause()) {
                if (cause instanceof ExitException) {
                    return ((ExitException) cause).status;
                }
            }
            throw e;
        } finally {
            // Removed in every case, so later code can exit normally.
            System.setSecurityManager(null);
        }
    }
}
