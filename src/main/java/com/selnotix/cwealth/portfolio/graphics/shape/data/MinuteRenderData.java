/*
 * Holds the geometry of a minute chart: price, volume and extra paths, a time array, price and
 * volume vertex pairs, and a visibility flag. A series can be attached later through setSeries.
 */
package com.selnotix.cwealth.portfolio.graphics.shape.data;

public class MinuteRenderData {

	private final PathLists pricePaths;
	private final PathLists volumePaths;
	private final float[] times;
	private final VertexPair priceLayer;
	private final VertexPair volumeLayer;
	/**
	 * Null until setSeries is called; every other field is fixed at construction.
	 */
	private SeriesData series;
	private final PathLists extraPaths;
	private boolean visible;

	/**
	 * Argument order differs from field order: the visible flag comes before volumeLayer, and the
	 * first path list becomes the price paths.
	 */
	public MinuteRenderData(PathLists first, PathLists volumePaths,
			float[] times, VertexPair priceLayer, boolean visible,
			VertexPair volumeLayer, PathLists extraPaths) {
		super();
		this.pricePaths = first;
		this.volumePaths = volumePaths;
		this.times = times;
		this.priceLayer = priceLayer;
		this.visible = visible;
		this.volumeLayer = volumeLayer;
		this.extraPaths = extraPaths;
	}

	public boolean isVisible() {
		return visible;
	}

	public SeriesData getSeries() {
		return series;
	}

	public void setSeries(SeriesData series) {
		this.series = series;
	}

	public PathLists getPricePaths() {
		return pricePaths;
	}

	public float[] getTimes() {
		return times;
	}

	public VertexPair getPriceLayer() {
		return priceLayer;
	}

	public VertexPair getVolumeLayer() {
		return volumeLayer;
	}

	public PathLists getExtraPaths() {
		return extraPaths;
	}
}
