/*
 * Second Gson type token for List<BankStareItem>, built the same way and holding a reference to
 * the settings manager it receives.
 */
package com.selnotix.cwealth.data;

import com.selnotix.cwealth.bean.BankStareItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BankStareItemListTypeAlt extends TypeToken<List<BankStareItem>> {
    final UserSettingsManager settingsManager;

    BankStareItemListTypeAlt(UserSettingsManager manager) {
        super();
        settingsManager = manager;
    }
}
