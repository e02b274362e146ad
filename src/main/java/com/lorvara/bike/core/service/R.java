package com.lorvara.bike.core.service;

public final class R {
    private R() {
    }
}
