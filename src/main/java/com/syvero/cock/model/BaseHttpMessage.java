/*
 * Serializable base class holding the message id that both HTTP message types inherit.
 */
package com.syvero.cock.model;

import java.io.Serializable;

public class BaseHttpMessage implements Serializable {
    public String id;
}
