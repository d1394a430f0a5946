/*
 * Base shape with a primary vertex pair and an optional secondary pair on top of the inherited
 * paths.
 */
package com.selnotix.cwealth.portfolio.graphics.shape.data;

public class PrimaryShape extends RenderBase {

	private final VertexPair primary;
	private final VertexPair secondary;

	/**
	 * The two-argument constructor leaves the secondary pair null.
	 */
	public PrimaryShape(PathLists paths, VertexPair primary) {
		super(paths);
		this.primary = primary;
		this.secondary = null;
	}

	public PrimaryShape(PathLists paths, VertexPair primary, VertexPair secondary) {
		super(paths);
		this.primary = primary;
		this.secondary = secondary;
	}

	public VertexPair getPrimary() {
		return primary;
	}

	public VertexPair getSecondary() {
		return secondary;
	}

}
