/*
 * Callbacks for a file upload, each keyed by file path: one before sending, one when the upload
 * finishes with its result, and one on failure with an error text.
 */
package com.alvatia.leannet.volley;

public interface UploadListener {
	
	//执行上传前回调接口
		public void onPreExecute(String filePath);
		
		//上传完毕后回调接口
		public void onFinishExecute(String result,String filePath);
		
		//上传失败后回调接口
		public void onError(String filePath,String error);
}
