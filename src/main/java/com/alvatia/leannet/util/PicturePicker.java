/*
 * Offers a two-item dialog, take a photo or pick from the gallery, and starts the matching
 * activity for a result on the activity given to showPickDialog. init builds the dialog once.
 * showPickDialog stores the activity and permission callback that the item clicks use, so it must
 * run before any choice is made. Results come back to that activity's onActivityResult under the
 * two request codes.
 */
package com.alvatia.leannet.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;

import com.alvatia.leannet.ui.PersonInfoActivity;

import java.io.File;

/**
 * 选择头像：拍照或从相册选择。
 * 相册的结果以请求码 135 返回（data 为图片 Uri）；
 * 拍照的照片写到外部存储根目录的 PersonInfoActivity.PHOTO_FILE_NAME，以请求码 124 返回。
 */
public class PicturePicker {

	/** 从相册选择的请求码 */
	private static final int REQUEST_GALLERY = 135;
	/** 拍照的请求码 */
	private static final int REQUEST_CAMERA = 124;

	private final AlertDialog pickDialog;
	/**
	 * Set by showPickDialog, not by init; the dialog itself belongs to the activity passed to
	 * init.
	 */
	private Activity activity;
	private RequestPermission requestPermission;

	/**
	 * 拍照需要相机权限时，由界面去申请
	 */
	public interface RequestPermission {
		void getPerMission();
	}

	private PicturePicker(Activity activity) {
		pickDialog = new AlertDialog.Builder(activity)
				.setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Item 0 is the camera; any other index is the gallery.
						if (which == 0) {
							camera();
						} else {
							gallery();
						}
					}
				}).create();
	}

	public static PicturePicker init(Activity activity) {
		return new PicturePicker(activity);
	}

	/**
	 * 弹出选择框
	 */
	public void showPickDialog(Activity activity, RequestPermission requestPermission) {
		this.activity = activity;
		this.requestPermission = requestPermission;
		pickDialog.show();
	}

	private void gallery() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		// Picks from the shared external image collection; the result's data is the chosen image's
		// content Uri.
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, REQUEST_GALLERY);
	}

	/**
	 * 还没有相机权限时先让界面申请，授权后再点一次拍照
	 */
	private void camera() {
		// Checked every time the camera is chosen, so a permission granted later lets the next
		// choice go straight to the camera.
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			requestPermission.getPerMission();
			return;
		}
		File photo = new File(Environment.getExternalStorageDirectory(), PersonInfoActivity.PHOTO_FILE_NAME);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera writes the photo to that file, and the result intent may
		// carry no data, so the photo has to be read from the file.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
		activity.startActivityForResult(intent, REQUEST_CAMERA);
	}
}
