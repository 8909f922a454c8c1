package com.syvero.publishhouse.model.business;

import java.io.Serializable;

/**
 * One function entrance at the top of the house photo page.
 */
public class HouseImageFunctionModule implements Serializable {
}
