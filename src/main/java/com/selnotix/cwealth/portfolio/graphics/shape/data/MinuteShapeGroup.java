/*
 * Minute-chart version of the three-layer group: a PrimaryShape base, three layers, the minute
 * render data and a fourth layer.
 */
package com.selnotix.cwealth.portfolio.graphics.shape.data;

public class MinuteShapeGroup extends ThreeLayerGroup {

	private final MinuteRenderData renderData;
	private final LayerWrapper extra;

	/**
	 * The sixth argument, named fourth, is stored as extra; the controller draws it with the price
	 * drawer.
	 */
	public MinuteShapeGroup(PrimaryShape s, LayerWrapper first,
			LayerWrapper second, LayerWrapper third, MinuteRenderData renderData, LayerWrapper fourth) {
		super(s, first, second, third);
		this.renderData = renderData;
		this.extra = fourth;
	}

	public MinuteRenderData getRenderData() {
		return renderData;
	}

	public LayerWrapper getExtra() {
		return extra;
	}

}
