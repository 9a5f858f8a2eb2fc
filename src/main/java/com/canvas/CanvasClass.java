package com.canvas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import gsm.MouseActivity;

/**
 * The handwriting pad of gsm.MouseActivity. It draws the finger's stroke and keeps its points in
 * _currentStroke; when the finger lifts, the screen's CallingMethod() has the stroke recognised.
 */
public class CanvasClass extends View {

	// The letters that the last stroke looked like, the closest first; the screens show character[0].
	public static String[] character = { "" };

	public List<PointF> _currentStroke = new ArrayList<PointF>();

	private final Path mPath = new Path();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Runnable mStrokeEnded;

	public CanvasClass(Context context, final MouseActivity mouseac) {
		this(context, new Runnable() {
			public void run() {
				mouseac.CallingMethod();
			}
		});
	}

	CanvasClass(Context context, Runnable strokeEnded) {
		super(context);
		mStrokeEnded = strokeEnded;
		mPaint.setColor(Color.WHITE);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeWidth(12);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawPath(mPath, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			_currentStroke = new ArrayList<PointF>();
			mPath.reset();
			mPath.moveTo(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			mPath.lineTo(x, y);
			break;
		default:
			return true;
		}
		_currentStroke.add(new PointF(x, y));
		invalidate();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			mStrokeEnded.run();
		}
		return true;
	}

	/**
	 * Compares stroke with the letter shapes that AssetInstaller put into the app's files and
	 * keeps the result in character. It reads files, so the screens run it off the UI thread.
	 */
	public void addStroke(List<PointF> stroke) {
		try {
			character = Recognizer.recognize(new File(getContext().getFilesDir(), "projects"), stroke);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
