/*
 * Table with a title, a header row of cell strings in thead, and body rows in tbody, where each
 * row is a list of cell strings. Both lists start empty.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.util.ArrayList;
import java.util.List;

public class Table {
    public String title;
    public List<String> thead = new ArrayList<String>();
    public List<List<String>> tbody = new ArrayList<List<String>>();

    @Override
    public String toString() {
        return "Table [title=" + title + ", thead=" + thead + ", tbody=" + tbody + "]";
    }
}
