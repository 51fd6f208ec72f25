// Stand-in for com.baidu.mapapi.search.route.BikingRouteResult (Baidu Map SDK): the biking routes found (none here).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class BikingRouteResult extends SearchResult {
    private final List<BikingRouteLine> routeLines = new ArrayList<>();

    /** No suggestions, as no search reaches the service here. */
    public SuggestAddrInfo getSuggestAddrInfo() {
        return null;
    }

    public List<BikingRouteLine> getRouteLines() {
        return routeLines;
    }
}
