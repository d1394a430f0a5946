package com.selnotix.cwealth.fragment;

/**
 * 表示基金列表的排序状态, 有倒序, 正序, 默认三种
 */
enum ShortFundOrder {
    /**
     * DEFAULT means the original source order. The cycle is set by nextOrder, not by the order of
     * these constants.
     */
    DESC, ASC, DEFAULT
}
