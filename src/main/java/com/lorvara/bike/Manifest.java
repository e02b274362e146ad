/*
 * Declares two permission name strings, both prefixed with the app package, for message delivery.
 */
package com.lorvara.bike;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.lorvara.bike.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE="com.lorvara.bike.permission.JPUSH_MESSAGE";
    }
}
