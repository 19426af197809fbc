package app.download;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

	/**
	 * Unzip the input zip File into destination file.
	 * 
	 * @param zipFile
	 *            Zip format file input source.
	 * @param destFile
	 *            Unzip destination file.
	 * @throws java.io.IOException
	 *             File can't read or write.
	 */
	public static void unzip(File zipFile, File destFile) throws IOException {
		// Closed in the outer finally, even if an entry fails partway through.
		ZipInputStream zis = new ZipInputStream(new BufferedInputStream(
				new FileInputStream(zipFile)));
		try {

			// Because zipEntry is the source of the data to be decompressed.So
			// first we need to get zipEntry
			ZipEntry zipEntry = null;

			// Create buffer for read data from zipEntry
			byte[] buffer = new byte[8192];

			// getNextEntry moves to the start of each entry's data. read then returns -1 at the
			// end of that entry, not at the end of the archive.
			while ((zipEntry = zis.getNextEntry()) != null) {
				// Throws for names such as "../x" that would resolve outside destFile.
				File file = resolveEntry(destFile, zipEntry.getName());

				File dir = zipEntry.isDirectory() ? file : file.getParentFile();

				// isDirectory is checked first because mkdirs returns false when the directory
				// already exists.
				if (!dir.isDirectory() && !dir.mkdirs())
					throw new FileNotFoundException("Failed to ensure directory: " +
															dir.getAbsolutePath());
				if (zipEntry.isDirectory())
					continue;
				FileOutputStream fos = new FileOutputStream(file);
				try {
					int n;
					while ((n = zis.read(buffer)) != -1)
						fos.write(buffer, 0, n);
				} finally {
					fos.close();
				}
			}
		} finally {
			zis.close();
		}
	}

	private static File resolveEntry(File baseDir, String name) throws IOException {
		File file = new File(baseDir, name);
		String basePath = baseDir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		// The separator is appended so that a base of "/data/out" does not accept the sibling
		// "/data/outer/f".
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!filePath.equals(basePath) && !filePath.startsWith(prefix))
			throw new IOException("Entry is outside of the target dir: " + name);
		return file;
	}
}
