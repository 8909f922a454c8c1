package com.syvero.push.xiaomi;

public final class R {
    private R() {
    }
}
