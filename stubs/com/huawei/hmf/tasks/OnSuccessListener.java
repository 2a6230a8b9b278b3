/*
 * Stand-in for Huawei's hmf OnSuccessListener (no registry serves the HMS SDK).
 */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
