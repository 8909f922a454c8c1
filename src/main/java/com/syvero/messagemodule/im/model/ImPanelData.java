package com.syvero.messagemodule.im.model;

import com.syvero.hotel.model.TextLinkVo;

import java.io.Serializable;
import java.util.List;

/** Reply content of the chat panel request: the card shown above the input and the stay it is about. */
public class ImPanelData implements Serializable {
    public PanelCardVo card;
    public String checkInDate;
    public String checkOutDate;
    public QuickOperation quickOperation;

    /** The quick-operation row of the panel: tag buttons and the promotions behind the promotion tag. */
    public static class QuickOperation implements Serializable {
        public List<TextLinkVo> buttons;
        public List<PromotionLinksEntity> promotionTags;
    }
}
