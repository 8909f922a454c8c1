package com.syvero.publishhouse.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * What the calendar shows when a landlord closes a house over a holiday: the holiday popup
 * (holidayVo) and the close-reason questionnaire (investigationExtVo).
 */
public class CalendarHolidayPopVo implements Serializable {
    public HolidayPopupVo holidayVo;
    public InvestigationExtVo investigationExtVo;

    /** The popup: title, HTML text and its two buttons. */
    public static class HolidayPopupVo implements Serializable {
        public String title;
        public String richText;
        public ButtonVo leftButton;
        public ButtonVo rightButton;
    }

    /**
     * The questionnaire: its title and question, the options to pick from, and where the picked
     * option is sent (requestDomain host key + requestPath, with requestParams as the body).
     */
    public static class InvestigationExtVo implements Serializable {
        public Label topTitle;
        public Label problem;
        public List<Option> options;
        public String requestDomain;
        public String requestPath;
        public RequestParams requestParams;
    }

    public static class Label implements Serializable {
        public String label;
    }

    public static class Option implements Serializable {
        public String label;
        public int value;
    }

    /** The body sent back: the value of the picked option (0 when closed without a pick). */
    public static class RequestParams implements Serializable {
        public int option;
    }
}
