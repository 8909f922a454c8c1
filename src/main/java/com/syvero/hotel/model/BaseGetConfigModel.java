package com.syvero.hotel.model;

import java.io.Serializable;

/** Base of the config items the server hands out by config version (ads, themes, hot cities, ...). */
public class BaseGetConfigModel implements Serializable {
}
