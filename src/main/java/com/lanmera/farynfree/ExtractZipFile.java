/*
 * Streams a zip archive entry by entry. Directory entries become folders, and each file entry's
 * bytes are copied through one reused buffer into a file at the same relative path under the
 * output folder, overwriting any file already there. The zip stream and each file stream are
 * closed in finally blocks, also when a read or write fails.
 */
package com.lanmera.farynfree;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts a zip archive, such as the bot files in assets, into a folder.
 */
public class ExtractZipFile {

	/**
	 * Writes each entry of the zip under outputFolder, making its directories.
	 */
	public void unZipIt(InputStream zipFile, String outputFolder)
			throws IOException {
		byte[] buffer = new byte[8192];
		ZipInputStream zis = new ZipInputStream(zipFile);
		try {
			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null) {
				File file = new File(outputFolder, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// A file entry can come before its folder's own entry, or without one, so the
				// parent is made here too.
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				try {
					int len;
					// read returns -1 at the end of the current entry, which ends this loop before
					// getNextEntry moves on.
					while ((len = zis.read(buffer)) > 0) {
						out.write(buffer, 0, len);
					}
				} finally {
					out.close();
				}
			}
		} finally {
			zis.close();
		}
	}
}
