/*
 * Checks gsm.Main under Robolectric in two ways. One test starts it from the manifest's launch
 * intent and checks what setup leaves behind: two buttons, a three-entry drawer list,
 * projects/L.txt and a started splash screen that finishes within three seconds of looper time.
 * The other opens the drawer from the menu button, picks each entry and checks the screen it
 * starts, then shows that back closes an open drawer before it finishes Main. settle is called
 * after each drawer move.
 */
package gsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dorvirio.eng.R;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Test
	public void launchShowsButtonsAndDrawerRunsSplashAndInstallsLetters() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(Main.class.getName(), launch.getComponent().getClassName());
		Main main = Robolectric.buildActivity(Main.class, launch).setup().get();
		assertNotNull(main.findViewById(R.id.Discovery));
		assertNotNull(main.findViewById(R.id.wifibutton));
		assertEquals(3, ((ListView) main.findViewById(R.id.lv_activity_main_nav_list)).getAdapter().getCount());
		assertTrue(new File(main.getFilesDir(), "projects/L.txt").isFile());

		// getNextStartedActivity hands back recorded starts oldest first, so the first start made
		// during setup must be the splash screen.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(splash.class.getName(), next.getComponent().getClassName());
		splash screen = Robolectric.buildActivity(splash.class, next).setup().get();
		assertFalse(screen.isFinishing());
		// idleFor moves the main looper's clock 3 s ahead and runs what falls due, which must
		// include the splash finishing itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void menuOpensDrawerItsItemsOpenScreensAndBackClosesItFirst() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// Drops the splash start so the loop below sees only the starts the drawer makes.
		shadowOf(main).getNextStartedActivity();
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.dl_activity_main_drawer);
		ListView list = (ListView) main.findViewById(R.id.lv_activity_main_nav_list);

		Class<?>[] screens = { sulch.class, button.class, help.class };
		for (int i = 0; i < screens.length; i++) {
			assertTrue(shadowOf(main).clickMenuItem(R.id.menu_btn));
			settle(main);
			assertTrue(drawer.isDrawerOpen(list));
			// Fires the list's item listener with position i and id i, as a tap on row i would.
			list.performItemClick(list.getChildAt(i), i, i);
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup();
		}

		assertTrue(shadowOf(main).clickMenuItem(R.id.menu_btn));
		settle(main);
		// With the drawer open, the first back only closes it, so Main must still be running
		// afterwards.
		main.onBackPressed();
		settle(main);
		assertFalse(drawer.isDrawerOpen(list));
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	// Robolectric draws no frames, and the drawer moves only when drawn: the first frame after its
	// slide time puts it in place, the next one ends the slide.
	private static void settle(Main main) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View decor = main.getWindow().getDecorView();
		// The bitmap takes the decor's laid-out size, and createBitmap rejects a zero width or
		// height, so Main must be set up and visible first.
		Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
		decor.draw(canvas);
		decor.draw(canvas);
		// Runs whatever the two draws posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
