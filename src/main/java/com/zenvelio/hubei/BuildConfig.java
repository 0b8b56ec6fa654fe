package com.zenvelio.hubei;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
