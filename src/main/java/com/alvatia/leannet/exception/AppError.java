/*
 * Records crashes to disk before the earlier handler runs. initUncaught remembers the existing
 * default handler and installs this one. uncaughtException writes the stack trace to a timestamped
 * log and then hands the same thread and throwable on. initUncaught has to run before a crash for
 * that crash to be logged.
 */
package com.alvatia.leannet.exception;

import android.os.Environment;
import android.util.Log;

import com.alvatia.leannet.util.Constants;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 收集程序的crash：把异常栈写到外部存储的 Constants.FILE_NAME_ERROR 目录下，再交给原来的处理器
 */
public class AppError implements Thread.UncaughtExceptionHandler {

	/**
	 * 原来的默认处理器
	 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	/**
	 * 设为默认的未捕获异常处理器
	 */
	public void initUncaught() {
		// The old handler is read before it is replaced, so it can still be called afterwards.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		saveCrashInfo(ex);
		// With no earlier handler, handling ends here after the log is written.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	/**
	 * 写入 crash-时间.log
	 */
	private void saveCrashInfo(Throwable ex) {
		// The constant is appended directly to the storage path, with no separator added between
		// them.
		File dir = new File(Environment.getExternalStorageDirectory() + Constants.FILE_NAME_ERROR);
		// If mkdirs fails, the FileWriter below throws IOException, which is only logged.
		dir.mkdirs();
		// Names go down to the second, so two crashes in the same second share a name and the
		// later one overwrites the file.
		String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date());
		File file = new File(dir, "crash-" + time + ".log");
		PrintWriter pw = null;
		try {
			pw = new PrintWriter(new FileWriter(file));
			ex.printStackTrace(pw);
		} catch (IOException e) {
			Log.e("AppError", "写入crash日志失败", e);
		} finally {
			if (pw != null) {
				pw.close();
			}
		}
	}
}
