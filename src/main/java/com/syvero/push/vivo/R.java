package com.syvero.push.vivo;

public final class R {
    private R() {
    }
}
