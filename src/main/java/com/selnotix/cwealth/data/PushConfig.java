package com.selnotix.cwealth.data;

import com.selnotix.cwealth.App;

/**
 * Push settings of the app's flavour: the suffix that tells the flavours of one device apart in
 * push ids.
 */
public class PushConfig {

    private final App.AppType appType;

    PushConfig(App.AppType appType) {
        this.appType = appType;
    }

    public String getIdSuffix() {
        // The underscore keeps the flavour's value apart from the id it is appended to.
        return "_" + appType.getValue();
    }
}
