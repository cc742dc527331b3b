// Stand-in for the Baidu map SDK's MKDrivingRouteResult: a result type MKSearchListener names; never produced here.
package com.baidu.mapapi;

public class MKDrivingRouteResult {
}
