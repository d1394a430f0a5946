/*
 * Pairs an int percent with a float value and has no methods.
 */
package com.selnotix.cwealth.bean.portfolio;

public class InOutFlow {
	public int percent;
	public float value;
}
