package com.syvero.publishhouse.model.response;

import java.io.Serializable;

/**
 * Menu state of a draft house, as sent with its view content.
 */
public class HouseMenuStatusVo implements Serializable {

    /** Whether the submit-for-review button can be clicked: 1 yes, 0 no. */
    private int submitButtonShow;

    public int getSubmitButtonShow() {
        return submitButtonShow;
    }
}
