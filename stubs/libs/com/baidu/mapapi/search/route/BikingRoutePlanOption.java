// Stand-in for com.baidu.mapapi.search.route.BikingRoutePlanOption (Baidu Map SDK): start and end of a biking search.
package com.baidu.mapapi.search.route;

public class BikingRoutePlanOption {
    public PlanNode from, to;

    public BikingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public BikingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}
