package com.selnotix.cwealth.portfolio.graphics.chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.selnotix.cwealth.portfolio.graphics.chart2.ChartTextUtils;
import com.selnotix.cwealth.portfolio.graphics.chart2.MatrixState;
import com.selnotix.cwealth.portfolio.graphics.chart2.ShaderProgram;
import com.selnotix.cwealth.portfolio.graphics.gl.MeshData;
import com.selnotix.cwealth.portfolio.graphics.shape.data.ItemBuffers;
import com.selnotix.cwealth.portfolio.graphics.shape.data.ItemListBuffers;
import com.selnotix.cwealth.portfolio.graphics.shape.data.LabelItem;
import com.selnotix.cwealth.portfolio.graphics.shape.data.PathLists;
import com.selnotix.cwealth.portfolio.graphics.shape.data.VertexPair;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

/**
 * Base of the GL ES 2 drawers. Everything goes through the one asset shader program
 * (graph_color_and_texture_*.sh): positions are x,y,z floats, colours r,g,b,a floats per vertex,
 * texture coordinates s,t floats per vertex. Texts are painted with a Canvas into a Bitmap, which
 * is then uploaded as a texture and mapped onto a quad. A chart type with no panel bitmap (null)
 * draws nothing there.
 */
public class ShapeDrawer {

    /**
     * Floats per vertex for each attribute. Strides below are these sizes times 4 bytes, and every
     * vertex count divides an array length by them.
     */
    private static final int POSITION_SIZE = 3;
    private static final int COLOR_SIZE = 4;
    private static final int TEX_COORD_SIZE = 2;

    /**
     * Texture kept by this drawer for drawLabels, so that a redrawn bitmap reuses one texture name.
     */
    private int labelTexture = 0;

    /**
     * A direct float buffer in native order, size given in bytes (4 per float).
     */
    protected FloatBuffer allocateBuffer(int bytes) {
        // GL reads client-side arrays as raw memory, so the buffer must be direct and in the
        // device's byte order. A heap buffer or the wrong order would feed wrong values.
        return ByteBuffer.allocateDirect(bytes).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    private FloatBuffer toBuffer(float[] data) {
        final FloatBuffer buffer = allocateBuffer(data.length * 4);
        // glVertexAttribPointer reads from the buffer's current position, which sits at the end
        // after put, so the buffer is rewound to 0.
        buffer.put(data).position(0);
        return buffer;
    }

    /**
     * Joins the arrays in list order. An empty list gives an empty array, which drawColored then
     * skips.
     */
    private static float[] concat(List<float[]> arrays) {
        int size = 0;
        for (float[] a : arrays) {
            size += a.length;
        }
        final float[] result = new float[size];
        int pos = 0;
        for (float[] a : arrays) {
            System.arraycopy(a, 0, result, pos, a.length);
            pos += a.length;
        }
        return result;
    }

    /**
     * Draws coloured geometry: positions (3 floats a vertex) and colours (4 floats a vertex).
     */
    private void drawColored(int mode, float[] positions, float[] colors, float lineWidth) {
        // The count is the smaller of the two arrays, so extra positions or colours are ignored.
        // For example, 9 position floats and 8 colour floats draw 2 vertices.
        final int count = Math.min(positions.length / POSITION_SIZE, colors.length / COLOR_SIZE);
        if (count == 0) {
            return;
        }
        final int program = ShaderProgram.getInstance().getProgram();
        GLES20.glUseProgram(program);
        final int positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        final int colorHandle = GLES20.glGetAttribLocation(program, "aColor");
        final int mvpHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        final int useTextureHandle = GLES20.glGetUniformLocation(program, "uUseTexture");

        GLES20.glUniformMatrix4fv(mvpHandle, 1, false, MatrixState.getMvpMatrix(), 0);
        // 0 makes the shared shader use the per-vertex colour instead of sampling a texture.
        GLES20.glUniform1i(useTextureHandle, 0);

        GLES20.glVertexAttribPointer(positionHandle, POSITION_SIZE, GLES20.GL_FLOAT, false,
                POSITION_SIZE * 4, toBuffer(positions));
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(colorHandle, COLOR_SIZE, GLES20.GL_FLOAT, false,
                COLOR_SIZE * 4, toBuffer(colors));
        GLES20.glEnableVertexAttribArray(colorHandle);

        // A width of 0, which the fills pass, keeps whatever GL line width an earlier call set.
        if (lineWidth > 0) {
            GLES20.glLineWidth(lineWidth);
        }
        GLES20.glEnable(GLES20.GL_BLEND);
        // These colours are straight alpha, not premultiplied, so SRC_ALPHA is used here, unlike
        // the textured path.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glDrawArrays(mode, 0, count);

        // Both arrays are disabled again so the next draw, which may use texture coordinates
        // instead of colours, does not read a buffer left over from this one.
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(colorHandle);
    }

    /**
     * Maps the bitmap onto the triangles given by the vertex buffer (3 floats a vertex) and the
     * texture coordinate buffer (2 floats a vertex). A new texture name is made and freed per call.
     */
    protected void drawTextured(FloatBuffer vertices, FloatBuffer texCoords, Bitmap bitmap) {
        // The texture name lives for this one draw only, so each call uploads the bitmap into a
        // fresh texture and frees it afterwards.
        final int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        drawWithTexture(vertices, texCoords, bitmap, textures[0]);
        GLES20.glDeleteTextures(1, textures, 0);
    }

    private void drawWithTexture(FloatBuffer vertices, FloatBuffer texCoords, Bitmap bitmap, int texture) {
        // The count is taken from capacity, not from the remaining space, so both buffers must
        // hold exactly the vertex data, starting at index 0.
        final int count = Math.min(vertices.capacity() / POSITION_SIZE, texCoords.capacity() / TEX_COORD_SIZE);
        // A recycled bitmap cannot be uploaded, so nothing is drawn for it.
        if (count == 0 || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        final int program = ShaderProgram.getInstance().getProgram();
        GLES20.glUseProgram(program);
        final int positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        final int texCoordHandle = GLES20.glGetAttribLocation(program, "aTexCoord");
        final int mvpHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        final int useTextureHandle = GLES20.glGetUniformLocation(program, "uUseTexture");
        final int samplerHandle = GLES20.glGetUniformLocation(program, "sTexture");

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // The bitmap is uploaded on every call, so a repainted bitmap always shows its latest
        // content.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

        GLES20.glUniformMatrix4fv(mvpHandle, 1, false, MatrixState.getMvpMatrix(), 0);
        GLES20.glUniform1i(useTextureHandle, 1);
        GLES20.glUniform1i(samplerHandle, 0);

        // Rewound because the pointer calls read from the current position, and a caller may have
        // moved it.
        vertices.position(0);
        texCoords.position(0);
        GLES20.glVertexAttribPointer(positionHandle, POSITION_SIZE, GLES20.GL_FLOAT, false,
                POSITION_SIZE * 4, vertices);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, TEX_COORD_SIZE, GLES20.GL_FLOAT, false,
                TEX_COORD_SIZE * 4, texCoords);
        GLES20.glEnableVertexAttribArray(texCoordHandle);

        // Canvas bitmaps are uploaded premultiplied, hence ONE rather than SRC_ALPHA.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, count);

        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
        // Leaves no texture bound once the draw is done.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Paints the one label into the cleared bitmap and maps the bitmap onto the quad.
     */
    protected void drawTexturedItem(LabelItem item, float[] vertices, float[] texCoords, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // Clearing to transparent first stops the previous label from showing through.
        bitmap.eraseColor(0);
        if (item != null) {
            final Canvas canvas = new Canvas(bitmap);
            final Paint paint = new Paint();
            paint.setTextSize(item.getScale());
            paint.setColor(item.getColor());
            ChartTextUtils.drawText(canvas, paint, item);
        }
        drawTextured(toBuffer(vertices), toBuffer(texCoords), bitmap);
    }

    /**
     * Redraws all labels into the cleared bitmap, then maps it onto the batch quad with a new
     * texture.
     */
    protected void drawTextBatch(ItemListBuffers batch, Bitmap bitmap) {
        paintLabels(batch.getItems(), bitmap);
        drawTextured(toBuffer(batch.getVertices()), toBuffer(batch.getTextures()), bitmap);
    }

    /**
     * Like drawTextBatch, but the bitmap goes into the texture this drawer keeps, so a live chart
     * does not make a texture name each frame.
     */
    protected void drawLabels(ItemListBuffers batch, Bitmap bitmap) {
        paintLabels(batch.getItems(), bitmap);
        // Regenerates the name when it was never made or when the current context no longer knows
        // it.
        if (labelTexture == 0 || !GLES20.glIsTexture(labelTexture)) {
            final int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            labelTexture = textures[0];
            // A fresh name only counts as a texture once it has been bound. This bind makes
            // glIsTexture true on later frames, so the name is not remade every frame.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, labelTexture);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
        drawWithTexture(toBuffer(batch.getVertices()), toBuffer(batch.getTextures()), bitmap, labelTexture);
    }

    private void paintLabels(List<LabelItem> labels, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        bitmap.eraseColor(0);
        if (labels != null) {
            ChartTextUtils.drawTexts(new Canvas(bitmap), new Paint(), labels);
        }
    }

    /**
     * A tag: the bitmap is filled with the background colour, the label is painted on it and the
     * bitmap is mapped onto the item's quad.
     */
    protected void drawTextWithColor(ItemBuffers item, Bitmap bitmap, int backgroundColor) {
        if (bitmap == null) {
            return;
        }
        // The background colour fills the whole bitmap, so the quad shows that colour wherever no
        // text is painted.
        bitmap.eraseColor(backgroundColor);
        if (item.getItem() != null) {
            final Canvas canvas = new Canvas(bitmap);
            final Paint paint = new Paint();
            paint.setTextSize(item.getItem().getScale());
            paint.setColor(item.getItem().getColor());
            ChartTextUtils.drawText(canvas, paint, item.getItem());
        }
        drawTextured(toBuffer(item.getVertices()), toBuffer(item.getTextures()), bitmap);
    }

    /**
     * The label on a transparent background, mapped onto the item's quad.
     */
    protected void drawTexturedLayer(ItemBuffers item, Bitmap bitmap) {
        drawTextWithColor(item, bitmap, 0);
    }

    /**
     * Separate segments, two vertices each, of the given width in px.
     */
    protected void drawLines(VertexPair lines, int lineWidth) {
        drawColored(GLES20.GL_LINES, lines.getVertices(), lines.getTextures(), lineWidth);
    }

    /**
     * One connected line through all vertices, of the given width in px.
     */
    protected void drawLineStrip(VertexPair strip, int lineWidth) {
        drawColored(GLES20.GL_LINE_STRIP, strip.getVertices(), strip.getTextures(), lineWidth);
    }

    /**
     * A polyline (3 floats a point, 4 colour floats a point) drawn as a triangle strip ribbon of
     * the given width in px, so that the width does not depend on the GL line width range.
     */
    protected void drawTriangleStrip(float[] positions, float[] colors, int lineWidth) {
        final int count = Math.min(positions.length / POSITION_SIZE, colors.length / COLOR_SIZE);
        // A ribbon needs at least two points to have a direction.
        if (count < 2) {
            return;
        }
        // Half the width in GL units: the projection spans 2 units over the surface height.
        final int[] viewport = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
        // For example, a 1080 px tall viewport and a width of 3 give half = 3/1080 units. The full
        // ribbon is then 6/1080 of the 2-unit span, which is 3 px. With no viewport height, a
        // fixed 0.002 units per px is used instead.
        final float half = viewport[3] > 0 ? lineWidth / (float) viewport[3] : 0.002f * lineWidth;

        final float[] ribbon = new float[count * 2 * POSITION_SIZE];
        final float[] ribbonColors = new float[count * 2 * COLOR_SIZE];
        for (int i = 0; i < count; i++) {
            // Each point's direction runs from its previous neighbour to its next. End points use
            // their single segment, and inner points get a direction that smooths the join.
            final int prev = Math.max(i - 1, 0);
            final int next = Math.min(i + 1, count - 1);
            float dx = positions[next * 3] - positions[prev * 3];
            float dy = positions[next * 3 + 1] - positions[prev * 3 + 1];
            final float len = (float) Math.sqrt(dx * dx + dy * dy);
            // When both neighbours coincide there is no direction, and the offset falls back to
            // straight up.
            float nx = 0f;
            float ny = 1f;
            if (len > 0) {
                // (-dy, dx) over len is the unit normal, turned 90 degrees from the direction.
                nx = -dy / len;
                ny = dx / len;
            }
            for (int side = 0; side < 2; side++) {
                final float sign = side == 0 ? 1f : -1f;
                // Two vertices per point, alternating sides, which is the order a triangle strip
                // needs to build the ribbon's quads.
                final int v = (i * 2 + side);
                ribbon[v * 3] = positions[i * 3] + sign * nx * half;
                ribbon[v * 3 + 1] = positions[i * 3 + 1] + sign * ny * half;
                ribbon[v * 3 + 2] = positions[i * 3 + 2];
                System.arraycopy(colors, i * 4, ribbonColors, v * 4, COLOR_SIZE);
            }
        }
        drawColored(GLES20.GL_TRIANGLE_STRIP, ribbon, ribbonColors, 0);
    }

    /**
     * Line segments: each position array of the first list holds whole segments, the second list
     * the matching colours, in the same vertex order.
     */
    protected void drawGrid(PathLists grid) {
        // Grid lines are always 1 px wide.
        drawColored(GLES20.GL_LINES, concat(grid.getPrimaryPaths()), concat(grid.getSecondaryPaths()), 1);
    }

    /**
     * Filled shapes: the position arrays of the first list hold whole triangles (quads as two
     * triangles), the second list the matching colours.
     */
    protected void drawLayer(PathLists shapes) {
        drawColored(GLES20.GL_TRIANGLES, concat(shapes.getPrimaryPaths()), concat(shapes.getSecondaryPaths()), 0);
    }

    /**
     * Filled triangles with per-vertex colours.
     */
    protected void drawLayer(VertexPair shapes) {
        drawColored(GLES20.GL_TRIANGLES, shapes.getVertices(), shapes.getTextures(), 0);
    }

    /**
     * Filled quads (bars, dots) with per-vertex colours.
     */
    protected void drawCircle(VertexPair shapes) {
        drawColored(GLES20.GL_TRIANGLES, shapes.getVertices(), shapes.getTextures(), 0);
    }

    /**
     * A filled disc: the mesh holds the centre (x,y,z), its rgba colour, the number of segments
     * and the radius in GL units.
     */
    protected void drawGraph(MeshData mesh) {
        if (mesh == null || mesh.getVertices() == null || mesh.getTexCoords() == null) {
            return;
        }
        // The vertex count is used as the segment count. It is raised to at least 3 so the fan
        // encloses an area.
        final int segments = Math.max(mesh.getVertexCount(), 3);
        final float cx = mesh.getVertices()[0];
        final float cy = mesh.getVertices()[1];
        final float cz = mesh.getVertices()[2];
        final float radius = mesh.getDepth();
        final float[] rgba = mesh.getTexCoords();

        // The centre plus segments + 1 rim points: the last rim point, at angle 2π, repeats the
        // first to close the fan. For example, 8 segments give 10 vertices.
        final float[] positions = new float[(segments + 2) * POSITION_SIZE];
        final float[] colors = new float[(segments + 2) * COLOR_SIZE];
        positions[0] = cx;
        positions[1] = cy;
        positions[2] = cz;
        for (int i = 0; i <= segments; i++) {
            final double angle = 2 * Math.PI * i / segments;
            final int v = i + 1;
            positions[v * 3] = cx + (float) (radius * Math.cos(angle));
            positions[v * 3 + 1] = cy + (float) (radius * Math.sin(angle));
            positions[v * 3 + 2] = cz;
        }
        for (int v = 0; v < segments + 2; v++) {
            // Every vertex gets the same colour, the first four floats of the texture coordinates.
            System.arraycopy(rgba, 0, colors, v * COLOR_SIZE, COLOR_SIZE);
        }
        drawColored(GLES20.GL_TRIANGLE_FAN, positions, colors, 0);
    }
}
