// Stand-in for xUtils 2's ResponseInfo: carries a reply's body (String) or downloaded File.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	public final T result;

	ResponseInfo(T result) {
		this.result = result;
	}
}
