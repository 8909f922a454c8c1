package com.syvero.asm.dispatcher;

/**
 * Entry point that byte-code instrumentation puts at the start of listener methods (click tracking hook).
 * The arguments are the listener, the callback's arguments, and last the method's key
 * {@code "owner|name|[parameter types]|return type|kind"}. No tracker is attached in this program,
 * so a call does nothing and the listener's own body runs after it.
 */
public final class TASMDispatcher {

    private TASMDispatcher() {
    }

    public static void dispatchVirtualMethod(Object... args) {
    }
}
