package com.syvero.push.jpush;

public final class R {
    private R() {
    }
}
