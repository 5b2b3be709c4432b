/*
 * Read-only page wrapper whose rows and total are filled only by reflective parsing.
 */
package com.velritix.bean;

import java.util.List;

/**
 * 分页数据: {rows, total}.
 */
public class PageBean<T> {

    private List<T> rows;
    private int total;

    public List<T> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }
}
