/*
 * Serializable description of one tab in a ranking view: a name, a url and a separate
 * keys_data_url, a colour setting, sort options and column titles. The two lists start empty
 * rather than null.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TabsInRankFromMarket implements Serializable {

    private static final long serialVersionUID = 6644023486065595559L;
    public ColorMsgForTabInRank color;
    public String keys_data_url;
    public String name;
    public List<SortMsgForTabInRank> sort = new ArrayList<SortMsgForTabInRank>();
    public List<String> titles = new ArrayList<String>();
    public String url;

    @Override
    public String toString() {
        return "TabsInRankFromMarket [color=" + color + ", keys_data_url=" + keys_data_url + ", name=" + name
                + ", sort=" + sort + ", titles=" + titles + ", url=" + url + "]";
    }

}
