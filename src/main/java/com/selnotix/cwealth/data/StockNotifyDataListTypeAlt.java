/*
 * Second Gson type token for List<StockNotifyData>, with no fields or constructor.
 */
package com.selnotix.cwealth.data;

import com.selnotix.cwealth.portfolio.data.bean.StockNotifyData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class StockNotifyDataListTypeAlt extends TypeToken<List<StockNotifyData>> {}
