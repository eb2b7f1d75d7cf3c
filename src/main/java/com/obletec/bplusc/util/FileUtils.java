/*
 * Static file helpers: a timestamped text log on external storage, deletion of the vmag js cache
 * or of any directory tree, reading assets and files as UTF-8 text, and copying, writing and
 * deleting files. Methods that open streams catch their I/O errors and print or drop them, so
 * callers get an empty string or a partly done write instead of an exception.
 */
package com.obletec.bplusc.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.util.EncodingUtils;

/**
 * 文件写入工具类
 *
 */
public class FileUtils {

	/**
	 * 写log
	 * 
	 * @param fromClass 日志文件名
	 * @param text 日志内容
	 * @param clearFlag 是否清除原有内容
	 */
	public static void writeLog(String fromClass, String text, boolean clearFlag) {
		String logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CMReaderLog/";
		File dir = new File(logDir);
		if (!dir.exists())// 如果文件夹不存在
		{
			dir.mkdirs();// 创建文件夹
		}

		// Each fromClass value gets its own file, e.g. CMReaderLog/Reader.txt under external
		// storage for "Reader".
		File myFile = new File(logDir + fromClass + ".txt");
		

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Date date = new Date();

		String realDate = sdf.format(date);

		if (myFile.exists() && clearFlag) {
			myFile.delete();
			myFile = new File(logDir + fromClass + ".txt");
		}

		// With clearFlag the old file is deleted and the writer opens in overwrite mode; otherwise
		// it appends. Each entry is the yyyy-MM-dd HH:mm:ss time, two spaces, a tab, the text and
		// a newline, and write errors are dropped.
		try (FileWriter writer = new FileWriter(myFile, !clearFlag)) {
			writer.write(realDate + "  \t" + text + "\n");
		} catch (Exception ex) {
		}
	}
	
	/** 删除vmag js文件目录下到所有文件  */
	public static void clearVmagJsCache() {
		File vmag = new File("/data/data/com.evrino.client/cache/vmag/js");
		if (!vmag.exists() || !vmag.isDirectory()) {
			return;
		}
		// Only plain files directly in the js directory are deleted; subdirectories are left in
		// place.
		File[] files = vmag.listFiles();
		if (files == null || files.length <= 0) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			if (files[i] == null || !files[i].exists() || !files[i].isFile()) {
				continue;
			}
			files[i].delete();
		}
	}
	
    /**
     * 递归删除文件或文件夹
     * @param file 要删除的文件或文件夹
     */
    public static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }
        // A file or an empty directory is deleted at once. A directory with entries has each child
        // removed first and then itself. A path that is not a file and lists as null, such as a
        // missing path, is left alone.
        if (file.isFile() || (file.list() != null && file.list().length == 0)) {
            file.delete();
        } else {
            File[] files = file.listFiles();
            if (files != null) {
                for (File deletableFile : files) {
                    deleteRecursively(deletableFile);
                }
                file.delete();
            }
        }
    }
    
	public static String readAssetText(String path) {
		String result = "";
		try (InputStream in = ContextHolder.getContext()
					.getResources().getAssets().open(path)) {// 打开资源文件
			// The whole asset is read in one call sized by available(), and any failure leaves the
			// result as an empty string.
			int length = in.available(); // 得到数据长度
			byte[] buffer = new byte[length];
			in.read(buffer); // 读取数据

			result = EncodingUtils.getString(buffer, "UTF-8"); // 得到UTF编码的字符串数据
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static void copyFile(String filePath, String targetFilePath) {
		try {
			File configFile = new File(filePath);
			File targetConfigFile = new File(targetFilePath);
			// The target is deleted and recreated empty before the source is checked, so a missing
			// source leaves an empty target file. The copy moves 1024 bytes at a time.
			if (targetConfigFile.exists()) {
				targetConfigFile.delete();
			}
			targetConfigFile.createNewFile();
			if (configFile.exists()) {
				try (FileInputStream in = new FileInputStream(filePath);
						FileOutputStream out = new FileOutputStream(targetFilePath)) {
					byte[] bt = new byte[1024];
					int count;
					while ((count = in.read(bt)) > 0) {
						out.write(bt, 0, count);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void writeText(String filePath, String text) {
		try (FileOutputStream fout = new FileOutputStream(filePath)) {
			// Overwrites the file with the text encoded in the platform default charset.
			fout.write(text.getBytes());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static String readText(String filePath) {
		String result = "";
		try (FileInputStream instream = new FileInputStream(filePath)) {
			int length = instream.available();
			byte[] buffer = new byte[length];
			
			instream.read(buffer);
			result = EncodingUtils.getString(buffer, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static void deleteFile(String filePath) {
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
	}
	
    /**
     * 根据文件全路径判断文件是否存在
     *
     * @param filePathStr 文件的路径，全路径
     * @return boolean 文件是否存在
     */
    public static boolean fileExists(String filePathStr){
        return new File(filePathStr).exists();
    }
}
