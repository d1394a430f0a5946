/*
 * Extends the three-layer group with a K-line render data set and a fourth layer, taking the same
 * roles that MinuteShapeGroup fills for minute charts.
 */
package com.selnotix.cwealth.portfolio.graphics.shape.data;

public class DetailedLayerGroup extends ThreeLayerGroup {

    private final KLineRenderData group;
    private final LayerWrapper extra;

	public DetailedLayerGroup(RenderBase newBase, LayerWrapper newFirst,
			LayerWrapper newSecond, LayerWrapper newThird, KLineRenderData newGroup,
			LayerWrapper newExtra) {
		super(newBase, newFirst, newSecond, newThird);
		// Both extra members are set only here and never change afterwards.
		this.group = newGroup;
		this.extra = newExtra;
	}

    public KLineRenderData getGroup() {
        return group;
    }

	public LayerWrapper getExtra() {
		return extra;
	}
}
