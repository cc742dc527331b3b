/*
 * Stores the SearchClass_item list by reference; getList returns null until setList has been
 * called.
 */
package com.xh.caifupeixun.vo.search.searchclass;

import java.util.List;

public class SearchClass_params {
	private List<SearchClass_item> list;

	public List<SearchClass_item> getList() {
		return list;
	}

	public void setList(List<SearchClass_item> list) {
		this.list = list;
	}
}
