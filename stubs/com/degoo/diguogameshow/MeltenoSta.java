/*
 * Stand-in for the maker's library com.degoo.diguogameshow (no registry serves it). There is no IP
 * lookup service here, so the listener is answered on the main looper with no IP, this device's
 * locale country and a lookup state of false.
 */
package com.degoo.diguogameshow;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class MeltenoSta {
    public static void setListener(final MeltenoStaListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onIP(null, Locale.getDefault().getCountry(), false);
            }
        });
    }
}
