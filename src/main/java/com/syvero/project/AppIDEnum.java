package com.syvero.project;

/**
 * Which of the two app brands this build is; the code changes user-agent, colours and payment
 * channel by it.
 */
public enum AppIDEnum {
    APP_SYVERO,
    APP_MAYI
}
