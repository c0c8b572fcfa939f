// Stand-in for the Baidu map SDK: a point of interest clicked on the map (never produced by the placeholder map).
package com.baidu.mapapi.map;

public class MapPoi {
}
