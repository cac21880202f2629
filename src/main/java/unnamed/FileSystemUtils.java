/*
 * File helpers over Android storage. They locate cache, files and media directories, preferring
 * external storage when it is mounted, and they copy streams to files. They also check and delete
 * paths and list directory entries by extension or prefix. The copy, name, delete and existence
 * helpers catch their own exceptions and report failure as null or false.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;

/**
 * 파일시스템 관련 기능
 */
public final class FileSystemUtils {

	/**
	 * 외부 디스크가 마운트 되어 있는 확인
	 */
	public static boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		return state.equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 캐쉬 디렉토리 얻기
	 */
	public static File getCacheDirectory(Context context) {
		File cacheDir = context.getCacheDir();
		// The external cache is used whenever external storage reports mounted; otherwise the
		// internal cache directory is returned.
		if (isExternalStorageMounted()) {
			cacheDir = context.getExternalCacheDir();
		}
		return cacheDir;
	}

	/**
	 * 내부 파일 디렉토리 얻기
	 */
	public static File getFilesDirectory(Context context) {
		File filesDir = context.getFilesDir();
		if (isExternalStorageMounted()) {
			filesDir = context.getExternalFilesDir(null);
		}
		return filesDir;
	}

	/**
	 * 미디어 스토리지의 디렉토리를 생성 후 반환
	 */
	public static File getStorageDirectory(String dirname) {
		// The directory is joined under the storage root and created with its parents if missing.
		// Relative and slash-led names give the same path: photos and /photos both land in the
		// same directory under the root.
		File media = new File(FileSystemUtils.joinPath(getStorageRoot(), dirname));
		if (!media.exists()) {
			media.mkdirs();
		}
		return media;
	}

	/**
	 * 미디어 스토리지 경로를 반환
	 */
	public static File getStorageRoot() {
		return Environment.getExternalStorageDirectory();
	}

	/**
	 * 지정된 경로의 파일을 디스크에 쓴다.
	 */
	public static String copyFileToDir(File dir, String filename, String path) {
		InputStream is = null;
		String resultPath = null;
		try {
			is = new FileInputStream(path);
			resultPath = writeStream(dir, filename, is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return resultPath;
	}

	/**
	 * 입력스트림을 디스크에 쓴다.
	 */
	public static String writeStream(File dir, String filename, InputStream is) {
		String result = null;
		try {
			// Parent directories are created first. The input is buffered in memory before the
			// output file is opened, and any exception yields null.
			dir.mkdirs();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			IoUtils.copyInt(is, baos);
			ByteArrayInputStream buffer = new ByteArrayInputStream(baos.toByteArray());

			File outputFile = new File(dir, filename);
			FileOutputStream os = new FileOutputStream(outputFile);
			try {
				IoUtils.copyInt(buffer, os);
			} finally {
				os.close();
			}

			result = outputFile.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 주어진 파일의 이름을 얻는다.
	 */
	public static String getFileName(String path) {
		String name = null;
		try {
			// Returns the last path segment, or null when path is null and File throws.
			name = (new File(path)).getName();
		} catch (Exception e) {
		}
		return name;
	}

	/**
	 * 주어진 파일 삭제
	 */
	public static boolean deleteFile(String path) {
		// Returns false when the path does not exist, as well as when deletion fails.
		try {
			File file = new File(path);
			if (file.exists()) {
				return file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 주어진 파일이 있는지 확인
	 */
	public static boolean fileExists(String path) {
		boolean result = false;
		try {
			File file = new File(path);
			if (file.exists()) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static File ensureDirectory(String storageName) {
		File dir = new File(storageName);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 주어진 파일 패턴으로 파일명을 얻는다.
	 */
	public static LinkedList<String> listFileNames(File dir, String... patterns) {
		// Names arrive through the filter's side effect, since the filter accepts nothing. The
		// list is sorted in natural string order and stays empty when dir cannot be listed.
		LinkedList<String> names = new LinkedList<String>();
		ExtensionFilter extFilter = new ExtensionFilter(patterns, names);
		dir.listFiles(extFilter);
		Collections.sort(names);
		return names;
	}

	/**
	 * 주어진 디렉토리에서 파일이름이 prefix 로 시작하는 배열을 반환한다.
	 * 
	 * @return Files
	 */
	public static File[] listFilesWithPrefix(File dir, String prefix) {
		File[] files = dir.listFiles(new PrefixFilter(prefix));

		// listFiles yields null when dir is not a listable directory; in that case an empty array
		// is returned instead.
		if (files != null) {
			Arrays.sort(files, new FileComparator());
		} else {
			AppLog.error("FileSystemUtils", "Empty Files");
			files = new File[0];
		}
		return files;
	}

	/**
	 * A separator is inserted only when filename lacks a leading one, so root R with a/b or with
	 * /a/b gives R/a/b.
	 */
	private static String joinPath(File path, String filename) {
		StringBuilder sb = new StringBuilder(path.getAbsolutePath());
		if (!filename.startsWith(File.separator)) {
			sb.append(File.separator).append(filename);
		} else {
			sb.append(filename);
		}
		return sb.toString();
	}
}
