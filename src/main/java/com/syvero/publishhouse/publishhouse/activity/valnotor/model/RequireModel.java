package com.syvero.publishhouse.publishhouse.activity.valnotor.model;

import java.io.Serializable;

/** The guest requirements of the check-in rules, edited on their own screen and handed back as JSON. */
public class RequireModel implements Serializable {
}
