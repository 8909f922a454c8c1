package com.syvero.publishhouse.model.business;

import java.io.Serializable;

/**
 * Link to an example shown beside a photo cell.
 */
public class ExampleTextLinkModel implements Serializable {
}
