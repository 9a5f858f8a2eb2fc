/*
 * Turns the phone into a remote touchpad and keyboard for a server reached through
 * MainActivity.sock. Touches on the touchView become ":X:Y" cursor positions, and taps become
 * click and drag words. On-screen keys, wheel, ctrl, shift and click buttons each send one short
 * word. Every outgoing string passes through sendMessage, which serialises it on one shared
 * background thread, so the server sees messages in the order the handlers ran. Counter fields
 * that flip between 0 and 1 hold the keyboard, shift, arrow-key and hand-canvas modes, and the
 * handlers read them to choose what to show and send.
 */
package wifi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.canvas.wifiCanvas;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.StreamCorruptedException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dorvirio.eng.R;

/**
 * Activity behind the remote-control screen; onCreate wires all views and listeners, and the
 * nested touchView and gesture listener turn finger motion into cursor messages.
 */
public class MouseActivity extends Activity {
	public static boolean ClientClose = false;
	// One thread for all socket writes keeps the messages in order.
	private static final ExecutorService sender = Executors.newSingleThreadExecutor();
	/**
	 * Last touch position inside touchView, written at the start of every touch event, even ones
	 * the gesture detector consumes, and read by onDraw to place the cursor circles.
	 */
	int currentX, currentY;
	EditText et;
	public ProgressDialog dialog;
	touchView sv;
	Button shift,wup,wdown;
	ViewFlipper flipper;
	ViewFlipper flipper2;
	TextView touchView;
	MainActivity main;
	
	private GestureDetector mGestureDetector;
	
	
	/**
	 * serverX/serverY hold the server cursor position read at finger-down, touchedX/touchedY the
	 * finger-down point, calx/caly the scaled finger offset, and sendX/sendY the position put into
	 * the next ":X:Y" message.
	 */
	int serverX,serverY,touchedX,touchedY,calx,caly,sendX,sendY,wcalx,Wmy,Wdy;
	/**
	 * Each toggle counter is incremented on press and reset to 0 once it passes 1, so it
	 * alternates 0, 1, 0. changeclick is never assigned in this class, so every "changeclick == 0"
	 * test below holds and only shiftclick picks the toast case.
	 */
	int click = 0, shiftclick = 0,changeclick=0,buttonclick=0,handclick=0,fnclick=0;
	String eventType = "";
	/**
	 * Gain applied to finger movement before it is added to the server cursor: a 50 px drag moves
	 * the cursor (int)(50 * 1.3) = 65 units.
	 */
	float Mul= 1.3f;
	String text;
	
	/**
	 * Shared click handler for the letter, digit and symbol keys registered in onCreate; it only
	 * fires on a completed click, unlike the touch listeners that react to press and release
	 * separately.
	 */
	private View.OnClickListener buttonClick = new View.OnClickListener() {	
		@Override
		public void onClick(View v) {
			// Each case shows a centred long toast of the key's character where it has one, then
			// queues a fixed word for the server; the word names the key rather than carrying the
			// character itself.
			switch (v.getId()) {
			// The k-prefixed symbol keys send their own id word, such as "knine", and show the
			// symbol only in the toast.
			case R.id.knine:
				Toast tbknine = Toast.makeText(getApplicationContext(), ")",
						Toast.LENGTH_LONG);
				tbknine.setGravity(Gravity.CENTER, 0, 0);
				tbknine.show();
				String knine = "knine";
				try {
					sendMessage(knine);
				} catch (IOException e2) {
					e2.printStackTrace();
				}
				break;
			case R.id.keight:
				Toast tbkeight = Toast.makeText(getApplicationContext(), "(",
						Toast.LENGTH_LONG);
				tbkeight.setGravity(Gravity.CENTER, 0, 0);
				tbkeight.show();
				String keight = "keight";
				try {
					sendMessage(keight);
				} catch (IOException e2) {
					e2.printStackTrace();
				}
				break;
			case R.id.ksix:
				Toast tbksix= Toast.makeText(getApplicationContext(), "+",
						Toast.LENGTH_LONG);
				tbksix.setGravity(Gravity.CENTER, 0, 0);
				tbksix.show();
				String ksix= "ksix";
				try {
					sendMessage(ksix);
				} catch (IOException e2) {
					e2.printStackTrace();
				}
				break;
			case R.id.kfive:
				Toast tbkfive = Toast.makeText(getApplicationContext(), "*",
						Toast.LENGTH_LONG);
				tbkfive.setGravity(Gravity.CENTER, 0, 0);
				tbkfive.show();
				String kfive= "kfive";
				try {
					sendMessage(kfive);
				} catch (IOException e2) {
					e2.printStackTrace();
				}
				break;
			case R.id.kfour:
				Toast tbkfour = Toast.makeText(getApplicationContext(), "&",
						Toast.LENGTH_LONG);
				tbkfour.setGravity(Gravity.CENTER, 0, 0);
				tbkfour.show();
				String kfour = "kfour";
				try {
					sendMessage(kfour);
				} catch (IOException e2) {
					e2.printStackTrace();
				}
				break;
			case R.id.ktwo:
				Toast tbktwo = Toast.makeText(getApplicationContext(), "#",
						Toast.LENGTH_LONG);
				tbktwo.setGravity(Gravity.CENTER, 0, 0);
				tbktwo.show();
				String ktwo= "ktwo";
				try {
					sendMessage(ktwo);
				} catch (IOException e2) {
					e2.printStackTrace();
				}
				break;
			case R.id.kone:
				Toast tbkone = Toast.makeText(getApplicationContext(), "@",
						Toast.LENGTH_LONG);
				tbkone.setGravity(Gravity.CENTER, 0, 0);
				tbkone.show();
				String kone = "kone";
				try {
					sendMessage(kone);
				} catch (IOException e2) {
					e2.printStackTrace();
				}
				break;
			// Digit keys send the spelled-out number word, for example "zero" for the 0 key; wone
			// and wfive get their words from their touch listeners instead.
			case R.id.wzero:
				Toast tzero = Toast.makeText(getApplicationContext(), "0", Toast.LENGTH_LONG);
				tzero.setGravity(Gravity.CENTER, 0, 0);
				tzero.show();
				String zero = "zero";
				try {
					sendMessage(zero);
				} catch (IOException e2) {
					e2.printStackTrace();
				}
				break;
			case R.id.wnine:
				Toast tnine = Toast.makeText(getApplicationContext(), "9", Toast.LENGTH_LONG);
				tnine.setGravity(Gravity.CENTER, 0, 0);
				tnine.show();
				String nine = "nine";
				try {
					sendMessage(nine);
				} catch (IOException e2) {
					e2.printStackTrace();
				}
				break;
			case R.id.weight:
				Toast teight = Toast.makeText(getApplicationContext(), "8", Toast.LENGTH_LONG);
				teight.setGravity(Gravity.CENTER, 0, 0);
				teight.show();
				String eight = "eight";
				try {
					sendMessage(eight);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				break;
			case R.id.wseven:
				Toast tseven = Toast.makeText(getApplicationContext(), "7", Toast.LENGTH_LONG);
				tseven.setGravity(Gravity.CENTER, 0, 0);
				tseven.show();
				String seven = "seven";
				try {
					sendMessage(seven);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				break;
			case R.id.wsix:
				Toast tsix = Toast.makeText(getApplicationContext(), "6", Toast.LENGTH_LONG);
				tsix.setGravity(Gravity.CENTER, 0, 0);
				tsix.show();
				String six = "six";
				try {
					sendMessage(six);
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case R.id.wfour:
				Toast tfour = Toast.makeText(getApplicationContext(), "4", Toast.LENGTH_LONG);
				tfour.setGravity(Gravity.CENTER, 0, 0);
				tfour.show();
				String four = "four";
				try {
					sendMessage(four);
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case R.id.wthree:
				Toast tthree = Toast.makeText(getApplicationContext(), "3", Toast.LENGTH_LONG);
				tthree.setGravity(Gravity.CENTER, 0, 0);
				tthree.show();
				String three = "three";
				try {
					sendMessage(three);
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case R.id.wtwo:
				Toast ttwo = Toast.makeText(getApplicationContext(), "2", Toast.LENGTH_LONG);
				ttwo.setGravity(Gravity.CENTER, 0, 0);
				ttwo.show();
				String two = "two";
				try {
					sendMessage(two);
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			// Letter keys always send the lowercase letter whatever the shift state; shift reaches
			// the server through the separate "shifton"/"shiftoff" words, and shiftclick here only
			// decides whether the toast shows "q" or "Q". The single & evaluates both int
			// comparisons, which gives the same result as && here.
			case R.id.wq:
				if (shiftclick == 0 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "q", Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				if (shiftclick == 1 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "Q", Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				Log.d("tag", "q");
				String q = "q";
				try {
					sendMessage(q);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				break;
			case R.id.ww:
				if (shiftclick == 0 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "w", Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				if (shiftclick == 1 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "W", Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				Log.d("tag", "w");
				String w = "w";
				try {
					sendMessage(w);
				} catch (IOException e2) {
					e2.printStackTrace();
				}

				break;
			case R.id.we:
				if (shiftclick == 0 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "e", Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				if (shiftclick == 1 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "E", Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				Log.d("tag", "e");
				String e = "e";
				try {
					sendMessage(e);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				break;
			case R.id.wr:
				if (shiftclick == 0 & changeclick == 0) {
					Toast to1 = Toast.makeText(getApplicationContext(), "r",
							Toast.LENGTH_LONG);
					to1.setGravity(Gravity.CENTER, 0, 0);
					to1.show();
				}
				if (shiftclick == 1 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "R",
							Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				Log.d("tag", "r");
				String r = "r";
				try {
					sendMessage(r);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				break;
			case R.id.wt:
				if (shiftclick == 0 & changeclick == 0) {
					Toast to1 = Toast.makeText(getApplicationContext(), "t",
							Toast.LENGTH_LONG);
					to1.setGravity(Gravity.CENTER, 0, 0);
					to1.show();
				}
				if (shiftclick == 1 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "T",
							Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				Log.d("tag", "t");
				String t = "t";
				try {
					sendMessage(t);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				break;
			case R.id.wy:
				if (shiftclick == 0 & changeclick == 0) {
					Toast to1 = Toast.makeText(getApplicationContext(), "y",
							Toast.LENGTH_LONG);
					to1.setGravity(Gravity.CENTER, 0, 0);
					to1.show();
				}
				if (shiftclick == 1 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "Y",
							Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				Log.d("tag", "y");
				String y = "y";
				try {
					sendMessage(y);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				break;
			case R.id.wu:
				if (shiftclick == 0 & changeclick == 0) {
					Toast to1 = Toast.makeText(getApplicationContext(), "u",
							Toast.LENGTH_LONG);
					to1.setGravity(Gravity.CENTER, 0, 0);
					to1.show();
				}
				if (shiftclick == 1 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "U",
							Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				Log.d("tag", "u");
				String u = "u";
				try {
					sendMessage(u);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				break;
			case R.id.wi:
				if (shiftclick == 0 & changeclick == 0) {
					Toast to1 = Toast.makeText(getApplicationContext(), "i",
							Toast.LENGTH_LONG);
					to1.setGravity(Gravity.CENTER, 0, 0);
					to1.show();
				}
				if (shiftclick == 1 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "I",
							Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				Log.d("tag", "i");
				String i = "i";
				try {
					sendMessage(i);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				break;
			case R.id.wo:
				if (shiftclick == 0 & changeclick == 0) {
					Toast to1 = Toast.makeText(getApplicationContext(), "o",
							Toast.LENGTH_LONG);
					to1.setGravity(Gravity.CENTER, 0, 0);
					to1.show();
				}
				if (shiftclick == 1 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "O",
							Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				Log.d("tag", "o");
				String o = "o";
				try {
					sendMessage(o);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				break;
			case R.id.wp:
				if (shiftclick == 0 & changeclick == 0) {
					Toast to1 = Toast.makeText(getApplicationContext(), "p",
							Toast.LENGTH_LONG);
					to1.setGravity(Gravity.CENTER, 0, 0);
					to1.show();
				}
				if (shiftclick == 1 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "P",
							Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				Log.d("tag", "p");
				String p = "p";
				try {
					sendMessage(p);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				break;
			case R.id.wa:
				if (shiftclick == 0 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "a",
							Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				if (shiftclick == 1 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "A",
							Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				Log.d("tag", "a");
				String a = "a";
				try {
					sendMessage(a);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				break;
			case R.id.ws:
				if (shiftclick == 0 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "s",
							Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				if (shiftclick == 1 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "S",
							Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				Log.d("tag", "s");
				String s = "s";
				try {
					sendMessage(s);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				break;
			case R.id.wd:
				if (shiftclick == 0 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "d",
							Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				if (shiftclick == 1 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "D",
							Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				Log.d("tag", "d");
				String d = "d";
				try {
					sendMessage(d);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				break;
				
				
			case R.id.wf:
				if (shiftclick == 0 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "f",
							Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				if (shiftclick == 1 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "F",
							Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				Log.d("tag", "f");
				String f = "f";
				try {
					sendMessage(f);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				break;
				
				
				
			case R.id.wg:
				if (shiftclick == 0 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "g",
							Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				if (shiftclick == 1 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "G",
							Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				Log.d("tag", "g");
				String g = "g";
				try {
					sendMessage(g);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				break;
				
				
				
				
			case R.id.wh:
				if (shiftclick == 0 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "h",
							Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				if (shiftclick == 1 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "H",
							Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				Log.d("tag", "h");
				String h = "h";
				try {
					sendMessage(h);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				break;
			case R.id.wj:
				if (shiftclick == 0 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "j",
							Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				if (shiftclick == 1 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "J",
							Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				Log.d("tag", "j");
				String j = "j";
				try {
					sendMessage(j);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				break;
			case R.id.wk:
				if (shiftclick == 0 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "k",
							Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				if (shiftclick == 1 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "K",
							Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				Log.d("tag", "k");
				String k = "k";
				try {
					sendMessage(k);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				break;
			case R.id.wl:
				if (shiftclick == 0 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "l",
							Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				if (shiftclick == 1 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "L",
							Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				Log.d("tag", "l");
				String l = "l";
				try {
					sendMessage(l);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				break;
			case R.id.wz:
				if (shiftclick == 0 & changeclick == 0) {
					Toast to1 = Toast.makeText(getApplicationContext(), "z",
							Toast.LENGTH_LONG);
					to1.setGravity(Gravity.CENTER, 0, 0);
					to1.show();
				}
				if (shiftclick == 1 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "Z",
							Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				Log.d("tag", "z");
				String z = "z";
				try {
					sendMessage(z);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				break;
			case R.id.wx:
				if (shiftclick == 0 & changeclick == 0) {
					Toast to1 = Toast.makeText(getApplicationContext(), "x",
							Toast.LENGTH_LONG);
					to1.setGravity(Gravity.CENTER, 0, 0);
					to1.show();
				}
				if (shiftclick == 1 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "X",
							Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				Log.d("tag", "x");
				String x = "x";
				try {
					sendMessage(x);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				break;
			case R.id.wc:
				if (shiftclick == 0 & changeclick == 0) {
					Toast to1 = Toast.makeText(getApplicationContext(), "c",
							Toast.LENGTH_LONG);
					to1.setGravity(Gravity.CENTER, 0, 0);
					to1.show();
				}
				if (shiftclick == 1 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "C",
							Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				Log.d("tag", "c");
				String c = "c";
				try {
					sendMessage(c);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				break;
			case R.id.wv:
				if (shiftclick == 0 & changeclick == 0) {
					Toast to1 = Toast.makeText(getApplicationContext(), "v",
							Toast.LENGTH_LONG);
					to1.setGravity(Gravity.CENTER, 0, 0);
					to1.show();
				}
				if (shiftclick == 1 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "V",
							Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				Log.d("tag", "v");
				String me = "v";
				try {
					sendMessage(me);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				break;
			case R.id.wb:
				if (shiftclick == 0 & changeclick == 0) {
					Toast to1 = Toast.makeText(getApplicationContext(), "b",
							Toast.LENGTH_LONG);
					to1.setGravity(Gravity.CENTER, 0, 0);
					to1.show();
				}
				if (shiftclick == 1 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "B",
							Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				Log.d("tag", "b");
				String b = "b";
				try {
					sendMessage(b);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				break;
			case R.id.wn:
				if (shiftclick == 0 & changeclick == 0) {
					Toast to1 = Toast.makeText(getApplicationContext(), "n",
							Toast.LENGTH_LONG);
					to1.setGravity(Gravity.CENTER, 0, 0);
					to1.show();
				}
				if (shiftclick == 1 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "N",
							Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				Log.d("tag", "n");
				String n = "n";
				try {
					sendMessage(n);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				break;
			case R.id.wm:
				if (shiftclick == 0 & changeclick == 0) {
					Toast to1 = Toast.makeText(getApplicationContext(), "m",
							Toast.LENGTH_LONG);
					to1.setGravity(Gravity.CENTER, 0, 0);
					to1.show();
				}
				if (shiftclick == 1 & changeclick == 0) {
					Toast to = Toast.makeText(getApplicationContext(), "M",
							Toast.LENGTH_LONG);
					to.setGravity(Gravity.CENTER, 0, 0);
					to.show();
				}
				Log.d("tag", "m");
				String m = "m";
				try {
					sendMessage(m);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				break;
			// Back, space and enter send their word with no toast, only a debug log line.
			case R.id.wback:
				Log.d("tag", "back");
				String back = "back";
				try {
					sendMessage(back);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				break;
			case R.id.wspace:
				Log.d("tag", "space");
				String space = "space";
				try {
					sendMessage(space);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				break;
			case R.id.wenter:
				Log.d("tag", "enter");
				String enter = "enter";
				try {
					sendMessage(enter);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				break;
			// button0 and novisible swap which of the two keyboard flippers is on screen, with a
			// 40 ms vibration as feedback; no message is sent.
			case R.id.button0:
				Vibrator kivibe = (Vibrator) getSystemService(Activity.VIBRATOR_SERVICE);
				kivibe.vibrate(40);
				flipper2.setVisibility(View.VISIBLE);
				flipper.setVisibility(View.GONE);
				break;
			case R.id.novisible:
				Vibrator monvibe = (Vibrator) getSystemService(Activity.VIBRATOR_SERVICE);
				monvibe.vibrate(40);
				flipper2.setVisibility(View.GONE);
				flipper.setVisibility(View.VISIBLE);
				break;
			// The comma key on both panels sends the same word "wcom", as the two back keys both
			// send "back", so the server receives identical input from either panel.
			case R.id.wcom: // .
				Toast twcom = Toast.makeText(getApplicationContext(), ".",
						Toast.LENGTH_LONG);
				twcom.setGravity(Gravity.CENTER, 0, 0);
				twcom.show();
				String wcom = "wcom";
				try {
					sendMessage(wcom);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				break;
		
			case R.id.kwback:
				Log.d("tag", "back");
				String kback = "back";
				try {
					sendMessage(kback);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				break;
			case R.id.kwcom:

				Toast tbkcom = Toast.makeText(getApplicationContext(), ".",
						Toast.LENGTH_LONG);
				tbkcom.setGravity(Gravity.CENTER, 0, 0);
				tbkcom.show();
				String kwcom = "wcom";
				try {
					sendMessage(kwcom);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				break;
			case R.id.kwspace:
				Log.d("tag", "space");
				String kspace = "space";
				try {
					sendMessage(kspace);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				break;
			case R.id.kwenter:
				Log.d("tag", "enter");
				String kenter = "enter";
				try {
					sendMessage(kenter);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				break;
			// kinine toasts " / " with surrounding spaces, while kisix toasts a bare "/", so a
			// user can see which of the two keys was hit.
			case R.id.kinine:
				Toast tbkinine = Toast.makeText(getApplicationContext(), " / ",
						Toast.LENGTH_LONG);
				tbkinine.setGravity(Gravity.CENTER, 0, 0);
				tbkinine.show();
				String kinine = "kinine";
				try {
					sendMessage(kinine);
				} catch (IOException e2) {
					e2.printStackTrace();
				}
				break;
			case R.id.kzero:
				Toast tbkzero = Toast.makeText(getApplicationContext(), "~",
						Toast.LENGTH_LONG);
				tbkzero.setGravity(Gravity.CENTER, 0, 0);
				tbkzero.show();
				String kzero = "kzero";
				try {
					sendMessage(kzero);
				} catch (IOException e2) {
					e2.printStackTrace();
				}
				break;
			case R.id.kione:
				Toast tbkione = Toast.makeText(getApplicationContext(), "!",
						Toast.LENGTH_LONG);
				tbkione.setGravity(Gravity.CENTER, 0, 0);
				tbkione.show();
				String kione = "kione";
				try {
					sendMessage(kione);
				} catch (IOException e2) {
					e2.printStackTrace();
				}
				break;
			case R.id.kitwo:
				Toast tbkitwo = Toast.makeText(getApplicationContext(), " '' ",
						Toast.LENGTH_LONG);
				tbkitwo.setGravity(Gravity.CENTER, 0, 0);
				tbkitwo.show();
				String kitwo = "kitwo";
				try {
					sendMessage(kitwo);
				} catch (IOException e2) {
					e2.printStackTrace();
				}
				break;
			case R.id.kithree:
				Toast tbkithree = Toast.makeText(getApplicationContext(), "'",
						Toast.LENGTH_LONG);
				tbkithree.setGravity(Gravity.CENTER, 0, 0);
				tbkithree.show();
				String kithree = "kithree";
				try {
					sendMessage(kithree);
				} catch (IOException e2) {
					e2.printStackTrace();
				}
				break;
			case R.id.kifour:
				Toast tbkifour = Toast.makeText(getApplicationContext(), ":",
						Toast.LENGTH_LONG);
				tbkifour.setGravity(Gravity.CENTER, 0, 0);
				tbkifour.show();
				String kifour = "kifour";
				try {
					sendMessage(kifour);
				} catch (IOException e2) {
					e2.printStackTrace();
				}
				break;
			case R.id.kisix:
				Toast tkisix = Toast.makeText(getApplicationContext(), "/",
						Toast.LENGTH_LONG);
				tkisix.setGravity(Gravity.CENTER, 0, 0);
				tkisix.show();
				String kisix = "kisix";
				try {
					sendMessage(kisix);
				} catch (IOException e2) {
					e2.printStackTrace();
				}
				break;
			case R.id.kiseven:
				Toast tbkiseven = Toast.makeText(getApplicationContext(), "?",
						Toast.LENGTH_LONG);
				tbkiseven.setGravity(Gravity.CENTER, 0, 0);
				tbkiseven.show();
				String kiseven = "kiseven";
				try {
					sendMessage(kiseven);
				} catch (IOException e2) {
					e2.printStackTrace();
				}
				break;
			case R.id.kieight:
				Toast tbkieight = Toast.makeText(getApplicationContext(), ",",
						Toast.LENGTH_LONG);
				tbkieight.setGravity(Gravity.CENTER, 0, 0);
				tbkieight.show();
				String kieight = "kieight";
				try {
					sendMessage(kieight);
				} catch (IOException e2) {
					e2.printStackTrace();
				}
				break;
			// Registered ids with no case, such as kthree, kseven, kifive and wfive, land here and
			// do nothing; their touch listeners in onCreate send for them.
			default:
				break;

			}  
			
			
		}
		
	};

	Button btnShow;
	LinearLayout mainLayout;
	Paint circleP;
	Paint twocircleP;
	Paint textP;
	String strColor2 = "#FFFFFF";
	/**
	 * Button colours in #AARRGGBB form: scolor is the resting shade for several buttons,
	 * changeColor the pressed or alternate shade, and wchangeColor the pressed shade of the wheel
	 * and ctrl buttons.
	 */
	String scolor = "#FFFFD700";
	String changeColor="#FFFFA500";
	String wchangeColor="#FFFF4500";
	String handColor="#00000000";
	boolean loop = true;
	/**
	 * Hand-drawing view swapped into mainLayout by ctrld; ClearCanvas and FreePadCall replace it
	 * with a fresh instance each time.
	 */
	wifiCanvas canvasClass = null;
	MouseActivity mouseac = null;
	TextView textview1;

	/**
	 * Builds the whole screen: inflates the layout, creates the touchpad view, attaches listeners
	 * to every key, and prepares the fade animations for arrow mode; nothing is sent until the
	 * user touches a control.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifimouseactivity);
		
		// The detector must exist before touchView receives its first event, since
		// touchView.onTouchEvent passes every event to it.
		mGestureDetector = new GestureDetector(this,gestureListener);

		mainLayout = (LinearLayout) findViewById(R.id.wll);

		// The touchpad is the first content of mainLayout; ctrld later swaps it with the hand
		// canvas.
		sv = new touchView(this);
		mainLayout.addView(sv);

		btnShow = (Button) findViewById(R.id.wkeybutton);
		shift = (Button) findViewById(R.id.wlock);
		wup = (Button) findViewById(R.id.wup);
		wdown = (Button) findViewById(R.id.wdown);
		
		flipper = (ViewFlipper) findViewById(R.id.wviewFlipper1);
		// Both keyboard flippers start hidden, so the touchpad fills the screen until btnShow or
		// button0 is pressed.
		flipper.setVisibility(View.GONE);
		flipper2 = (ViewFlipper) findViewById(R.id.wviewFlipper2);
		flipper2.setVisibility(View.GONE);
		textview1 = (TextView) findViewById(R.id.handtext);

		mouseac = this;
		// The canvas is built now but stays detached until the first ctrld press adds it.
		canvasClass = new wifiCanvas(this, mouseac);
		
		
		final Button ctrld = (Button) findViewById(R.id.ctrld);
		// ctrld toggles between touchpad and hand canvas. The first press (handclick 1) shows the
		// canvas on the hand background; the second press (handclick 2) restores the touchpad on
		// the key background, clears the recognised text and resets the counter.
		ctrld.setOnTouchListener(new Button.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					handclick++;
					if (handclick > 1) {
						ctrld.setBackgroundColor(Color.parseColor(changeColor));
						mainLayout.setBackgroundResource(R.drawable.key);
						textview1.setText("");
						// Clearing the layout first keeps only one of the two views attached,
						// since each view can have only one parent at a time.
						mainLayout.removeAllViewsInLayout();
						mainLayout.addView(sv);
						handclick = 0;
					} else {
						ctrld.setBackgroundColor(Color.parseColor(scolor));
						mainLayout.setBackgroundResource(R.drawable.hand);
						mainLayout.removeAllViewsInLayout();
						mainLayout.addView(canvasClass);
					}
				}
				// Returning false leaves the event to the button's normal handling, so its pressed
				// state and click processing still run.
				return false;
			}
		});
		
		
		final Button ctrldown = (Button) findViewById(R.id.ctrldown);
		final Button ctrlup = (Button) findViewById(R.id.ctrlup);
		//////////////wkeyboard/////////////////////
		Button a = (Button) findViewById(R.id.wa);
		a.setOnClickListener(buttonClick);
		Button b = (Button) findViewById(R.id.wb);
		b.setOnClickListener(buttonClick);
		Button c = (Button) findViewById(R.id.wc);
		c.setOnClickListener(buttonClick);
		Button d = (Button) findViewById(R.id.wd);
		d.setOnClickListener(buttonClick);
		Button e = (Button) findViewById(R.id.we);
		e.setOnClickListener(buttonClick);
		Button f = (Button) findViewById(R.id.wf);
		f.setOnClickListener(buttonClick);
		Button g = (Button) findViewById(R.id.wg);
		g.setOnClickListener(buttonClick);
		Button h = (Button) findViewById(R.id.wh);
		h.setOnClickListener(buttonClick);
		Button i = (Button) findViewById(R.id.wi);
		i.setOnClickListener(buttonClick);
		Button j = (Button) findViewById(R.id.wj);
		j.setOnClickListener(buttonClick);
		Button k = (Button) findViewById(R.id.wk);
		k.setOnClickListener(buttonClick);
		Button l = (Button) findViewById(R.id.wl);
		l.setOnClickListener(buttonClick);
		Button m = (Button) findViewById(R.id.wm);
		m.setOnClickListener(buttonClick);
		Button n = (Button) findViewById(R.id.wn);
		n.setOnClickListener(buttonClick);
		Button o = (Button) findViewById(R.id.wo);
		o.setOnClickListener(buttonClick);
		Button p = (Button) findViewById(R.id.wp);
		p.setOnClickListener(buttonClick);
		Button q = (Button) findViewById(R.id.wq);
		q.setOnClickListener(buttonClick);
		Button r = (Button) findViewById(R.id.wr);
		r.setOnClickListener(buttonClick);
		Button s = (Button) findViewById(R.id.ws);
		s.setOnClickListener(buttonClick);
		Button t = (Button) findViewById(R.id.wt);
		t.setOnClickListener(buttonClick);
		Button u = (Button) findViewById(R.id.wu);
		u.setOnClickListener(buttonClick);
		Button v = (Button) findViewById(R.id.wv);
		v.setOnClickListener(buttonClick);
		Button w = (Button) findViewById(R.id.ww);
		w.setOnClickListener(buttonClick);
		Button x = (Button) findViewById(R.id.wx);
		x.setOnClickListener(buttonClick);
		Button y = (Button) findViewById(R.id.wy);
		y.setOnClickListener(buttonClick);
		Button z = (Button) findViewById(R.id.wz);
		z.setOnClickListener(buttonClick);
		Button back = (Button) findViewById(R.id.wback);
		back.setOnClickListener(buttonClick);
		
		Button kwback=(Button)findViewById(R.id.kwback);
		kwback.setOnClickListener(buttonClick);
		
		// fn and wone get no click listener; their touch listeners below handle them, and wone's
		// label and word depend on fnclick.
		final Button fn = (Button) findViewById(R.id.wfn);
		final Button one = (Button) findViewById(R.id.wone);
		final Button two = (Button) findViewById(R.id.wtwo);
		two.setOnClickListener(buttonClick);
		final Button three = (Button) findViewById(R.id.wthree);
		three.setOnClickListener(buttonClick);		
		final Button four = (Button) findViewById(R.id.wfour);
		four.setOnClickListener(buttonClick);
		final Button five = (Button) findViewById(R.id.wfive);
		// five is also handled by a touch listener; buttonClick has no case for wfive, so this
		// registration has no effect on what is sent.
		five.setOnClickListener(buttonClick);
		final Button six = (Button) findViewById(R.id.wsix);
		six.setOnClickListener(buttonClick);
		final Button seven = (Button) findViewById(R.id.wseven);
		seven.setOnClickListener(buttonClick);
		final Button eight = (Button) findViewById(R.id.weight);
		eight.setOnClickListener(buttonClick);
		final Button nine = (Button) findViewById(R.id.wnine);
		nine.setOnClickListener(buttonClick);
		final Button zero = (Button) findViewById(R.id.wzero);
		zero.setOnClickListener(buttonClick);
		
		Button space = (Button) findViewById(R.id.wspace);
		space.setOnClickListener(buttonClick);
		
		Button enter = (Button) findViewById(R.id.wenter);
		enter.setOnClickListener(buttonClick);
		
		Button wcom=(Button)findViewById(R.id.wcom);
		wcom.setOnClickListener(buttonClick);
		
		Button button0 = (Button) findViewById(R.id.button0);
		button0.setOnClickListener(buttonClick);
		Button button1 = (Button) findViewById(R.id.novisible);
		button1.setOnClickListener(buttonClick);
		
		//////////////kikeyboard/////////////////////
		
		Button kone = (Button) findViewById(R.id.kone);
		kone.setOnClickListener(buttonClick);
		Button ktwo = (Button) findViewById(R.id.ktwo);
		ktwo.setOnClickListener(buttonClick);
		Button kthree = (Button) findViewById(R.id.kthree);
		kthree.setOnClickListener(buttonClick);
		Button kfour = (Button) findViewById(R.id.kfour);
		kfour.setOnClickListener(buttonClick);
		Button kfive = (Button) findViewById(R.id.kfive);
		kfive.setOnClickListener(buttonClick);
		Button ksix = (Button) findViewById(R.id.ksix);
		ksix.setOnClickListener(buttonClick);
		Button kseven = (Button) findViewById(R.id.kseven);
		kseven.setOnClickListener(buttonClick);
		Button keight = (Button) findViewById(R.id.keight);
		keight.setOnClickListener(buttonClick);
		Button knine = (Button) findViewById(R.id.knine);
		knine.setOnClickListener(buttonClick);
		Button kzero = (Button) findViewById(R.id.kzero);
		kzero.setOnClickListener(buttonClick);
		Button kione = (Button) findViewById(R.id.kione);
		kione.setOnClickListener(buttonClick);
		Button kitwo = (Button) findViewById(R.id.kitwo);
		kitwo.setOnClickListener(buttonClick);
		Button kithree = (Button) findViewById(R.id.kithree);
		kithree.setOnClickListener(buttonClick);
		Button kifour = (Button) findViewById(R.id.kifour);
		kifour.setOnClickListener(buttonClick);
		Button kifive = (Button) findViewById(R.id.kifive);
		kifive.setOnClickListener(buttonClick);
		Button kisix = (Button) findViewById(R.id.kisix);
		kisix.setOnClickListener(buttonClick);
		Button kiseven = (Button) findViewById(R.id.kiseven);
		kiseven.setOnClickListener(buttonClick);
		Button kieight = (Button) findViewById(R.id.kieight);
		kieight.setOnClickListener(buttonClick);
		Button kinine = (Button) findViewById(R.id.kinine);
		kinine.setOnClickListener(buttonClick);
		Button kwspace = (Button) findViewById(R.id.kwspace);
		kwspace.setOnClickListener(buttonClick);
		
		Button kwenter = (Button) findViewById(R.id.kwenter);
		kwenter.setOnClickListener(buttonClick);
		
		Button kwcom = (Button) findViewById(R.id.kwcom);
        kwcom.setOnClickListener(buttonClick);
		
		// One fade-in and one fade-out Animation object are shared by every key.
		// setAnimationListener replaces any earlier listener on the same object, so whichever of
		// restoreListener or arrowAnimation was set last runs when the fade-in ends.
		final Animation animationFadeIn = AnimationUtils.loadAnimation(
				MouseActivity.this, android.R.anim.fade_in);
		   final Animation animationFadeout = AnimationUtils.loadAnimation(
				MouseActivity.this, android.R.anim.fade_out);
		   // A view animation only changes how the view is drawn, so once the fade-out ends the
		   // keys would reappear; this listener sets them INVISIBLE so arrow mode shows only the
		   // five relabelled keys and fn.
		   Animation.AnimationListener myAnimationListener = new Animation.AnimationListener(){

		      @Override
		      public void onAnimationEnd(Animation animation) {
		    	  kwcom.setVisibility(Button.INVISIBLE);
		    	  two.setVisibility(Button.INVISIBLE);
		  		  three.setVisibility(Button.INVISIBLE);
		  		  four.setVisibility(Button.INVISIBLE);
		  		  six.setVisibility(Button.INVISIBLE);
		  		  seven.setVisibility(Button.INVISIBLE);
		  		  eight.setVisibility(Button.INVISIBLE);
		  		  nine.setVisibility(Button.INVISIBLE);
		  		  zero.setVisibility(Button.INVISIBLE);
		  		  kone.setVisibility(Button.INVISIBLE);
		  		  ktwo.setVisibility(Button.INVISIBLE);
		  		  kfour.setVisibility(Button.INVISIBLE);
		  		  kfive.setVisibility(Button.INVISIBLE);
		  		  ksix.setVisibility(Button.INVISIBLE);
		  		  keight.setVisibility(Button.INVISIBLE);
		  		  knine.setVisibility(Button.INVISIBLE);
		  		  kzero.setVisibility(Button.INVISIBLE);
		  		  kione.setVisibility(Button.INVISIBLE);
		  		  kitwo.setVisibility(Button.INVISIBLE);
		  		  kithree.setVisibility(Button.INVISIBLE);
		  		  kifour.setVisibility(Button.INVISIBLE);
		  		  kisix.setVisibility(Button.INVISIBLE);
		  		  kiseven.setVisibility(Button.INVISIBLE);
		  		  kieight.setVisibility(Button.INVISIBLE);
		  		  kinine.setVisibility(Button.INVISIBLE);
		  		  kwback.setVisibility(Button.INVISIBLE);
		          
		          
		      }
		      
		      @Override
		      public void onAnimationRepeat(Animation animation) {}
		      
		      @Override
		      public void onAnimationStart(Animation animation) {}

		   };

		   // Runs at the end of the 2000 ms fade-in when leaving arrow mode, making the keys
		   // hidden by myAnimationListener visible again.
		   Animation.AnimationListener restoreListener = new Animation.AnimationListener(){

			      @Override
			      public void onAnimationEnd(Animation animation) {
			          kwcom.setVisibility(Button.VISIBLE);

			    	  two.setVisibility(Button.VISIBLE);
			  		  three.setVisibility(Button.VISIBLE);
			  		  four.setVisibility(Button.VISIBLE);
			  		  six.setVisibility(Button.VISIBLE);
			  		  seven.setVisibility(Button.VISIBLE);
			  		  eight.setVisibility(Button.VISIBLE);
			  		  nine.setVisibility(Button.VISIBLE);
			  		  zero.setVisibility(Button.VISIBLE);
			  		  kone.setVisibility(Button.VISIBLE);
			  		  ktwo.setVisibility(Button.VISIBLE);
			  		  kfour.setVisibility(Button.VISIBLE);
			  		  kfive.setVisibility(Button.VISIBLE);
			  		  ksix.setVisibility(Button.VISIBLE);
			  		  keight.setVisibility(Button.VISIBLE);
			  		  knine.setVisibility(Button.VISIBLE);
			  		  kzero.setVisibility(Button.VISIBLE);
			  		  kione.setVisibility(Button.VISIBLE);
			  		  kitwo.setVisibility(Button.VISIBLE);
			  		  kithree.setVisibility(Button.VISIBLE);
			  		  kifour.setVisibility(Button.VISIBLE);
			  		  kisix.setVisibility(Button.VISIBLE);
			  		  kiseven.setVisibility(Button.VISIBLE);
			  		  kieight.setVisibility(Button.VISIBLE);
			  		  kinine.setVisibility(Button.VISIBLE); 
			  		   kwback.setVisibility(Button.VISIBLE); 
			      }
			      @Override
			      public void onAnimationRepeat(Animation animation) {}
			      @Override
			      public void onAnimationStart(Animation animation) {}
			   };
			   
			   // Set on the fade-in when entering arrow mode; it marks the five relabelled keys
			   // VISIBLE once they have faded in with their arrow and Esc labels.
			   Animation.AnimationListener arrowAnimation = new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						one.setVisibility(Button.VISIBLE);
						five.setVisibility(Button.VISIBLE);
						kthree.setVisibility(Button.VISIBLE);
						kseven.setVisibility(Button.VISIBLE);
						kifive.setVisibility(Button.VISIBLE);
					}
			   };
			
						// fn toggles arrow mode with a 40 ms vibration. The first press (fnclick
						// 1) fades out the other keys and relabels one, five, kthree, kseven and
						// kifive as Esc and the four arrows; the second press (fnclick 2) restores
						// their labels, fades everything back in and resets fnclick to 0.
						fn.setOnTouchListener(new Button.OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								
								if (event.getAction() == MotionEvent.ACTION_DOWN) {
									fnclick++;
									Vibrator fnvibe = (Vibrator) getSystemService(Activity.VIBRATOR_SERVICE);
									fnvibe.vibrate(40);
									if (fnclick > 1) {
										// Leaving arrow mode: all hidden keys and the five
										// relabelled ones fade in over 2000 ms. restoreListener
										// then sets them VISIBLE.
										animationFadeIn.setDuration(2000);
										// Labels are restored before the fade-in starts, so the
										// keys reappear already showing "1", "5", "$", "-" and
										// ";".
										one.setText("1");
										kwcom.startAnimation(animationFadeIn);
								    	  two.startAnimation(animationFadeIn);
								    		  three.startAnimation(animationFadeIn);
								    		  four.startAnimation(animationFadeIn);
								    		  six.startAnimation(animationFadeIn);
								    		  seven.startAnimation(animationFadeIn);
								    		  eight.startAnimation(animationFadeIn);
								    		  nine.startAnimation(animationFadeIn);
								    		  zero.startAnimation(animationFadeIn);
								    		  five.setText("5");
								    		  kone.startAnimation(animationFadeIn);
								    		  ktwo.startAnimation(animationFadeIn);
								    		  kfour.startAnimation(animationFadeIn);
								    		  kfive.startAnimation(animationFadeIn);
								    		  ksix.startAnimation(animationFadeIn);
								    		  keight.startAnimation(animationFadeIn);
								    		  knine.startAnimation(animationFadeIn);
								    		  kzero.startAnimation(animationFadeIn);
								    		  kthree.setText("$");
								    		  kseven.setText("-");
								    		  kione.startAnimation(animationFadeIn);
								    		  kitwo.startAnimation(animationFadeIn);
								    		  kithree.startAnimation(animationFadeIn);
								    		  kifour.startAnimation(animationFadeIn);
								    		  kisix.startAnimation(animationFadeIn);
								    		  kiseven.startAnimation(animationFadeIn);
								    		  kieight.startAnimation(animationFadeIn);
								    		  kinine.startAnimation(animationFadeIn);
								    		  kwback.startAnimation(animationFadeIn);
								    		  kifive.setText(";");
								    		  one.startAnimation(animationFadeIn);
											  five.startAnimation(animationFadeIn);
											  kthree.startAnimation(animationFadeIn);
											  kseven.startAnimation(animationFadeIn);
											  kifive.startAnimation(animationFadeIn);
											 
											  // Setting the listener after startAnimation still
											  // takes effect for this run, because onAnimationEnd
											  // is delivered later on the UI thread, after this
											  // handler returns.
											  animationFadeIn.setAnimationListener(restoreListener);
										fnclick = 0;
									} else {
										// Entering arrow mode: the other keys fade out over 1000
										// ms and are then hidden by myAnimationListener.
										animationFadeout.setDuration(1000);
										kwcom.startAnimation(animationFadeout);
										two.startAnimation(animationFadeout);
										three.startAnimation(animationFadeout);
										four.startAnimation(animationFadeout);
										six.startAnimation(animationFadeout);
										seven.startAnimation(animationFadeout);
										eight.startAnimation(animationFadeout);
										nine.startAnimation(animationFadeout);
										zero.startAnimation(animationFadeout);
										// five also gets the fade-out here, but the fade-in
										// started on it a few lines below replaces that animation,
										// so it is never hidden and reappears labelled as the up
										// arrow.
										five.startAnimation(animationFadeout);
										kone.startAnimation(animationFadeout);
										ktwo.startAnimation(animationFadeout);
										kfour.startAnimation(animationFadeout);
									    kfive.startAnimation(animationFadeout);
									    ksix.startAnimation(animationFadeout);
									    keight.startAnimation(animationFadeout);
									    knine.startAnimation(animationFadeout);
									    kzero.startAnimation(animationFadeout);
									    kione.startAnimation(animationFadeout);
									    kitwo.startAnimation(animationFadeout); 
									    kithree.startAnimation(animationFadeout); 
									    kifour.startAnimation(animationFadeout); 
									    kisix.startAnimation(animationFadeout);
									    kiseven.startAnimation(animationFadeout);
									    kieight.startAnimation(animationFadeout);
									    kinine.startAnimation(animationFadeout);
									    kwback.startAnimation(animationFadeout);
										animationFadeout.setAnimationListener(myAnimationListener);
										// Relabelling happens while the keys are mid-animation;
										// the text change is immediate, and only the opacity is
										// animated.
										one.setText("Esc");
										
										five.setText("\u2191");
										kthree.setText("\u2190");
										kseven.setText("\u2192");
										kifive.setText("\u2193");
										
										animationFadeIn.setDuration(2000);
										one.startAnimation(animationFadeIn);
										five.startAnimation(animationFadeIn);
										kthree.startAnimation(animationFadeIn);
										kseven.startAnimation(animationFadeIn);
										kifive.startAnimation(animationFadeIn);
										// From here until the next fn press the fade-in carries
										// arrowAnimation, replacing any restoreListener set
										// before.
										animationFadeIn.setAnimationListener(arrowAnimation);
										
										
										
									}
								}
								return false;
							}
						});
					
						// In arrow mode (fnclick 1) this key sends "esc" on press and shows an
						// "esc" toast on release; in normal mode it toasts and sends "one" on
						// press. Nothing is sent on release in either mode.
						one.setOnTouchListener(new Button.OnTouchListener() { 
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								if (event.getAction() == MotionEvent.ACTION_DOWN) {
									if(fnclick==1){
										String esc="esc";
										try {
											sendMessage(esc);
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
									if(fnclick==0){
									Toast tone = Toast.makeText(getApplicationContext(), "1", Toast.LENGTH_LONG);
									tone.setGravity(Gravity.CENTER, 0, 0);
									tone.show();
									String one="one";
									try {
										sendMessage(one);
									} catch (IOException e) {
										e.printStackTrace();
									}}}
								 if (event.getAction() == MotionEvent.ACTION_UP) {
									 	if(fnclick==1){
									 		Toast tesc = Toast.makeText(getApplicationContext(), "esc", Toast.LENGTH_SHORT);
									 		tesc.setGravity(Gravity.CENTER, 0, 0);
									 		tesc.show();
											}}
								return false;
							}
						});
						
						// In arrow mode a press sends "up" and a release sends "upup", giving the
						// server a separate key-down and key-up so a held press can repeat; in
						// normal mode only "five" is sent on press.
						five.setOnTouchListener(new Button.OnTouchListener() { 
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								if (event.getAction() == MotionEvent.ACTION_DOWN) {
									if(fnclick==1){
										String arrowup="up";
										try {
											sendMessage(arrowup);
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
									if(fnclick==0){
									Toast tfive = Toast.makeText(getApplicationContext(), "5", Toast.LENGTH_LONG);
									tfive.setGravity(Gravity.CENTER, 0, 0);
									tfive.show();
									String five="five";
									try {
										sendMessage(five);
									} catch (IOException e) {
										e.printStackTrace();
									}}}
								 if (event.getAction() == MotionEvent.ACTION_UP) {
									 	if(fnclick==1){
									 		Toast tup = Toast.makeText(getApplicationContext(), "\u2191", Toast.LENGTH_SHORT);
									 		tup.setGravity(Gravity.CENTER, 0, 0);
									 		tup.show();
									 		String arrowupup="upup";
											try {
												sendMessage(arrowupup);
											} catch (IOException e) {
												e.printStackTrace();
											}
									 		}}
								
								return false;
							}
						});
						
						// Same press/release pattern as the up arrow: "left" on press and "leftup"
						// on release in arrow mode, "kthree" with a "$" toast otherwise.
						kthree.setOnTouchListener(new Button.OnTouchListener() { 
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								if (event.getAction() == MotionEvent.ACTION_DOWN) {
									if(fnclick==1){
										String arrowleft="left";
										try {
											sendMessage(arrowleft);
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
									if(fnclick==0){
									Toast tbkthree = Toast.makeText(getApplicationContext(), "$", Toast.LENGTH_LONG);
									tbkthree.setGravity(Gravity.CENTER, 0, 0);
									tbkthree.show();
									String kthree="kthree";
									try {
										sendMessage(kthree);
									} catch (IOException e) {
										e.printStackTrace();
									}}}
								
								 if (event.getAction() == MotionEvent.ACTION_UP) {
									 	if(fnclick==1){
									 		Toast tleftup = Toast.makeText(getApplicationContext(), "\u2190", Toast.LENGTH_SHORT);
									 		tleftup.setGravity(Gravity.CENTER, 0, 0);
									 		tleftup.show();
									 		String arrowleftup="leftup";
											try {
												sendMessage(arrowleftup);
											} catch (IOException e) {
												e.printStackTrace();
											}
									 		}}
								
								return false;
							}
						});
						
						// Right arrow pair "right"/"rightup" in arrow mode; otherwise the key
						// sends "kseven" with a "-" toast.
						kseven.setOnTouchListener(new Button.OnTouchListener() { 
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								if (event.getAction() == MotionEvent.ACTION_DOWN) {
									if(fnclick==1){
										String arrowright="right";
										try {
											sendMessage(arrowright);
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
									if(fnclick==0){
									Toast tbkseven = Toast.makeText(getApplicationContext(), "-", Toast.LENGTH_LONG);
									tbkseven.setGravity(Gravity.CENTER, 0, 0);
									tbkseven.show();
									String kseven="kseven";
									try {
										sendMessage(kseven);
									} catch (IOException e) {
										e.printStackTrace();
									}}}
								
								 if (event.getAction() == MotionEvent.ACTION_UP) {
									 	if(fnclick==1){
									 		Toast trightup = Toast.makeText(getApplicationContext(), "\u2192", Toast.LENGTH_SHORT);
									 		trightup.setGravity(Gravity.CENTER, 0, 0);
									 		trightup.show();
									 		String arrowrightup="rightup";
											try {
												sendMessage(arrowrightup);
											} catch (IOException e) {
												e.printStackTrace();
											}
									 		}}
								return false;
							}
						});
						
						// Down arrow pair "down"/"downup" in arrow mode; otherwise the key sends
						// "kifive" with a ";" toast.
						kifive.setOnTouchListener(new Button.OnTouchListener() { 
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								if (event.getAction() == MotionEvent.ACTION_DOWN) {
									if(fnclick==1){
										String arrowdown="down";
										try {
											sendMessage(arrowdown);
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
									if(fnclick==0){
									Toast tbkifive = Toast.makeText(getApplicationContext(), ";", Toast.LENGTH_LONG);
									tbkifive.setGravity(Gravity.CENTER, 0, 0);
									tbkifive.show();
									String kifive="kifive";
									try {
										sendMessage(kifive);
									} catch (IOException e) {
										e.printStackTrace();
									}}}
								 if (event.getAction() == MotionEvent.ACTION_UP) {
									 	if(fnclick==1){
									 		Toast tdownup = Toast.makeText(getApplicationContext(), "\u2193", Toast.LENGTH_SHORT);
									 		tdownup.setGravity(Gravity.CENTER, 0, 0);
									 		tdownup.show();
									 		String arrowdownup="downup";
											try {
												sendMessage(arrowdownup);
											} catch (IOException e) {
												e.printStackTrace();
											}
									 		}}
								return false;
							}
						});
	
						
		
		
		// Scroll-up button: one "WUP" on press plus one more for every ACTION_MOVE while the
		// finger stays down, so sliding on the button sends a stream of scroll steps. The colour
		// marks the pressed state until release.
		wup.setOnTouchListener(new Button.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					wup.setBackgroundColor(Color.parseColor(wchangeColor));
					String msg="WUP";
					try {
						sendMessage(msg);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					String msg="WUP";
					Log.d("wheel", "up");
					try {
						sendMessage(msg);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					wup.setBackgroundColor(Color.parseColor(changeColor));
				}
				return false;
			}
		});
		// Scroll-down counterpart of wup, sending "WDOWN" on press and on every move event.
		wdown.setOnTouchListener(new Button.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					wdown.setBackgroundColor(Color.parseColor(wchangeColor));
					String msg="WDOWN";
					try {
						sendMessage(msg);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					String msg="WDOWN";
					try {
						sendMessage(msg);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					wdown.setBackgroundColor(Color.parseColor(changeColor));
				}
				return false;
			}
		});
		
		// Sends a single "ctrldown" on press; release only restores the colour and sends nothing.
		ctrldown.setOnTouchListener(new Button.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					ctrldown.setBackgroundColor(Color.parseColor(wchangeColor));
					String ctrldown1 = "ctrldown";
					try {
						sendMessage(ctrldown1);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					ctrldown.setBackgroundColor(Color.parseColor(changeColor));

				}
				return false;
			}
		});

		// Sends a single "ctrlup" on press; like ctrldown, release only restores the colour.
		ctrlup.setOnTouchListener(new Button.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					ctrlup.setBackgroundColor(Color.parseColor(wchangeColor));
					String msg = "ctrlup";
					try {
						sendMessage(msg);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					ctrlup.setBackgroundColor(Color.parseColor(changeColor));
				}
				return false;
			}
		});

		// Keyboard toggle: the first press (click 1) shows the first flipper on child 1; the
		// second press hides both flippers, including flipper2 if button0 opened it, and resets
		// click to 0.
		btnShow.setOnTouchListener(new Button.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					click++;
					btnShow.setBackgroundColor(Color.parseColor(changeColor));
					if (click > 1) {
						flipper.setVisibility(View.GONE);
						flipper2.setVisibility(View.GONE); 
						
						click = 0;
					} else {
						flipper.setVisibility(View.VISIBLE);
						flipper.setDisplayedChild(1);
					}
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					btnShow.setBackgroundColor(Color.parseColor(scolor));
				}
				return false;
			}
		});

		// Shift toggle with a 40 ms vibration: the first press sends "shifton" and the second
		// sends "shiftoff" and resets shiftclick; the letter keys read shiftclick only to pick
		// their toast case.
		shift.setOnTouchListener(new Button.OnTouchListener() {


			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					shiftclick++;
					Vibrator fnvibe = (Vibrator) getSystemService(Activity.VIBRATOR_SERVICE);
					fnvibe.vibrate(40);
					if (shiftclick > 1) {
						shift.setBackgroundResource(R.drawable.shiftdown);
						Toast.makeText(getApplicationContext(), "shiftoff", Toast.LENGTH_SHORT).show();
						String msg = "shiftoff";
						try {
							sendMessage(msg);
						} catch (IOException e) {
							e.printStackTrace();
						}
						shiftclick=0;
					} else {
						shift.setBackgroundResource(R.drawable.shiftup);
						Toast.makeText(getApplicationContext(), "shiftup", Toast.LENGTH_SHORT).show();
						String msg = "shifton";
						try {
							sendMessage(msg);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				return false;
			}
		});
		
		final Button LClickButton = (Button)findViewById(R.id.wLClick);
		// Left button held as a real press: "LCLK" goes out on finger-down and "Lrelease" on
		// finger-up, so holding the button lets the server drag with the left button down.
		LClickButton.setOnTouchListener(new Button.OnTouchListener(){
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				LClickButton.setBackgroundColor(Color.parseColor(changeColor));
				LClick();
			}
			if(event.getAction()==MotionEvent.ACTION_UP){
				LClickButton.setBackgroundColor(Color.parseColor(scolor));
				Lrelease();
			}return false;
		}
		private void LClick(){
			String msg="LCLK";
			try {
				sendMessage(msg);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}private void Lrelease(){
			String msg="Lrelease";
			try {
				sendMessage(msg);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		});

		final Button RClickButton = (Button)findViewById(R.id.wRClick);
		// Right button with the same press/release pairing, "RCLK" then "Rrelease"; here the
		// message is queued before the colour change, unlike the left button.
		RClickButton.setOnTouchListener(new Button.OnTouchListener(){
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				RClick();
				RClickButton.setBackgroundColor(Color.parseColor(changeColor));
			}
			if(event.getAction()==MotionEvent.ACTION_UP){
				Rrelease();
				RClickButton.setBackgroundColor(Color.parseColor(scolor));
			}
			return false;
		}
		private void RClick(){
			String msg="RCLK";
			try {
				sendMessage(msg);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}private void Rrelease(){
			String msg="Rrelease";
			try {
				sendMessage(msg);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		});	
	
	}
	/**
	 * Every key, touch and gesture path sends through here. MainActivity.sock must already be
	 * connected before any handler fires. The write runs on the sender thread, in call order,
	 * since Android forbids socket writes on the UI thread; an IOException there is printed.
	 */
	public void sendMessage(final String mMsg) throws IOException {
		sender.execute(new Runnable() {
			public void run() {
				try {
					// 소켓을 통해 서버에 메시지 전달
					ObjectOutputStream outstream;
					// A new ObjectOutputStream is built for each message, so every string goes out
					// as its own serialisation stream with its own header; the server side has to
					// read each message as a fresh stream in the same way.
					outstream = new ObjectOutputStream(
							MainActivity.sock.getOutputStream());
					outstream.writeObject(mMsg);
					outstream.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}
		
	/**
	 * Reads exactly one object from the socket and logs it; the msg parameter is not read.
	 * Building the ObjectInputStream blocks until a stream header arrives, so this must not run on
	 * the UI thread.
	 */
	public void getMessage(String msg) throws StreamCorruptedException,
	IOException, ClassNotFoundException {
// 서버에게 메시지 읽어오기
ObjectInputStream instream = new ObjectInputStream(
		MainActivity.sock.getInputStream()) {
	// Only java.lang.String may be deserialised; any other class named in the stream raises
	// InvalidClassException before it is loaded.
	@Override
	protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
		if (!String.class.getName().equals(desc.getName())) {
			throw new InvalidClassException(desc.getName(), "Unexpected class in message stream");
		}
		return super.resolveClass(desc);
	}

	// Dynamic proxy classes are refused outright, so a stream can only yield the one allowed
	// class.
	@Override
	protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
		throw new InvalidClassException("Unexpected proxy class in message stream");
	}
};
// The cast cannot fail once resolveClass has accepted the class, since only String passes the
// filter.
String obj = (String) instream.readObject();
Log.d("MainActivity", "서버에서 받은 메시지 : " + obj);
}

    /**
     * Text watcher that logs the text before each change and prints the start index of each change
     * to standard output; it is not attached to any view in onCreate.
     */
    TextWatcher textWatcherInput = new TextWatcher() { 
        @Override
        public void afterTextChanged(Editable arg0) {
        }
 
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.i("beforeTextChanged", s.toString());
           
        }
  
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            System.out.println(start);
        }
    };
	/**
	 * Full-size touchpad view: it draws a cursor ring at the finger and converts finger movement
	 * into absolute server cursor positions. As an inner class it reads and writes the activity's
	 * position fields directly.
	 */
	public class touchView extends View {
		private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private boolean drawing = false;
		private float radius;
		

		public touchView(Context context) {
			super(context);
			init();
		}

		public touchView(Context context, AttributeSet attrs) {
			super(context, attrs);
			init();
		}

		public touchView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			init();
		}

		/**
		 * Writes the activity's circleP and twocircleP fields, so every touchView constructed
		 * replaces the paints used for drawing: a filled dot and a 5 px ring, both black.
		 */
		private void init() {
			circleP = new Paint();
			twocircleP = new Paint();

			circleP.setColor(Color.BLACK);
			circleP.setStyle(Paint.Style.FILL);

			twocircleP.setColor(Color.BLACK);
			twocircleP.setStyle(Paint.Style.STROKE);
			twocircleP.setStrokeWidth(5);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

			// Takes whatever size the parent offers in both directions, whatever the measure mode,
			// so the view fills the space mainLayout gives it.
			int widthSize = MeasureSpec.getSize(widthMeasureSpec);
			int heightSize = MeasureSpec.getSize(heightMeasureSpec);

			setMeasuredDimension(widthSize, heightSize);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			// A radius-10 filled dot inside a radius-20 ring, centred on the last touch point;
			// invalidate in onTouchEvent triggers the redraw.
			canvas.drawCircle(currentX, currentY, 10, circleP);
			canvas.drawCircle(currentX, currentY, 20, twocircleP);
		}

		/**
		 * Each event updates the drawn position, then goes to the gesture detector; only events
		 * the detector does not consume are turned into cursor messages.
		 */
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			String[] m;
			currentX = (int) event.getX();
			currentY = (int) event.getY();
			// The detector reports true while a double tap is in progress, because onDoubleTap and
			// onDoubleTapEvent below return true; those events skip the switch, send no position
			// and trigger no redraw.
			boolean consumed = mGestureDetector.onTouchEvent(event);
			if(!consumed){
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// serverMsg is split on ":" and fields 1 and 2 are taken as the server cursor X and
				// Y; field 0 is ignored. A value whose fields 1 and 2 are "500" and "300" gives
				// serverX 500 and serverY 300. Fewer than three fields throws
				// ArrayIndexOutOfBoundsException, and a non-integer field throws
				// NumberFormatException; neither is caught here.
				m = MainActivity.serverMsg.split(":");
				touchedX = (int) event.getX();
				touchedY = (int) event.getY();

				// A fixed value, sqrt(50² + 50²) ≈ 70.71, independent of the touch.
				radius = (float) Math
						.sqrt(Math.pow(50, 2.0) + Math.pow(50, 2.0));
				drawing = true;

				serverX = Integer.valueOf(m[1]);
				serverY = Integer.valueOf(m[2]);
				
				// On finger-down the message repeats the server's own position, so the cursor does
				// not jump when the finger lands.
				sendX=serverX;
				sendY=serverY;
				break;
			case MotionEvent.ACTION_MOVE:
				Log.d("tag", "무브");
				drawing = false;
				// Worked example: finger down at (100, 200) with the server at (500, 300); moving
				// to (150, 260) gives calx = (int)(50 * 1.3) = 65 and caly = (int)(-60 * 1.3) =
				// -78, so sendX = 565 and sendY = 300 - (-78) = 378. The two sign flips cancel, so
				// screen-down still raises Y.
				calx = (int) ((currentX - touchedX) * Mul);
				caly = (int) (-(currentY - touchedY) * Mul);
				sendX = serverX + calx;
				sendY = serverY - caly;
			
				break;
			case MotionEvent.ACTION_UP:
				drawing = false;

				break;
			}

			// The position goes out as ":X:Y", for example ":565:378"; an empty field 0 followed
			// by X and Y matches the layout read from serverMsg on finger-down.
			if (event.getAction() == MotionEvent.ACTION_DOWN
					|| event.getAction() == MotionEvent.ACTION_MOVE) {
				String msg = ":" + sendX + ":" + sendY;
				try {
					sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			invalidate();
			}
			// Returning true keeps this view as the target of the gesture, so it goes on receiving
			// the MOVE and UP events that follow the DOWN.
			return true;
		}

	}
/**
 * Tap gestures on the touchpad become click words; the detector calls these after its own timing
 * checks on the events touchView passes in.
 */
GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		
		// Fires only after the detector has ruled out a double tap, so a lone tap sends one
		// "single" with a short delay.
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			
			Log.d("싱글탭!","싱글탭!");
			String msg="single";
			try {
				sendMessage(msg);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return true;
		}
		
		// A double tap sends "single" twice. The detector calls this before onDoubleTapEvent for
		// the second finger-down, so the server receives "single", "single" and then "DRAG".
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			Log.d("더블탭!","더블탭!");
			String msg="single";
			try {
				sendMessage(msg);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			try {
				sendMessage(msg);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return true;
		}

		// Receives the down, move and up events of the second tap: "DRAG" is sent on its down and
		// "DFINISH" on its up, framing a tap-and-drag; move events send nothing.
		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			
			if(e.getAction()==MotionEvent.ACTION_DOWN)
			{
			String msg="DRAG";
			try {
				sendMessage(msg);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			}
			if(e.getAction()==MotionEvent.ACTION_UP)
			{
			String msg="DFINISH";
			try {
				sendMessage(msg);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			}
			
			return true;
		}
	};
	/**
	 * Sets the window title each time the activity comes to the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		this.getWindow().setTitle("AI mouse of Acme Labs");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * On teardown "shiftrelease" and then "stop" are queued. The sender executor is static, so
	 * they are written in that order after the activity is gone, provided the socket is still
	 * open.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			sendMessage("shiftrelease");
		} catch (IOException event) {
			event.printStackTrace();
		}
		try {
			sendMessage("stop");
		} catch (IOException event) {
			event.printStackTrace();
		}
	}

	/**
	 * Replaces the hand canvas with a fresh instance and attaches it to mainLayout; nothing
	 * happens when canvasClass is null.
	 */
	public void ClearCanvas() {
		if(canvasClass!=null){
		mainLayout.removeView(canvasClass);
		canvasClass = new wifiCanvas(this, mouseac);
		mainLayout = (LinearLayout) findViewById(R.id.wll);
		mainLayout.addView(canvasClass);
	}
	}

	public void CallingMethod(){
		 // Each call starts a new ProgressdialogClass, which shows the dialog, processes the
		 // current stroke in the background, then calls FreePadCall on the UI thread.
		 new ProgressdialogClass().execute();
		    }
    /**
     * Runs after stroke processing: it swaps in a fresh canvas, shows the first entry of
     * wifiCanvas.character in white, and sends "P", "R" or "L" when that text, trimmed, is exactly
     * one of those letters.
     */
    public void FreePadCall() {
    	if(canvasClass!=null){
			mainLayout.removeView(canvasClass);
			canvasClass.destroyDrawingCache();
			canvasClass = new wifiCanvas(this, mouseac);
			mainLayout = (LinearLayout) findViewById(R.id.wll);
    mainLayout.addView(canvasClass);
		//Free handdrawing canvas newly initialized
		}
		// Reads element 0, so wifiCanvas.character must hold at least one entry by the time this
		// runs.
		textview1.setText(wifiCanvas.character[0]);
		textview1.setTextColor(Color.WHITE);
		String str1=textview1.getText().toString();
		// At most one of the three tests can match, since the trimmed text equals only one string;
		// any other text shows on screen and sends nothing.
		if(textview1.getText().toString().trim().equals("P")){
			System.out.print("P");
			String P="P";
			try {
				sendMessage(P);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		if(textview1.getText().toString().trim().equals("R")){
			System.out.print("R");
			String R="R";
			try {
				sendMessage(R);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		if(textview1.getText().toString().trim().equals("L")){
			System.out.print("L");
			String L="L";
			try {
				sendMessage(L);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		Log.d("handtext", str1);
	}


	/**
	 * Runs one stroke through the canvas off the UI thread while a modal dialog blocks input; the
	 * dialog field set in onPreExecute is the one dismissed in onPostExecute.
	 */
	class ProgressdialogClass extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... unused) {

			// Runs on a background thread, so the work inside addStroke must not touch views
			// directly.
			canvasClass.addStroke(canvasClass._currentStroke);
			return null;
		}
		@Override
		protected void onPostExecute(String sResponse) { 
		   // The dialog is dismissed before FreePadCall rebuilds the canvas and updates the text,
		   // both of which need the UI thread this callback runs on.
		   dialog.dismiss();   
		   FreePadCall();
		}
		@Override
		protected void onPreExecute() {
			 // Indeterminate progress dialog shown before the background work starts; it stays up
			 // until onPostExecute.
			 dialog = ProgressDialog.show(MouseActivity.this, "Processing", "Please wait...", true);
		}
		}
}
