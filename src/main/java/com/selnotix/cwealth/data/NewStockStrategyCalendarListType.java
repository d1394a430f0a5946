/*
 * Gson type token that captures List<NewStockStrategyForCalendar> for generic deserialization,
 * holding the settings manager passed to its constructor.
 */
package com.selnotix.cwealth.data;

import com.selnotix.cwealth.bean.portfolio.NewStockStrategyForCalendar;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class NewStockStrategyCalendarListType extends TypeToken<List<NewStockStrategyForCalendar>> {
    final UserSettingsManager settingsManager;

    NewStockStrategyCalendarListType(UserSettingsManager manager) {
        super();
        settingsManager = manager;
    }
}
