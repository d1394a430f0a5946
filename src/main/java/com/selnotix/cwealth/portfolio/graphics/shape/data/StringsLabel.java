/*
 * Keeps an array of label strings alongside their vertex and texture-coordinate arrays.
 */
package com.selnotix.cwealth.portfolio.graphics.shape.data;

import java.util.Arrays;

public class StringsLabel {

    private String[] label;
    private float[] vertices;
    private float[] textures;

    public StringsLabel(String[] mText, float[] mVertices, float[] mTextures) {
        super();
        this.label = mText;
        this.vertices = mVertices;
        this.textures = mTextures;
    }

    public String[] getLabels() {
        return label;
    }

    public float[] getVertices() {
        return vertices;
    }

    public float[] getTextures() {
        return textures;
    }

    /**
     * Prints every array in full, so the output grows with the number of labels; it starts with
     * the prefix ArrayStringsLabel.
     */
    @Override
    public String toString() {
        return "ArrayStringsLabel [mLabel=" + Arrays.toString(label)
                + ", mVertices=" + Arrays.toString(vertices) + ", mTextures="
                + Arrays.toString(textures) + "]";
    }

}
