package com.syvero.hy.browser.model;

import java.io.Serializable;

/** Bridge params of the statistic call: type (actionLog/errorLog) and the message to log. */
public class StatisticModel implements Serializable {
    public String type;
    public String message;
}
