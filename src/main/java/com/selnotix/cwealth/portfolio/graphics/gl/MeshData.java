/*
 * Immutable holder for one mesh: vertex and texture-coordinate arrays, a vertex count and a depth.
 * The arrays are stored and returned as given, so every holder shares the same array objects.
 */
package com.selnotix.cwealth.portfolio.graphics.gl;

public class MeshData {

    private final float[] vertices;

    private final float[] texCoords;

    private final int vertexCount;

    private final float depth;

    public MeshData(float[] vertices, float[] texCoords, int vertexCount, float depth) {
        this.vertices = vertices;
        this.texCoords = texCoords;
        this.vertexCount = vertexCount;
        this.depth = depth;
    }

    public float[] getVertices() {
        return vertices;
    }

    public float[] getTexCoords() {
        return texCoords;
    }

    public int getVertexCount() {
        return vertexCount;
    }

    public float getDepth() {
        return depth;
    }
}
