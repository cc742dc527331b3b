/*
 * Describes one column entry with a name, a count and a send type id, all kept as strings.
 */
package com.xh.caifupeixun.vo.course;

public class FixedColumnList {
    private String columnName;
    /**
     * The count is a String, so callers must parse it before doing any arithmetic with it.
     */
    private String fixedColumnCount;
    private String sendTypeId;

    public String getSendTypeId() {
        return sendTypeId;
    }

    public void setSendTypeId(String sendTypeId) {
        this.sendTypeId = sendTypeId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getFixedColumnCount() {
        return fixedColumnCount;
    }

    public void setFixedColumnCount(String fixedColumnCount) {
        this.fixedColumnCount = fixedColumnCount;
    }
}
