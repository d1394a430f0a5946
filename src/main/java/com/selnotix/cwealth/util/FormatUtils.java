/*
 * Turns floats, packed integer times and dates, and type codes into display strings, and joins
 * watched item ids taken from UserSettingsManager. Each numeric helper builds a DecimalFormat with
 * a fixed pattern, and that class rounds half-even by default. parseTypeCode maps letter codes to
 * the ints that formatWithSignByType and typeCodeToString also use.
 */
package com.selnotix.cwealth.util;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.selnotix.cwealth.bean.portfolio.StockStareItem;
import com.selnotix.cwealth.data.UserSettingsManager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FormatUtils {
    private static final String TAG = FormatUtils.class.getSimpleName();

    /**
     * Non-negative values, zero included, get a leading +: 3.1 gives +3.10, 0 gives +0.00 and -1.5
     * gives -1.50.
     */
    public static String formatWithSign(float f) {
        DecimalFormat mDecimalFormat = new DecimalFormat("##0.00");

        String result = mDecimalFormat.format(f);
        if (f >= 0f) {
            result = "+" + result;
        } else if (f == 0f) {
            result = "0.00";
        }

        return result;
    }

    /**
     * Types 0 and 4 give two decimals and type 3 gives three; any other type returns null.
     */
    public static String formatWithSignByType(float f, int type) {
        String result = null;
        if (type == 0 || type == 4) {
            result = formatWithSign(f);
        } else if (type == 3) {
            DecimalFormat decimalFormat = new DecimalFormat("##0.000");
            result = decimalFormat.format(f);
            if (f >= 0f) {
                result = "+" + result;
            } else if (f == 0f) {
                result = "0.000";
            }
        }
        return result;
    }

    /**
     * @param f formatted as interger (e.g. "6" for "6.18")
     */
    public static String formatInteger(Float f) {
        // Rounds half-even, so 6.5 gives 6 and 7.5 gives 8.
        DecimalFormat mDecimalFormat = new DecimalFormat("##0");
        return mDecimalFormat.format(f);
    }

    /**
     * @param f format as 2.12,或三位小数 f format as 2.120
     */
    public static String formatFloatByType(Float f, int quoteType) {
        if (3 == quoteType) {
            return formatThreeDecimals(f);
        }
        return formatTwoDecimals(f);
    }

    public static String formatTwoDecimals(Float f) {
        DecimalFormat mDecimalFormat = new DecimalFormat("##0.00");
        return mDecimalFormat.format(f);
    }

    public static String formatOneDecimal(Float f) {
        DecimalFormat mDecimalFormat = new DecimalFormat("##0.0");
        return mDecimalFormat.format(f);
    }

    public static String formatThreeDecimals(Float f) {
        DecimalFormat mDecimalFormat = new DecimalFormat("##0.000");
        return mDecimalFormat.format(f);
    }

    public static String formatFourDecimals(Float f) {
        DecimalFormat mDecimalFormat = new DecimalFormat("##0.0000");
        return mDecimalFormat.format(f);
    }

    /**
     * time packs HHMM followed by three more digits, which the division by 1000 drops; for
     * example, 935000 becomes 935, giving 09:35.
     */
    public static String formatTimeHhMm(int time) {
        StringBuilder sb = new StringBuilder();
        int intTime = time / 1000;

        int tempTime = intTime / 100;
        if (tempTime < 10) {
            sb.append("0");
        }
        sb.append(String.valueOf(tempTime));
        sb.append(":");
        tempTime = intTime % 100;
        if (tempTime < 10) {
            sb.append("0");
        }
        sb.append(String.valueOf(tempTime));
        return sb.toString();
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatTimeOfDay(long time) {
        // time is in seconds and is scaled to milliseconds; output uses the default time zone.
        return new SimpleDateFormat("HH:mm:ss").format(new Date(time * 1000));
    }

    /**
     * date packs yyyyMMdd into one number, so 12340506 gives 1234-05-06; month and day are
     * zero-padded, the year is not.
     */
    public static String formatDateYmd(long date) {
        StringBuffer sb = new StringBuffer();
        sb.append(String.valueOf((int) (date / 10000)));
        sb.append("-");
        int tempDate = (int) (date % 10000 / 100);
        if (tempDate < 10) {
            sb.append("0");
        }
        sb.append(String.valueOf(tempDate));
        sb.append("-");
        tempDate = (int) (date % 10000 % 100);
        if (tempDate < 10) {
            sb.append("0");
        }
        sb.append(String.valueOf(tempDate));
        return sb.toString();
    }

    /**
     * Null or empty text and unknown codes give -1; np and p both map to 5.
     */
    public static int parseTypeCode(String typeCode) {
        int type = -1;
        if (TextUtils.isEmpty(typeCode)) return type;
        if (typeCode.equals("i")) {
            type = 4;
        } else if (typeCode.equals("s")) {
            type = 0;
        } else if (typeCode.equals("f")) {
            type = 3;
        } else if (typeCode.equals("np") || typeCode.equals("p")) {
            type = 5;
        }
        return type;
    }

    /**
     * Reverse of parseTypeCode, except that 5 gives np, so p comes back as np; unknown values give
     * an empty string.
     */
    public static String typeCodeToString(int t) {
        if (t == 0) return "s";
        if (t == 4) return "i";
        if (t == 3) return "f";
        if (t == 5) return "np";
        return "";
    }

    /**
     * Amounts of 10000 or more are shown in units of 万, so 25000 gives 2.50万元; smaller or negative
     * amounts stay in 元.
     */
    public static String formatNewStockIncome(float income) {
        Logger2.debug(TAG, "formatNewStockIncome::income = " + income);
        if ((income / 10000) >= 1) {
            Logger2.debug(TAG, "income / 10000 = " + income / 10000 + " income % 10000 = "
                    + income % 10000);
            return formatTwoDecimals(income / 10000) + "万元";
        }
        return formatTwoDecimals(income) + "元";
    }

    /**
     * Same split as formatNewStockIncome with 亿 units: 12345 gives 1.23万亿 and 500 gives 500.00亿.
     */
    public static String formatStockMarketValue(float income) {
        Logger2.debug(TAG, "formatStockMarketValue::income = " + income);
        if ((income / 10000) >= 1) {
            Logger2.debug(TAG, "income / 10000 = " + income / 10000 + " income % 10000 = "
                    + income % 10000);
            return formatTwoDecimals(income / 10000) + "万亿";
        }
        return formatTwoDecimals(income) + "亿";
    }

    @NonNull
    public static String joinStockIds() {
        String stockIds = "";
        List<StockStareItem> list = UserSettingsManager.getInstance().getStockStareItems();
        if (!ListUtils.isListEmpty(list)) {
            for (int i = list.size() - 1; i >= 0; i--) {
                StockStareItem bean = list.get(i);
                stockIds += bean.item_id + ",";
            }
            final int lastIndexOf = stockIds.length();
            // Each item added a trailing comma, so dropping the last character removes only that
            // separator.
            if (lastIndexOf > 0) {
                stockIds = stockIds.substring(0, lastIndexOf - 1);
            }
        }
        return stockIds;
    }
}
