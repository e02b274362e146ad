package com.lorvara.bike.core.model;

public final class R {
    private R() {
    }
}
