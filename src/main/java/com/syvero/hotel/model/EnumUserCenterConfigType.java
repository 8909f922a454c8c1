/*
 * Int codes from 1 to 22 identify user-center entries. getDefaultItemIcon maps an item's type to a
 * drawable resource, and any type without its own icon gets the drawable used for type 12.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;

public class EnumUserCenterConfigType
{
    public static transient volatile FlashChange $flashChange;

    public static final int BookingAssistant = 1;
    public static final int MyBooking = 2;
    public static final int HouseKeeper = 3;
    public static final int ServiceCall = 4;
    public static final int ServiceOnline = 5;
    public static final int Feedback = 6;
    public static final int ZMXY = 7;
    public static final int KA = 8;
    public static final int CebCard = 9;
    public static final int InviteFriends = 10;
    public static final int RentHouse = 11;
    public static final int SyveroMall = 12;
    public static final int DiamondSale = 13;

    public static final int RedPacket = 14;
    public static final int Integration = 15;

    public static final int PrePayCard = 16;
    public static final int TicketCard = 17;
    public static final int CommonContact = 18;
    public static final int Balance = 19;
    public static final int Task = 20;
    public static final int Gift = 21;
    public static final int AD = 22;

    public static final long serialVersionUID = 9192682517341087266L;

    /**
     * item must be non-null, since its type is read directly. MyBooking, Feedback, ZMXY, KA,
     * CebCard and DiamondSale break with res still 0, and Task, Gift, AD and unknown codes have no
     * case. All of these reach the fallback below, while ServiceCall falls through to share
     * ServiceOnline's icon.
     */
    public static int getDefaultItemIcon(UserCenterItem item)
    {
        FlashChange change = $flashChange;
        if (change != null)
        {
            return ((Number) change._access$dispatch("getDefaultItemIcon.(Lcom/syvero/hotel/model/UserCenterItem;)I", item)).intValue();
        }

        int res = 0;
        switch (item.type)
        {
            case BookingAssistant:
                res = R.drawable.tj_ic_usercenter_book;
                break;
            case MyBooking:
                break;
            case HouseKeeper:
                res = R.drawable.tj_ic_usercenter_housekeeper;
                break;
            case ServiceCall:
            case ServiceOnline:
                res = R.drawable.tj_ic_usercenter_custom_service;
                break;
            case Feedback:
                break;
            case ZMXY:
                break;
            case KA:
                break;
            case CebCard:
                break;
            case InviteFriends:
                res = R.drawable.tj_ic_usercenter_invite;
                break;
            case RentHouse:
                res = R.drawable.tj_ic_usercenter_houserent;
                break;

            case PrePayCard:
                res = R.drawable.tj_ic_usercenter_prepay;
                break;
            case TicketCard:
                res = R.drawable.tj_ic_usercenter_edian;
                break;

            case DiamondSale:
                break;
            case SyveroMall:
                res = R.drawable.tj_ic_usercenter_syvero_mall;
                break;

            case RedPacket:
                res = R.drawable.tj_ic_usercenter_redpacket;
                break;
            case Integration:
                res = R.drawable.tj_ic_usercenter_tujiahui;
                break;
            case CommonContact:
                res = R.drawable.home_common_contact;
                break;
            case Balance:
                res = R.drawable.icon_banlance;
                break;
        }
        // A value of 0 means no icon was chosen. For example, type 2 leaves res at 0 and returns
        // the same drawable as type 12.
        if (res == 0)
        {
            res = R.drawable.tj_ic_usercenter_syvero_mall;
        }
        return res;
    }
}
