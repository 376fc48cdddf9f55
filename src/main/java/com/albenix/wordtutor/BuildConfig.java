package com.albenix.wordtutor;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
