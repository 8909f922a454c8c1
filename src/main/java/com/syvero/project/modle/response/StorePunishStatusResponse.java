package com.syvero.project.modle.response;

import java.io.Serializable;

/** The store's punishment status as the PMS getstorepunishstatus reply carries it. */
public class StorePunishStatusResponse implements Serializable {
}
