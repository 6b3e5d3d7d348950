package com.rensara.android.kgbt;

public final class BuildConfig {
    public final static boolean DEBUG = true;
    public final static String APPLICATION_ID = "com.rensara.android.kgbt";
}
