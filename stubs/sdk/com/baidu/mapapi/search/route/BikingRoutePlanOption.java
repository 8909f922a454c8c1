// Stand-in for the Baidu map SDK's biking route request.
package com.baidu.mapapi.search.route;

public class BikingRoutePlanOption {
    public PlanNode from;
    public PlanNode to;

    public BikingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public BikingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}
