/*
 * Compiles GLES 2 shaders from source text, links them into a program, and reads shader source
 * from app assets. createProgram calls loadShader once per stage, then links the program and
 * checks the link status. Failures are logged and reported as handle 0 rather than thrown.
 */
package com.selnotix.cwealth.portfolio.graphics.chart2;

import android.content.res.Resources;
import android.opengl.GLES20;

import com.selnotix.cwealth.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * OpenGL ES 2 Shader Utilities
 *
 */
public class ShaderUtils {

	private static final String tag = ShaderUtils.class.getSimpleName();
	
	/**
	 * Returns 0 when the vertex shader fails or linking fails; a failed link deletes the program
	 * before returning.
	 */
	public static int createProgram(String vertexSource, String fragSource) {
		int vShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
		if (vShader == 0) {
			Logger2.info(tag, "unable to load vertex shader");
			return 0;
		}
		int fShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragSource);
		if (fShader == 0) {
			Logger2.info(tag, "unable to load fragment shader");
		}
		
		int program = GLES20.glCreateProgram();
		if (program != 0) {
			GLES20.glAttachShader(program, vShader);
            checkGlError("glAttachShader");
            GLES20.glAttachShader(program, fShader);
            checkGlError("glAttachShader");
            GLES20.glLinkProgram(program);
            int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
            if (linkStatus[0] != GLES20.GL_TRUE) {
                Logger2.e(tag, "ES20_ERROR " + "could not link program");
                Logger2.e(tag, "ES20_ERROR " + GLES20.glGetProgramInfoLog(program));
                GLES20.glDeleteProgram(program);
                program = 0;
            }
		}
		return program;
	}
	
	/**
	 * Only logs the pending GL error code; the caller continues either way.
	 */
	private static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
        	Logger2.e(tag, "glError " + error);
        }
    }
	
	/**
	 * Creates, compiles and checks one shader. A failed compile logs the info log, deletes the
	 * shader and returns 0; a failed glCreateShader also returns 0.
	 */
	private static int loadShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        if (shader != 0) {
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            int[] compiled = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            if (compiled[0] == 0) {
            	Logger2.info(tag, "could not compile shader " + shaderType + "\n" + GLES20.glGetShaderInfoLog(shader));
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
        }
        return shader;
    }
	
	/**
	 * Reads the asset one byte at a time into memory, decodes it as UTF-8 and turns CRLF line ends
	 * into LF. Any exception is printed and null is returned.
	 */
	public static  String loadAssetText(String filename, Resources res) {
        InputStream is = null;
        byte[] data = null;
        String str = null;
        try {
            is = res.getAssets().open(filename);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while (true) {
                int value = is.read();
                if (value == -1) {
                    break;
                }
                baos.write(value);
            }
            data = baos.toByteArray();
            baos.close();
            is.close();

            str = new String(data, "UTF-8");
            // replaceAll takes a regex, here matching a carriage return followed by a newline.
            str = str.replaceAll("\\r\\n", "\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
}
