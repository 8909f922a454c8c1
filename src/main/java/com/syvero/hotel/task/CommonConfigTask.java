package com.syvero.hotel.task;

import app.util.PrefUtils;

import com.syvero.hotel.model.Content;

import task.Task2;

/**
 * Keeps the common config the start screen received, off the main thread, where the
 * home-page config is read from ("common_config"/"homepage").
 */
public class CommonConfigTask extends Task2 {
    private final Content content;

    public CommonConfigTask(Content content) {
        this.content = content;
    }

    @Override
    public Task2 execute() {
        PrefUtils.putObject("common_config", "homepage", content);
        return this;
    }
}
