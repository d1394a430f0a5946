/*
 * Immutable value holder for four float edges, given in left, right, top, bottom order; toString
 * labels them as GLRectF.
 */
package com.selnotix.cwealth.portfolio.graphics.gl;

public class GLRect {
    public final float left;
    public final float right;
    public final float top;
    public final float bottom;

    public GLRect(float left, float right, float top, float bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public String toString() {
        return "GLRectF [left=" + left + ", right=" + right + ", top="
                + top + ", bottom=" + bottom + "]";
    }
}
