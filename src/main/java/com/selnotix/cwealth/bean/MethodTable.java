package com.selnotix.cwealth.bean;

import java.io.Serializable;

/**
 * One row of a method table: its heading and its value, either a text or a list of html
 * fragments; align "center" shows the value centred.
 */
public class MethodTable implements Serializable {

    private static final long serialVersionUID = 1L;

    public String thead;

    /**
     * Holds either a String or a list, so check its type before casting.
     */
    public Object tvalue;

    public String align;

}
