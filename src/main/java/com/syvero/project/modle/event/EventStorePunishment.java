package com.syvero.project.modle.event;

/** Posted once a new store punishment status is held in StorePunishment. */
public class EventStorePunishment {
}
