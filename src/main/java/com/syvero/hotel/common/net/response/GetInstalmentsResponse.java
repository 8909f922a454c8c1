/*
 * Instalment options response; content nests a list of InstalmentModel entries inside the static
 * GetInstalmentsContent holder, which is also the generic argument.
 */
package com.syvero.hotel.common.net.response;

import com.syvero.hotel.business.order.model.InstalmentModel;

import java.util.List;

public class GetInstalmentsResponse extends AbsSyveRoResponse<GetInstalmentsResponse.GetInstalmentsContent> {

    public static final long serialVersionUID = -5093274913536355235L;

    public static class GetInstalmentsContent {
        public static final long serialVersionUID = 3119114461281067114L;
        public List<InstalmentModel> instalmentList;
    }

    /**
     * Private and without a setter in this class, so getContent is the only way to read it.
     */
    private GetInstalmentsContent content;

    @Override
    public GetInstalmentsContent getContent() {
        return content;
    }

}
