package com.mk.spg.entityapis.example;

import com.mk.spg.commonutils.bo.BaseEntity;

/**
 * Test entity whose title and pageCount are the field names the generic queries use; author is not
 * a field.
 */
public class Book extends BaseEntity {

    private String title;

    private Integer pageCount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getPageCount() {
        return pageCount;
    }

    public void setPageCount(Integer pageCount) {
        this.pageCount = pageCount;
    }
}
