/*
 * Defines the app's folders on external storage for photos and downloaded packages, builds
 * FileProvider URIs so other apps such as the camera can write files, and turns byte counts into
 * readable sizes.
 */
package com.torroren.ygzj.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件目录与文件工具类。
 */
public class FileUtil {

    /**
     * Computed once when the class loads, so all the directory constants share this root.
     */
    private static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + "/ygzj";
    /** 拍照图片目录 */
    public static final String JPG_DIR = ROOT_DIR + "/image";
    /** 安装包下载目录 */
    public static final String APK_DIR = ROOT_DIR + "/apk";

    /**
     * 通过 FileProvider 取文件的 content Uri（Android 7.0 起）。先建好上级目录，供相机写入。
     */
    public static Uri getFileUri(Context context, File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked; if it fails, the URI is still returned and the
            // later write fails.
            parent.mkdirs();
        }
        // The authority must match the FileProvider declared for this package, or getUriForFile
        // throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * 字节数转成 B/KB/MB/GB 文本
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Each step divides by the next power of 1024: 1023 gives "1023B", 1536 gives "1.50KB" and
        // 1572864 gives "1.50MB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
