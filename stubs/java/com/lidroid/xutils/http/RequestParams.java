// Stand-in for xUtils 2's RequestParams: the text and file fields of a multipart form body.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	final List<Object[]> body = new ArrayList<Object[]>();

	public void addBodyParameter(String name, String value) {
		body.add(new Object[] { name, value });
	}

	public void addBodyParameter(String name, File file) {
		body.add(new Object[] { name, file });
	}
}
