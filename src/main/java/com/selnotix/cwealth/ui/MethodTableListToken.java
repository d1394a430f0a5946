package com.selnotix.cwealth.ui;

import com.selnotix.cwealth.bean.MethodTable;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Anonymous-style TypeToken subclass that carries the generic type for parsing a method table
 * list.
 */
class MethodTableListToken extends TypeToken<List<MethodTable>> {
    MethodTableListToken(final ShortInternetDetailsActivity activity) {
        this.activity = activity;
    }

    final ShortInternetDetailsActivity activity;
}
