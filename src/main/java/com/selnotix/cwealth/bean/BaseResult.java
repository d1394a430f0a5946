package com.selnotix.cwealth.bean;

import java.io.Serializable;

/**
 * Common head of every server answer: status 0 is success, 2000 a lost token, 2001 an
 * unregistered user; other values are errors.
 */
public class BaseResult implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Left at its default of 0, which means success, if never set.
     */
    public int status;
}
