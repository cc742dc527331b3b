/*
 * Carries a list of MyQianDaoCodeList records; the list reference is stored and returned as given,
 * and it stays null unless it is set.
 */
package com.xh.caifupeixun.vo.code.myqiandaocode;

import java.util.List;

public class MyQianDaoParams {
    private List<MyQianDaoCodeList> signRecordList;

    public List<MyQianDaoCodeList> getSignRecordList() {
        return signRecordList;
    }

    public void setSignRecordList(List<MyQianDaoCodeList> signRecordList) {
        this.signRecordList = signRecordList;
    }
}
