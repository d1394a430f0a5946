/*
 * File helpers that hash a file with MD5, read text, write strings or streams, copy and move
 * files, create parent directories and delete recursively. The write paths first call
 * makeParentDirectory and then stream through closeStream in finally blocks. Most I/O failures are
 * rethrown as unchecked RuntimeException rather than returned as false. moveFile tries a rename
 * first and falls back to copyFile followed by deleteFile.
 */
package com.selnotix.cwealth.util;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.MessageDigest;

public class FileUtil {
	
	/**
	 * 获取文件md5值
	 */
	public static String getFileMd5(File file) {
		if (file == null || !file.isFile() || !file.exists()) {
			// On failure the method returns sixteen '0' characters. A real digest is 32 hex
			// characters, so callers can tell the two apart by length.
			return new String("0000000000000000");
		}

		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		int len;
		byte[] buffer = new byte[1024];

		try {
			InputStream in = new FileInputStream(file);
			MessageDigest digest = MessageDigest.getInstance("MD5");

			// Reads 1 KB at a time. read returns -1 at end of file, which ends the loop.
			while ((len = in.read(buffer)) > 0) {
				digest.update(buffer, 0, len);
			}
			in.close();

			byte[] bytes = digest.digest();
			StringBuilder sb = new StringBuilder(bytes.length * 2);
			for (int i = 0; i < bytes.length; i++) {
				// Each byte becomes two lowercase hex digits, high nibble first, so 0xA7 gives
				// "a7". Masking before the unsigned shift keeps negative bytes in the range 0..15.
				sb.append(hexDigits[(bytes[i] & 0xf0) >>> 4]); // bit operation eg: /16
				sb.append(hexDigits[bytes[i] & 0xf]); // bit operation eg: %16
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return new String("0000000000000000");
		}
	}


	/**
	 * 读取filePath路径的文件的内容
	 */
	public static StringBuilder readFile(String filePath, String charset) {
		File file = new File(filePath);
		StringBuilder sb = new StringBuilder("");
		// A missing path or a directory returns null rather than an empty builder, so callers must
		// null-check.
		if (file == null || !file.isFile()) {
			return null;
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset));
			String line = null;
			while ((line = reader.readLine()) != null) {
				// Lines are joined with CRLF and no terminator follows the last line. Because the
				// check is on the text built so far, empty lines at the start add nothing and are
				// dropped.
				if (!sb.toString().equals("")) {
					sb.append("\r\n");
				}
				sb.append(line);
			}
		} catch (IOException e) {
			throw new RuntimeException("IOException occurred. ", e);
		} finally {
			closeStream(reader);
		}
		return sb;
	}


	/**
	 * 将content内容写入filePath路径下
	 */
	public static boolean writeFile(String filePath, String content, boolean append) {
		// Null or empty content returns false before any directory or file is created.
		if (StringUtils.isEmpty((CharSequence) content)) {
			return false;
		}
		FileWriter fileWriter = null;
		try {
			// The parent directory must exist before FileWriter opens the path. The boolean result
			// is ignored, so a failure shows up as the FileWriter IOException instead.
			makeParentDirectory(filePath);
			fileWriter = new FileWriter(filePath, append);
			fileWriter.write(content);
		} catch (IOException e) {
			throw new RuntimeException("IOException occurred. ", e);
		} finally {
			closeStream(fileWriter);
		}
		// Reaching this line means the write finished. Every I/O failure throws instead of
		// returning false.
		return true;
	}

	/**
	 * 将content内容写入filePath路径下
	 */
	public static boolean writeFile(String filePath, String content) {
		return writeFile(filePath, content, false);
	}

	/**
	 * 将stream流写入目标路径
	 */
	public static boolean writeStream(String filePath, InputStream stream) {
		return writeStream(filePath, stream, false);
	}

	/**
	 * 将stream流写入目标路径
	 */
	public static boolean writeStream(String path, InputStream inputStream, boolean append) {
		File file = null;
		// A null path reaches the File overload as null, where getAbsolutePath throws
		// NullPointerException.
		if (path != null) {
			file = new File(path);
		}
		return writeStream(file, inputStream, append);
	}

	/**
	 * 将stream流写入目标路径
	 */
	public static boolean writeStream(File file, InputStream inputStream, boolean append) {
		OutputStream outputStream = null;
		try {
			makeParentDirectory(file.getAbsolutePath());
			outputStream = new FileOutputStream(file, append);
			byte[] buf = new byte[1024];
			int len = 0;
			// Copies 1 KB chunks until read returns -1. A partial final chunk is written using its
			// actual length.
			while ((len = inputStream.read(buf)) != -1) {
				outputStream.write(buf, 0, len);
			}
			outputStream.flush();
		} catch (FileNotFoundException e) {
			throw new RuntimeException("FileNotFoundException occurred. ", e);
		} catch (IOException e) {
			throw new RuntimeException("IOException occurred. ", e);
		} finally {
			closeStream(outputStream);
			// The caller's input stream is closed here in every case. This method takes ownership
			// of it.
			closeStream(inputStream);
		}
		return true;
	}

	/**
	 * 更改文件路径
	 */
	public static void moveFile(File srcFile, File fileDestination) {
		// renameTo can fail, for example across file systems. The copy then runs first, and the
		// source is deleted only if copyFile returned without throwing.
		if (!srcFile.renameTo(fileDestination)) {
			copyFile(srcFile.getAbsolutePath(), fileDestination.getAbsolutePath());
			deleteFile(srcFile.getAbsolutePath());
		}
	}

	/**
	 * 将sourceFilePath文件拷贝到destFilePath文件目录下
	 */
	public static boolean copyFile(String sourceFilePath, String destFilePath) {
		InputStream is;
		try {
			is = new FileInputStream(sourceFilePath);
		} catch (FileNotFoundException e) {
			throw new RuntimeException("FileNotFoundException occurred. ", e);
		}
		// writeStream closes this stream and overwrites the destination rather than appending.
		return writeStream(destFilePath, is);
	}

	/**
	 * 返回路径的父级路径
	 */
	public static String getParentDirectory(String filePath) {
		// A null or empty path is returned unchanged.
		String parentPath = filePath;

		if (!StringUtils.isEmpty((CharSequence) filePath)) {
			int index = filePath.lastIndexOf(File.separator);
			// A path with no separator yields "". "a/b/c.txt" yields "a/b", and "a/b/" yields
			// "a/b".
			if (index == -1) {
				parentPath = "";
			} else {
				parentPath = filePath.substring(0, index);
			}
		}

		return parentPath;
	}

	/**
	 * 创建filePath路径的父级路径
	 */
	public static boolean makeParentDirectory(String filePath) {
		boolean result = false;

		String parentPath = getParentDirectory(filePath);
		// A bare file name has no parent part, so the result is false even though nothing needed
		// creating.
		if (StringUtils.isEmpty((CharSequence) parentPath)) {
			result = false;
		} else {
			File directory = new File(parentPath);
			if (directory.exists() && directory.isDirectory()) {
				result = true;
			} else {
				result = directory.mkdirs();
			}
		}

		return result;
	}

	/**
	 * 创建filePath路径的父级路径
	 */
	public static boolean makeDirectories(String filePath) {
		// Creates only the parent of filePath, so "x/y/z" creates "x/y" and not z.
		return makeParentDirectory(filePath);
	}

	/**
	 * 判断存在指定路径的文件夹
	 */
	public static boolean isDirectoryExists(String filePath) {
		boolean result = false;

		if (!StringUtils.isBlank(filePath)) {
			File directory = new File(filePath);
			if (directory.exists() && directory.isDirectory()) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * 删除filePath路径的文件或整个目录
	 */
	public static boolean deleteFile(String filePath) {
		// A blank or non-existent path counts as successfully deleted and returns true.
		boolean result = true;
		if (!StringUtils.isBlank(filePath)) {
			File file = new File(filePath);
			if (file.exists()) {
				if (file.isFile()) {
					result = file.delete();
				} else if (file.isDirectory()) {
					// Children are removed first because a non-empty directory cannot be deleted.
					// Their individual results are ignored, and only the final delete of the
					// directory decides the result.
					File[] files = file.listFiles();
					for (File f : files) {
						if (f.isFile()) {
							f.delete();
						} else if (f.isDirectory()) {
							deleteFile(f.getAbsolutePath());
						}
					}
					result = file.delete();
				} else {
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * 关闭InputStream、OutputStream、Reader、Writer
	 */
	public static void closeStream(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// When this runs in a finally block, the rethrown exception replaces any exception
				// already thrown from the try block.
				throw new RuntimeException("IOException occurred. ", e);
			}
		}
	}
}
