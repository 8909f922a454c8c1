/*
 * Contacts response: inherited error fields plus the list of contacts.
 */
package com.syvero.hotel.business.profile.model;

import java.util.List;

/**
 * Description:获取联系人返回的信息
 */

public class GetContactsResult extends ChatBaseResultModel{
     public List<GetContactResultModel> Contacts;
}
