/*
 * Bundles a vertex pair, primary and secondary line buffers, and a mesh style for one attached
 * series.
 */
package com.selnotix.cwealth.portfolio.graphics.shape.data;

import com.selnotix.cwealth.portfolio.graphics.gl.MeshData;

public class SeriesData {

	private final ItemBuffers primary;
	private final ItemBuffers secondary;
	private final VertexPair layerPair;
	private final MeshData style;

	/**
	 * The layer pair comes first in the constructor, before the two line buffers, even though the
	 * fields are declared in a different order.
	 */
	public SeriesData(VertexPair layerPair, ItemBuffers primary,
			ItemBuffers nSecondLineArray, MeshData style) {
		super();
		this.layerPair = layerPair;
		this.primary = primary;
		this.secondary = nSecondLineArray;
		this.style = style;
	}

	public ItemBuffers getPrimary() {
		return primary;
	}

	public ItemBuffers getSecondary() {
		return secondary;
	}

	public VertexPair getLayerPair() {
		return layerPair;
	}

	public MeshData getStyle() {
		return style;
	}

}
