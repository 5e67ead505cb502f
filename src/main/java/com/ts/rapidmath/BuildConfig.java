package com.ts.rapidmath;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
