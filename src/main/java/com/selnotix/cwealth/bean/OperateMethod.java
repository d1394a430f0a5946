package com.selnotix.cwealth.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购买方式: one way to buy a product (head, icon name for icon_method_&lt;icon&gt;, is_recommend 1 for
 * the recommended way) and its steps.
 */
public class OperateMethod implements Serializable {

    private static final long serialVersionUID = 1L;

    public String head;

    public String icon;

    /**
     * An int flag: 1 marks the recommended way, any other value does not.
     */
    public int is_recommend;

    public List<MethodTable> table = new ArrayList<MethodTable>();

}
