package com.rensara.android.kgbt;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
