/*
 * Serializable asset history: an array of long dates, an array of float asset values and a
 * starting asset level. toString prints the arrays through Arrays.toString, which shows their
 * elements, or "null" for an array that was never set.
 */
package com.selnotix.cwealth.bean.portfolio;

import java.io.Serializable;
import java.util.Arrays;

public class TradeRecordData implements Serializable {

    private static final long serialVersionUID = 3729359266814971045L;
    public long[] history_date;
    public float[] asset;
    //原始资产
    public float line_origin_asset;

    @Override
    public String toString() {
        return "TradeRecordData [history_date=" + Arrays.toString(history_date) + ", asset=" + Arrays.toString(asset)
                + ", line_origin_asset=" + line_origin_asset + "]";
    }
}
