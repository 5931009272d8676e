package com.cyrivik.tyrz2;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
