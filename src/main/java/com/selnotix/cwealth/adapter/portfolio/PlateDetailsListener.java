/*
 * Empty interface declaring no methods, stored by PlateDetailsAdapter2 through setListener.
 */
package com.selnotix.cwealth.adapter.portfolio;

public interface PlateDetailsListener {
}
