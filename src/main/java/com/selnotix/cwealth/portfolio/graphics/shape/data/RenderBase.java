/*
 * Abstract root of the base shapes in a layer group; it holds only the shared path lists.
 */
package com.selnotix.cwealth.portfolio.graphics.shape.data;

public abstract class RenderBase {

    private final PathLists paths;

    public RenderBase(PathLists paths) {
        this.paths = paths;
    }

    public PathLists getPaths() {
        return paths;
    }

}
