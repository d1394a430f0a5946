package com.selnotix.cwealth.data;

import java.util.HashMap;

/**
 * Builder class for API request parameters. Provides a fluent interface for adding parameters.
 */
public class ApiParams extends HashMap<String, String>
{
	private static final long serialVersionUID = 5821958789050354833L;

	/**
	 * Returns this map so calls can be chained; a repeated key replaces the earlier value.
	 */
	public ApiParams add(String key, String value)
	{
		this.put(key, value);
		return this;
	}
}
