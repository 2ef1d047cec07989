/*
 * Scans a QR code from the rear camera preview and hands its text back to the caller. The camera
 * is opened in onResume and released in onPause, while the surface callbacks track whether the
 * preview surface exists. The preview starts from whichever of openCamera or surfaceCreated
 * happens second. Every preview frame goes through decode, and the first successful read sets
 * hasResult, returns the text plus a device id with result code 1, and finishes.
 */
package com.alvatia.leannet.ui;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvatia.leannet.R;
import com.alvatia.leannet.ui.base.BaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.List;

/**
 * 扫一扫：相机预览中识别活动的二维码，码的内容是活动id。识别到后以结果码 1 返回
 * "activityId"（码的内容）和 "identification"（设备号）并关闭。
 */
public class Sao1SaoActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    @Bind(R.id.title_title)
    TextView title_title;
    @Bind(R.id.surface_view)
    SurfaceView surface_view;

    private Camera camera;
    /**
     * 打开相机时读出的预览尺寸，预览帧按它解析
     */
    private Camera.Size previewSize;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed, so openCamera knows whether it can
     * start the preview now or must wait for the surface.
     */
    private boolean hasSurface = false;
    /**
     * 识别到一次后不再处理后面的帧
     */
    private boolean hasResult = false;
    /**
     * One reader is reused for every frame and reset after each attempt in decode.
     */
    private final QRCodeReader reader = new QRCodeReader();

    @OnClick(R.id.title_left_content)
    public void back() {
        finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sao);
        title_title.setText("扫一扫");
        surface_view.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    /**
     * 打开后置相机；预览画面在 surface 准备好后开始
     */
    private void openCamera() {
        try {
            // Camera.open can throw when the camera is busy or not allowed, and returns null when
            // there is no rear camera; both cases end in the same toast and finish.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            toast("无法打开相机");
            finish();
            return;
        }
        // 竖屏显示预览
        camera.setDisplayOrientation(90);
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            // Parameters are written back only when continuous focus is supported; otherwise the
            // camera keeps its defaults.
            camera.setParameters(parameters);
        }
        // Read once here; onPreviewFrame treats every frame as having this width and height.
        previewSize = camera.getParameters().getPreviewSize();
        camera.setPreviewCallback(this);
        if (hasSurface) {
            startPreview(surface_view.getHolder());
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            toast("无法打开相机");
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is removed first so that no frame reaches decode after the camera is
            // released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (camera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * 每一帧预览（NV21）都拿去识别
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Example: with a 640x480 preview, the first 307200 bytes of data are the luminance plane
        // that decode reads.
        decode(data, previewSize.width, previewSize.height);
    }

    /**
     * 从一帧 NV21 数据（前 width*height 字节是亮度）里识别二维码，识别到就返回结果
     */
    public void decode(byte[] data, int width, int height) {
        if (hasResult) {
            return;
        }
        // The crop covers the whole frame (left 0, top 0, full width and height), and the final
        // false leaves the image unmirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            Result result = reader.decode(bitmap);
            // hasResult is set before onResult, so frames that arrive while the activity is
            // finishing stop at the check above.
            hasResult = true;
            onResult(result.getText());
        } catch (ReaderException e) {
            // 这一帧里没有可识别的二维码，等下一帧
        } finally {
            reader.reset();
        }
    }

    private void onResult(String activityId) {
        Intent intent = new Intent();
        intent.putExtra("activityId", activityId);
        intent.putExtra("identification", getIdentification());
        // Result code 1 with both extras is the only result this activity sets; backing out sets
        // none.
        setResult(1, intent);
        finish();
    }

    /**
     * 设备号；拿不到（没有 READ_PHONE_STATE 或系统不再给应用）时用 ANDROID_ID
     */
    private String getIdentification() {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            id = tm.getDeviceId();
        } catch (SecurityException e) {
            id = null;
        }
        // Falls back to ANDROID_ID when getDeviceId threw, or returned null or an empty string.
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id;
    }
}
