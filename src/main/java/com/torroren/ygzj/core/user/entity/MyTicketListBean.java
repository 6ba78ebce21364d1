/*
 * Carries a list of MyTicketBean entries together with a separate total, and toString prints both
 * for logging.
 */
package com.torroren.ygzj.core.user.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 我的票券
 */

public class MyTicketListBean implements Serializable {

    /**
     * total is stored apart from list, so it need not equal list.size().
     */
    private int total;
    private List<MyTicketBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<MyTicketBean> getList() {
        return list;
    }

    public void setList(List<MyTicketBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "MyTicketListBean{" +
                "total=" + total +
                ", list=" + list +
                '}';
    }
}
