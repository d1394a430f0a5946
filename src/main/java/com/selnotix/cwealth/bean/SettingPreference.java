/*
 * Wraps a single Preferences object, which stays null until assigned.
 */
package com.selnotix.cwealth.bean;

public class SettingPreference {
    public Preferences preferences;

    @Override
    public String toString() {
        return "SettingPreference [preferences=" + preferences + "]";
    }
}
