/*
 * Empty interface with no methods; PlateDetailsAdapter stores one through setListener.
 */
package com.selnotix.cwealth.adapter.portfolio;

public interface AdapterCallback{  
}
