// Stand-in for com.baidu.mapapi.search.route.WalkingRouteLine (Baidu Map SDK): a walking route; the type only, as no route is served.
package com.baidu.mapapi.search.route;

public class WalkingRouteLine {
}
