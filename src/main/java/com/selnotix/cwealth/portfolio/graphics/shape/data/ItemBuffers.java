/*
 * Holds a single label together with the vertex and texture-coordinate arrays that render it, all
 * three set by the constructor.
 */
package com.selnotix.cwealth.portfolio.graphics.shape.data;

public class ItemBuffers {

    private LabelItem item;
    private float[] vertices;

    public ItemBuffers(LabelItem _item, float[] _vertices,
			float[] texCoordData) {
		super();
		item = _item;
		vertices = _vertices;
		textures = texCoordData;
	}

	/**
	 * Declared after the constructor but still assigned inside it.
	 */
	private float[] textures;

    public LabelItem getItem() {
        return item;
    }

    public float[] getVertices() {
        return vertices;
    }

    public float[] getTextures() {
        return textures;
    }
}
