/*
 * Pairs two mesh data objects; the controller holds one as the data its annotation painter draws.
 */
package com.selnotix.cwealth.portfolio.graphics.shape.data;

import com.selnotix.cwealth.portfolio.graphics.gl.MeshData;

public class TexturePair {

    private final MeshData first;
    private final MeshData second;

    public TexturePair(MeshData mData0, MeshData mData1) {
        super();
        this.first = mData0;
        this.second = mData1;
    }

    public MeshData getFirst() {
        return first;
    }

    public MeshData getSecond() {
        return second;
    }

}
