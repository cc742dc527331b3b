// Stand-in for the Baidu map SDK's MKWalkingRouteResult: a result type MKSearchListener names; never produced here.
package com.baidu.mapapi;

public class MKWalkingRouteResult {
}
