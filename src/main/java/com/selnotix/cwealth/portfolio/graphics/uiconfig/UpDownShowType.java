/*
 * Selects whether a rise shows red and a fall green, or the reverse, with codes 0 and 1.
 */
package com.selnotix.cwealth.portfolio.graphics.uiconfig;

public enum UpDownShowType {

    UP_RED_DOWN_GREEN(0),
    UP_GREEN_DOWN_RED(1);

    public int code;

    UpDownShowType(int c) {
        code = 0;
        code = c;
    }
}
