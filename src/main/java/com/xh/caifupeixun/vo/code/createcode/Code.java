/*
 * Holds a single url string with its getter and setter.
 */
package com.xh.caifupeixun.vo.code.createcode;

public class Code {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
