package com.obvatra.G3;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
