// Stand-in for com.baidu.mapapi.search.route.SuggestAddrInfo (Baidu Map SDK): suggestions for an ambiguous address; the type only.
package com.baidu.mapapi.search.route;

public class SuggestAddrInfo {
}
