package com.syvero.hotel.business.product.model;

/** What a search-result list adapter offers the item helpers: item clicks and the picture shown in an item's gallery. */
public interface ISearchResultAdapter {

    void onItemClick(int position);

    void setCurentViewPageItem(int position, int pageItem);
}
