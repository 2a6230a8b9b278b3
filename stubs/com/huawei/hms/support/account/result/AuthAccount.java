/*
 * Stand-in for HMS Account's AuthAccount (no registry serves the HMS SDK): a signed-in account.
 */
package com.huawei.hms.support.account.result;

public class AuthAccount {
}
