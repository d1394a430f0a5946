/*
 * Pairs a vertex array with its texture-coordinate array; both are stored by reference and set
 * only by the constructor.
 */
package com.selnotix.cwealth.portfolio.graphics.shape.data;

public class VertexPair {

    private final float[] vertices;
    private final float[] textures;

    public VertexPair(float[] vertices, float[] textures) {
        super();
        this.vertices = vertices;
        this.textures = textures;
    }

    public float[] getVertices() {
        return vertices;
    }

    public float[] getTextures() {
        return textures;
    }

}
