package com.syvero.merchantcenter.main.model;

import java.io.Serializable;

/** A tag of a house in the merchant's house search (e.g. business travel); the list only carries them. */
public class TagVoInfo implements Serializable {
}
