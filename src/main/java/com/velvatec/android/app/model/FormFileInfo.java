/*
 * Describes one file part of a multipart upload: the form field name, the file, and the filename
 * written into the part. MultipartRequest's array constructor reads all three for each part it
 * adds.
 */
package com.velvatec.android.app.model;

import java.io.File;

/**
 * 表单上传的一个文件（MultipartRequest 的一个文件 part）
 */
public class FormFileInfo {
	private String name;		// part 名（表单字段名）
	private File file;			// 要上传的文件
	private String fileName;	// part 里的文件名

	public FormFileInfo(String name, File file, String fileName) {
		super();
		this.name = name;
		this.file = file;
		this.fileName = fileName;
	}

	/**
	 * 由文件路径构造（例如相册选图的缩略图路径）
	 */
	public FormFileInfo(String name, String path, String fileName) {
		// Only wraps the path in a File; nothing here checks that the file exists.
		this(name, new File(path), fileName);
	}

	public String getName() {
		return name;
	}
	public File getFile() {
		return file;
	}
	public String getFileName() {
		return fileName;
	}
	@Override
	public String toString() {
		return "FormFileInfo [name=" + name + ", file=" + file + ", fileName="
				+ fileName + "]";
	}
}
