/*
 * Abstract base for chart data. It holds one or two data lists, two KLineMaxMin ranges and a
 * SparseArray of x-axis grid labels. Each constructor creates the ranges and the label array,
 * stores the lists and then calls calc(), or calcForMarginStock() for the three-argument form, so
 * subclasses compute ranges and labels during construction. Callers then read or override the
 * computed bounds through the getters and setters.
 */
package com.selnotix.cwealth.portfolio.data.klinedata;

import android.util.SparseArray;

import com.selnotix.cwealth.util.Logger2;

import java.util.List;

public abstract class KLineBaseEntity<T> {

    private static final String TAG = KLineBaseEntity.class.getSimpleName();

    protected List<T> mArray = null;
    protected List<T> mArray2 = null;

    /**
     * mMaxMin carries the price and indicator bounds of the main chart; mMaxMin2 carries the
     * bounds exposed as getMax2 and getMin2.
     */
    protected KLineMaxMin mMaxMin, mMaxMin2;
    /**
     * Keys are positions along the x axis and values are the time labels drawn at those grid
     * lines.
     */
    protected SparseArray<String> mIntervalList;        // 分割区间X轴时间（在画X轴网格线的时候使用）

    /**
     * 存数据的构造函数
     *
     * @param aArray     分时数据
     */
    public KLineBaseEntity(List<T> aArray) {
        mMaxMin = new KLineMaxMin();
        mMaxMin2 = new KLineMaxMin();

        mArray = aArray;
        mIntervalList = new SparseArray<String>();
        // calc runs inside the base constructor, before any subclass field initializers, so it can
        // rely only on the fields assigned above.
        calc();
    }

    /**
     * 存数据的构造函数
     *
     * @param aArray     分时数据
     * @param aArray2  成交量数据
     */
    public KLineBaseEntity(List<T> aArray, List<T> aArray2) {
        mMaxMin = new KLineMaxMin();
        mMaxMin2 = new KLineMaxMin();

        mArray = aArray;
        // The second list may be null when the single-list constructor is used, so calc
        // implementations cannot assume it is set.
        mArray2 = aArray2;
        mIntervalList = new SparseArray<String>();
        calc();
    }

    /**
     * 存储融资融券数据的构造函数
     *
     * @param aArray     分时数据
     * @param aArray2  成交量数据
     * @param type      融资还是融券标志
     */
    public KLineBaseEntity(List<T> aArray, List<T> aArray2, String type) {
        mMaxMin = new KLineMaxMin();
        mMaxMin2 = new KLineMaxMin();

        mArray = aArray;
        mArray2 = aArray2;
        mIntervalList = new SparseArray<String>();
        // The type argument is not stored; it only selects calcForMarginStock over calc.
        calcForMarginStock();
    }

    /**
     * 获得分割索引
     *
     * @return SparseArray
     */
    public SparseArray<String> getIntervalList() {
        return mIntervalList;
    }

    /**
     * 获得网格最大值
     *
     * @return float
     */
    public float getMaxPrice() {
        return mMaxMin.getMaxPrice();
    }

    /**
     * 获得网格最小值
     *
     * @return float
     */
    public float getMinPrice() {
        return mMaxMin.getMinPrice();
    }

    /**
     * 设置网格最大值
     */
    public void setMaxPrice(float aFloat) {
        // Overwrites the value calc computed, so later reads return the caller's bound.
        mMaxMin.setMaxPrice(aFloat);
    }

    /**
     * 设置网格最小值
     */
    public void setMinPrice(float aFloat) {
        mMaxMin.setMinPrice(aFloat);
    }

    /**
     * 获得网格最大值
     *
     * @return float
     */
    public float getMax2() {
        return mMaxMin2.getMaxPrice();
    }

    /**
     * 获得网格最小值
     *
     * @return float
     */
    public float getMin2() {
        return mMaxMin2.getMinPrice();
    }

    /**
     * 设置网格最大值
     */
    public void setMax2(float aFloat) {
        mMaxMin2.setMaxPrice(aFloat);
    }

    /**
     * 设置网格最小值
     */
    public void setMin2(float aFloat) {
        mMaxMin2.setMinPrice(aFloat);
    }

    /**
     * 获得指标最大值
     *
     * @return double
     */
    public double getMaxIndicator() {
        return mMaxMin.getMaxIndicator();
    }

    /**
     * 获得指标最小值
     *
     * @return double
     */
    public double getMinIndicator() {
        return mMaxMin.getMinIndicator();
    }

    /**
     * 获得分时数据
     *
     * @return 分时数据
     */
    public List<T> getKLineArray() {
        return mArray;
    }

    /**
     * 获得第二组分时数据,在融资融券情况下返回融资数据
     *
     * @return 分时数据
     */
    public List<T> getKLineArray2() {
        return mArray2;
    }

    /**
     * 子类实现，构造的时候计算
     */
    protected abstract void calc();

    /**
     * 子类实现，融资融券数据构造的时候计算
     */
    protected abstract void calcForMarginStock();

    /**
     * 打印
     */
    public void print() {
        // Logs only the primary range, in the order max price, max indicator, min price, min
        // indicator.
        Logger2.debug(TAG, String.valueOf(mMaxMin.getMaxPrice()));
        Logger2.debug(TAG, String.valueOf(mMaxMin.getMaxIndicator()));
        Logger2.debug(TAG, String.valueOf(mMaxMin.getMinPrice()));
        Logger2.debug(TAG, String.valueOf(mMaxMin.getMinIndicator()));
    }

}
