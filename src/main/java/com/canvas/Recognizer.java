package com.canvas;

import android.graphics.PointF;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Tells which stored letter shape a drawn stroke is closest to. Each shape is a file in the
 * letters folder, named after its letter (P.txt holds P), with one "x y" point per line in the
 * order the letter is drawn. Stroke and shapes are resampled to the same number of evenly spaced
 * points, moved to their centre and scaled to the same size, then compared point by point.
 */
class Recognizer {

	private static final int POINTS = 32;

	/**
	 * Returns the letters in the folder, the closest to the stroke first, or one empty text when
	 * there is no stroke or no letter to compare with.
	 */
	static String[] recognize(File folder, List<PointF> stroke) throws IOException {
		File[] files = folder.listFiles();
		if (stroke.isEmpty() || files == null || files.length == 0) {
			return new String[] { "" };
		}
		List<PointF> drawn = normalize(stroke);
		final String[] letters = new String[files.length];
		final double[] distances = new double[files.length];
		Integer[] order = new Integer[files.length];
		for (int i = 0; i < files.length; i++) {
			letters[i] = files[i].getName().replaceFirst("\\.[^.]*$", "");
			distances[i] = distance(drawn, normalize(read(files[i])));
			order[i] = i;
		}
		Arrays.sort(order, new Comparator<Integer>() {
			public int compare(Integer a, Integer b) {
				return Double.compare(distances[a], distances[b]);
			}
		});
		String[] result = new String[files.length];
		for (int i = 0; i < order.length; i++) {
			result[i] = letters[order[i]];
		}
		return result;
	}

	private static List<PointF> read(File file) throws IOException {
		List<PointF> points = new ArrayList<PointF>();
		BufferedReader reader = new BufferedReader(new FileReader(file));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				String[] xy = line.trim().split("\\s+");
				if (xy.length == 2) {
					points.add(new PointF(Float.parseFloat(xy[0]), Float.parseFloat(xy[1])));
				}
			}
		} finally {
			reader.close();
		}
		return points;
	}

	// Evenly spaced points along the stroke, its centre at 0,0 and its larger side 1 long.
	private static List<PointF> normalize(List<PointF> stroke) {
		float length = 0;
		for (int i = 1; i < stroke.size(); i++) {
			length += dist(stroke.get(i - 1), stroke.get(i));
		}
		float step = length / (POINTS - 1);
		List<PointF> points = new ArrayList<PointF>();
		PointF previous = stroke.get(0);
		points.add(previous);
		float walked = 0;
		for (int i = 1; i < stroke.size() && step > 0; i++) {
			PointF next = stroke.get(i);
			float d = dist(previous, next);
			while (walked + d >= step && points.size() < POINTS) {
				float t = (step - walked) / d;
				previous = new PointF(previous.x + t * (next.x - previous.x), previous.y + t * (next.y - previous.y));
				points.add(previous);
				d = dist(previous, next);
				walked = 0;
			}
			walked += d;
			previous = next;
		}
		PointF last = stroke.get(stroke.size() - 1);
		while (points.size() < POINTS) {
			points.add(last);
		}

		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		float cx = 0, cy = 0;
		for (PointF p : points) {
			minX = Math.min(minX, p.x);
			minY = Math.min(minY, p.y);
			maxX = Math.max(maxX, p.x);
			maxY = Math.max(maxY, p.y);
			cx += p.x / POINTS;
			cy += p.y / POINTS;
		}
		float size = Math.max(Math.max(maxX - minX, maxY - minY), 1e-6f);
		List<PointF> result = new ArrayList<PointF>();
		for (PointF p : points) {
			result.add(new PointF((p.x - cx) / size, (p.y - cy) / size));
		}
		return result;
	}

	private static double distance(List<PointF> a, List<PointF> b) {
		double sum = 0;
		for (int i = 0; i < POINTS; i++) {
			sum += dist(a.get(i), b.get(i));
		}
		return sum / POINTS;
	}

	private static float dist(PointF a, PointF b) {
		return (float) Math.hypot(a.x - b.x, a.y - b.y);
	}
}
