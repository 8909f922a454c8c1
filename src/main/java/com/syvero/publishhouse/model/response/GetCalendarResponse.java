package com.syvero.publishhouse.model.response;

import com.syvero.base.net.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** The holiday calendar reply: the days the price calendar marks with a holiday name and tip. */
public class GetCalendarResponse extends BaseResponse {
    public Content content;

    @Override
    public Content getContent() {
        return content;
    }

    public static class Content implements Serializable {
        public List<Holiday> list;
    }

    public static class Holiday implements Serializable {
        private String date;
        private String name;
        private String tip;

        public String getDate() {
            return date;
        }

        public String getName() {
            return name;
        }

        public String getTip() {
            return tip;
        }
    }
}
