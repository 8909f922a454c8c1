// Stand-in for the liveness-detection SDK (com.lanvonix.ablivedetectkit), which no registry serves here;
// the service environment switch (0 production, 1 test).
package com.lanvonix.ablivedetectkit.net;

public final class APIClient {
    public static int environment;

    private APIClient() {}
}
