/*
 * Gson TypeToken subclass whose generic superclass records List<ChannelsOperation>, so Gson can
 * parse a JSON array into a list of that element type.
 */
package com.selnotix.cwealth.ui;

import com.selnotix.cwealth.bean.ChannelsOperation;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ChannelsOperationListToken extends TypeToken<List<ChannelsOperation>> {
    ChannelsOperationListToken(final ShortInternetDetailsActivity activity) {
        this.activity = activity;
    }

    final ShortInternetDetailsActivity activity;
}
