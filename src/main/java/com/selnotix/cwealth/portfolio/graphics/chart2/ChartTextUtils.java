/*
 * Static helpers for chart text and numbers. They measure strings with a fresh Paint at a given
 * text size to get widths, half heights and x positions, and they draw LabelItem text onto a
 * Canvas. They also format prices, percentages, volumes and amounts with Chinese magnitude units.
 * A second group maps OpenGL x coordinates to pixels and rise statuses to theme colors. The two
 * text-size fitters reuse the measuring helpers, lowering a size step by step until a label fits a
 * width or a height, and the padded helpers read display density through App.
 */
package com.selnotix.cwealth.portfolio.graphics.chart2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Pair;

import com.selnotix.cwealth.App;
import com.selnotix.cwealth.portfolio.graphics.shape.data.LabelItem;
import com.selnotix.cwealth.portfolio.graphics.uiconfig.KLineConfig.StockExchangeType;
import com.selnotix.cwealth.portfolio.graphics.view.GLRenderer;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.Logger2;

import java.text.DecimalFormat;
import java.util.List;

public class ChartTextUtils {

    /**
     * Returns "--" for NaN or infinite input, otherwise two decimals followed by a percent sign,
     * so 3.1f gives "3.10%".
     */
    public static String formatPercent(float f) {
        if (!isValidValue(f)) {
            return "--";
        }
        return formatTwoDecimals(f) + "%";
    }

    /**
     * False only for NaN and the two infinities. The comparisons unbox the Float parameter, so
     * passing null throws NullPointerException.
     */
    public static boolean isValidValue(Float aFloat) {
        if (aFloat == Float.NEGATIVE_INFINITY) {
            return false;
        } else if (aFloat == Float.POSITIVE_INFINITY) {
            return false;
        } else if (Float.isNaN(aFloat)) {
            return false;
        }

        return true;
    }

    /**
     * Each label sets its own text size and color before it is drawn, so the painter is left
     * holding the last label's settings. An empty list returns before the painter is touched.
     */
    public static void drawTexts(Canvas canvas, Paint painter, List<LabelItem> labels) {
        if (labels.size() == 0) {
            return;
        }

        painter.setAntiAlias(true);
        painter.setStyle(Paint.Style.FILL);
        for (LabelItem lItem : labels) {
            painter.setTextSize(lItem.getScale());
            painter.setColor(lItem.getColor());
            canvas.drawText(lItem.getText(), lItem.getX(), lItem.getY(), painter);
        }
    }

    /**
     * Unlike drawTexts, this keeps whatever text size and color the painter already holds, so the
     * caller must set them first.
     */
    public static void drawText(Canvas canvas, Paint painter, LabelItem lItem) {
        painter.setAntiAlias(true);
        painter.setStyle(Paint.Style.FILL);
        canvas.drawText(lItem.getText(), lItem.getX(), lItem.getY(), painter);
    }

    /**
     * Uses top, the font's highest reach, rather than ascent, and adds 8 px before halving. With
     * top -30 and descent 8 it gives (38 + 8) / 2 = 23.
     */
    public static float getPaddedHalfHeight(float f) {
        Paint paint = new Paint();
        paint.setTextSize(f);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (float) (Math.ceil(fontMetrics.descent - fontMetrics.top) + 8) / 2;
    }

    /**
     * Ascent is negative, so descent minus ascent is the full text height; it is rounded up before
     * halving.
     */
    public static float getTextHalfHeight(float f) {
        Paint paint = new Paint();
        paint.setTextSize(f);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent) / 2;
    }

    public static float getTextHalfWidth(String text, float f) {
        Paint paint = new Paint();
        paint.setTextSize(f);
        return paint.measureText(text) / 2f;
    }

    /**
     * Adds one density unit plus 0.5 px to the half width, which is 3.5 px of extra room at
     * density 3.
     */
    public static float getPaddedHalfWidth(String text, float f) {
        Paint paint = new Paint();
        paint.setTextSize(f);
        return paint.measureText(text) / 2f
                + App.getDisplayMetrics().density + 0.5F;
    }

    public static float getTextWidth(String text, float f) {
        Paint paint = new Paint();
        paint.setTextSize(f);
        return paint.measureText(text);
    }

    /**
     * Divides the descent in pixels by density to express it in dp.
     */
    public static float getDescentDp(float f) {
        Paint paint = new Paint();
        paint.setTextSize(f);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.descent / App.getDisplayMetrics().density;
    }

    /**
     * Gives the left x at which the text ends 2 dp short of right. A negative result means text
     * plus gap does not fit between 0 and right, and getAdaptiveTextSize shrinks on exactly that
     * test.
     */
    public static float getRightAlignedX(String text, float f, float right) {
        Paint paint = new Paint();
        paint.setTextSize(f);
        return right - paint.measureText(text)
                - CommonUtils.dipToPixels(App.getInstance(), 2.0f);
    }

    /**
     * Same as getRightAlignedX, except the caller gives the gap in dp.
     */
    public static float getRightAlignedXWithPadding(String text, float f, float right, float padding) {
        Paint paint = new Paint();
        paint.setTextSize(f);
        return right - paint.measureText(text) - CommonUtils.dipToPixels(App.getInstance(), padding);
    }

    public static float getDefaultPadding() {
        return CommonUtils.dipToPixels(App.getInstance(), 2.0f);
    }

    /**
     * Half text height plus 2 dp, the measure that fitTextSizeToHeight tests against.
     */
    public static float getPaddedTextHalfHeight(float f) {
        return ChartTextUtils.getTextHalfHeight(f)
                + CommonUtils.dipToPixels(App.getInstance(), 2.0f);
    }

    /**
     * Left x that centres the text in width. The result is negative when the text is wider than
     * width.
     */
    public static float getCenteredX(String str, float f, float width) {
        Paint paint = new Paint();
        paint.setTextSize(f);
        return (width - paint.measureText(str)) / 2;
    }

    /**
     * Splits the decimal digits as the first four, the next two and the rest, joined by dashes. A
     * value with fewer than six digits throws StringIndexOutOfBoundsException.
     */
    public static String formatDate(long date) {
        String strDate = String.valueOf(date);
        return strDate.substring(0, 4) + "-" + strDate.substring(4, 6) + "-" + strDate.substring(6, strDate.length());
    }

    /**
     * Adds half the signed gap to topValue, so the result is the midpoint whichever of the two
     * values is larger.
     */
    public static float getMidpoint(float bottomValue, float topValue) {
        return topValue + (bottomValue - topValue) / 2;
    }

    /**
     * Returns the number and its unit separately. The market branch picks the base unit and a
     * plain number for small volumes. Then any volume above 10,000 is rescaled by 10^4, 10^8 or
     * 10^12, and the matching prefix goes in front of the unit. An A-share volume of 123456 with
     * market code 0 gives ("12.35", "万股"). A-share numbers come from an int cast, so fractions are
     * dropped.
     */
    public static Pair<String, String> formatVolumeWithUnit(StockExchangeType stockExchangeType, int marketCode, double volume) {
        String number = null;
        String unit = "";

        // Market codes 0 and 3 get the share unit; codes 4, 5 and any other code get an empty
        // unit.
        if (stockExchangeType == StockExchangeType.A) {
            if (marketCode == 0 || marketCode == 3) {
                unit = "股";
            } else if (marketCode == 4 || marketCode == 5) {
                unit = "";
            }
            number = String.valueOf((int) volume);
        } else if (stockExchangeType == StockExchangeType.HK && marketCode == 4) {
            unit = "元";
            if (volume <= 10000.0) {
                number = ChartTextUtils.formatTwoDecimals(volume);
                unit = "元";
            }
        } else {
            unit = "股";
            if (volume <= 10000.0) {
                number = String.valueOf((int) volume);
                unit = "股";
            }
        }

        // The thresholds are strict, so a volume of exactly 10,000 stays unscaled.
        if (volume > 1E12) {
            number = ChartTextUtils.formatTwoDecimals(volume / 1E12);
            unit = "万亿" + unit;
        } else if (volume > 1E08) {
            number = ChartTextUtils.formatTwoDecimals(volume / 1E08);
            unit = "亿" + unit;
        } else if (volume > 10000.0) {
            number = ChartTextUtils.formatTwoDecimals(volume / 10000.0);
            unit = "万" + unit;
        }

        return new Pair<String, String>(number, unit);
    }

    /**
     * Uses the same ladder as formatVolumeWithUnit on a float amount, so 250000000 gives ("2.50",
     * "亿"). Values of 10,000 or less, negatives included, go through FormatUtils with the yuan
     * unit.
     */
    public static Pair<String, String> formatYuanWithUnit(float value) {
        String number;
        String unit;

        if (value > 1E12) {
            number = ChartTextUtils.formatTwoDecimals(value / 1E12);
            unit = "万亿";
        } else if (value > 1E08f) {
            number = ChartTextUtils.formatTwoDecimals(value / 1E08f);
            unit = "亿";
        } else if (value > 10000.0f) {
            number = ChartTextUtils.formatTwoDecimals(value / 10000.0f);
            unit = "万";
        } else {
            number = FormatUtils.formatTwoDecimals(value);
            unit = "元";
        }
        return new Pair<String, String>(number, unit);
    }

    /**
     * For A-shares both inputs are first divided by 100. The scale tier is picked from
     * standingPrice, but the quantity that gets scaled is volume. In the other two branches, a
     * volume above 10,000 paired with a standingPrice at or below 10,000 returns null.
     */
    public static String formatScaledValue(StockExchangeType stockExchangeType, int marketCode, double standingPrice, double volume) {
        String number = null;

        if (stockExchangeType == StockExchangeType.A) {
            volume = (volume / 100);
            standingPrice = standingPrice / 100;
            number = String.valueOf((int) volume);
        } else if (stockExchangeType == StockExchangeType.HK && marketCode == 4) {
            if (volume <= 10000.0) {
                number = ChartTextUtils.formatTwoDecimals(volume);
            }
        } else {
            if (volume <= 10000.0) {
                number = String.valueOf((int) volume);
            }
        }

        if (standingPrice > 1E12) {
            number = ChartTextUtils.formatTwoDecimals(volume / 1E12);
        } else if (standingPrice > 1E08) {
            number = ChartTextUtils.formatTwoDecimals(volume / 1E08);
        } else if (standingPrice > 10000.0) {
            number = ChartTextUtils.formatTwoDecimals(volume / 10000.0);
        }

        return number;
    }

    /**
     * The pattern ##0.00 always prints at least one integer digit and exactly two decimals, with
     * no grouping. It uses DecimalFormat's default half-even rounding, so 0.5f gives "0.50".
     */
    public static String formatTwoDecimals(float value) {
        DecimalFormat formatter = new DecimalFormat("##0.00");
        return formatter.format(value);
    }

    /**
     * Market code 3 gets three decimals; every other code gets two.
     */
    public static String formatDecimals(int marketCode, float value) {
        DecimalFormat formatter;
        if (marketCode == 3) {
            formatter = new DecimalFormat("##0.000");
        } else {
            formatter = new DecimalFormat("##0.00");
        }
        return formatter.format(value);
    }

    public static String formatTwoDecimals(double value) {
        DecimalFormat formatter = new DecimalFormat("##0.00");
        return formatter.format(value);
    }

    /**
     * Keeps the last four digits, then prints the upper two as the month and the lower two as the
     * day, with no leading zeros and each followed by its unit character.
     */
    public static String formatMonthDay(int dayTime) {
        int date = dayTime % 10000;
        StringBuilder sb = new StringBuilder();
        sb.append(date / 100);
        sb.append("月");
        sb.append(date % 100);
        sb.append("日");
        return sb.toString();
    }

    /**
     * Scales the bitmap half height by where top sits within the window's upper half. Top 0 gives
     * the full half height and top equal to windowHalfHeight gives 0; with 100, 10 and 50 the
     * result is 5.
     */
    public static float getTopOffset(float windowHalfHeight, float topBitmapHalfHeight, float top) {
        return (1.0f - top / windowHalfHeight) * topBitmapHalfHeight;
    }

    /**
     * Mirrors getTopOffset: bottom equal to windowHalfHeight gives 0, and twice that gives the
     * full half height.
     */
    public static float getBottomOffset(float windowHalfHeight, float topBitmapHalfHeight, float bottom) {
        return ((bottom / windowHalfHeight) - 1.0f) * topBitmapHalfHeight;
    }

    /**
     * Maps a GL x between -aspectRatio and aspectRatio onto 0 to windowWidth. With width 1000 and
     * ratio 1.5, 0 maps to 500 and 1.5 maps to 1000.
     */
    public static float toPixelCoordinate(float windowWidth, float aspectRatio, float glCoordinate) {
        return (glCoordinate / aspectRatio) * (windowWidth / 2.0f) + windowWidth / 2.0f;
    }

    public static float toSurfacePixelCoordinate(float glCoordinate) {
        // The pixel mapping above, using the renderer's static surface width and aspect ratio.
        return toPixelCoordinate(GLRenderer.surfaceWidth, GLRenderer.aspectRatio, glCoordinate);
    }

    /**
     * Statuses 0 and 1 each pick their own theme array, and any other value falls to colorSage.
     * The shared theme array itself is returned, not a copy.
     */
    public static float[] getColorArray(int riseStatus) {
        float[] colorArray;
        if (riseStatus == 0) {
            colorArray = ChartTheme.colorHaze;
        } else if (riseStatus == 1) {
            colorArray = ChartTheme.colorLime;
        } else {
            colorArray = ChartTheme.colorSage;
        }
        return colorArray;
    }

    /**
     * Uses the same three-way split as getColorArray but returns packed ARGB ints.
     */
    public static int getColor(int riseStatus) {
        int color;
        if (riseStatus == 0) {
            color = -1149063699;
        } else if (riseStatus == 1) {
            color = -1146499753;
        } else {
            color = -1147611963;
        }
        return color;
    }

    /**
     * Starts at textSize and lowers it while getRightAlignedX shows that the label plus 2 dp
     * overflows windowWidth. Each step subtracts the display density and rounds, so at density 3
     * the size goes 30, 27, 24. A non-positive width or a null label returns textSize unchanged.
     */
    public static int getAdaptiveTextSize(float windowWidth, String label, int textSize) {
        Logger2.debug(TAG, "getAdaptiveTextSize::windowWidth = " + windowWidth + " label = " + label + " textSize = " + textSize);
        if (windowWidth <= 0 || label == null) {
            return textSize;
        }

        int i = textSize;

        int aTextSize;
        do{
            if (getRightAlignedX(label, i, windowWidth) < 0) {
               // Once the rounded size reaches 1 or less, the loop stops and returns 1.
               aTextSize = (int) (i - App.getDisplayMetrics().density + 0.5f);
               if(aTextSize > 1){
                   i = aTextSize;
               }else{
                   aTextSize = 1;
                   break;
               }
            }else{
                aTextSize = i;
                Logger2.debug(TAG, "getAdaptiveTextSize::aTextSize = " + aTextSize);
                break;
            }
        }while (true);
        return aTextSize;
    }

    /**
     * Runs the same shrinking loop as getAdaptiveTextSize but tests against height: a size fits
     * once its padded half height is at most height. The result never drops below 1.
     */
    public static int fitTextSizeToHeight(float height, int textSize) {
        if(height <= 0) {
            return textSize;
        }

        int i = textSize;
        int aTextSize;
        do{
            if (height - ChartTextUtils.getPaddedTextHalfHeight(i) < 0) {
                aTextSize = (int) (i - App.getDisplayMetrics().density + 0.5f);
                if(aTextSize > 1){
                    i = aTextSize;
                }else {
                    aTextSize = 1;
                    break;
                }
            }else{
                aTextSize = i;
                break;
            }
        }while (true);

        return aTextSize;
    }

    private static final String TAG = ChartTextUtils.class.getSimpleName();
}
