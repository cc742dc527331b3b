/*
 * Holds one download entry as six string fields; each accessor keeps the field's leading
 * underscore, as in get_state and set_state.
 */
package com.xh.caifupeixun.vo.download;

public class DownLoad {
    /**
     * Every field, including state and the hide flag, is a String, so checks on them must compare
     * text rather than numbers or booleans.
     */
    private String _state;
    private String _fileid;
    private String _filepath;
    private String _id;
    private String _ishide;
    private String _name;

    /**
     * Because the getter is named get_state rather than getState, bean-style tools derive the
     * property name from the underscored form.
     */
    public String get_state() {
        return _state;
    }

    public void set_state(String _state) {
        this._state = _state;
    }

    public String get_fileid() {
        return _fileid;
    }

    public void set_fileid(String _fileid) {
        this._fileid = _fileid;
    }

    public String get_filepath() {
        return _filepath;
    }

    public void set_filepath(String _filepath) {
        this._filepath = _filepath;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String get_ishide() {
        return _ishide;
    }

    public void set_ishide(String _ishide) {
        this._ishide = _ishide;
    }

    public String get_name() {
        return _name;
    }

    public void set_name(String _name) {
        this._name = _name;
    }
}
