package com.ixnotia.admediation.type;

/**
 * The cache group an ad was loaded for.
 */
public enum DGAdCacheGroupGrade {
    /**
     * The only value; DGAdHuaweiPlacement always reports it.
     */
    High
}
