package com.ixnotia.admediation.common;

import android.os.Handler;
import android.os.Looper;

/**
 * A timer on the main looper: the runnable runs once after the delay, or after every delay when
 * repeating, until invalidate stops it.
 */
public class DGAdTimer {
    /**
     * One main-looper handler for all timers, so the runnable runs on the main thread whichever
     * thread schedules it.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private final TimerRunnable mRunnable;
    private final long mDelayMillis;
    private final boolean mRepeats;

    public interface TimerRunnable {
        void run(DGAdTimer timer);
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Re-posts before running, so a runnable that calls invalidate also stops the repeat.
            // Posting after the run would undo that invalidate.
            if (mRepeats) {
                sHandler.postDelayed(this, mDelayMillis);
            }
            mRunnable.run(DGAdTimer.this);
        }
    };

    public DGAdTimer(TimerRunnable runnable, long delayMillis, boolean repeats) {
        mRunnable = runnable;
        mDelayMillis = delayMillis;
        mRepeats = repeats;
    }

    /**
     * Starts the countdown from now.
     */
    public void scheduleNow() {
        // Removing first keeps at most one tick pending, so a second call restarts the countdown
        // instead of adding a tick.
        sHandler.removeCallbacks(mTick);
        sHandler.postDelayed(mTick, mDelayMillis);
    }

    public void invalidate() {
        sHandler.removeCallbacks(mTick);
    }
}
