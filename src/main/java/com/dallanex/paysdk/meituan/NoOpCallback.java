/*
 * ResultCallback that receives a FlagMessage and does nothing with it; it keeps a reference to an
 * EventLogger.
 */
package com.dallanex.paysdk.meituan;

final class NoOpCallback implements ResultCallback {

    final EventLogger event;

    NoOpCallback(EventLogger eventLogger) {
        event = eventLogger;
    }

    @Override
    public final void onResult(FlagMessage flagMessage) {
    }
}
