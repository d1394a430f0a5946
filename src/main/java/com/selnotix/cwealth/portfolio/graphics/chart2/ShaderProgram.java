/*
 * Builds one GLES program from two shader text assets on first use and keeps its handle in a
 * static field shared by every caller. reloadProgram rebuilds from the same assets and replaces
 * that handle.
 */
package com.selnotix.cwealth.portfolio.graphics.chart2;

import com.selnotix.cwealth.App;
import com.selnotix.cwealth.util.Logger2;

/**
 * OpenGL ES 2 Shader Program
 *
 */
public class ShaderProgram {

	private static final String tag = ShaderProgram.class.getSimpleName();
	
	private static int program;
	private static ShaderProgram instance = null;
	
	/**
	 * Loading, compiling and linking happen inside this lazy check, so the first call must come
	 * from a thread with a current GL context. The stored handle is 0 if building failed.
	 */
	public static synchronized ShaderProgram getInstance() {
		if (instance == null) {
			String vertexSource = ShaderUtils.loadAssetText("graph_color_and_texture_vertex.sh", App.getInstance().getResources());
            String fragSource = ShaderUtils.loadAssetText("graph_color_and_texture_frag.sh", App.getInstance().getResources());
            Logger2.info(tag, "vertexSource = " + vertexSource);
            Logger2.info(tag, "fragSource = " + fragSource);
			program = ShaderUtils.createProgram(vertexSource, fragSource);
			instance = new ShaderProgram();
		}
		return instance;
	}
	
	/**
	 * Reads the stored handle, which reloadProgram may have replaced since getInstance.
	 */
	public  synchronized int getProgram() {
		return program;
	}
	
	public static synchronized void reloadProgram() {
		String vertexSource = ShaderUtils.loadAssetText("graph_color_and_texture_vertex.sh", App.getInstance().getResources());
        String fragSource = ShaderUtils.loadAssetText("graph_color_and_texture_frag.sh", App.getInstance().getResources());
        program = ShaderUtils.createProgram(vertexSource, fragSource);
	}
}
