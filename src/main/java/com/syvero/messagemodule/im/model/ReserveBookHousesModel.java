package com.syvero.messagemodule.im.model;

import java.io.Serializable;
import java.util.List;

/** One page of the houses a guest can book from the chat: the list's heading and note, the page number and its houses. */
public class ReserveBookHousesModel implements Serializable {
    private String title;
    private String text;
    private int pageIndex;
    private List<ReserveBookHouseItemModel> list;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public List<ReserveBookHouseItemModel> getList() {
        return list;
    }
}
