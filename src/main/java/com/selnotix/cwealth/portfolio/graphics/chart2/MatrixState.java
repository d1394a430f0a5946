/*
 * Holds static projection, view and rotation matrices for OpenGL ES drawing, filled through the
 * setters, and combines them on request. Until a setter runs, its matrix holds zeros.
 */
package com.selnotix.cwealth.portfolio.graphics.chart2;

import android.opengl.Matrix;

public class MatrixState {
	
	private static float[] projectionMatrix = new float[16];
	private static float[] viewMatrix = new float[16];
	private static float[] rotationMatrix = new float[16];
	private static float[] mvpMatrix;
	
	public static void setRotationY() {
		// An angle of 0 makes the rotation matrix the identity, so it leaves the product
		// unchanged.
		Matrix.setRotateM(rotationMatrix, 0, 0, 1, 0, 0);
	}
	
	public static void setLookAt(float cx, float cy, float cz, float lx, float ly, float lz, float upx, float upy, float upz) {
		Matrix.setLookAtM(viewMatrix, 0, cx, cy, cz, lx, ly, lz, upx, upy, upz);
	}
	
	public static void setOrtho(float left, float right, float bottom, float top, float near, float far) {
		Matrix.orthoM(projectionMatrix, 0, left, right, bottom, top, near, far);
	}
	
	/**
	 * Returns projection times view times rotation in a new 16-float array on every call.
	 */
	public static float[] getMvpMatrix() {
		mvpMatrix = new float[16];
        Matrix.multiplyMM(mvpMatrix, 0, viewMatrix, 0, rotationMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, mvpMatrix, 0);
        return mvpMatrix;
    }
}
