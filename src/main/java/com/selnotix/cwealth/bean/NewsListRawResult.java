/*
 * Server answer for a page of news items: BaseResult's status, the items in a list that starts
 * empty, and the paging offset.
 */
package com.selnotix.cwealth.bean;

import java.util.ArrayList;

/**
 * 资讯列表; offset is where the next page starts.
 */
public class NewsListRawResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public ArrayList<News> data = new ArrayList<News>();

    public int offset;

    @Override
    public String toString() {
        return "NewsListRawResult [status=" + status + ", offset=" + offset + ", data=" + data + "]";
    }

}
