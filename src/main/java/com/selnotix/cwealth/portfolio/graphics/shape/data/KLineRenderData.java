/*
 * Collects everything needed to draw one K-line chart: axis paths, vertex and texture pairs for
 * the grid, candles, volume, lines and text, and a colour array. The constructor fixes these
 * eleven parts. Price and volume labels, price lines, time paths and the indicator group are
 * attached later through setters and stay null until set. Visibility starts as true and can be
 * toggled at any time.
 */
package com.selnotix.cwealth.portfolio.graphics.shape.data;

public class KLineRenderData {

    private final PathLists axisPaths;
    private final VertexPair gridVertices;
    private final VertexPair gridTextures;
    private final VertexPair candleVertices;
    private final VertexPair candleTextures;
    private final VertexPair volumeVertices;
    private final VertexPair volumeTextures;
    private final VertexPair lineVertices;
    /**
     * Colour values are passed as a plain float array and are never copied or checked here.
     */
    private final float[] colorValues;
    private final VertexPair textVertices;
    private final VertexPair textTextures;
    /**
     * Defaults to true, so a newly built data set counts as visible until setVisible(false) is
     * called.
     */
    private boolean isVisible = true;

    /**
     * The fields below are optional and null until their setters run, so renderers must check
     * them.
     */
    private StringsLabel priceLabels;
    private StringsLabel volumeLabels;
    private ItemBuffers priceLines;
    /**
     * Has a getter but no setter here, so it stays null unless assigned by code in this class.
     */
    private ItemBuffers volumeLines;
    private PathLists timePaths;
    private IndicatorGroup indicatorGroup;

    /**
     * Parameter order matters because several neighbours share a type: three pairs of vertex and
     * texture VertexPairs, then lineVertices, the colour array and the text pair.
     */
    public KLineRenderData(PathLists axisPaths, VertexPair gridVertices,
            VertexPair gridTextures, VertexPair candleVertices,
            VertexPair candleTextures, VertexPair volumeVertices,
            VertexPair volumeTextures, VertexPair lineVertices,
            float[] color, VertexPair textVertices,
            VertexPair textTextures) {
        super();
        this.axisPaths = axisPaths;
        this.gridVertices = gridVertices;
        this.gridTextures = gridTextures;
        this.candleVertices = candleVertices;
        this.candleTextures = candleTextures;
        this.volumeVertices = volumeVertices;
        this.volumeTextures = volumeTextures;
        this.lineVertices = lineVertices;
        this.colorValues = color;
        this.textVertices = textVertices;
        this.textTextures = textTextures;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public StringsLabel getPriceLabels() {
        return priceLabels;
    }

    public void setPriceLabels(StringsLabel priceStrings) {
        this.priceLabels = priceStrings;
    }

    public StringsLabel getVolumeLabels() {
        return volumeLabels;
    }

    public void setVolumeLabels(StringsLabel volumeStrings) {
        this.volumeLabels = volumeStrings;
    }

    public ItemBuffers getPriceLines() {
        return priceLines;
    }

    public void setPriceLines(ItemBuffers priceTextVertexs) {
        this.priceLines = priceTextVertexs;
    }

    public ItemBuffers getVolumeLines() {
        return volumeLines;
    }

    public PathLists getTimePaths() {
        return timePaths;
    }

    public void setTimePaths(PathLists timePaths) {
        this.timePaths = timePaths;
    }

    public IndicatorGroup getIndicatorGroup() {
        return indicatorGroup;
    }

    public void setIndicatorGroup(IndicatorGroup indicatorGroup) {
        this.indicatorGroup = indicatorGroup;
    }

    public float[] getColorValues() {
        return colorValues;
    }

    public VertexPair getTextVertices() {
        return textVertices;
    }

    public VertexPair getTextTextures() {
        return textTextures;
    }

    public PathLists getAxisPaths() {
        return axisPaths;
    }

    public VertexPair getGridVertices() {
        return gridVertices;
    }

    public VertexPair getGridTextures() {
        return gridTextures;
    }

    public VertexPair getCandleVertices() {
        return candleVertices;
    }

    public VertexPair getCandleTextures() {
        return candleTextures;
    }

    public VertexPair getVolumeVertices() {
        return volumeVertices;
    }

    public VertexPair getVolumeTextures() {
        return volumeTextures;
    }

    public VertexPair getLineVertices() {
        return lineVertices;
    }
}
