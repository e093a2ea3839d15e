/*
 * Wraps a list of AttentionBeanBase entries, which stays null until setDatas is called.
 */
package com.velnolix.app.verynice.bean;

import java.util.List;

public class AttentionBean {
    private List<AttentionBeanBase> datas;

    public List<AttentionBeanBase> getDatas() {
        return datas;
    }

    public void setDatas(List<AttentionBeanBase> datas) {
        this.datas = datas;
    }
}
