/*
 * Immutable event holding one model Package; the full name stops a bare Package from resolving to
 * java.lang.Package.
 */
package com.lorvara.fun.event;

public class PackageItemSelectedEvent {

    private final com.lorvara.fun.model.Package mPackage;

    public PackageItemSelectedEvent(com.lorvara.fun.model.Package aPackage) {
        this.mPackage = aPackage;
    }

    public com.lorvara.fun.model.Package getPackage() {
        return this.mPackage;
    }
}
