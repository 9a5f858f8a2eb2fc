package com.canvas;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.PointF;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecognizerTest {

	@Test
	public void tellsPRAndLApartWhateverTheirSizeAndPlace() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		new AssetInstaller(context, "projects").execute();
		File letters = new File(context.getFilesDir(), "projects");

		// Drawn by hand: other sizes and places than the stored shapes, and not quite straight.
		assertEquals("L", Recognizer.recognize(letters, stroke(50, 40, 55, 400, 240, 390))[0]);
		assertEquals("P", Recognizer.recognize(letters,
				stroke(300, 600, 310, 200, 420, 210, 470, 260, 460, 330, 400, 380, 305, 390))[0]);
		assertEquals("R", Recognizer.recognize(letters,
				stroke(300, 600, 310, 200, 420, 210, 470, 260, 460, 330, 400, 380, 305, 390, 470, 610))[0]);
	}

	private static List<PointF> stroke(float... xy) {
		List<PointF> points = new ArrayList<PointF>();
		for (int i = 0; i < xy.length; i += 2) {
			points.add(new PointF(xy[i], xy[i + 1]));
		}
		return points;
	}
}
