/*
 * Carries a URL and title pair.
 */
package com.syvero.webbridge.jsHandler;

import java.io.Serializable;

public class YouzanMarketModel implements Serializable {
    public String url;
    public String title;
}
