package com.syvero.hotel.dal;

/**
 * A reply parsed by {@link response#Get}: the lib's envelope (error code, message, monitor code,
 * host), with the content typed by the hotel request it answers.
 */
public class responseModel extends com.syvero.lib.dal.responseModel {
}
