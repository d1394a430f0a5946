/*
 * Response wrapper that extends BaseResult and carries a list of NewStockStrategy entries,
 * starting empty; toString shows only this list, not inherited fields.
 */
package com.selnotix.cwealth.bean.portfolio;

import com.selnotix.cwealth.bean.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class NewStockStrategyRaw extends BaseResult {

	private static final long serialVersionUID = -8302134530092752402L;
	public List<NewStockStrategy> data = new ArrayList<>();

	@Override
	public String toString() {
		return "NewStockStrategyRaw [data=" + data + "]";
	}

}
