/*
 * Sends mouse and keyboard commands as short newline-terminated text lines through
 * Main.getInstance().sendMessage, driven by touches on a single screen. A custom touch pad view
 * turns finger drags into absolute pointer coordinates. Each drag is offset from a position read
 * out of Main.sendStr() at touch-down, and a gesture detector turns taps into click commands. Key
 * buttons, wheel, Ctrl and mouse-button views send their own command words, while int counters act
 * as two-state toggles that other listeners read to choose what to send or show. A background
 * thread polls Main.sendStr() and finishes the activity on "stop"; onDestroy interrupts it and
 * closes the connection, and in hand mode a CanvasClass view replaces the pad and its recognised
 * character is sent once CallingMethod's task ends.
 */
package gsm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.canvas.CanvasClass;

import dorvirio.eng.R;

/**
 * Holds the state every listener shares; the listeners run on the UI thread, while mousethread and
 * the background step of ProgressdialogClass reach Main and canvasClass from other threads.
 */
public class MouseActivity extends Activity {

    /**
     * Wheel buttons; their touch listeners send a scroll word on press and again on each move
     * event.
     */
    Button up, down;
    private GestureDetector mGestureDetector;
    LinearLayout mainLayout;
    /**
     * Finger position at ACTION_DOWN on the touch pad; every later ACTION_MOVE measures its delta
     * from here, so the pointer offset is relative to where the finger landed, not to the previous
     * move event.
     */
    int touchedX, touchedY;
    /**
     * serverX/serverY are parsed from Main.sendStr() at ACTION_DOWN and act as the pointer origin
     * for the whole drag; sendX/sendY are the last coordinate sent, reset to the origin at each
     * touch-down so the first message of a gesture repeats that origin.
     */
    int serverX, serverY, sendX, sendY;
    int Wdy, Wmy, wcalx;
    /**
     * Latest touch position in pad pixels, stored before the gesture detector sees the event;
     * onDraw centres the marker on it, but the view is only invalidated for events the detector
     * does not consume.
     */
    int currentX, currentY;
    /**
     * Marker paints created in touchView.init; because they are activity fields, building another
     * touchView would replace them for every pad.
     */
    Paint circleP, textP, twocircleP;
    TextView wheelView;
    Button shift;
    /**
     * Finger movement since touch-down, scaled by Mul and truncated to int; caly has its sign
     * flipped so upward finger movement counts as positive.
     */
    int calx, caly;
    TextView textResult = null;
    /**
     * Gain from finger pixels to pointer units: a 25-pixel drag to the right gives calx = (int)(25
     * * 1.3f) = 32, so the pointer travels further than the finger; values below 1 would make it
     * travel less.
     */
    float Mul = 1.3f;
    Button btnShow, btnHide;
    /**
     * flipper is the panel opened by the keyboard button and by monja, flipper2 the one opened by
     * bkiho; each of those handlers sets the other panel GONE, so they never show together.
     */
    ViewFlipper flipper;
    ViewFlipper flipper2;
    private Point point = new Point();
    InputMethodManager inputMethodManager;
    EditText et01;
    String strColor = "#FFFFF8DC";
    /**
     * Colours in #AARRGGBB form for Color.parseColor; changeColor marks the mouse buttons while
     * pressed, the wheel and Ctrl buttons once released, and the hand button when it returns to
     * pad mode.
     */
    String changeColor = "#FFFFA500";
    /**
     * Colour of the wheel and Ctrl buttons while a finger is on them.
     */
    String wchangeColor = "#FFFF4500";
    String strColor2 = "#FFFFFF";
    /**
     * Released colour of the left and right mouse buttons, and the hand button's colour while hand
     * mode is on.
     */
    String scolor = "#FFFFD700";
    private int i = 0;
    /**
     * click, shiftclick, handclick and fnclick each act as a toggle: a press increments the
     * counter and the press that takes it to 2 resets it to 0, so between presses it is 0 or 1.
     * Other listeners test the 1 state; for example the letter keys read shiftclick and the
     * dual-use keys read fnclick.
     */
    int click = 0;
    int shiftclick = 0;
    /**
     * Tested with shiftclick by the letter keys; their toasts appear only while it is 0.
     */
    int changeclick = 0;
    int handclick = 0;
    int fnclick = 0;
    int fiveclick = 0;
    String text;
    /**
     * Set in onPreExecute and dismissed in onPostExecute of ProgressdialogClass.
     */
    public ProgressDialog dialog;
    /**
     * Started in onCreate and interrupted in onDestroy; it calls finish() when Main.sendStr()
     * reads "stop".
     */
    mousethread workerThread;
    /**
     * One click listener for most key buttons, dispatched on view id. Every message it sends ends
     * in "\n", like every other command from this activity. Ids with no case fall through to
     * default and do nothing.
     */
    private View.OnClickListener buttonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Digit keys show the digit in a centred short toast and send its English word,
                // such as "two\n"; one and five are not in this switch because their touch
                // listeners change meaning with fn.
                case R.id.two: {
                    Toast ttwo = Toast.makeText(getApplicationContext(), "2", Toast.LENGTH_SHORT);
                    ttwo.setGravity(Gravity.CENTER, 0, 0);
                    ttwo.show();
                    String two = "two\n";
                    Main.getInstance().sendMessage(two);
                    break;
                }
                case R.id.three: {
                    Toast tthree = Toast.makeText(getApplicationContext(), "3", Toast.LENGTH_SHORT);
                    tthree.setGravity(Gravity.CENTER, 0, 0);
                    tthree.show();
                    String three = "three\n";
                    Main.getInstance().sendMessage(three);
                    break;
                }
                case R.id.four: {
                    Toast tfour = Toast.makeText(getApplicationContext(), "4", Toast.LENGTH_SHORT);
                    tfour.setGravity(Gravity.CENTER, 0, 0);
                    tfour.show();
                    String four = "four\n";
                    Main.getInstance().sendMessage(four);
                    break;
                }
                case R.id.six: {
                    Toast tsix = Toast.makeText(getApplicationContext(), "6", Toast.LENGTH_SHORT);
                    tsix.setGravity(Gravity.CENTER, 0, 0);
                    tsix.show();
                    String six = "six\n";
                    Main.getInstance().sendMessage(six);
                    break;
                }
                case R.id.seven: {
                    Toast tseven = Toast.makeText(getApplicationContext(), "7", Toast.LENGTH_SHORT);
                    tseven.setGravity(Gravity.CENTER, 0, 0);
                    tseven.show();
                    String seven = "seven\n";
                    Main.getInstance().sendMessage(seven);
                    break;
                }
                case R.id.eight: {
                    Toast teight = Toast.makeText(getApplicationContext(), "8", Toast.LENGTH_SHORT);
                    teight.setGravity(Gravity.CENTER, 0, 0);
                    teight.show();
                    String eight = "eight\n";
                    Main.getInstance().sendMessage(eight);
                    break;
                }
                case R.id.nine: {
                    Toast tnine = Toast.makeText(getApplicationContext(), "9", Toast.LENGTH_SHORT);
                    tnine.setGravity(Gravity.CENTER, 0, 0);
                    tnine.show();
                    String nine = "nine\n";
                    Main.getInstance().sendMessage(nine);
                    break;
                }
                case R.id.zero: {
                    Toast tzero = Toast.makeText(getApplicationContext(), "0", Toast.LENGTH_SHORT);
                    tzero.setGravity(Gravity.CENTER, 0, 0);
                    tzero.show();
                    String zero = "zero\n";
                    Main.getInstance().sendMessage(zero);
                    break;
                }
                // Letter keys always send the lowercase letter, such as "q\n", whatever the shift
                // state; the shift key reports its state with its own shiftpress and shiftrelease
                // messages. The two checks below only pick the toast: lowercase when shiftclick is
                // 0, uppercase when it is 1, none while changeclick is nonzero.
                case R.id.q: {
                    // The non-short-circuit & still evaluates both comparisons; with ints it gives
                    // the same result as &&.
                    if ((shiftclick == 0) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "q", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    if ((shiftclick == 1) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "Q", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    // Logged under the shared "tag" tag, like the other keys, before the message
                    // goes out.
                    Log.d("tag", "q");
                    String q = "q\n";
                    Main.getInstance().sendMessage(q);
                    break;
                }
                case R.id.w: {
                    if ((shiftclick == 0) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "w", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    if ((shiftclick == 1) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "W", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    Log.d("tag", "w");
                    String w = "w\n";
                    Main.getInstance().sendMessage(w);
                    break;
                }
                case R.id.e: {
                    if ((shiftclick == 0) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "e", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    if ((shiftclick == 1) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "E", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    Log.d("tag", "e");
                    String e = "e\n";
                    Main.getInstance().sendMessage(e);
                    break;
                }
                case R.id.r: {
                    if ((shiftclick == 0) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "r", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    if ((shiftclick == 1) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "R", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    Log.d("tag", "r");
                    String r = "r\n";
                    Main.getInstance().sendMessage(r);
                    break;
                }
                case R.id.t: {
                    if ((shiftclick == 0) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "t", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    if ((shiftclick == 1) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "T", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    Log.d("tag", "t");
                    String t = "t\n";
                    Main.getInstance().sendMessage(t);
                    break;
                }
                case R.id.y: {
                    if ((shiftclick == 0) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "y", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    if ((shiftclick == 1) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "Y", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    Log.d("tag", "y");
                    String y = "y\n";
                    Main.getInstance().sendMessage(y);
                    break;
                }
                case R.id.u: {
                    if ((shiftclick == 0) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "u", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    if ((shiftclick == 1) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "U", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    Log.d("tag", "u");
                    String u = "u\n";
                    Main.getInstance().sendMessage(u);
                    break;
                }
                case R.id.i: {
                    if ((shiftclick == 0) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "i", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    if ((shiftclick == 1) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "I", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    Log.d("tag", "i");
                    String i = "i\n";
                    Main.getInstance().sendMessage(i);
                    break;
                }
                case R.id.o: {
                    if ((shiftclick == 0) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "o", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    if ((shiftclick == 1) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "O", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    Log.d("tag", "o");
                    String o = "o\n";
                    Main.getInstance().sendMessage(o);
                    break;
                }
                case R.id.p: {
                    if ((shiftclick == 0) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "p", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    if ((shiftclick == 1) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "P", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    Log.d("tag", "p");
                    String p = "p\n";
                    Main.getInstance().sendMessage(p);
                    break;
                }
                case R.id.a: {
                    if ((shiftclick == 0) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "a", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    if ((shiftclick == 1) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "A", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    Log.d("tag", "a");
                    String a = "a\n";
                    Main.getInstance().sendMessage(a);
                    break;
                }
                case R.id.s: {
                    if ((shiftclick == 0) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "s", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    if ((shiftclick == 1) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "S", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    Log.d("tag", "s");
                    String s = "s\n";
                    Main.getInstance().sendMessage(s);
                    break;
                }
                case R.id.d: {
                    if ((shiftclick == 0) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "d", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    if ((shiftclick == 1) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "D", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    Log.d("tag", "d");
                    String d1 = "d\n";
                    Main.getInstance().sendMessage(d1);
                    break;
                }
                case R.id.f: {
                    if ((shiftclick == 0) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "f", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    if ((shiftclick == 1) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "F", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    Log.d("tag", "f");
                    String f = "f\n";
                    Main.getInstance().sendMessage(f);
                    break;
                }
                case R.id.g: {
                    if ((shiftclick == 0) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "g", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    if ((shiftclick == 1) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "G", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    Log.d("tag", "g");
                    String g = "g\n";
                    Main.getInstance().sendMessage(g);
                    break;
                }
                case R.id.h: {
                    if ((shiftclick == 0) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "h", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    if ((shiftclick == 1) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "H", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    Log.d("tag", "h");
                    String h = "h\n";
                    Main.getInstance().sendMessage(h);
                    break;
                }
                case R.id.j: {
                    if ((shiftclick == 0) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "j", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    if ((shiftclick == 1) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "J", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    Log.d("tag", "j");
                    String j = "j\n";
                    Main.getInstance().sendMessage(j);
                    break;
                }
                case R.id.k: {
                    if ((shiftclick == 0) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "k", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    if ((shiftclick == 1) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "K", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    Log.d("tag", "k");
                    String k = "k\n";
                    Main.getInstance().sendMessage(k);
                    break;
                }
                case R.id.l: {
                    if ((shiftclick == 0) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "l", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    if ((shiftclick == 1) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "L", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    Log.d("tag", "l");
                    String l = "l\n";
                    Main.getInstance().sendMessage(l);
                    break;
                }
                case R.id.z: {
                    if ((shiftclick == 0) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "z", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    if ((shiftclick == 1) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "Z", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    Log.d("tag", "z");
                    String z = "z\n";
                    Main.getInstance().sendMessage(z);
                    break;
                }
                case R.id.x: {
                    if ((shiftclick == 0) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "x", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    if ((shiftclick == 1) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "X", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    Log.d("tag", "x");
                    String x = "x\n";
                    Main.getInstance().sendMessage(x);
                    break;
                }
                case R.id.c: {
                    if ((shiftclick == 0) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "c", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    if ((shiftclick == 1) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "C", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    Log.d("tag", "c");
                    String c = "c\n";
                    Main.getInstance().sendMessage(c);
                    break;
                }
                case R.id.v: {
                    if ((shiftclick == 0) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "v", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    if ((shiftclick == 1) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "V", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    Log.d("tag", "v");
                    String me = "v\n";
                    Main.getInstance().sendMessage(me);
                    break;
                }
                case R.id.b: {
                    if ((shiftclick == 0) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "b", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    if ((shiftclick == 1) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "B", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    Log.d("tag", "b");
                    String b = "b\n";
                    Main.getInstance().sendMessage(b);
                    break;
                }
                case R.id.n: {
                    if ((shiftclick == 0) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "n", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    if ((shiftclick == 1) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "N", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    Log.d("tag", "n");
                    String n = "n\n";
                    Main.getInstance().sendMessage(n);
                    break;
                }
                case R.id.m: {
                    if ((shiftclick == 0) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "m", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    if ((shiftclick == 1) & (changeclick == 0)) {
                        Toast to = Toast.makeText(getApplicationContext(), "M", Toast.LENGTH_SHORT);
                        to.setGravity(Gravity.CENTER, 0, 0);
                        to.show();
                    }
                    Log.d("tag", "m");
                    String m = "m\n";
                    Main.getInstance().sendMessage(m);
                    break;
                }
                // back, space and enter send only their word with no toast; the symbol panel's
                // bkback, bkspace and bkenter send these same three words, so the message does not
                // reveal which panel was used.
                case R.id.back: {
                    Log.d("tag", "back");
                    String back = "back\n";
                    Main.getInstance().sendMessage(back);
                    break;
                }
                case R.id.space: {
                    Log.d("tag", "space");
                    String space = "space\n";
                    Main.getInstance().sendMessage(space);
                    break;
                }
                case R.id.enter: {
                    Log.d("tag", "enter");
                    String enter = "enter\n";
                    Main.getInstance().sendMessage(enter);
                    break;
                }
                // Symbol keys show the symbol in a toast but send a k-prefixed word, such as
                // "kone\n" for the key that shows "@"; the word, not the toast text, is what goes
                // over the connection.
                case R.id.bkone: {
                    Toast tbkone = Toast.makeText(getApplicationContext(), "@", Toast.LENGTH_SHORT);
                    tbkone.setGravity(Gravity.CENTER, 0, 0);
                    tbkone.show();
                    String kone = "kone\n";
                    Main.getInstance().sendMessage(kone);
                    break;
                }
                case R.id.bktwo: {
                    Toast tbktwo = Toast.makeText(getApplicationContext(), "#", Toast.LENGTH_SHORT);
                    tbktwo.setGravity(Gravity.CENTER, 0, 0);
                    tbktwo.show();
                    String ktwo = "ktwo\n";
                    Main.getInstance().sendMessage(ktwo);
                    break;
                }
                case R.id.bkfour: {
                    Toast tbkfour = Toast.makeText(getApplicationContext(), "&", Toast.LENGTH_SHORT);
                    tbkfour.setGravity(Gravity.CENTER, 0, 0);
                    tbkfour.show();
                    String kfour = "kfour\n";
                    Main.getInstance().sendMessage(kfour);
                    break;
                }
                case R.id.bkfive: {
                    Toast tbkfive = Toast.makeText(getApplicationContext(), "*", Toast.LENGTH_SHORT);
                    tbkfive.setGravity(Gravity.CENTER, 0, 0);
                    tbkfive.show();
                    String kfive = "kfive\n";
                    Main.getInstance().sendMessage(kfive);
                    break;
                }
                case R.id.bksix: {
                    Toast tbksix = Toast.makeText(getApplicationContext(), "+", Toast.LENGTH_SHORT);
                    tbksix.setGravity(Gravity.CENTER, 0, 0);
                    tbksix.show();
                    String ksix = "ksix\n";
                    Main.getInstance().sendMessage(ksix);
                    break;
                }
                case R.id.bkeight: {
                    Toast tbkeight = Toast.makeText(getApplicationContext(), "(", Toast.LENGTH_SHORT);
                    tbkeight.setGravity(Gravity.CENTER, 0, 0);
                    tbkeight.show();
                    String keight = "keight\n";
                    Main.getInstance().sendMessage(keight);
                    break;
                }
                case R.id.bknine: {
                    Toast tbknine = Toast.makeText(getApplicationContext(), ")", Toast.LENGTH_SHORT);
                    tbknine.setGravity(Gravity.CENTER, 0, 0);
                    tbknine.show();
                    String knine = "knine\n";
                    Main.getInstance().sendMessage(knine);
                    break;
                }
                case R.id.bkzero: {
                    Toast tbkzero = Toast.makeText(getApplicationContext(), "~", Toast.LENGTH_SHORT);
                    tbkzero.setGravity(Gravity.CENTER, 0, 0);
                    tbkzero.show();
                    String kzero = "kzero\n";
                    Main.getInstance().sendMessage(kzero);
                    break;
                }
                case R.id.bkione: {
                    Toast tbkione = Toast.makeText(getApplicationContext(), "!", Toast.LENGTH_SHORT);
                    tbkione.setGravity(Gravity.CENTER, 0, 0);
                    tbkione.show();
                    String kione = "kione\n";
                    Main.getInstance().sendMessage(kione);
                    break;
                }
                case R.id.bkitwo: {
                    Toast tbkitwo = Toast.makeText(getApplicationContext(), " '' ", Toast.LENGTH_SHORT);
                    tbkitwo.setGravity(Gravity.CENTER, 0, 0);
                    tbkitwo.show();
                    String kitwo = "kitwo\n";
                    Main.getInstance().sendMessage(kitwo);
                    break;
                }
                case R.id.bkithree: {
                    Toast tbkithree = Toast.makeText(getApplicationContext(), "'", Toast.LENGTH_SHORT);
                    tbkithree.setGravity(Gravity.CENTER, 0, 0);
                    tbkithree.show();
                    String kithree = "kithree\n";
                    Main.getInstance().sendMessage(kithree);
                    break;
                }
                case R.id.bkifour: {
                    Toast tbkifour = Toast.makeText(getApplicationContext(), ":", Toast.LENGTH_SHORT);
                    tbkifour.setGravity(Gravity.CENTER, 0, 0);
                    tbkifour.show();
                    String kifour = "kifour\n";
                    Main.getInstance().sendMessage(kifour);
                    break;
                }
                case R.id.bkisix: {
                    Toast tkisix = Toast.makeText(getApplicationContext(), "/", Toast.LENGTH_SHORT);
                    tkisix.setGravity(Gravity.CENTER, 0, 0);
                    tkisix.show();
                    String kisix = "kisix\n";
                    Main.getInstance().sendMessage(kisix);
                    break;
                }
                case R.id.bkiseven: {
                    Toast tbkiseven = Toast.makeText(getApplicationContext(), "?", Toast.LENGTH_SHORT);
                    tbkiseven.setGravity(Gravity.CENTER, 0, 0);
                    tbkiseven.show();
                    String kiseven = "kiseven\n";
                    Main.getInstance().sendMessage(kiseven);
                    break;
                }
                case R.id.bkieight: {
                    Toast tbkieight = Toast.makeText(getApplicationContext(), ",", Toast.LENGTH_SHORT);
                    tbkieight.setGravity(Gravity.CENTER, 0, 0);
                    tbkieight.show();
                    String kieight = "kieight\n";
                    Main.getInstance().sendMessage(kieight);
                    break;
                }
                case R.id.bkinine: {
                    Toast tbkinine = Toast.makeText(getApplicationContext(), " / ", Toast.LENGTH_SHORT);
                    tbkinine.setGravity(Gravity.CENTER, 0, 0);
                    tbkinine.show();
                    String kinine = "kinine\n";
                    Main.getInstance().sendMessage(kinine);
                    break;
                }
                case R.id.bkback: {
                    Log.d("tag", "back");
                    String kback = "back\n";
                    Main.getInstance().sendMessage(kback);
                    break;
                }
                // Switches to flipper with a 40 ms vibration and sends nothing; bkiho below does
                // the reverse.
                case R.id.monja: {
                    Vibrator monjavi = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    monjavi.vibrate(40);
                    flipper2.setVisibility(View.GONE);
                    flipper.setVisibility(View.VISIBLE);
                    break;
                }
                case R.id.bkspace: {
                    Log.d("tag", "space");
                    String kspace = "space\n";
                    Main.getInstance().sendMessage(kspace);
                    break;
                }
                // bkcom and com both show "." and send "com\n".
                case R.id.bkcom: {
                    Toast tbkcom = Toast.makeText(getApplicationContext(), ".", Toast.LENGTH_SHORT);
                    tbkcom.setGravity(Gravity.CENTER, 0, 0);
                    tbkcom.show();
                    String kcom = "com\n";
                    Main.getInstance().sendMessage(kcom);
                    break;
                }
                case R.id.bkenter: {
                    Log.d("tag", "enter");
                    String kenter = "enter\n";
                    Main.getInstance().sendMessage(kenter);
                    break;
                }
                // Shows flipper2 and hides flipper, with the same 40 ms vibration as monja.
                case R.id.bkiho: {
                    Vibrator kihovi = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    kihovi.vibrate(40);
                    flipper2.setVisibility(View.VISIBLE);
                    flipper.setVisibility(View.GONE);
                    break;
                }
                case R.id.com: {
                    Toast tcom = Toast.makeText(getApplicationContext(), ".", Toast.LENGTH_SHORT);
                    tcom.setGravity(Gravity.CENTER, 0, 0);
                    tcom.show();
                    String com = "com\n";
                    Main.getInstance().sendMessage(com);
                    break;
                }
                // Ids with no case here, including ctrlu and ctrld, end up in this branch.
                default:
                    break;
            }
        }
    };
    /**
     * Shows the character read from CanvasClass.character[0] after a hand-mode stroke; cleared
     * when the hand button returns to pad mode.
     */
    TextView handtext;
    /**
     * Hand-mode drawing view, built in onCreate and rebuilt empty by ClearCanvas and FreePadCall;
     * the hand button swaps it in and out of ll.
     */
    CanvasClass canvasClass = null;
    /**
     * Reference to this activity handed to every CanvasClass constructor.
     */
    MouseActivity mouseac = null;
    protected Animation.AnimationListener myAnimationListener;

        /**
         * Touch pad view: each touch updates the marker, goes through the gesture detector, and
         * when not consumed sends a pointer position built from the origin in Main.sendStr() plus
         * the scaled drag. As an inner class it reads and writes the activity's fields directly.
         */
        public class touchView extends View {
            private float radius;
            private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            private boolean drawing = false;

        /**
         * All three constructors run init, so the marker paints exist whichever one creates the
         * view.
         */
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
         * Builds the marker paints: a filled black dot and a black ring with a 5-pixel stroke.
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

        /**
         * Uses the size part of each spec and ignores the mode, so under a wrap_content or AT_MOST
         * parent the pad takes all the space it is offered.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
        }

        /**
         * Draws a 10-pixel dot inside a 20-pixel ring at the last touch; before the first touch
         * both coordinates are 0, so the marker sits in the top-left corner.
         */
        @Override
        protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                canvas.drawCircle(currentX, currentY, 10.0f, circleP);
                canvas.drawCircle(currentX, currentY, 20.0f, twocircleP);
        }

        /**
         * Always returns true so the pad keeps receiving the rest of each gesture.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
                // Split on every event, but m is only read on ACTION_DOWN, where indexes 1 and 2
                // must hold integers. For example ":500:400" splits into "", "500", "400", giving
                // origin (500, 400); fewer parts throw ArrayIndexOutOfBoundsException and
                // non-numeric parts throw NumberFormatException.
                String[] m = Main.sendStr().split(":");
                currentX = (int) event.getX();
                currentY = (int) event.getY();
                // The detector sees the event first; when it reports it handled, as for the events
                // of a second tap where onDoubleTapEvent returns true, no coordinate is sent and
                // the view is not redrawn.
                boolean consumed = mGestureDetector.onTouchEvent(event);
                if (!consumed) {
                        switch (event.getAction()) {
                                // Touch-down fixes both origins, the finger's and the pointer's;
                                // resetting sendX/sendY here makes the message below resend the
                                // pointer's current position instead of the end of the previous
                                // drag.
                                case MotionEvent.ACTION_DOWN: {
                                        touchedX =(int) event.getX();
                                        touchedY =(int) event.getY();
                                        drawing = true;

                                        serverX = Integer.valueOf(m[1]);
                                        serverY = Integer.valueOf(m[2]);
                                        sendX = serverX;
                                        sendY = serverY;
                                }
                                break;
                                case MotionEvent.ACTION_UP: {
                                        drawing = false;
                                }
                                break;
                                // getAction() is compared without masking, so second-finger
                                // pointer events match none of these cases and send nothing.
                                case MotionEvent.ACTION_MOVE: {
                                        Log.d("tag", "무브");
                                        drawing = false;
                                        // Example: touched at (100, 200), now at (125, 185),
                                        // origin (500, 400); calx = (int)(25 * 1.3f) = 32 and caly
                                        // = (int)(15 * 1.3f) = 19, so sendX = 532 and sendY = 400
                                        // - 19 = 381, moving up and right like the finger. Casts
                                        // truncate toward zero, so a 25-pixel move left gives -32.
                                        calx = (int) ((currentX - touchedX) * Mul);
                                        caly = (int) (-(currentY - touchedY) * Mul);
                                        // No bounds are applied, so a long drag toward the left or
                                        // top can yield negative coordinates.
                                        sendX = (serverX + calx);
                                        sendY = (serverY - caly);

                                }
                                break;
                        }

                        // Down and move each send ":x:y\n", the same colon-separated shape that is
                        // parsed from Main.sendStr(); ACTION_UP sends nothing.
                        if(event.getAction() == MotionEvent.ACTION_DOWN  || event.getAction() == MotionEvent.ACTION_MOVE){
                        String msg = ":" +sendX+":"+sendY+"\n";
                        Main.getInstance().sendMessage(msg);
                        }
                        // Schedules onDraw so the marker moves to currentX/currentY.
                        invalidate();
                        }
                        return true;
                }
        }

    /**
     * Turns taps on the pad into click commands; it only sees events passed to mGestureDetector by
     * touchView.onTouchEvent.
     */
    GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        // Fires once the detector has ruled out a second tap, so a double tap never also produces
        // this single message.
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            Log.d("싱글탭!", "싱글탭!");
            String msg = "single\n";
            Main.getInstance().sendMessage(msg);
            return true;
        }

        // Sends "single\n" twice rather than a separate double-click word. onDoubleTapEvent then
        // receives the same down event, so a double tap sends single, single, DRAG and, on
        // lifting, DFINISH.
        @Override
        public boolean onDoubleTap(MotionEvent e) {

            Log.d("더블탭!", "더블탭!");
            String msg = "single\n";
            Main.getInstance().sendMessage(msg);
            Main.getInstance().sendMessage(msg);
            return true;
        }

        // Gets every event of the second tap: DRAG at its down and DFINISH at its up bracket a
        // press-and-drag. Returning true also marks the moves in between handled, so touchView
        // sends no coordinates during them.
        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {

            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                String msg = "DRAG\n";
                Main.getInstance().sendMessage(msg);
            }

            if (e.getAction() == MotionEvent.ACTION_UP) {
                String msg = "DFINISH\n";
                Main.getInstance().sendMessage(msg);
            }
            return true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Declared final because the anonymous listeners below capture them; some of these buttons
        // get only the shared click listener and others only their own touch listener.
        final Button two, three, four, five, six, eight, seven, nine, zero, kone, ktwo, kthree, kfour, kfive, ksix, kseven, keight, knine, kzero, kione, kitwo, kithree, kifour, kisix, kiseven, kieight, kinine, bkback;
        final Button one, q, w, e, r, t, y, u, i, o, p, a, s, d, f, g, h, j, k, l, z, x, c, v, b, n, m, fn, back, com2, enter, space, monja, kiho, kifive, kwspace, kwenter, kwcom;
        final Button ctrlu, ctrld;

        super.onCreate(savedInstanceState);

        // The layout must be set first; every findViewById below looks up views in it.
        setContentView(R.layout.mouseactivity);

        up = (Button) findViewById(R.id.up);
        down = (Button) findViewById(R.id.down);

        // Created before the pad is added, since touchView.onTouchEvent calls it on every event.
        mGestureDetector = new GestureDetector(this, gestureListener);
        mainLayout = (LinearLayout) findViewById(R.id.ll);
        // Kept in a final local so the hand button can put the pad back after hand mode replaced
        // it.
        final touchView sv = new touchView(this);
        mainLayout.addView(sv);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        btnShow = (Button) findViewById(R.id.keybutton);
        // Both keyboard panels start GONE until the keyboard button, monja or bkiho shows one.
        flipper = (ViewFlipper) findViewById(R.id.viewFlipper1);
        flipper.setVisibility(View.GONE);
        flipper2 = (ViewFlipper) findViewById(R.id.viewFlipper2);
        flipper2.setVisibility(View.GONE);

        shift = (Button) findViewById(R.id.lock);

        handtext = (TextView)findViewById(R.id.handtext);
        // mouseac must be assigned before CanvasClass is built, because the constructor receives
        // it; ClearCanvas and FreePadCall pass it again when they rebuild the canvas.
        mouseac = this;
        canvasClass = new CanvasClass(this, mouseac);
        // The polling thread runs from here until onDestroy interrupts it.
        workerThread = new mousethread();
        workerThread.start();

        // Hand button: the first press swaps the pad for the CanvasClass view on the hand
        // background; the second restores the pad on the key background, clears handtext and
        // resets handclick to 0.
        final Button mbutton = (Button)findViewById(R.id.mbutton);
        mbutton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    handclick ++;

                    if(handclick > 1) {
                        mbutton.setBackgroundColor(Color.parseColor(changeColor));
                        mainLayout.setBackgroundResource(R.drawable.key);
                        handtext.setText("");
                        // ll is emptied before the other view is added, so only the chosen view
                        // remains in it.
                        mainLayout.removeAllViewsInLayout();
                        mainLayout.addView(sv);
                        handclick = 0;
                    }
                    else{
                        mbutton.setBackgroundColor(Color.parseColor(scolor));
                        mainLayout.setBackgroundResource(R.drawable.hand);
                        mainLayout.removeAllViewsInLayout();
                        mainLayout.addView(canvasClass);
                    }
                }

                // false leaves the event to the button's normal press handling.
                return false;
            }
        });

        // ctrlu and ctrld also get the shared click listener, which has no case for them; what
        // they send comes from their touch listeners further down.
        ctrlu = (Button)findViewById(R.id.ctrlu);
        ctrlu.setOnClickListener(buttonClick);
        fn = (Button)findViewById(R.id.fn);
        ctrld = (Button)findViewById(R.id.ctrld);
        ctrld.setOnClickListener(buttonClick);
        a = (Button)findViewById(R.id.a);
        a.setOnClickListener(buttonClick);
        b = (Button)findViewById(R.id.b);
        b.setOnClickListener(buttonClick);
        c = (Button)findViewById(R.id.c);
        c.setOnClickListener(buttonClick);
        d = (Button)findViewById(R.id.d);
        d.setOnClickListener(buttonClick);
        e = (Button)findViewById(R.id.e);
        e.setOnClickListener(buttonClick);
        f = (Button)findViewById(R.id.f);
        f.setOnClickListener(buttonClick);
        g = (Button)findViewById(R.id.g);
        g.setOnClickListener(buttonClick);
        h = (Button)findViewById(R.id.h);
        h.setOnClickListener(buttonClick);
        i = (Button)findViewById(R.id.i);
        i.setOnClickListener(buttonClick);
        j = (Button)findViewById(R.id.j);
        j.setOnClickListener(buttonClick);
        k = (Button)findViewById(R.id.k);
        k.setOnClickListener(buttonClick);
        l= (Button)findViewById(R.id.l);
        l.setOnClickListener(buttonClick);
        m = (Button)findViewById(R.id.m);
        m.setOnClickListener(buttonClick);
        n = (Button)findViewById(R.id.n);
        n.setOnClickListener(buttonClick);
        o = (Button)findViewById(R.id.o);
        o.setOnClickListener(buttonClick);
        p = (Button)findViewById(R.id.p);
        p.setOnClickListener(buttonClick);
        q = (Button)findViewById(R.id.q);
        q.setOnClickListener(buttonClick);
        r = (Button)findViewById(R.id.r);
        r.setOnClickListener(buttonClick);
        s = (Button)findViewById(R.id.s);
        s.setOnClickListener(buttonClick);
        t = (Button)findViewById(R.id.t);
        t.setOnClickListener(buttonClick);
        u = (Button)findViewById(R.id.u);
        u.setOnClickListener(buttonClick);
        v = (Button)findViewById(R.id.v);
        v.setOnClickListener(buttonClick);
        w = (Button)findViewById(R.id.w);
        w.setOnClickListener(buttonClick);
        x = (Button)findViewById(R.id.x);
        x.setOnClickListener(buttonClick);
        y = (Button)findViewById(R.id.y);
        y.setOnClickListener(buttonClick);
        z = (Button)findViewById(R.id.z);
        z.setOnClickListener(buttonClick);
        back = (Button)findViewById(R.id.back);
        back.setOnClickListener(buttonClick);
        // one, five, kthree, kseven and kifive get no click listener; their touch listeners below
        // send either their normal character or, in fn mode, Esc and arrow commands.
        one = (Button)findViewById(R.id.one);
        two = (Button)findViewById(R.id.two);
        two.setOnClickListener(buttonClick);
        three = (Button)findViewById(R.id.three);
        three.setOnClickListener(buttonClick);
        four = (Button)findViewById(R.id.four);
        four.setOnClickListener(buttonClick);
        five = (Button)findViewById(R.id.five);
        six = (Button)findViewById(R.id.six);
        six.setOnClickListener(buttonClick);
        seven = (Button)findViewById(R.id.seven);
        seven.setOnClickListener(buttonClick);
        eight = (Button)findViewById(R.id.eight);
        eight.setOnClickListener(buttonClick);
        nine = (Button)findViewById(R.id.nine);
        nine.setOnClickListener(buttonClick);
        zero = (Button)findViewById(R.id.zero);
        zero.setOnClickListener(buttonClick);
        space = (Button)findViewById(R.id.space);
        space.setOnClickListener(buttonClick);
        enter = (Button)findViewById(R.id.enter);
        enter.setOnClickListener(buttonClick);
        com2 = (Button)findViewById(R.id.com);
        com2.setOnClickListener(buttonClick);

        kiho = (Button)findViewById(R.id.bkiho);
        kiho.setOnClickListener(buttonClick);
        monja = (Button)findViewById(R.id.monja);
        monja.setOnClickListener(buttonClick);
        bkback = (Button)findViewById(R.id.bkback);
        bkback.setOnClickListener(buttonClick);
        kone = (Button)findViewById(R.id.bkone);
        kone.setOnClickListener(buttonClick);
        ktwo = (Button)findViewById(R.id.bktwo);
        ktwo.setOnClickListener(buttonClick);
        kthree = (Button)findViewById(R.id.bkthree);
        kfour = (Button)findViewById(R.id.bkfour);
        kfour.setOnClickListener(buttonClick);
        kfive = (Button)findViewById(R.id.bkfive);
        kfive.setOnClickListener(buttonClick);
        ksix = (Button)findViewById(R.id.bksix);
        ksix.setOnClickListener(buttonClick);
        kseven = (Button)findViewById(R.id.bkseven);
        keight = (Button)findViewById(R.id.bkeight);
        keight.setOnClickListener(buttonClick);
        knine = (Button)findViewById(R.id.bknine);
        knine.setOnClickListener(buttonClick);
        kzero = (Button)findViewById(R.id.bkzero);
        kzero.setOnClickListener(buttonClick);
        kione = (Button)findViewById(R.id.bkione);
        kione.setOnClickListener(buttonClick);
        kitwo = (Button)findViewById(R.id.bkitwo);
        kitwo.setOnClickListener(buttonClick);
        kithree = (Button)findViewById(R.id.bkithree);
        kithree.setOnClickListener(buttonClick);
        kifour = (Button)findViewById(R.id.bkifour);
        kifour.setOnClickListener(buttonClick);
        kifive = (Button)findViewById(R.id.bkifive);
        kisix = (Button)findViewById(R.id.bkisix);
        kisix.setOnClickListener(buttonClick);
        kiseven = (Button)findViewById(R.id.bkiseven);
        kiseven.setOnClickListener(buttonClick);
        kieight = (Button)findViewById(R.id.bkieight);
        kieight.setOnClickListener(buttonClick);
        kinine = (Button)findViewById(R.id.bkinine);
        kinine.setOnClickListener(buttonClick);
        kwspace = (Button)findViewById(R.id.bkspace);
        kwspace.setOnClickListener(buttonClick);
        kwenter = (Button)findViewById(R.id.bkenter);
        kwenter.setOnClickListener(buttonClick);
        kwcom = (Button)findViewById(R.id.bkcom);
        kwcom.setOnClickListener(buttonClick);


        // Platform fade animations, each a single Animation object started on many buttons, so a
        // listener set on it applies to all those buttons and replaces the listener set before.
        Animation animationFadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        Animation animationFadeout = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);

        // hides the number and symbol keys once they have faded out
        Animation.AnimationListener myAnimationListener = new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                // The five dual-use keys are not in this list, so they stay visible to show Esc
                // and the arrows.
                kwcom.setVisibility(View.INVISIBLE);
                two.setVisibility(View.INVISIBLE);
                three.setVisibility(View.INVISIBLE);
                four.setVisibility(View.INVISIBLE);
                six.setVisibility(View.INVISIBLE);
                seven.setVisibility(View.INVISIBLE);
                eight.setVisibility(View.INVISIBLE);
                nine.setVisibility(View.INVISIBLE);
                zero.setVisibility(View.INVISIBLE);
                kone.setVisibility(View.INVISIBLE);
                ktwo.setVisibility(View.INVISIBLE);
                kfour.setVisibility(View.INVISIBLE);
                kfive.setVisibility(View.INVISIBLE);
                ksix.setVisibility(View.INVISIBLE);
                keight.setVisibility(View.INVISIBLE);
                knine.setVisibility(View.INVISIBLE);
                kzero.setVisibility(View.INVISIBLE);
                kione.setVisibility(View.INVISIBLE);
                kitwo.setVisibility(View.INVISIBLE);
                kithree.setVisibility(View.INVISIBLE);
                kifour.setVisibility(View.INVISIBLE);
                kisix.setVisibility(View.INVISIBLE);
                kiseven.setVisibility(View.INVISIBLE);
                kieight.setVisibility(View.INVISIBLE);
                kinine.setVisibility(View.INVISIBLE);
                bkback.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        };

        // Reverses myAnimationListener: when the fade-in that leaves fn mode ends, the same digit
        // and symbol keys become VISIBLE again.
        Animation.AnimationListener restoreListener = new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                kwcom.setVisibility(View.VISIBLE);
                two.setVisibility(View.VISIBLE);
                three.setVisibility(View.VISIBLE);
                four.setVisibility(View.VISIBLE);
                six.setVisibility(View.VISIBLE);
                seven.setVisibility(View.VISIBLE);
                eight.setVisibility(View.VISIBLE);
                nine.setVisibility(View.VISIBLE);
                zero.setVisibility(View.VISIBLE);
                kone.setVisibility(View.VISIBLE);
                ktwo.setVisibility(View.VISIBLE);
                kfour.setVisibility(View.VISIBLE);
                kfive.setVisibility(View.VISIBLE);
                ksix.setVisibility(View.VISIBLE);
                keight.setVisibility(View.VISIBLE);
                knine.setVisibility(View.VISIBLE);
                kzero.setVisibility(View.VISIBLE);
                kione.setVisibility(View.VISIBLE);
                kitwo.setVisibility(View.VISIBLE);
                kithree.setVisibility(View.VISIBLE);
                kifour.setVisibility(View.VISIBLE);
                kisix.setVisibility(View.VISIBLE);
                kiseven.setVisibility(View.VISIBLE);
                kieight.setVisibility(View.VISIBLE);
                kinine.setVisibility(View.VISIBLE);
                bkback.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        };

        // Makes only the five dual-use keys visible when a fade-in ends, leaving the symbol keys
        // hidden.
        Animation.AnimationListener arrowAnimation = new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                one.setVisibility(View.VISIBLE);
                five.setVisibility(View.VISIBLE);
                kthree.setVisibility(View.VISIBLE);
                kseven.setVisibility(View.VISIBLE);
                kifive.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        };

        // fn toggles between the symbol keys and the Esc/arrow keys
        fn.setOnTouchListener(new View.OnTouchListener() {

            // The dual-use keys read fnclick at their own touch time, so their meaning changes
            // with this press, before any animation finishes.
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction() == MotionEvent.ACTION_DOWN){

                    // fnclick goes 0 to 1 on the first press and 1 to 2 on the second, which the
                    // branch below resets to 0.
                    fnclick++;
                    final Vibrator vibrator = (Vibrator)MouseActivity.this.getSystemService(MouseActivity.VIBRATOR_SERVICE);
                    vibrator.vibrate(40);

                    // Leaving fn mode: labels go back to "1", "5", "$", "-" and ";" and every key
                    // fades in over two seconds; restoreListener then sets the hidden keys
                    // VISIBLE.
                    if(fnclick > 1) {
                        animationFadeIn.setDuration(2000);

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
                        bkback.startAnimation(animationFadeIn);
                        kifive.setText(";");

                        one.startAnimation(animationFadeIn);
                        five.startAnimation(animationFadeIn);
                        kthree.startAnimation(animationFadeIn);
                        kseven.startAnimation(animationFadeIn);
                        kifive.startAnimation(animationFadeIn);

                        // Setting the listener after the animations have started still works
                        // because the end callback comes after the two-second run; it also
                        // replaces arrowAnimation left by the previous press.
                        animationFadeIn.setAnimationListener(restoreListener);
                        fnclick = 0;
                    }
                    else{
                        // Entering fn mode: digit and symbol keys fade out over one second and
                        // myAnimationListener hides them when it ends.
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
                        // five also starts the fade-out here, but the fade-in started on it below
                        // replaces that animation, so it ends up fading in with its arrow label.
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
                        bkback.startAnimation(animationFadeout);
                        animationFadeout.setAnimationListener(myAnimationListener);

                        // The new labels match the commands the dual-use keys send while fnclick
                        // is 1.
                        one.setText("Esc");
                        five.setText("↑");
                        kthree.setText("←");
                        kseven.setText("→");
                        kifive.setText("↓");

                        animationFadeIn.setDuration(2000);
                        one.startAnimation(animationFadeIn);
                        five.startAnimation(animationFadeIn);
                        kthree.startAnimation(animationFadeIn);
                        kseven.startAnimation(animationFadeIn);
                        kifive.startAnimation(animationFadeIn);

                        // From here on, the shared fade-in only reveals the five dual-use keys.
                        // The symbol keys stay hidden until the next fn press switches the
                        // listener back to restoreListener.
                        animationFadeIn.setAnimationListener(arrowAnimation);

                    }

                }
                // false leaves the press to the button's normal handling.
                return false;
            }
        });

        // Only ACTION_DOWN sends the key, so holding it sends once.
        one.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction() == MotionEvent.ACTION_DOWN){

                    // fn mode: a press sends "esc\n" and the release only shows a toast.
                    if(fnclick == 1){
                        String esc = "esc\n";
                        Main.getInstance().sendMessage(esc);
                    }
                    // Normal mode: a press shows "1" and sends "one\n"; the release does nothing.
                    if(fnclick == 0){
                        Toast tone = Toast.makeText(getApplicationContext(), "1", Toast.LENGTH_SHORT);
                        tone.setGravity(Gravity.CENTER,0,0);
                        tone.show();
                        String one = "one\n";
                        Main.getInstance().sendMessage(one);
                    }

                }
                if(event.getAction() == MotionEvent.ACTION_UP){

                    if(fnclick == 1) {
                        Toast tesc = Toast.makeText(getApplicationContext(), "esc", Toast.LENGTH_SHORT);
                        tesc.setGravity(Gravity.CENTER,0,0);
                        tesc.show();
                    }
                }
                return false;
            }
        });

        // In fn mode the key sends "up\n" on press and "upup\n" on release, so press and release
        // reach the connection as separate messages; without fn it sends "five\n" on press only.
        five.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction() == MotionEvent.ACTION_DOWN){

                    if(fnclick == 1){
                        String arrowup = "up\n";
                        Main.getInstance().sendMessage(arrowup);
                    }
                    if(fnclick == 0) {
                        Toast tfive = Toast.makeText(getApplicationContext(), "5", Toast.LENGTH_SHORT);
                        tfive.setGravity(Gravity.CENTER, 0, 0);
                        tfive.show();
                        String five = "five\n";
                        Main.getInstance().sendMessage(five);
                    }
                }
                if(event.getAction() == MotionEvent.ACTION_UP){

                    if(fnclick == 1) {
                        Toast tup = Toast.makeText(getApplicationContext(), "↑", Toast.LENGTH_SHORT);
                        tup.setGravity(Gravity.CENTER, 0, 0);
                        tup.show();
                        String arrowupup = "upup\n";
                        Main.getInstance().sendMessage(arrowupup);
                    }
                }
                return false;
            }
        });

        // Same pattern as five: "left\n" and "leftup\n" in fn mode, otherwise "kthree\n" with a
        // "$" toast.
        kthree.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction() == MotionEvent.ACTION_DOWN){

                    if(fnclick == 1){
                        String arrowleft = "left\n";
                        Main.getInstance().sendMessage(arrowleft);
                    }
                    if(fnclick == 0) {
                        Toast tbkthree = Toast.makeText(getApplicationContext(), "$", Toast.LENGTH_SHORT);
                        tbkthree.setGravity(Gravity.CENTER, 0, 0);
                        tbkthree.show();
                        String kthree = "kthree\n";
                        Main.getInstance().sendMessage(kthree);
                    }
                }
                if(event.getAction() == MotionEvent.ACTION_UP){

                    if(fnclick == 1) {
                        Toast tleftup = Toast.makeText(getApplicationContext(), "←", Toast.LENGTH_SHORT);
                        tleftup.setGravity(Gravity.CENTER, 0, 0);
                        tleftup.show();
                        String arrowleftup = "leftup\n";
                        Main.getInstance().sendMessage(arrowleftup);
                    }
                }
                return false;
            }
        });

        // Same pattern: "right\n" and "rightup\n" in fn mode, otherwise "kseven\n" with a "-"
        // toast.
        kseven.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    if(fnclick == 1){
                        String arrowright = "right\n";
                        Main.getInstance().sendMessage(arrowright);
                    }
                    if(fnclick == 0) {
                        Toast tbkseven = Toast.makeText(getApplicationContext(), "-", Toast.LENGTH_SHORT);
                        tbkseven.setGravity(Gravity.CENTER, 0, 0);
                        tbkseven.show();
                        String kseven = "kseven\n";
                        Main.getInstance().sendMessage(kseven);
                    }
                }
                if(event.getAction() == MotionEvent.ACTION_UP){

                    if(fnclick == 1) {
                        Toast trightup = Toast.makeText(getApplicationContext(), "→", Toast.LENGTH_SHORT);
                        trightup.setGravity(Gravity.CENTER, 0, 0);
                        trightup.show();
                        String arrowrightup = "rightup\n";
                        Main.getInstance().sendMessage(arrowrightup);
                    }
                }
                return false;
            }
        });

        // Same pattern: "down\n" and "downup\n" in fn mode, otherwise "kifive\n" with a ";" toast.
        kifive.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    if(fnclick == 1){
                        String arrowdown = "down\n";
                        Main.getInstance().sendMessage(arrowdown);
                    }
                    if(fnclick == 0) {
                        Toast tbkifive = Toast.makeText(getApplicationContext(), ";", Toast.LENGTH_SHORT);
                        tbkifive.setGravity(Gravity.CENTER, 0, 0);
                        tbkifive.show();
                        String kifive = "kifive\n";
                        Main.getInstance().sendMessage(kifive);
                    }
                }
                if(event.getAction() == MotionEvent.ACTION_UP){

                    if(fnclick == 1) {
                        Toast tdownup = Toast.makeText(getApplicationContext(), "↓", Toast.LENGTH_SHORT);
                        tdownup.setGravity(Gravity.CENTER, 0, 0);
                        tdownup.show();
                        String arrowdownup = "downup\n";
                        Main.getInstance().sendMessage(arrowdownup);
                    }
                }
                return false;
            }
        });

        // Keyboard toggle: the first press shows flipper at child index 1, the second hides both
        // panels and resets click to 0; flipper2 is hidden either way.
        btnShow.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    click++;
                    if(click > 1){
                        flipper2.setVisibility(View.GONE);
                        flipper.setVisibility(View.GONE);
                        click = 0;
                    }
                    else{
                        flipper2.setVisibility(View.GONE);
                        flipper.setVisibility(View.VISIBLE);
                        flipper.setDisplayedChild(1);
                    }

                }
                return false;
            }

        });

        //shift
        shift.setOnTouchListener(new View.OnTouchListener() {

            @Override

            public boolean onTouch(View v, MotionEvent event) {

                // Shift toggle: the first press sends "shiftpress\n" and shows the shiftup image;
                // the second sends "shiftrelease\n", shows shiftdown and resets shiftclick to 0,
                // each with a 40 ms vibration.
                if(event.getAction() == MotionEvent.ACTION_DOWN){

                    shiftclick ++;
                    final Vibrator vibrator = (Vibrator)MouseActivity.this.getSystemService(MouseActivity.VIBRATOR_SERVICE);
                    vibrator.vibrate(40);

                    if(shiftclick > 1) {
                        shift.setBackgroundResource(R.drawable.shiftdown);
                        Toast.makeText(getApplicationContext(), "shiftoff", Toast.LENGTH_SHORT).show();
                        String msg = "shiftrelease\n";
                        Main.getInstance().sendMessage(msg);
                        shiftclick =0;
                    }

                    else{
                        shift.setBackgroundResource(R.drawable.shiftup);
                        Toast.makeText(getApplicationContext(), "shifton", Toast.LENGTH_SHORT).show();
                        String msg = "shiftpress\n";
                        Main.getInstance().sendMessage(msg);
                    }

                }
                return false;
            }
        });
        //휠시작

        up.setOnTouchListener(new View.OnTouchListener() {
            // Sends "WUP\n" on press and again on every move event while the finger stays down, so
            // moving a held finger scrolls repeatedly; release only restores the colour.
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    up.setBackgroundColor(Color.parseColor(wchangeColor));
                    String msg = "WUP\n";
                    Main.getInstance().sendMessage(msg);
                }
                if(event.getAction() == MotionEvent.ACTION_MOVE){
                    String msg = "WUP\n";
                    Main.getInstance().sendMessage(msg);
                }
                if(event.getAction() == MotionEvent.ACTION_UP){
                    up.setBackgroundColor(Color.parseColor(changeColor));
                }
                return false;
            }
        });

        // Same as the up button with "WDOWN\n".
        down.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    down.setBackgroundColor(Color.parseColor(wchangeColor));
                    String msg = "WDOWN\n";
                    Main.getInstance().sendMessage(msg);
                }
                if(event.getAction() == MotionEvent.ACTION_MOVE){
                    String msg = "WDOWN\n";
                    Main.getInstance().sendMessage(msg);
                }
                if(event.getAction() == MotionEvent.ACTION_UP){
                    down.setBackgroundColor(Color.parseColor(changeColor));
                }
                return false;
            }
        });

        //씨티알
        ctrld.setOnTouchListener(new View.OnTouchListener() {
            // Sends "ctrld\n" once on press; release only restores the colour and sends nothing.
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    ctrld.setBackgroundColor(Color.parseColor(wchangeColor));
                    String ctrldown = "ctrld\n";
                    Main.getInstance().sendMessage(ctrldown);
                }
                if(event.getAction() == MotionEvent.ACTION_UP){
                    ctrld.setBackgroundColor(Color.parseColor(changeColor));
                }
                return false;
            }
        });
        // Same as ctrld with "ctrlu\n".
        ctrlu.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    ctrlu.setBackgroundColor(Color.parseColor(wchangeColor));
                    String msg = "ctrlu\n";
                    Main.getInstance().sendMessage(msg);
                }
                if(event.getAction() == MotionEvent.ACTION_UP){
                    ctrlu.setBackgroundColor(Color.parseColor(changeColor));
                }
                return false;
            }
        });

        //마우스 이벤트  L
        final Button LClickButton = (Button) findViewById(R.id.LClick);
        // Left mouse button: press and release are sent separately as "LCLK\n" and "Lrelease\n",
        // tied to the finger's down and up, with the colour marking the held state.
        LClickButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    LClickButton.setBackgroundColor(Color.parseColor(changeColor));
                    LClick();

                }

                if(event.getAction() == MotionEvent.ACTION_UP){

                    LClickButton.setBackgroundColor(Color.parseColor(scolor));
                    Lrelease();

                }

                return false;
            }

            // Helpers of this listener only; the right button has its own pair.
            private void LClick() {

                String msg = "LCLK\n";
                Main.getInstance().sendMessage(msg);
            }

            private void Lrelease() {

                String msg = "Lrelease\n";
                Main.getInstance().sendMessage(msg);
            }
        });

        // 마우스 이벤트  R
        final Button RClickButton = (Button) findViewById(R.id.RClick);
        // Right mouse button with the same press and release pattern, sending "RCLK\n" and
        // "Rrelease\n".
        RClickButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    RClick();
                    RClickButton.setBackgroundColor(Color.parseColor(changeColor));

                }
                if(event.getAction() == MotionEvent.ACTION_UP){
                    RClickButton.setBackgroundColor(Color.parseColor(scolor));
                    Rrelease();

                }

                return false;
            }

            private void RClick() {

                String msg = "RCLK\n";
                Main.getInstance().sendMessage(msg);
            }

            private void Rrelease() {

                String msg = "Rrelease\n";
                Main.getInstance().sendMessage(msg);
            }
        });
    }

    /**
     * Sets the window title each time the activity comes to the foreground.
     */
    @Override
    protected void onResume() {
            super.onResume();
            this.getWindow().setTitle("AI mouse of Northwind Labs");
    }

    /**
     * Stops the polling thread, then chooses how to close from Main.sendStr(): on "stop", the
     * value that also makes mousethread finish the activity, Main.readmessage is cleared and
     * Main.mousedestroy() runs. Otherwise, with a connection present, "stop" and "shiftrelease"
     * are sent before Main.mConnection.stop().
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        workerThread.interrupt();
        String se = Main.sendStr();
        Log.d("오는가", se);
        if(se.equals("stop")) {
            Log.d("왔다!!", se);
            Main.readmessage = null;
            Main.mousedestroy();
        }
        else if(Main.mConnection != null) {
            Main.getInstance().sendMessage("stop\n");
            // Sent so that a shift left on by the shift toggle is released before the connection
            // stops.
            Main.getInstance().sendMessage("shiftrelease\n");
            Main.mConnection.stop();
        }
        else{
            // Reached when neither "stop" was read nor a connection exists; only logs.
            Log.d("BT se", "BT server down");
        }
    }

    /**
     * Replaces the drawing view with a fresh CanvasClass, discarding its strokes; does nothing
     * when canvasClass is null.
     */
    public void ClearCanvas()
    {
        if(canvasClass  != null){

            mainLayout.removeView(canvasClass);
            canvasClass = new CanvasClass(this, mouseac);
            // ll is looked up again so the new canvas is added to the layout from setContentView.
            mainLayout = (LinearLayout) findViewById(R.id.ll);
            mainLayout.addView(canvasClass);
        }

    }

    /**
     * Starts ProgressdialogClass; AsyncTask.execute must be called on the UI thread, and the task
     * ends by calling FreePadCall.
     */
    public void CallingMethod() {
        new ProgressdialogClass().execute();
    }

    /**
     * Runs from onPostExecute after the stroke was added: rebuilds an empty canvas, shows
     * CanvasClass.character[0] in white, and sends "P\n", "R\n" or "L\n" when the trimmed text is
     * one of those letters. Any other text is only shown and logged.
     */
    public void FreePadCall(){

        if(canvasClass != null) {

            mainLayout.removeView(canvasClass);
            // The old view's drawing cache is released before it is replaced.
            canvasClass.destroyDrawingCache();
            canvasClass = new CanvasClass(this, mouseac);
            mainLayout = (LinearLayout) findViewById(R.id.ll);
            mainLayout.addView(canvasClass);
        }

        handtext.setText(CanvasClass.character[0]);
        handtext.setTextColor(Color.WHITE);
        String str1 = handtext.getText().toString();

        // The comparison is exact and case-sensitive after trimming, so "p" sends nothing.
        if (handtext.getText().toString().trim().equals("P")) {
            System.out.print("P");
            String P = "P\n";
            Main.getInstance().sendMessage(P);
        }

        if (handtext.getText().toString().trim().equals("R")) {
            System.out.print("R");
            String R = "R\n";
            Main.getInstance().sendMessage(R);
        }

        if (handtext.getText().toString().trim().equals("L")) {
            System.out.print("L");
            String L = "L\n";
            Main.getInstance().sendMessage(L);
        }

        Log.d("handtext", str1);
    }

    /**
     * Runs canvasClass.addStroke off the UI thread behind a non-cancelable, indeterminate progress
     * dialog, then hands over to FreePadCall.
     */
    class ProgressdialogClass extends AsyncTask<Void, Void, String>
    {
        /**
         * Runs on a worker thread; the null it returns is ignored by onPostExecute.
         */
        @Override
        protected String doInBackground(Void... unused) {

            Log.d("doInBackground!", "doInBackground!");
            canvasClass.addStroke(canvasClass._currentStroke);
            return null;
        }

        /**
         * Back on the UI thread: dismisses the dialog, then updates handtext and sends the result
         * through FreePadCall.
         */
        @Override
        protected void onPostExecute(String sResponse) {

            dialog.dismiss();
            Log.d("onPostExecute!", "onPostExecute!");
            FreePadCall();
        }
        /**
         * Runs on the UI thread before doInBackground, so dialog is set by the time onPostExecute
         * dismisses it.
         */
        @Override
        protected void onPreExecute() {
            Log.d("왜 안보여주지!", "onPostExecute!");
            dialog=ProgressDialog.show(MouseActivity.this, "Processing", "Please wait...", true);
        }
    }

    /**
     * Polls Main.sendStr() back to back with no pause between checks.
     */
    private class mousethread extends Thread
    {

        /**
         * Last value read from Main.sendStr(), used only by checkStop.
         */
        String se;

        @Override
        public void run()
        {
            Log.d("왔다!!", "시작!!");
            // Interruption from onDestroy is the only way out of this loop; exceptions from
            // checkStop are caught inside it.
            while(!isInterrupted()) {
                checkStop();
            }
        }

        // closes the activity once the connection reports "stop"
        private void checkStop()
        {
            // Any exception from the read, such as equals on a null result, is printed and
            // swallowed so polling continues; while "stop" stays in place finish() can be called
            // again on each pass until onDestroy interrupts the thread.
            try {
                se = Main.sendStr();
                if (se.equals("stop")) {

                    finish();
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

}
