/*
 * Online-status response: a list of per-user status entries, with no error fields.
 */
package com.syvero.hotel.business.profile.model;

import java.util.List;

public class IsOnlineResultModel{
    public List<UserOnlineModel> OnlineStatusList;
}
