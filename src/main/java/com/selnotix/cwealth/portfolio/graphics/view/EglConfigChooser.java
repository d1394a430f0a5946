package com.selnotix.cwealth.portfolio.graphics.view;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks an OpenGL ES 2 config with 8 bits per RGBA channel (the window is translucent) and a
 * depth buffer, since GLRenderer draws with the depth test on.
 */
public class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {

	/**
	 * The EGL 1.4 value of EGL_OPENGL_ES2_BIT, which EGL10 does not define.
	 */
	private static final int EGL_OPENGL_ES2_BIT = 4;

	private static final int[] CONFIG_ATTRIBS = {
			EGL10.EGL_RED_SIZE, 8,
			EGL10.EGL_GREEN_SIZE, 8,
			EGL10.EGL_BLUE_SIZE, 8,
			EGL10.EGL_ALPHA_SIZE, 8,
			EGL10.EGL_DEPTH_SIZE, 16,
			EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
			EGL10.EGL_NONE
	};

	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		int[] numConfig = new int[1];
		// The first call only counts the matches; a failed call or zero matches stops here, so
		// GLSurfaceView never gets a null config.
		if (!egl.eglChooseConfig(display, CONFIG_ATTRIBS, null, 0, numConfig) || numConfig[0] <= 0) {
			throw new IllegalArgumentException("No RGBA8888 ES2 config with a depth buffer");
		}
		EGLConfig[] configs = new EGLConfig[numConfig[0]];
		// The second call fills the array sized by the count.
		egl.eglChooseConfig(display, CONFIG_ATTRIBS, configs, numConfig[0], numConfig);
		// The first config that has exactly 8 bits per channel; the list is sorted by EGL, so it
		// falls back to the first one.
		for (EGLConfig config : configs) {
			if (attrib(egl, display, config, EGL10.EGL_RED_SIZE) == 8
					&& attrib(egl, display, config, EGL10.EGL_GREEN_SIZE) == 8
					&& attrib(egl, display, config, EGL10.EGL_BLUE_SIZE) == 8
					&& attrib(egl, display, config, EGL10.EGL_ALPHA_SIZE) == 8) {
				return config;
			}
		}
		// Reached when every match has deeper channels than 8, since eglChooseConfig treats sizes
		// as minimums.
		return configs[0];
	}

	private int attrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute) {
		int[] value = new int[1];
		// A failed query reads as 0, so that config is not taken as an exact match.
		return egl.eglGetConfigAttrib(display, config, attribute, value) ? value[0] : 0;
	}
}
