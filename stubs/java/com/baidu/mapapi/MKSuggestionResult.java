// Stand-in for the Baidu map SDK's MKSuggestionResult: a result type MKSearchListener names; never produced here.
package com.baidu.mapapi;

public class MKSuggestionResult {
}
