package com.selnotix.cwealth.bean;

import java.io.Serializable;

/**
 * A channel to buy an internet product through: name, icon name (icon_method_&lt;icon&gt;), and
 * the index of its method in the product's method list.
 */
public class ChannelsOperation implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;

    public String icon;

    /**
     * An index, not an id: it must stay within the product's method list.
     */
    public int id_in_methods;

}
