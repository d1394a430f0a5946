/*
 * Fills and creates float arrays for GL drawing: positions use three floats per vertex (x, y, z)
 * and colors four per vertex (RGBA). Quads are written as six vertices forming two triangles, so
 * the six-times color helpers match a quad and the two-times helper matches a line. Screen
 * rectangles are mapped into a normalized window through ChartTextUtils, a label background is
 * painted on a Canvas, and buildTiledRects splits a span into dashes.
 */
package com.selnotix.cwealth.portfolio.graphics.chart2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.selnotix.cwealth.portfolio.graphics.shape.data.LabelItem;
import com.selnotix.cwealth.portfolio.graphics.shape.data.VertexPair;
import com.selnotix.cwealth.portfolio.graphics.gl.GLRect;

import java.util.List;

public class VertexBuilder {
	
	/**
	 * Writes 18 floats from pos as the triangles (left-top, left-bottom, right-bottom) and
	 * (right-bottom, right-top, left-top), so the array needs room for pos + 18. pos is a float
	 * offset, and the increments change only the local copy.
	 */
	public static void setQuadVertices(float[] vertices, int pos, float left, float top, float right, float bottom, float z) {
		vertices[pos++] = left;
		vertices[pos++] = top;
		vertices[pos++] = z;
		vertices[pos++] = left;
		vertices[pos++] = bottom;
		vertices[pos++] = z;
		vertices[pos++] = right;
		vertices[pos++] = bottom;
		vertices[pos++] = z;
		vertices[pos++] = right;
		vertices[pos++] = bottom;
		vertices[pos++] = z;
		vertices[pos++] = right;
		vertices[pos++] = top;
		vertices[pos++] = z;
		vertices[pos++] = left;
		vertices[pos++] = top;
		vertices[pos++] = z;
	}
	
	public static void setPoint(float[] vertices, int pos, float x, float y, float z) {
        vertices[pos++] = x;
        vertices[pos++] = y;
        vertices[pos++] = z;
    }
	
	/**
	 * pos here is a vertex index, not a float offset: vertex 2 reads vertices[6].
	 */
	public static float getVertexX(float[] vertices, int pos) {
		return vertices[pos * 3];
	}
	
	public static float getVertexY(float[] vertices, int pos) {
		return vertices[pos * 3 + 1];
	}
	
	/**
	 * Writes one color at float offset pos; rgba must hold at least four values.
	 */
	public static void setRgba(float[] vertices, int pos, float[] rgba) {
		vertices[pos++] = rgba[0];
		vertices[pos++] = rgba[1];
		vertices[pos++] = rgba[2];
		vertices[pos++] = rgba[3];
	}
	
	public static void setVerticalLine(float[] vertices, int pos, float x, float start, float end, float z) {
		vertices[pos++] = x;
		vertices[pos++] = start;
		vertices[pos++] = z;
		vertices[pos++] = x;
		vertices[pos++] = end;
		vertices[pos++] = z;
	}
	
	public static void setHorizontalLine(float[] vertices, int pos, float start, float end, float y, float z) {
		vertices[pos++] = start;
		vertices[pos++] = y;
		vertices[pos++] = z;
		vertices[pos++] = end;
		vertices[pos++] = y;
		vertices[pos++] = z;
	}
	
	/**
	 * Writes one color for two vertices, 8 floats from startPos, matching one line from
	 * setHorizontalLine or setVerticalLine.
	 */
	public static void repeatRgba2(float[] vertices, int startPos, float[] rgba) {
        int pos;
        for (int i = 0; i < 2; i++) {
            pos = startPos + i * 4;
            vertices[pos++] = rgba[0];
            vertices[pos++] = rgba[1];
            vertices[pos++] = rgba[2];
            vertices[pos++] = rgba[3];
        }
    }
	
	/**
	 * Writes one color for the six vertices of a quad, 24 floats from startPos.
	 */
	public static void repeatRgba6(float[] vertices, int startPos, float[] rgba) {
        int pos;
        for (int i = 0; i < 6; i++) {
            pos = startPos + i * 4;
            vertices[pos++] = rgba[0];
            vertices[pos++] = rgba[1];
            vertices[pos++] = rgba[2];
            vertices[pos++] = rgba[3];
        }
    }
	
	/**
	 * Adds the same array reference six times, so changing rgba later changes all six entries.
	 */
	public static void addRepeated(List<float[]> list, float[] rgba) {
        for (int i = 0; i < 6; i++) {
            list.add(rgba);
        }
    }
	
	public static float[] createVerticalLine(float x, float start, float end, float z) {
        return new float[]{
                x, start, z,
                x, end, z
        };
    }
	
	public static float[] createHorizontalLine(float start, float end, float y, float z) {
        return new float[]{
                start, y, z,
                end, y, z
        };
    }
	
	/**
	 * The x edges go through getBottomOffset and the y edges through getTopOffset of the given
	 * window bounds. GLRect receives left, right, top, bottom in that order.
	 */
	public static GLRect toNormalizedRect(RectF rect, float curWindowMinX, float curWindowMaxX, float curWindowMinY, float curWindowMaxY) {
        float normalizeLeft = ChartTextUtils.getBottomOffset(curWindowMinX, curWindowMaxX, rect.left);
        float normalizeRight = ChartTextUtils.getBottomOffset(curWindowMinX, curWindowMaxX, rect.right);
        float normalizeTop = ChartTextUtils.getTopOffset(curWindowMinY, curWindowMaxY, rect.top);
        float normalizeBottom = ChartTextUtils.getTopOffset(curWindowMinY, curWindowMaxY, rect.bottom);
        return new GLRect(normalizeLeft, normalizeRight, normalizeTop, normalizeBottom);
    }
	
	public static GLRect toNormalizedRect(float left, float top, float right, float bottom,
            float curWindowMinX, float curWindowMaxX, float curWindowMinY, float curWindowMaxY) {
		float normalizeLeft = ChartTextUtils.getBottomOffset(curWindowMinX, curWindowMaxX, left);
		float normalizeRight = ChartTextUtils.getBottomOffset(curWindowMinX, curWindowMaxX, right);
		float normalizeTop = ChartTextUtils.getTopOffset(curWindowMinY, curWindowMaxY, top);
		float normalizeBottom = ChartTextUtils.getTopOffset(curWindowMinY, curWindowMaxY, bottom);
		return new GLRect(normalizeLeft, normalizeRight, normalizeTop, normalizeBottom);
	}
	
	/**
	 * Fills a rectangle behind the label's text. It starts at the label's x, spans the text width
	 * at the label's scale, and rises from the label's y by descent plus padded half height. For x
	 * 10, y 50, width 40, descent 3 and half height 7, it gives left 10, top 40, right 50, bottom
	 * 50.
	 */
	public static void drawBar(Canvas canvas, Bitmap bitmap, Paint paint, final LabelItem labelItem, int color) {
        float advance = ChartTextUtils.getTextWidth(labelItem.getText(), labelItem.getScale());
        float ascent = ChartTextUtils.getPaddedHalfHeight(labelItem.getScale());
        float descent = ChartTextUtils.getDescentDp(labelItem.getScale());
        float left = labelItem.getX();
        float top = labelItem.getY() - (descent + ascent);
        float right = left + advance;
        float bottom = labelItem.getY();
        paint.setColor(color);
        canvas.drawRect(left, top, right, bottom, paint);
    }
	
	/**
	 * Uses the same vertex order as setQuadVertices, in a new 18-float array.
	 */
	public static float[] createRectVertices(GLRect rect, float z) {
        return new float[] {
                rect.left, rect.top, z,
                rect.left, rect.bottom, z,
                rect.right, rect.bottom, z,
                rect.right, rect.bottom, z,
                rect.right, rect.top, z,
                rect.left, rect.top, z
        };
    }
	
	public static float[] createRectVertices(float left, float top, float right, float bottom, float z) {
        return new float[] {
                left, top, z,
                left, bottom, z,
                right, bottom, z,
                right, bottom, z,
                right, top, z,
                left, top, z
        };
    }
	
	/**
	 * Returns ChartTheme's array itself, so writes to the result change the theme's data.
	 */
	public static float[] getUnitTexCoords() {
		return ChartTheme.colorStripes;
    }
	
	/**
	 * Splits start to end into dashes of the given length separated by gap. Each dash is a
	 * two-vertex horizontal line at y, with the color on both vertices. count = ceil((end - start)
	 * / (length + gap)): start 0, end 10, length 3 and gap 1 give dashes 0-3, 4-7 and 8-10. end
	 * must not be below start; equal values give empty arrays, and a negative span gives a
	 * negative count, which makes the allocation throw.
	 */
	public static VertexPair buildTiledRects(float length, float gap, float  start, float end, float y, float z,float[] color) {
        float accumulative = 0, current;
        float extent = end - start;
        float tileLength = length + gap;
        int count = (int) Math.ceil(extent / tileLength);
        int vertPos = 0, texPos = 0;
        float[] vertices = new float[count * 6];
        float[] texCoords = new float[count * 8];
        for (int i = 0; accumulative < extent && i < count; i++) {
            current = start + accumulative;
            float xStart = current;
            float xEnd = xStart + length;
            // Clamping keeps the last dash from passing end, as with 8-11 cut to 8-10 above.
            if (xEnd > end) {
                xEnd = end;
            }
            setHorizontalLine(vertices, vertPos, xStart, xEnd, y, z);
            repeatRgba2(texCoords, texPos, color);
            accumulative += tileLength;
            vertPos += 6;
            texPos += 8;
        }
        return new VertexPair(vertices, texCoords);
    }
	
}
