// Stand-in for com.baidu.mapapi.search.route.BikingRouteLine (Baidu Map SDK): a biking route; the type only, as no route is served.
package com.baidu.mapapi.search.route;

public class BikingRouteLine {
}
