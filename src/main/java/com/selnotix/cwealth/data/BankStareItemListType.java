/*
 * Gson type token that captures List<BankStareItem> for generic deserialization, keeping the
 * settings manager it is given.
 */
package com.selnotix.cwealth.data;

import com.selnotix.cwealth.bean.BankStareItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BankStareItemListType extends TypeToken<List<BankStareItem>> {
    final UserSettingsManager settingsManager;

    BankStareItemListType(UserSettingsManager manager) {
        super();
        settingsManager = manager;
    }
}
