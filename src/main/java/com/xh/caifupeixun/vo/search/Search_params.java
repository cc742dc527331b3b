/*
 * Holds the Search_item list by reference; it is null until setList is called.
 */
package com.xh.caifupeixun.vo.search;

import java.util.List;

public class Search_params {
	private List<Search_item> list;

	public List<Search_item> getList() {
		return list;
	}

	public void setList(List<Search_item> list) {
		this.list = list;
	}
}
