// Stand-in for com.baidu.mapapi.search.route.TransitRouteResult (Baidu Map SDK): the result type only; no such search is made.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
