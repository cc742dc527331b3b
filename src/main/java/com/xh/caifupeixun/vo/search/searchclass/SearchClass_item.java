/*
 * Holds twelve String fields for one search result. title, end_time, state, status, send_type and
 * complete have getters and setters. scId, type, roid, paperid, pub and open have getters only, so
 * from outside this class they can be filled only by reflection, as field-based JSON mappers such
 * as Gson do, and otherwise stay null.
 */
package com.xh.caifupeixun.vo.search.searchclass;

public class SearchClass_item {
	private String title;
	private String end_time;
	private String state;
	private String status;
	private String send_type;
	private String complete;
	private String scId;
	private String type;
	private String roid;
	private String paperid;
	private String pub;
	private String open;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSend_type() {
		return send_type;
	}

	public void setSend_type(String send_type) {
		this.send_type = send_type;
	}

	public String getComplete() {
		return complete;
	}

	public void setComplete(String complete) {
		this.complete = complete;
	}

	public String getScId() {
		return scId;
	}

	public String getType() {
		return type;
	}

	public String getRoid() {
		return roid;
	}

	public String getPaperid() {
		return paperid;
	}

	public String getPub() {
		return pub;
	}

	public String getOpen() {
		return open;
	}
}
