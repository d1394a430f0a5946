/*
 * Holds a list of labels that share one vertex array and one texture-coordinate array, which is
 * the form each layer of a layer group carries.
 */
package com.selnotix.cwealth.portfolio.graphics.shape.data;

import java.util.List;

public class ItemListBuffers {

    private final List<LabelItem> items;
    private final float[] vertices;
    private final float[] textures;

	/**
	 * The list and both arrays are kept by reference, so changes the caller makes later show
	 * through the getters.
	 */
	public ItemListBuffers(List<LabelItem> newItems, float[] newVertices,
			float[] newTextures) {
		super();
		this.items = newItems;
		this.vertices = newVertices;
		this.textures = newTextures;
	}

    public List<LabelItem> getItems() {
        return items;
    }

    public float[] getVertices() {
        return vertices;
    }

    public float[] getTextures() {
        return textures;
    }
}
