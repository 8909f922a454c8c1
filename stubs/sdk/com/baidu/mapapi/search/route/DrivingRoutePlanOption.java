// Stand-in for the Baidu map SDK's driving route request.
package com.baidu.mapapi.search.route;

import java.util.List;

public class DrivingRoutePlanOption {
    public PlanNode from;
    public PlanNode to;

    public List<PlanNode> passBy;
    public DrivingPolicy policy = DrivingPolicy.ECAR_TIME_FIRST;
    public DrivingTrafficPolicy trafficPolicy;

    /**
     * Each enum here keeps one constant, whereas the Baidu SDK offers more driving and traffic
     * policies.
     */
    public enum DrivingPolicy {
        ECAR_TIME_FIRST
    }

    public enum DrivingTrafficPolicy {
        ROUTE_PATH_AND_TRAFFIC
    }

    public DrivingRoutePlanOption passBy(List<PlanNode> passBy) {
        this.passBy = passBy;
        return this;
    }

    public DrivingRoutePlanOption policy(DrivingPolicy policy) {
        this.policy = policy;
        return this;
    }

    public DrivingRoutePlanOption trafficPolicy(DrivingTrafficPolicy trafficPolicy) {
        this.trafficPolicy = trafficPolicy;
        return this;
    }

    public DrivingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}
