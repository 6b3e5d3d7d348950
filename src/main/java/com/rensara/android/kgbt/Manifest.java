/*
 * Exposes the app's custom permission names as string constants, each prefixed by the application
 * package.
 */
package com.rensara.android.kgbt;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.rensara.android.kgbt.permission.C2D_MESSAGE";
        public static final java.lang.String UA_DATA = "com.rensara.android.kgbt.permission.UA_DATA";
    }
}
