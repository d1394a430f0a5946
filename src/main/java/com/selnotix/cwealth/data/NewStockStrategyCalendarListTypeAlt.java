/*
 * Alternate Gson type token for List<NewStockStrategyForCalendar>, identical in shape to the first
 * and also keeping the given settings manager.
 */
package com.selnotix.cwealth.data;

import com.selnotix.cwealth.bean.portfolio.NewStockStrategyForCalendar;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class NewStockStrategyCalendarListTypeAlt extends TypeToken<List<NewStockStrategyForCalendar>> {
    final UserSettingsManager settingsManager;

    NewStockStrategyCalendarListTypeAlt(UserSettingsManager manager) {
        super();
        settingsManager = manager;
    }
}
