/*
 * Holds two lists of float arrays, where each array is one path, split into a primary list and a
 * secondary list.
 */
package com.selnotix.cwealth.portfolio.graphics.shape.data;

import java.util.List;

public class PathLists {

    private final List<float[]> primaryPaths;
    private final List<float[]> secondaryPaths;

	/**
	 * Both lists are stored by reference and may be null if the caller passes null.
	 */
	public PathLists(List<float[]> newFirst, List<float[]> newSecond) {
		super();
		this.primaryPaths = newFirst;
		this.secondaryPaths = newSecond;
	}

    public List<float[]> getPrimaryPaths() {
        return primaryPaths;
    }

    public List<float[]> getSecondaryPaths() {
        return secondaryPaths;
    }

}
