/*
 * Alternate Gson type token for List<StockStareItem>, with no fields or constructor.
 */
package com.selnotix.cwealth.data;

import com.selnotix.cwealth.bean.portfolio.StockStareItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class StockStareItemListTypeAlt extends TypeToken<List<StockStareItem>> {}
