/*
 * Stand-in for Huawei's hmf OnFailureListener (no registry serves the HMS SDK).
 */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
