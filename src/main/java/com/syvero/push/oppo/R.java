package com.syvero.push.oppo;

public final class R {
    private R() {
    }
}
