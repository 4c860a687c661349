/*
 * Logging helper with two outputs. The logcat methods print only while debug mode is on, and each
 * message gets logPrefix in front. The f methods append timestamped entries to size-capped log
 * files whatever the mode. Mode and prefix are process-wide static state shared by every caller,
 * and release mode is the default.
 */
package com.sysaria.sdk.base;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日志工具类
 *
 */
public class SGameLog {


    private static String logPrefix = "[SysaRia]-";

    private SGameLog() {
    }

    protected static final String LOG_FOLDER_NAME = "GLogs";

    protected static String TAG = "SGameLog";

    protected final static int DEBUG = 0;
    protected final static int BETA = 1;
    protected final static int RELEASE = 2;
    /**
     * Only DEBUG enables logcat output; setDebugMode switches between DEBUG and RELEASE only.
     */
    private static int CURRENT_VERSION = RELEASE;

    /**
     * 设置日志前缀
     */
    public static void setLogPrefix(String logPrefix) {
        // A null or empty prefix is ignored and the previous prefix stays.
        if (!TextUtils.isEmpty(logPrefix)) {
            SGameLog.logPrefix = logPrefix;
        }
    }

    /**
     * 设置是否打印日志
     */
    public static void setDebugMode(boolean debugABLE) {
        if (debugABLE) {
            CURRENT_VERSION = DEBUG;
        } else {
            CURRENT_VERSION = RELEASE;
        }
    }

    /**
     * Null becomes empty, so e(null) logs just the prefix, e.g. "[SysaRia]-".
     */
    protected static String buildMessage(String msg) {
        if (msg == null) {
            msg = "";
        }
        return logPrefix + msg;
    }

    public static void d(String msg) {
        if (CURRENT_VERSION == DEBUG) {
            Log.d(TAG, buildMessage(msg));
        }
    }

    public static void i(String msg) {
        if (CURRENT_VERSION == DEBUG) {
            Log.i(TAG, buildMessage(msg));
        }
    }

    public static void e(String msg) {
        if (CURRENT_VERSION == DEBUG) {
            Log.e(TAG, buildMessage(msg));
        }
    }

    public static void v(String msg) {
        if (CURRENT_VERSION == DEBUG) {
            Log.v(TAG, buildMessage(msg));
        }
    }

    public static void w(String msg) {
        if (CURRENT_VERSION == DEBUG) {
            Log.w(TAG, buildMessage(msg));
        }
    }


    public static void d(String tag, String msg) {
        if (CURRENT_VERSION == DEBUG) {
            Log.d(tag, buildMessage(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (CURRENT_VERSION == DEBUG) {
            Log.i(tag, buildMessage(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (CURRENT_VERSION == DEBUG) {
            Log.e(tag, buildMessage(msg));
        }
    }

    public static void v(String tag, String msg) {
        if (CURRENT_VERSION == DEBUG) {
            Log.v(tag, buildMessage(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (CURRENT_VERSION == DEBUG) {
            Log.w(tag, buildMessage(msg));
        }
    }

    public static void d(String tag, Throwable tr) {
        if (CURRENT_VERSION == DEBUG) {
            // The tag also serves as the message text, so the line reads prefix plus tag;
            // v(String, Throwable) does the same.
            Log.d(tag, buildMessage(tag), tr);
        }
    }

    /**
     * Unlike the Throwable overloads of d and v, this one logs under the class TAG and treats its
     * first argument as the message.
     */
    public static void i(String msg, Throwable tr) {
        if (CURRENT_VERSION == DEBUG) {
            Log.i(TAG, buildMessage(msg), tr);
        }
    }

    public static void e(String msg, Throwable tr) {
        if (CURRENT_VERSION == DEBUG) {
            Log.e(TAG, buildMessage(msg), tr);
        }
    }

    public static void v(String tag, Throwable tr) {
        if (CURRENT_VERSION == DEBUG) {
            Log.v(tag, buildMessage(tag), tr);
        }
    }

    public static void w(String msg, Throwable tr) {
        if (CURRENT_VERSION == DEBUG) {
            Log.w(TAG, buildMessage(msg), tr);
        }
    }


    public static void w(Throwable tr) {
        if (CURRENT_VERSION == DEBUG) {
            Log.w(TAG, buildMessage(""), tr);
        }
    }


    /**
     * 写入日志文件
     */
    public static void f(String msg) {
        f(LOG_FOLDER_NAME, msg);
    }

    /**
     * 将异常写入日志文件
     */
    public static void f(Throwable tr) {
        f(LOG_FOLDER_NAME, tr);
    }

    /**
     * 将异常及其原因链写入日志文件
     */
    public static void f(String folderName, Throwable tr) {
        // Renders the trace as text so it goes through the same file-writing path as plain
        // messages.
        StringWriter sw = new StringWriter(); // 为了取出下面的写入到文件，建立编写器
        PrintWriter pw = new PrintWriter(sw); // 获取编写器
        tr.printStackTrace(pw);// 把异常及其原因链写入
        pw.close();
        String exceptionMsg = sw.toString();
        f(folderName, exceptionMsg);
    }

    /**
     * 写入日志文件
     */
    public static void f(String folderName, String msg) {
        //获取输出目标文件
        File destFile = getLogFile(folderName, "logs");
        try {
            // Passing true opens the file for appending, so entries accumulate. Each entry is a
            // timestamp line and then the message, both ending in CRLF.
            FileWriter fileWriter = new FileWriter(destFile, true);
            fileWriter.append(toDateString(System.currentTimeMillis()));
            fileWriter.append("\r\n");
            fileWriter.append(msg);
            fileWriter.append("\r\n");
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException e) {
            // IO failures are only printed to stderr; the caller gets no signal.
            e.printStackTrace();
        }

    }


    /**
     * Scans prefix_0.log, prefix_1.log and so on up to the first missing index. It reuses the
     * highest existing file if that file is under the cap, otherwise it returns the missing one.
     * E.g. with logs_0.log and a 1 MB logs_1.log it returns logs_1.log; if logs_1.log is 3 MB it
     * returns a new logs_2.log. Lower-numbered files are never reconsidered, and no file is
     * deleted.
     */
    private static File getLogFile(String folderName, String fileNamePrefix) {

        File dir = new File(folderName);
        if (!dir.isAbsolute()) {
            // 相对目录放在应用可写的缓存目录下（Android 的工作目录是不可写的根目录）
            dir = new File(System.getProperty("java.io.tmpdir"), folderName);
        }
        if (!dir.exists()) {
            // The mkdirs result is not checked; if it fails, the FileWriter constructor throws an
            // IOException, which f catches and prints.
            dir.mkdirs();
        }
        int index = 0;
        File file = new File(dir, String.format("%s_%s.log", fileNamePrefix, index));
        File oldFile = null;
        while (file.exists()) {
            index++;
            oldFile = file;
            file = new File(dir, String.format("%s_%s.log", fileNamePrefix, index));
        }
        if (oldFile != null) {
            long fileSize = oldFile.length();
            // 2 * 1024 * 1024 is 2,097,152 bytes; a file at or above that size makes the next
            // index the target.
            if (fileSize < 2 * 1024 * 1024) {//单个文件最大大小2M
                return oldFile;
            }
        }
        return file;
    }

    /**
     * Formats local time as year.month.day hour:minute:second:millis, zero-padded. MONTH gets +1
     * because Calendar months start at zero.
     */
    private static String toDateString(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return String.format(Locale.CHINESE, "%04d.%02d.%02d %02d:%02d:%02d:%03d",
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND),
                calendar.get(Calendar.MILLISECOND));
    }
}
