/*
 * Resolves an ad platform to the class name of its splash custom event and creates that class
 * through reflection, so this code holds no compile-time reference to it. Only DGAdPlatform.Huawei
 * maps to a name. isImplemented caches, per class name, whether the class resolves, in a static
 * map shared across callers.
 */
package com.ixnotia.admediation.factory;

import com.ixnotia.admediation.common.DGAdAssert;
import com.ixnotia.admediation.common.DGAdLog;
import com.ixnotia.admediation.event.DGAdSplashCustomEvent;
import com.ixnotia.admediation.type.DGAdPlatform;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public class DGAdSplashFactory {
    private static HashMap<String, Boolean> sClassQuery = new HashMap<String, Boolean>();

    public static String getClassName(DGAdPlatform platformType) {
        if (platformType == DGAdPlatform.Huawei) {
            return "com.ixnotia.admediation.DGVivoSplash";
        }

        // Any platform other than Huawei hits DGAdAssert.checkState with false; if that returns,
        // null follows, and buildCustomEvent returns null too.
        DGAdAssert.checkState(false, String.format("DGAdSplashFactory:getClassName from %s is null", platformType));
        return null;
    }

    public static DGAdSplashCustomEvent buildCustomEvent(DGAdPlatform platformType) {
        String name = getClassName(platformType);
        if (name != null) {
            try {
                Class c = Class.forName(name);
                Class<? extends DGAdSplashCustomEvent> customEvent
                        = c.asSubclass(DGAdSplashCustomEvent.class);
                Constructor<? extends DGAdSplashCustomEvent> constructor
                        = customEvent.getDeclaredConstructor();
                // Because of setAccessible, a private no-arg constructor still works. Each failure
                // (unknown class, wrong supertype, no such constructor, or a constructor
                // exception) is logged and ends in null.
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (Exception ex) {
                DGAdLog.e("buildCustomEvent:%s", ex);
            }
        }
        return null;
    }

    public static boolean isImplemented(String name) {
        // Negative answers are cached as well as positive ones, so an absent class is looked up
        // only once per name.
        if (sClassQuery.containsKey(name)) {
            return sClassQuery.get(name);
        }
        boolean flag = false;
        try {
            Class c = Class.forName(name);
            Class<? extends DGAdSplashCustomEvent> customEvent =
                    c.asSubclass(DGAdSplashCustomEvent.class);
            flag = (customEvent != null);
        } catch (ClassNotFoundException e) {
        }
        sClassQuery.put(name, flag);
        return flag;
    }
}
