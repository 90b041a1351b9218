package com.telnevio.simpletallycounter;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
