package com.sysaria.sdk.utils;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class FileUtils {

    /**
     * 文件大小格式化，如 1.5MB
     */
    public static String formatFileSizeSuffix(long size) {
        // Binary units: 1536 gives "1.5KB", 1572864 gives "1.5MB"; negative sizes fall into the
        // byte branch. Locale.US keeps a dot as the decimal point.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024.0);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.1fGB", size / (1024.0 * 1024 * 1024));
    }

    /**
     * 复制输入流到文件，完成后关闭流
     */
    public static boolean copyToFile(InputStream in, File file) {
        // Both streams get closed on success and on failure, even when the file cannot be opened;
        // any IOException returns false.
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                copy(in, out);
            } finally {
                out.close();
                in.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            try {
                in.close();
            } catch (IOException ignored) {
            }
            return false;
        }
    }

    /**
     * 读取 assets 下的 JSON 文件，失败返回 null
     */
    public static JSONObject getJSONObjectForFile(Context context, String fileName) {
        // Any read or parse error, including a missing asset or text that is not a JSON object,
        // yields null. Bytes are decoded as UTF-8.
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                copy(in, out);
            } finally {
                in.close();
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        // Copies in 8 KB chunks until end of stream; neither stream is closed here.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
