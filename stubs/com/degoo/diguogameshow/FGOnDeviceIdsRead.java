/*
 * Stand-in for the maker's library com.degoo.diguogameshow (no registry serves it).
 */
package com.degoo.diguogameshow;

public interface FGOnDeviceIdsRead {
    void onGoogleAdIdRead(String advertisingId);
}
