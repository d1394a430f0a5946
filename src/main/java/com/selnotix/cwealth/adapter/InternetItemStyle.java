/*
 * Mutable header style shared with the two click listeners, which rewrite its colours, arrow
 * visibility and arrow icon; arrowIconRes stays 0 until an order click sets it.
 */
package com.selnotix.cwealth.adapter;

class InternetItemStyle {

    int titleColor;//标题颜色
    int highlightColor;//表头颜色
    int visibility;//排序图标显示可见性
    int arrowIconRes;//排序图标资源ID
    final InternetFinancialListAdapter adapter;

    public InternetItemStyle(InternetFinancialListAdapter adapter, int titleColor, int highlightColor, int vis) {
        this.adapter = adapter;
        this.titleColor = titleColor;
        this.highlightColor = highlightColor;
        this.visibility = vis;
    }
}
