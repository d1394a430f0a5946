/*
 * Groups the primary and secondary label regions of an indicator with the mesh style used to draw
 * them. The axis pair and the two line buffers are filled in by setters after construction and
 * stay null until then.
 */
package com.selnotix.cwealth.portfolio.graphics.shape.data;

import com.selnotix.cwealth.portfolio.graphics.gl.MeshData;

public class IndicatorGroup {

    private final ItemListBuffers primaryGroups;
    private final ItemListBuffers secondaryGroups;
    private final MeshData style;
    /**
     * Assigned only through setAxisPair; null for a freshly built group.
     */
    private VertexPair axisPair;
    private ItemBuffers primaryLines;
    private ItemBuffers secondaryLines;

    /**
     * The region lists and the style are fixed at construction, unlike the axis and line buffers.
     */
    public IndicatorGroup(ItemListBuffers primaryRegions,
            ItemListBuffers secondaryRegions, MeshData style) {
        super();
        this.primaryGroups = primaryRegions;
        this.secondaryGroups = secondaryRegions;
        this.style = style;
    }

    public VertexPair getAxisPair() {
        return axisPair;
    }

    public ItemListBuffers getSecondaryGroups() {
        return secondaryGroups;
    }

    public ItemListBuffers getPrimaryGroups() {
        return primaryGroups;
    }

    public void setAxisPair(VertexPair mainVertexPair) {
        this.axisPair = mainVertexPair;
    }

    public ItemBuffers getPrimaryLines() {
        return primaryLines;
    }

    public void setPrimaryLines(ItemBuffers primaryLines) {
        this.primaryLines = primaryLines;
    }

    /**
     * Stores the secondary line buffer; unlike the primary one, the class exposes no getter for
     * it.
     */
    public void setSecondaryLines(ItemBuffers nSecondLineArray) {
        this.secondaryLines = nSecondLineArray;
    }

    public MeshData getStyle() {
        return style;
    }

}
