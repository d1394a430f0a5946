/*
 * Wraps a single ItemListBuffers so that a layer group can pass one layer around as a unit.
 */
package com.selnotix.cwealth.portfolio.graphics.shape.data;

public class LayerWrapper {

    private final ItemListBuffers layer;

    public LayerWrapper(ItemListBuffers layer) {
        super();
        this.layer = layer;
    }

    public ItemListBuffers getLayer() {
		return layer;
    }

}
