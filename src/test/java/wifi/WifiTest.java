/*
 * Each test binds the desktop side itself on loopback port 11001 and lets the app connect to it.
 * connect() goes through Main, the connect screen and the mouse screen in that order, and must run
 * before pad, press or expect, which use the mouse screen and the accepted desktop socket. Touches
 * share one event clock, and every word the app writes is read back in order as one serialized
 * String. Static state in MainActivity and MouseActivity carries over between tests, so reset
 * clears it first and close shuts every socket. Results arrive asynchronously, so waits poll with
 * a 10 s limit.
 */
package wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.canvas.wifiCanvas;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import dorvirio.eng.R;
import gsm.Main;

/**
 * The Wi-Fi jobs 10 to 14, driven from gsm.Main through the connect screen to the mouse screen,
 * with the test playing the desktop on a loopback server at 127.0.0.1:11001.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiTest {

	/**
	 * ShadowToast.showedToast compares the whole text, so the spaces before the punctuation must
	 * stay as they are.
	 */
	private static final String NO_SERVER =
			"Please check the status of the server 's IP address and confirm . Could not connect .";

	private ServerSocket server;
	private Socket desktop;
	private final List<Socket> queued = new ArrayList<>();
	private ActivityController<MainActivity> connectScreen;
	private ActivityController<MouseActivity> mouseScreen;
	private MouseActivity mouse;
	/**
	 * Event clock: touch adds 50 ms per event, so a tap's down and up are 50 ms apart and each
	 * gesture comes after the one before.
	 */
	private long time;

	@Before
	public void reset() {
		// These fields are static and survive from test to test, so a stale serverMsg would
		// satisfy the waits on it at once.
		MainActivity.serverMsg = null;
		MouseActivity.ClientClose = false;
		time = SystemClock.uptimeMillis();
	}

	@After
	public void close() throws IOException {
		if (MainActivity.sock != null) {
			MainActivity.sock.close();
		}
		if (desktop != null) {
			desktop.close();
		}
		for (Socket socket : queued) {
			socket.close();
		}
		// The server closes last, which frees port 11001 for the next test's bind.
		if (server != null) {
			server.close();
		}
	}

	@Test
	public void connectKeepsAddressAndServerMessage() throws Exception {
		connect();
		send(":7:8");
		// serverMsg is set asynchronously, so the test polls instead of checking once.
		until(() -> ":7:8".equals(MainActivity.serverMsg));
		// Stopping the first connect screen and opening a fresh one checks that the typed address
		// is kept and shown again.
		connectScreen.pause().stop();
		assertEquals("127.0.0.1", openConnectScreen().get().<EditText>findViewById(R.id.input01).getText().toString());
	}

	@Test
	public void connectWhereNothingAnswersShowsToast() throws Exception {
		// A listener with a full queue drops new connection requests, so 127.0.0.1:11001 does not
		// answer and the app's 4 s connect timeout runs out.
		server = new ServerSocket(11001, 1, InetAddress.getLoopbackAddress());
		// Each connect waits at most 300 ms; once the queue is full, one times out, the exception
		// ends the loop and the sockets made so far stay in queued for close.
		try {
			for (int i = 0; i < 20; i++) {
				queued.add(new Socket());
				queued.get(i).connect(server.getLocalSocketAddress(), 300);
			}
		} catch (SocketTimeoutException full) {
		}
		MainActivity screen = openConnectScreen().get();
		screen.<EditText>findViewById(R.id.input01).setText("127.0.0.1");
		touch(screen.findViewById(R.id.button01), MotionEvent.ACTION_UP, 0, 0);
		until(() -> {
			// Idling on each poll lets main-looper work, including showing the toast, run.
			shadowOf(Looper.getMainLooper()).idle();
			return ShadowToast.showedToast(NO_SERVER);
		});
	}

	@Test
	public void touchpadAndButtonsSendTheirWords() throws Exception {
		connect();
		View pad = pad();
		touch(pad, MotionEvent.ACTION_DOWN, 200, 400);
		touch(pad, MotionEvent.ACTION_MOVE, 300, 450);
		touch(pad, MotionEvent.ACTION_UP, 300, 450);
		// From the desktop's 500,300, a move of 100,50 pixels arrives as 630,365, which is each
		// offset times 1.3.
		expect(":500:300", ":630:365");
		tap(pad);
		// Runs what falls due within 400 ms of looper time; the lone tap's single arrives only
		// after that.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		expect(":500:300", "single");
		tap(pad);
		tap(pad);
		expect(":500:300", "single", "single", "DRAG", "DFINISH");
		// Each button gets a down and an up; the two click buttons answer with a press word and a
		// release word, the other four with one word each.
		int[] buttons = { R.id.wLClick, R.id.wRClick, R.id.wup, R.id.wdown, R.id.ctrlup, R.id.ctrldown };
		for (int id : buttons) {
			press(id);
		}
		expect("LCLK", "Lrelease", "RCLK", "Rrelease", "WUP", "WDOWN", "ctrlup", "ctrldown");
	}

	@Test
	public void keyboardSendsTokens() throws Exception {
		connect();
		View keys = mouse.findViewById(R.id.wviewFlipper1);
		View symbols = mouse.findViewById(R.id.wviewFlipper2);
		press(R.id.wkeybutton);
		assertEquals(View.VISIBLE, keys.getVisibility());
		// These keys answer performClick; the ones pressed below get raw touches through press.
		int[] clicked = { R.id.wa, R.id.wm, R.id.wtwo, R.id.wzero, R.id.wspace, R.id.kone, R.id.knine, R.id.kinine };
		for (int id : clicked) {
			mouse.findViewById(id).performClick();
		}
		press(R.id.wone);
		press(R.id.wlock);
		press(R.id.wfn);
		int[] arrows = { R.id.wone, R.id.wfive, R.id.kthree, R.id.kseven, R.id.kifive };
		for (int id : arrows) {
			press(id);
		}
		// After wlock and wfn, wone sends esc and the other four send an arrow word followed by
		// its release word.
		expect("a", "m", "two", "zero", "space", "kone", "knine", "kinine", "one", "shifton",
				"esc", "up", "upup", "left", "leftup", "right", "rightup", "down", "downup");
		// button0 swaps the letter keys for the symbol panel, novisible swaps them back, and
		// wkeybutton hides both.
		mouse.findViewById(R.id.button0).performClick();
		assertEquals(View.GONE, keys.getVisibility());
		assertEquals(View.VISIBLE, symbols.getVisibility());
		mouse.findViewById(R.id.novisible).performClick();
		assertEquals(View.VISIBLE, keys.getVisibility());
		assertEquals(View.GONE, symbols.getVisibility());
		press(R.id.wkeybutton);
		assertEquals(View.GONE, keys.getVisibility());
		assertEquals(View.GONE, symbols.getVisibility());
	}

	@Test
	public void handwrittenPIsShownAndSent() throws Exception {
		connect();
		press(R.id.ctrld);
		View canvas = pad();
		assertTrue(canvas instanceof wifiCanvas);
		// Corner points of a letter P as x,y pairs in a 60 by 100 box: up the stem from (0,100) to
		// (0,0), then round the bowl back to (0,50).
		float[] p = { 0, 100, 0, 0, 40, 0, 55, 8, 60, 25, 55, 42, 40, 50, 0, 50 };
		touch(canvas, MotionEvent.ACTION_DOWN, p[0] * 3 + 100, p[1] * 3 + 100);
		for (int i = 2; i < p.length; i += 2) {
			for (int step = 1; step <= 5; step++) {
				// Each segment is cut into 5 moves, scaled by 3 and shifted by 100: the first step
				// from (0,100) toward (0,0) lands at (100,340).
				float x = p[i - 2] + (p[i] - p[i - 2]) * step / 5;
				float y = p[i - 1] + (p[i + 1] - p[i - 1]) * step / 5;
				touch(canvas, MotionEvent.ACTION_MOVE, x * 3 + 100, y * 3 + 100);
			}
		}
		touch(canvas, MotionEvent.ACTION_UP, 100, 250);
		TextView handtext = mouse.findViewById(R.id.handtext);
		// handtext changes through main-looper work, so each poll idles the looper first.
		until(() -> {
			shadowOf(Looper.getMainLooper()).idle();
			return "P".equals(handtext.getText().toString());
		});
		expect("P");
		press(R.id.ctrld);
		assertTrue(pad() instanceof MouseActivity.touchView);
	}

	@Test
	public void leavingSendsShiftreleaseThenStop() throws Exception {
		connect();
		// Tearing the mouse screen down must release shift first and then tell the desktop to
		// stop.
		mouseScreen.pause().stop().destroy();
		expect("shiftrelease", "stop");
	}

	@Test
	public void dragAddsTruncatedOffsetsToServerPositionAtTouchDown() throws Exception {
		connect();
		send(":7:8");
		until(() -> ":7:8".equals(MainActivity.serverMsg));
		View pad = pad();
		// Offsets from the touch-down point 100,100 are multiplied by 1.3, truncated toward zero
		// and added to 7,8 from the last server message: (93-100)*1.3 = -9.1 gives -9, so x = 7-9
		// = -2.
		touch(pad, MotionEvent.ACTION_DOWN, 100, 100);
		touch(pad, MotionEvent.ACTION_MOVE, 99, 103);
		touch(pad, MotionEvent.ACTION_MOVE, 101, 98);
		touch(pad, MotionEvent.ACTION_MOVE, 93, 106);
		expect(":7:8", ":6:11", ":8:6", ":-2:15");
	}

	@Test
	public void secondPressOfShiftAndFnReturnsToFirstState() throws Exception {
		connect();
		// wlock and wfn each toggle, so after two presses of each, wfive is back to sending five
		// and showing 5.
		press(R.id.wlock);
		press(R.id.wlock);
		press(R.id.wfn);
		press(R.id.wfn);
		press(R.id.wfive);
		expect("shifton", "shiftoff", "five");
		assertEquals("5", mouse.<Button>findViewById(R.id.wfive).getText().toString());
	}

	@Test
	public void keysAreWrittenOffTheUiThread() throws Exception {
		// As on a phone, the socket may not be written from the UI thread.
		server = new ServerSocket(11001, 50, InetAddress.getLoopbackAddress());
		MainActivity.sock = new Socket() {
			@Override
			public OutputStream getOutputStream() throws IOException {
				// The override throws only on the main looper's thread, so the press below passes
				// only if the app gets the output stream from another thread.
				if (Looper.getMainLooper().isCurrentThread())
					throw new NetworkOnMainThreadException();
				return super.getOutputStream();
			}
		};
		MainActivity.sock.connect(server.getLocalSocketAddress());
		desktop = server.accept();
		desktop.setSoTimeout(10000);
		// The socket is set directly without the connect screen, so no :500:300 comes before the
		// click words.
		mouse = Robolectric.buildActivity(MouseActivity.class).setup().get();
		press(R.id.wLClick);
		expect("LCLK", "Lrelease");
	}

	/** Opens the connect screen the way the user does: Main's Wi-Fi button. */
	private ActivityController<MainActivity> openConnectScreen() throws Exception {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		View wifi = main.findViewById(R.id.wifibutton);
		touch(wifi, MotionEvent.ACTION_DOWN, 0, 0);
		touch(wifi, MotionEvent.ACTION_UP, 0, 0);
		return Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup();
	}

	/** Types 127.0.0.1, connects, plays the desktop sending its pointer and opens the mouse screen. */
	private void connect() throws Exception {
		server = new ServerSocket(11001, 50, InetAddress.getLoopbackAddress());
		// Bounds accept to 10 s, so a connection that never comes fails the test instead of
		// hanging it.
		server.setSoTimeout(10000);
		connectScreen = openConnectScreen();
		MainActivity screen = connectScreen.get();
		screen.<EditText>findViewById(R.id.input01).setText("127.0.0.1");
		touch(screen.findViewById(R.id.button01), MotionEvent.ACTION_UP, 0, 0);
		desktop = server.accept();
		desktop.setSoTimeout(10000);
		// The desktop's greeting is its pointer position, which the app must store in serverMsg
		// before the mouse screen is built.
		send(":500:300");
		Intent intent = started(MouseActivity.class);
		until(() -> ":500:300".equals(MainActivity.serverMsg));
		mouseScreen = Robolectric.buildActivity(MouseActivity.class, intent).setup();
		mouse = mouseScreen.get();
	}

	private static Intent started(Class<?> type) throws InterruptedException {
		// A one-slot array holds the result because the lambda cannot assign a local; starts of
		// other classes are popped and dropped while polling.
		Intent[] found = new Intent[1];
		until(() -> {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent().getClassName().equals(type.getName())) {
				found[0] = next;
			}
			return found[0] != null;
		});
		return found[0];
	}

	private static void until(BooleanSupplier condition) throws InterruptedException {
		// Wall-clock limit of 10 s, polled every 10 ms; this loop does not idle the main looper,
		// so conditions that need it do so themselves.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	private View pad() {
		// First child of wll: the touchpad, or the wifiCanvas while handwriting is on, as the
		// tests show.
		return mouse.<ViewGroup>findViewById(R.id.wll).getChildAt(0);
	}

	private void touch(View view, int action, float x, float y) {
		time += 50;
		// Each event uses its own time as its down time, with no meta keys.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
	}

	private void tap(View view) {
		touch(view, MotionEvent.ACTION_DOWN, 100, 100);
		touch(view, MotionEvent.ACTION_UP, 100, 100);
	}

	private void press(int id) {
		View button = mouse.findViewById(id);
		touch(button, MotionEvent.ACTION_DOWN, 0, 0);
		touch(button, MotionEvent.ACTION_UP, 0, 0);
	}

	private void send(String message) throws IOException {
		// A new ObjectOutputStream per message writes a fresh stream header before the String.
		ObjectOutputStream out = new ObjectOutputStream(desktop.getOutputStream());
		out.writeObject(message);
		out.flush();
	}

	private void expect(String... messages) throws Exception {
		for (String message : messages) {
			// A new ObjectInputStream per word reads one header and one String, so each word the
			// app writes must carry its own header; readObject waits up to the 10 s socket
			// timeout.
			assertEquals(message, new ObjectInputStream(desktop.getInputStream()).readObject());
		}
	}
}
