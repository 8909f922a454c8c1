package unnamed;

import com.syvero.hotel.business.product.model.RedPacketModel;

/**
 * One row of a red packet list: a group header (title and description, no item) or a packet
 * (item set) that can be received.
 */
public class RedPacketItem {
    public String title;
    public String desc;
    public RedPacketModel.RedPacketSubItemBean item;
}
