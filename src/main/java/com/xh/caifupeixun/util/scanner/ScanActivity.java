/*
 * Shows a live camera preview and tries to read a QR code from every preview frame. When a frame
 * decodes, it hands the text to Message_ShowCode and closes. The camera is opened in onResume and
 * released in onPause, and the surface callbacks record whether a drawing surface exists. The
 * preview starts from onResume or surfaceCreated, whichever finds the other part ready. Frames are
 * skipped while the sign-in fragment is on the back stack. The bottom buttons open the code
 * screens or show that fragment.
 */
package com.xh.caifupeixun.util.scanner;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.xh.caifupeixun.R;
import com.xh.caifupeixun.activity.Message_ShowCode;
import com.xh.caifupeixun.activity.qrcode.CreateCodeActivity;
import com.xh.caifupeixun.activity.qrcode.MyCodeActivity;
import com.xh.caifupeixun.fragment.RichsCanFragment;
import com.xh.caifupeixun.util.MyActivity;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫：相机预览帧（NV21）用 zxing 解析二维码，结果交给 Message_ShowCode；
 * 底部进入生成二维码、我的二维码、我的签到
 */
public class ScanActivity extends MyActivity implements SurfaceHolder.Callback,
		Camera.PreviewCallback, View.OnClickListener {
	private Camera camera;
	private SurfaceHolder holder;
	/**
	 * True between surfaceCreated and surfaceDestroyed; it is needed because the camera and the
	 * surface can become ready in either order.
	 */
	private boolean hasSurface;
	/**
	 * One reader serves every frame; its hints are set once in onCreate and its state is cleared
	 * after each attempt.
	 */
	private MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		((TextView) findViewById(R.id.title)).setText("扫一扫");
		findViewById(R.id.saveBtn).setVisibility(View.GONE);
		findViewById(R.id.mBack).setOnClickListener(this);
		findViewById(R.id.t1).setOnClickListener(this);
		findViewById(R.id.t2).setOnClickListener(this);
		findViewById(R.id.t3).setOnClickListener(this);
		holder = ((SurfaceView) findViewById(R.id.capture_preview_view)).getHolder();
		holder.addCallback(this);

		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// Limiting the reader to QR codes means each frame is tried against one format only.
		hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
		hints.put(DecodeHintType.CHARACTER_SET, "UTF8");
		reader.setHints(hints);
	}

	@Override
	protected void onResume() {
		super.onResume();
		camera = Camera.open();
		// Rotates only the on-screen preview for portrait; the bytes given to onPreviewFrame keep
		// the sensor's orientation.
		camera.setDisplayOrientation(90);
		camera.setPreviewCallback(this);
		if (hasSurface) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		camera.setPreviewCallback(null);
		camera.stopPreview();
		camera.release();
		// null tells surfaceCreated that no camera is open, so preview waits for the next
		// onResume.
		camera = null;
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(holder);
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
		camera.startPreview();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// 我的签到显示时不解析
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			return;
		}
		Camera.Size size = camera.getParameters().getPreviewSize();
		Result result;
		try {
			// In an NV21 frame the first width*height bytes are the luminance plane, and this
			// source reads that plane over the full frame with no crop and no mirroring. For
			// example, a 1280x720 preview gives 921600 luminance bytes.
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
							size.width, size.height, false))));
		} catch (NotFoundException e) {
			// No code was found in this frame, so it waits for the next one; the finally block
			// still runs.
			return;
		} finally {
			// Runs after both success and failure so that decodeWithState starts fresh on the next
			// frame.
			reader.reset();
		}
		// Detached before leaving so later frames are not decoded and cannot start a second
		// Message_ShowCode.
		camera.setPreviewCallback(null);
		Intent it = new Intent(this, Message_ShowCode.class);
		it.putExtra("url", result.getText());
		startActivity(it);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mBack:
			finish();
			break;
		case R.id.t1:
			startActivity(new Intent(this, CreateCodeActivity.class));
			finish();
			break;
		case R.id.t2:
			startActivity(new Intent(this, MyCodeActivity.class));
			finish();
			break;
		case R.id.t3:
			// Adds the fragment only when the back stack is empty, so repeated taps do not stack
			// copies; onPreviewFrame skips decoding while it is shown.
			if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
				getSupportFragmentManager().beginTransaction()
						.add(R.id.fragme, new RichsCanFragment()).addToBackStack(null)
						.commit();
			}
			break;
		}
	}
}
