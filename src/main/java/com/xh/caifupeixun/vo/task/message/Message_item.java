/*
 * Holds one filepath String, which its accessors store and return unchanged.
 */
package com.xh.caifupeixun.vo.task.message;

public class Message_item {
	private String filepath;

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
}
