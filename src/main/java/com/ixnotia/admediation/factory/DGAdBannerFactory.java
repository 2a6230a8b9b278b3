/*
 * Maps an ad platform to the class name of its banner custom event and builds an instance of that
 * class by reflection, so this code holds no compile-time reference to it. Only
 * DGAdPlatform.Huawei has a name here. isImplemented keeps its answers per class name in a static
 * map that all callers share.
 */
package com.ixnotia.admediation.factory;

import com.ixnotia.admediation.common.DGAdAssert;
import com.ixnotia.admediation.common.DGAdLog;
import com.ixnotia.admediation.event.DGAdBannerCustomEvent;
import com.ixnotia.admediation.type.DGAdPlatform;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public class DGAdBannerFactory {
    private static HashMap<String, Boolean> sClassQuery = new HashMap<String, Boolean>();

    public static String getClassName(DGAdPlatform platformType) {
        if (platformType == DGAdPlatform.Huawei) {
            return "com.ixnotia.admediation.DGVivoBanner";
        }

        // Any other platform reaches DGAdAssert.checkState with false; if that returns, the null
        // result makes buildCustomEvent return null.
        DGAdAssert.checkState(false, String.format("DGAdBannerFactory:getClassName from %s is null", platformType));
        return null;
    }

    public static DGAdBannerCustomEvent buildCustomEvent(DGAdPlatform platformType) {
        String name = getClassName(platformType);
        if (name != null) {
            try {
                Class c = Class.forName(name);
                Class<? extends DGAdBannerCustomEvent> customEvent = c.asSubclass(DGAdBannerCustomEvent.class);
                Constructor<? extends DGAdBannerCustomEvent> constructor
                        = customEvent.getDeclaredConstructor();
                // setAccessible allows a private or package-private no-arg constructor. Any
                // exception (class not found, not a subclass, no such constructor, or a
                // constructor that throws) is logged and gives null.
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (Exception ex) {
                DGAdLog.e("buildCustomEvent:%s", ex);
            }
        }
        return null;
    }

    public static boolean isImplemented(String name) {
        // Both true and false answers are cached, so a missing class is looked up only once per
        // name.
        if (sClassQuery.containsKey(name)) {
            return sClassQuery.get(name);
        }
        boolean flag = false;
        try {
            Class c = Class.forName(name);
            Class<? extends DGAdBannerCustomEvent> customEvent =
                    c.asSubclass(DGAdBannerCustomEvent.class);
            flag = (customEvent != null);
        } catch (ClassNotFoundException e) {
        }
        sClassQuery.put(name, flag);
        return flag;
    }
}
