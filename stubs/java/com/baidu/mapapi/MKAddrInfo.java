// Stand-in for the Baidu map SDK's MKAddrInfo: a reverse-geocoding result.
package com.baidu.mapapi;

public class MKAddrInfo {

	public String strAddr;
}
