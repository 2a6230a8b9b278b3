package com.melteno.common.ndk;

public final class R
{

    private R()
    {
    }
}
