/*
 * Turns an ad platform into the class name of its interstitial custom event and creates that class
 * by reflection, so this code holds no compile-time reference to it. Only DGAdPlatform.Huawei
 * resolves to a name. isImplemented stores each lookup result in a static map keyed by class name
 * and shared by all callers.
 */
package com.ixnotia.admediation.factory;

import com.ixnotia.admediation.common.DGAdAssert;
import com.ixnotia.admediation.common.DGAdLog;
import com.ixnotia.admediation.event.DGAdInterstitialCustomEvent;
import com.ixnotia.admediation.type.DGAdPlatform;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public class DGAdInterstitialFactory {
    private static HashMap<String, Boolean> sClassQuery = new HashMap<String, Boolean>();

    public static String getClassName(DGAdPlatform platformType) {
        if (platformType == DGAdPlatform.Huawei) {
            return "com.ixnotia.admediation.DGVivoInterstial";
        }

        // Any other platform goes to DGAdAssert.checkState with false; if control returns, null
        // comes back and buildCustomEvent also returns null.
        DGAdAssert.checkState(false, String.format("DGAdInterstitialFactory:getClassName from %s is null", platformType));
        return null;
    }

    public static DGAdInterstitialCustomEvent buildCustomEvent(DGAdPlatform platformType) {
        String name = getClassName(platformType);
        if (name != null) {
            try {
                Class c = Class.forName(name);
                Class<? extends DGAdInterstitialCustomEvent> customEvent = c.asSubclass(DGAdInterstitialCustomEvent.class);
                Constructor<? extends DGAdInterstitialCustomEvent> constructor
                        = customEvent.getDeclaredConstructor();
                // The no-arg constructor may be private, because setAccessible opens it. Every
                // failure (class not found, wrong type, no such constructor, or an exception in
                // the constructor) is logged and results in null.
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (Exception ex) {
                DGAdLog.e("buildCustomEvent:%s", ex);
            }
        }
        return null;
    }

    public static boolean isImplemented(String name) {
        // Cached answers include false, so a class that is absent costs one Class.forName per
        // name.
        if (sClassQuery.containsKey(name)) {
            return sClassQuery.get(name);
        }
        boolean flag = false;
        try {
            Class c = Class.forName(name);
            Class<? extends DGAdInterstitialCustomEvent> customEvent =
                    c.asSubclass(DGAdInterstitialCustomEvent.class);
            flag = (customEvent != null);
        } catch (ClassNotFoundException e) {
        }
        sClassQuery.put(name, flag);
        return flag;
    }
}
