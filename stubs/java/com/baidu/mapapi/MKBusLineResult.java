// Stand-in for the Baidu map SDK's MKBusLineResult: a result type MKSearchListener names; never produced here.
package com.baidu.mapapi;

public class MKBusLineResult {
}
