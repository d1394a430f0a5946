/*
 * Base group of a render base and three layers, all fixed at construction; both minute and
 * detailed groups extend it.
 */
package com.selnotix.cwealth.portfolio.graphics.shape.data;

public class ThreeLayerGroup {

    private final RenderBase base;
    private final LayerWrapper first;
    private final LayerWrapper second;
    private final LayerWrapper third;

	public ThreeLayerGroup(RenderBase newBase, LayerWrapper newFirst,
			LayerWrapper newSecond, LayerWrapper newThird) {
		super();
		this.base = newBase;
		this.first = newFirst;
		this.second = newSecond;
		this.third = newThird;
	}

    public RenderBase getBase() {
        return base;
    }

    public LayerWrapper getFirst() {
        return first;
    }

    public LayerWrapper getSecond() {
        return second;
    }

	public LayerWrapper getThird() {
		return third;
	}

}
