package com.lorvara.bike.core.utils;

public final class R {
    private R() {
    }
}
