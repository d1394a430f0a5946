/*
 * Pairs one bitmap with the vertex and texture-coordinate arrays that place it, plus an optional
 * label. The arrays are stored as given, not copied.
 */
package com.selnotix.cwealth.portfolio.graphics.shape.data;

import android.graphics.Bitmap;

public class BitmapItem {

    private final Bitmap bitmap;
    /**
     * Stays null until setItem is called, so readers of getItem must allow for null.
     */
    private LabelItem item;
    private final float[] vertices;
    private final float[] textures;

    public BitmapItem(Bitmap bitmap, float[] vertices, float[] textures) {
        super();
        this.bitmap = bitmap;
        this.vertices = vertices;
        this.textures = textures;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public LabelItem getItem() {
        return item;
    }

	public float[] getVertices() {
		return vertices;
	}

	public float[] getTextures() {
		return textures;
	}

	public void setItem(LabelItem nItem) {
		this.item = nItem;
	}

}
