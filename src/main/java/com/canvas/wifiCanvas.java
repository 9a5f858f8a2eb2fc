package com.canvas;

import android.content.Context;

import wifi.MouseActivity;

/**
 * The handwriting pad of wifi.MouseActivity: the same pad, reporting to the Wi-Fi screen.
 */
public class wifiCanvas extends CanvasClass {

	public wifiCanvas(Context context, final MouseActivity mouseac) {
		super(context, new Runnable() {
			public void run() {
				mouseac.CallingMethod();
			}
		});
	}
}
