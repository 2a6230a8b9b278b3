/*
 * Declares a native decrypt method that maps one string to another and has no Java body.
 */
package com.melteno.common.ndk;

public class Security
{
    public static native String decrypt(String password);
}
