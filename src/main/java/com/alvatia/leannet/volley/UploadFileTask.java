/*
 * Uploads one file as a multipart/form-data POST and hands back the response text. execute calls
 * onPreExecute on the caller's thread, runs upload on a new thread, then posts onFinishExecute or
 * onError to the main looper through mainHandler. upload writes the body by hand: one part named
 * file holding the file's raw bytes, then the closing boundary. A non-200 status becomes an
 * IOException.
 */
package com.alvatia.leannet.volley;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alvatia.leannet.model.UserInfoCache;
import com.alvatia.leannet.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 上传文件：multipart/form-data POST 到 ReqUrl.RootUrl + url，表单字段名 file，
 * 带上登录 cookie（同 JsonObjectRequest.getHeaders）。在子线程上传，回调都在主线程。
 */
public class UploadFileTask {

	/**
	 * Separates the parts; the body puts "--" in front of it, and the closing line also adds "--"
	 * after it.
	 */
	private static final String BOUNDARY = "----LeannetUploadBoundary7d4a6d158c9";
	private static final String LINE_END = "\r\n";

	private final String url;
	private final UploadListener listener;
	/**
	 * Bound to the main looper, so listener callbacks run on the UI thread whatever thread execute
	 * was called from.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public UploadFileTask(String url, UploadListener listener) {
		this.url = url;
		this.listener = listener;
	}

	/**
	 * 开始上传：先回调 onPreExecute，再在子线程上传
	 */
	public void execute(final String filePath) {
		// Runs synchronously, before the worker thread starts.
		listener.onPreExecute(filePath);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Any IOException, including the one thrown for a non-200 status, reaches
					// onError with its message after the prefix.
					final String result = upload(filePath);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onFinishExecute(result, filePath);
						}
					});
				} catch (final IOException e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onError(filePath, "上传失败：" + e.getMessage());
						}
					});
				}
			}
		}).start();
	}

	/**
	 * 发送文件，返回应答的正文
	 */
	private String upload(String filePath) throws IOException {
		File file = new File(filePath);
		LogUtils.e(ReqUrl.RootUrl + url);
		// The path is appended to ReqUrl.RootUrl, so url must be the relative part.
		HttpURLConnection conn = (HttpURLConnection) new URL(ReqUrl.RootUrl + url).openConnection();
		try {
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			// The header gives the boundary without leading dashes; the body adds them.
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			// cookie不为空时才携带
			String token = UserInfoCache.init().getToken();
			// With no token, the request goes out without a Cookie header.
			if (!TextUtils.isEmpty(token)) {
				conn.setRequestProperty("Cookie", "cookieId=" + token);
			}

			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			// Body layout: "--boundary", the Content-Disposition line with the file name, the
			// Content-Type line and a blank line, the file bytes, then CRLF, "--boundary--" and
			// CRLF.
			out.write(("--" + BOUNDARY + LINE_END).getBytes("UTF-8"));
			out.write(("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + LINE_END).getBytes("UTF-8"));
			out.write(("Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			try {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				in.close();
			}
			out.write((LINE_END + "--" + BOUNDARY + "--" + LINE_END).getBytes("UTF-8"));
			out.flush();
			out.close();

			// The status is read only after the body has been written and the stream closed, since
			// the request is not complete before that.
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code);
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = is.read(buffer)) != -1) {
					bos.write(buffer, 0, len);
				}
			} finally {
				is.close();
			}
			// The response bytes are decoded as UTF-8, whatever charset the response declares.
			return new String(bos.toByteArray(), "UTF-8");
		} finally {
			// Runs on success and on every exception path, releasing the connection.
			conn.disconnect();
		}
	}
}
