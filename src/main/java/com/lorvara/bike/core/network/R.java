package com.lorvara.bike.core.network;

public final class R {
    private R() {
    }
}
