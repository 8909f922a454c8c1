package com.syvero.hotel.model;

import java.io.Serializable;

/** The map's accuracy and zoom level from the common config; nothing reads its fields yet. */
public class MapSetting implements Serializable {
}
