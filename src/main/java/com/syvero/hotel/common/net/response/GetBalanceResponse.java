/*
 * Reply read through getContent, which hands back the BalanceData in content as received; content
 * stays null when none was filled in.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.base.net.BaseResponse;

/** The user's balance and the label shown with it. */
public class GetBalanceResponse extends BaseResponse {
    public static final long serialVersionUID = 1L;
    public BalanceData content;

    @Override
    public BalanceData getContent() {
        return content;
    }

    public static class BalanceData {
        public String title;
        public double balance;
        public String link;
    }
}
