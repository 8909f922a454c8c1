// Stand-in for the Baidu map SDK's masstransit route request.
package com.baidu.mapapi.search.route;

public class MassTransitRoutePlanOption {
    public PlanNode from;
    public PlanNode to;

    public TacticsIncity tacticsIncity = TacticsIncity.ETRANS_SUGGEST;

    /**
     * Only one constant here; the Baidu SDK has several tactics.
     */
    public enum TacticsIncity {
        ETRANS_SUGGEST
    }

    public MassTransitRoutePlanOption tacticsIncity(TacticsIncity tactics) {
        this.tacticsIncity = tactics;
        return this;
    }

    public MassTransitRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public MassTransitRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}
