/*
 * Groups static file helpers for an Android app: path builders under external storage rooted at
 * the shared subDir folder, storage checks, text reading, stream and file copying with a
 * resume-from-offset copy, and recursive or suffix-based deletion. Path builders only build
 * strings. Only canWriteToDirectory creates the uploads folder, as part of its write probe. The
 * copy and save methods throw IOException to the caller, while readFile, canWriteToDirectory and
 * the delete helpers print, swallow or ignore failures.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

/**
 * 
 * 文件操作
 * 
 * 
 */
public class FileUtils {
	/**
	 * 子文件夹名称
	 * */
	private static String subDir = null;
	
	/**
	 * 获取上传文件夹路径
	 */
	public static final String getUploadsDir() {
		// Set subDir through setSubDir before calling, because string concatenation turns an unset
		// null into the folder name "null". The method returns null when external storage is not
		// mounted.
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState()) ? Environment
				.getExternalStorageDirectory() + File.separator+subDir+File.separator+"uploads"
				: null;
	}
	
	/**
	 * 获取下载目录
	 */
	public static final String getDownloadDir(Context context) {
		// It never returns null: without mounted external storage it falls back to a download
		// folder inside the app cache directory.
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState()) ? Environment
				.getExternalStorageDirectory() + File.separator+subDir+File.separator+"download"
				: context.getCacheDir().getAbsolutePath() + File.separator+"download";
	}
	
	/**
	 * 获取手机内部存储的file文件的绝对路径
	 */
	public static final String getInternalFilesPath(Context context) {
		return context.getFilesDir().getAbsolutePath();
	}
	
	
	public static final String getDownloadStorageDir(Context context)
			throws NullPointerException {
		// The threshold is more than 10 * 1024 * 1024 = 10,485,760 free bytes. The app-specific
		// Downloads folder is tried first, then the external storage root; if neither qualifies,
		// the result is null. A null from getExternalFilesDir surfaces as the declared
		// NullPointerException.
		if ( context.getExternalFilesDir(
				Environment.DIRECTORY_DOWNLOADS).getFreeSpace() > 10 * 1024 * 1024)
			return context.getExternalFilesDir(
					Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
		else if ( Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& Environment.getExternalStorageDirectory()
						.getFreeSpace() > 10 * 1024 * 1024)
			return Environment.getExternalStorageDirectory()
					.getAbsolutePath();
		else
			return null;
	}

	public static String readFile(File file) {
		StringBuilder sb = new StringBuilder();
		if (file.exists() && !file.isDirectory()) {
			BufferedReader br = null;
			try {
				br = new BufferedReader(new FileReader(file));

				// A newline is appended after every line and the last one is dropped, so lines "a"
				// and "b" give "a\nb". A missing file or a directory gives an empty string.
				while (br.ready()) {
					sb.append(br.readLine()).append("\n");
				}
				int l = sb.length();
				if (l > 0) {
					return sb.substring(0, sb.length() - 1);
				}
			} catch (FileNotFoundException e) {
				// On a read error the trace is printed and the text read so far, still ending in
				// its newline, is returned below.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 从指定的路径复制文件到新文件，新文件路径可以指定，
	 * 已下载的文件长度为fileLength
	 *
	 * @param src
	 *            源
	 * @param dest
	 *            目标
	 * @param fileLength
	 *            已下载的文件长度
	 * @throws IOException
	 */
	private static void copyFileFrom(File src, long fileLength, File dest)
			throws IOException {

		// Resumes a copy by writing src bytes from offset fileLength to the end into dest, opened
		// in append mode.
		if (dest.exists() && dest.isDirectory()) {
			throw new IOException("Destination '" + dest
					+ "' exists but is a directory");
		}

		RandomAccessFile srcFile = new RandomAccessFile(src, "r");
		FileOutputStream destFile = null;
		FileChannel input = null;
		FileChannel output = null;
		try {
			// 获得源文件大小
			long srcFileSize = srcFile.length();

			// 从srcFile中读取的位置
			long pos = fileLength;
			// An offset past the end copies nothing and leaves dest untouched. An offset equal to
			// the size still opens dest below, which creates it if absent.
			if (pos > srcFileSize) {
				return;
			}
			srcFile.seek(pos);

			destFile = new FileOutputStream(dest, true);
			// 源文件输入流
			input = srcFile.getChannel();
			output = destFile.getChannel();
			long size = srcFileSize;
			long count = 0;
			while (pos < size) {
				// Each call moves at most 4096 bytes; a 10000-byte source resumed at 1000 goes in
				// chunks of 4096, 4096 and 808. transferFrom writes at dest position pos and reads
				// from input's position set by seek.
				count = size - pos > 4096 ? 4096 : size - pos;
				pos += output.transferFrom(input, pos, count);
			}
		} finally {
			// Written data is forced to the device before closing, and every opened resource is
			// closed even when the copy fails.
			if (output != null) {
				output.force(true);
				output.close();
			}
			if (destFile != null) {
				destFile.flush();
				destFile.close();
			}
			if (input != null) {
				input.close();
			}
			if (srcFile != null) {
				srcFile.close();
			}
		}
	}

	/**
	 * 从指定的路径复制文件到新文件，新文件路径可以指定，
	 * 已下载的文件长度为fileLength
	 * @param srcfile 源文件
	 * @param position 已下载的文件长度
	 * @param newfile 新文件
	 * @throws java.io.IOException
	 */
	public static void copyFileFrom(String srcfile, long position, String newfile)
			throws IOException {
		File src = new File(srcfile);
		File dest = new File(newfile);
		copyFileFrom(src, position, dest);
	}

	/**
	 * 复制文件,以字节为单位读取文件，此方法能读取图片文件、视频文件、文本文件等所有文件。
	 *
	 * @param source 指源文件的布局
	 * @param target 指生成到sd卡上的路径+解析不同文 件的名字+文件后缀名
	 */
	public static void copyFile(String source, String target) throws Exception {
		File sou = new File(source);
		File tar = new File(target);
		InputStream fis = new FileInputStream(sou);
		OutputStream fos = null;
		try {
			fos = new FileOutputStream(tar);
			int len = 0;
			byte[] b = new byte[1024];
			while (( len = fis.read(b)) > 0) {
				fos.write(b, 0, len);
			}
		} finally {
			// The target is overwritten through a 1024-byte buffer. The nested finally still
			// closes the output if closing the input throws.
			try {
				fis.close();
			} finally {
				if (fos != null) {
					fos.close();
				}
			}
		}
	}

	// 空实现
	public static void copyFileFrom(String path) {

	}
	/**
	 * 
	 * 判断存储设备是否可读/写，是否保持只读
	 * 
	 * @param requireWriteAccess
	 *            boolean 是否需要能写权限
	 * @return boolean 是否有权限
	 */
	public static boolean isStorageReady(boolean requireWriteAccess) {
		boolean ready = false;
		String state = Environment.getExternalStorageState();
		// Mounted media is ready for reading, and write access is confirmed only by a real probe
		// write. Read-only media counts only when writing is not required, and every other state
		// gives false.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// We can read and write the media
			if (!requireWriteAccess) {
				ready = true;
			} else {
				ready = canWriteToDirectory();
			}
		} else if (!requireWriteAccess
				&& Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			// We can only read the media
			ready = true;
		}

		return ready;
	}

	/**
	 * 是否可写
	 * @return boolean
	 */
	private static boolean canWriteToDirectory() {
		// Creates the uploads folder if needed, deletes any stale ".probe" so createNewFile can
		// succeed, then creates and deletes it. Unmounted storage or an IOException gives false.
		String dir = getUploadsDir();
		if (dir != null) {
			File directory = new File(dir);
			if (directory.isDirectory() || directory.mkdirs()) {
				// Directory exists now, try to write a probe file.
				File probe = new File(dir, ".probe");
				try {
					if (probe.exists())
						probe.delete();
					
					if (probe.createNewFile()) {
						// probe file created.
						probe.delete();
						return true;
					}
				} catch (IOException e) {
				}
			}
		}
		return false;
	}

	public static String getTempPngPath() {
		// Returns the same path as getTempImagePath.
		return getUploadsDir() + File.separator + "temp.png";
	}

	public static String getTempImagePath() {
		return getUploadsDir() + File.separator + "temp.png";
	}

	/**
	 * 删除文件或文件夹
	 * @param f
	 */
	public static void deleteRecursively(File f) {
		// Children are deleted before their directory, since File.delete removes only empty
		// directories. A null listing still tries the directory itself, and nonexistent paths are
		// ignored.
		if (f.isFile()) {
			f.delete();
		} else if (f.isDirectory()) {
			File[] files = f.listFiles();
			if (files == null || files.length == 0) {
				f.delete();
			} else {
				for (File file : files) {
					deleteRecursively(file);
				}
				f.delete();
			}
		}
	}

	/**
	 * 通过文件的后缀名进行删除文件
	 * @param f
	 * @param fileAppendix
     */
	public static void deleteFilesWithSuffix(File f, String fileAppendix) {
		// The path is lowercased but the suffix is not, so pass the suffix in lower case: ".png"
		// matches IMG.PNG, while ".PNG" matches nothing. Directories are searched but never
		// deleted.
		if (f.isFile() && f.getAbsolutePath().toLowerCase().endsWith(fileAppendix)) {
			f.delete();
		} else if (f.isDirectory()) {
			File[] files = f.listFiles();

			if (files != null && files.length != 0) {
				for (File file : files) {
					deleteFilesWithSuffix(file, fileAppendix);
				}
			}
		}
	}

	/**
	 * Unlike the rest of the class, this is an instance method. Only an existing regular file is
	 * renamed; otherwise it logs and returns false, and a false from renameTo is passed through.
	 */
	public boolean renameFile(String filepath, String oldfilename, String newfilename) throws IOException {

		File oldfile = new File(filepath + "/" + oldfilename);

		File newfile = new File(filepath + "/" + newfilename);

		if (oldfile.isFile()) {

			return oldfile.renameTo(newfile);

		} else {

			Logger.debug("指定的文件绝对路径有误！ " + oldfilename);
			return false;

		}

	}

	public static String getPngPath(String url) {
		String startPath = getUploadsDir();
		// The url text becomes the file name as is; for example, "a1" gives <uploads>/a1.png.
		return startPath + File.separator + url + ".png";
	}

	/**
	 * 将删除文件
	 * @param path 需要删除的文件所在的路径
     */
	public static void deleteFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 实现文件的复制存储，bufferSteam流
	 * @param inputStream 需要复制的文件流
	 * @param saveFile 复制后文件存储的路径（包括文件名）
     * @throws IOException
     */
	public static void saveStreamBuffered(InputStream inputStream, String saveFile) throws IOException {

		// Creates the file if it is missing, which needs the parent folder to exist. The
		// FileOutputStream then truncates any old content.
		File aimFile = new File(saveFile);
		if(!aimFile.exists()) {
			aimFile.createNewFile();
		}

		BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(aimFile));
		try {
			int bytesRead = 0;
			byte[] buffer = new byte[1024];
			while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) != -1) {
				os.write(buffer, 0, bytesRead);
			}

			os.flush();
			// The input is closed only after a complete copy; on an exception only the output is
			// closed.
			inputStream.close();
		} finally {
			os.close();
		}
	}

	/**
	 * 实现文件的复制存储
	 * @param inputStream 需要复制的文件流
	 * @param filePath 复制后文件存储的路径（包括文件名）
	 * @throws IOException
	 */
	public static final void saveStream(InputStream inputStream, String filePath) throws IOException {
		FileOutputStream os = null;
		byte[] buffer = new byte[1024];
		// filePath is overwritten, and the input stream is left open for the caller to close.
		os = new FileOutputStream(filePath);
		try {
			int bytesRead;
			while((bytesRead = inputStream.read(buffer)) != -1) {
				os.write(buffer, 0, bytesRead);
			}
			os.flush();
		} finally {
			os.close();
		}
	}

	/**
	 * 设置文件存储的路径
	 * @param subDir
	 */
	public static void setSubDir(String subDir) {
		// subDir is static, so this value affects every path this class builds in the process.
		FileUtils.subDir = subDir;
	}
}
