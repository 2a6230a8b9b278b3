/*
 * Stand-in for the Huawei update SDK's ApkUpgradeInfo (no registry serves the HMS SDK): the newer
 * version the update service found.
 */
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
