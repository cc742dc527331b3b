/*
 * Wraps a list of DownLoad entries under a field named JSON, which is exposed as getJSON and
 * setJSON.
 */
package com.xh.caifupeixun.vo.download;

import java.util.List;

public class DownLoad_json {
    private List<DownLoad> JSON;

    public List<DownLoad> getJSON() {
        return JSON;
    }

    public void setJSON(List<DownLoad> JSON) {
        this.JSON = JSON;
    }
}
