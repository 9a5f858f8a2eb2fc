/*
 * Turns taps on an on-screen keyboard into short text commands sent over the Bluetooth link that
 * Main keeps in its static connection field. onCreate looks up every key button and gives each the
 * one shared listener, buttonClick, which maps the clicked view's id to a word or letter with a
 * trailing newline and hands it to Main.getInstance().sendMessage. The text field is kept away
 * from the system soft keyboard, and tapping it reveals the key flipper. A key press reaches the
 * other device only after Main has created and connected its connection.
 */
package gsm;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ViewFlipper;

import dorvirio.eng.R;

public class keyboard extends Activity {

	/**
	 * Hidden in onCreate; only a click on the text field makes it visible, and that click always
	 * shows child index 1.
	 */
	ViewFlipper flipper;
	EditText editText;


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they find no views.
		setContentView(R.layout.keyboard); // xml과 매핑
		flipper = (ViewFlipper) findViewById(R.id.viewFlipper1);
		// INVISIBLE keeps the flipper's space in the layout, so nothing around it moves when it
		// appears.
		flipper.setVisibility(View.INVISIBLE);

		// All 41 keys (26 letters, 10 digits, and back, lock, change, space and enter) share
		// buttonClick, which tells them apart only by view id. A new key needs both a
		// setOnClickListener here and a matching case in that switch. buttonClick is a field
		// initializer, so it is already set when onCreate runs.
		Button a = (Button) findViewById(R.id.a);
		a.setOnClickListener(buttonClick);
		Button b = (Button) findViewById(R.id.b);
		b.setOnClickListener(buttonClick);
		Button c = (Button) findViewById(R.id.c);
		c.setOnClickListener(buttonClick);
		Button d = (Button) findViewById(R.id.d);
		d.setOnClickListener(buttonClick);
		Button e = (Button) findViewById(R.id.e);
		e.setOnClickListener(buttonClick);
		Button f = (Button) findViewById(R.id.f);
		f.setOnClickListener(buttonClick);
		Button g = (Button) findViewById(R.id.g);
		g.setOnClickListener(buttonClick);
		Button h = (Button) findViewById(R.id.h);
		h.setOnClickListener(buttonClick);
		Button i = (Button) findViewById(R.id.i);
		i.setOnClickListener(buttonClick);
		Button j = (Button) findViewById(R.id.j);
		j.setOnClickListener(buttonClick);
		Button k = (Button) findViewById(R.id.k);
		k.setOnClickListener(buttonClick);
		Button l = (Button) findViewById(R.id.l);
		l.setOnClickListener(buttonClick);
		Button m = (Button) findViewById(R.id.m);
		m.setOnClickListener(buttonClick);
		Button n = (Button) findViewById(R.id.n);
		n.setOnClickListener(buttonClick);
		Button o = (Button) findViewById(R.id.o);
		o.setOnClickListener(buttonClick);
		Button p = (Button) findViewById(R.id.p);
		p.setOnClickListener(buttonClick);
		Button q = (Button) findViewById(R.id.q);
		q.setOnClickListener(buttonClick);
		Button r = (Button) findViewById(R.id.r);
		r.setOnClickListener(buttonClick);
		Button s = (Button) findViewById(R.id.s);
		s.setOnClickListener(buttonClick);
		Button t = (Button) findViewById(R.id.t);
		t.setOnClickListener(buttonClick);
		Button u = (Button) findViewById(R.id.u);
		u.setOnClickListener(buttonClick);
		Button v = (Button) findViewById(R.id.v);
		v.setOnClickListener(buttonClick);
		Button w = (Button) findViewById(R.id.w);
		w.setOnClickListener(buttonClick);
		Button x = (Button) findViewById(R.id.x);
		x.setOnClickListener(buttonClick);
		Button y = (Button) findViewById(R.id.y);
		y.setOnClickListener(buttonClick);
		Button z = (Button) findViewById(R.id.z);
		z.setOnClickListener(buttonClick);
		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(buttonClick);
		Button lock = (Button) findViewById(R.id.lock);
		lock.setOnClickListener(buttonClick);
		Button one = (Button) findViewById(R.id.one);
		one.setOnClickListener(buttonClick);
		Button two = (Button) findViewById(R.id.two);
		two.setOnClickListener(buttonClick);
		Button three = (Button) findViewById(R.id.three);
		three.setOnClickListener(buttonClick);
		Button four = (Button) findViewById(R.id.four);
		four.setOnClickListener(buttonClick);
		Button five = (Button) findViewById(R.id.five);
		five.setOnClickListener(buttonClick);
		Button six = (Button) findViewById(R.id.six);
		six.setOnClickListener(buttonClick);
		Button seven = (Button) findViewById(R.id.seven);
		seven.setOnClickListener(buttonClick);
		Button eight = (Button) findViewById(R.id.eight);
		eight.setOnClickListener(buttonClick);
		Button nine = (Button) findViewById(R.id.nine);
		nine.setOnClickListener(buttonClick);
		Button zero = (Button) findViewById(R.id.zero);
		zero.setOnClickListener(buttonClick);
		Button change = (Button) findViewById(R.id.change);
		change.setOnClickListener(buttonClick);
		Button space = (Button) findViewById(R.id.space);
		space.setOnClickListener(buttonClick);
		Button enter = (Button) findViewById(R.id.enter);
		enter.setOnClickListener(buttonClick);

		editText = (EditText) findViewById(R.id.ket);
		// Input type 0 is TYPE_NULL, so the system soft keyboard does not open for this field; the
		// buttons in the flipper are the input instead.
		editText.setInputType(0);

		editText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				flipper.setVisibility(View.VISIBLE);
				// Child indexes start at 0, so this shows the flipper's second child.
				flipper.setDisplayedChild(1);

			}
		});

	}

	/**
	 * Each case logs the key under the tag "tag" and sends the key's name plus "\n". The newline
	 * marks where one command ends in the byte stream. An id with no case does nothing.
	 */
	private Button.OnClickListener buttonClick = new View.OnClickListener() {
		public void onClick(View v) {

			// For example, tapping R.id.seven logs "seven" and calls sendMessage("seven\n"), which
			// writes the 6 bytes of that string when the connection is connected.
			switch (v.getId()) {
			case R.id.one: {

				Log.d("tag", "one");
				String one = "one\n";
				// When the connection is not in STATE_CONNECTED, sendMessage shows a toast and this
				// key is dropped.
				Main.getInstance().sendMessage(one);
				break;
			}

			case R.id.two: {
				Log.d("tag", "two");
				String two = "two\n";
				// getInstance hands back the same cached Main object on every call after the
				// first. sendMessage works through the static mConnection and mContext that the
				// running Main activity sets, so these calls depend on Main having run onCreate
				// and setupConnection first.
				Main.getInstance().sendMessage(two);
				break;
			}

			case R.id.three: {
				Log.d("tag", "three");
				String three = "three\n";
				Main.getInstance().sendMessage(three);
				break;
			}
			case R.id.four: {
				Log.d("tag", "four");
				String four = "four\n";
				Main.getInstance().sendMessage(four);
				break;
			}
			case R.id.five: {
				Log.d("tag", "five");
				String five = "five\n";
				Main.getInstance().sendMessage(five);
				break;
			}
			case R.id.six: {
				Log.d("tag", "six");
				String six = "six\n";
				Main.getInstance().sendMessage(six);
				break;
			}
			case R.id.seven: {
				Log.d("tag", "seven");
				String seven = "seven\n";
				Main.getInstance().sendMessage(seven);
				break;
			}
			case R.id.eight: {
				Log.d("tag", "eight");
				String eight = "eight\n";
				Main.getInstance().sendMessage(eight);
			}

				// This break sits after the case block's closing brace but still ends case eight,
				// so control does not fall into case nine.
				break;
			case R.id.nine: {
				Log.d("tag", "nine");
				String nine = "nine\n";
				Main.getInstance().sendMessage(nine);
				break;
			}
			case R.id.zero: {
				Log.d("tag", "zero");
				String zero = "zero\n";
				Main.getInstance().sendMessage(zero);
				break;
			}
			case R.id.q: {
				Log.d("tag", "q");
				String q = "q\n";
				Main.getInstance().sendMessage(q);
				break;
			}
			case R.id.w: {
				Log.d("tag", "w");
				String w = "w\n";
				Main.getInstance().sendMessage(w);
				break;
			}
			case R.id.e: {
				Log.d("tag", "e");
				String e = "e\n";
				Main.getInstance().sendMessage(e);
				break;
			}
			case R.id.r: {
				Log.d("tag", "r");
				String r = "r\n";
				Main.getInstance().sendMessage(r);
				break;
			}
			case R.id.t: {
				Log.d("tag", "t");
				String t = "t\n";
				Main.getInstance().sendMessage(t);
				break;
			}
			case R.id.y: {
				Log.d("tag", "y");
				String y = "y\n";
				Main.getInstance().sendMessage(y);
				break;
			}
			case R.id.u: {
				Log.d("tag", "u");
				String u = "u\n";
				Main.getInstance().sendMessage(u);
				break;
			}
			case R.id.i: {
				Log.d("tag", "i");
				String i = "i\n";
				Main.getInstance().sendMessage(i);
				break;
			}
			case R.id.o: {
				Log.d("tag", "o");
				String o = "o\n";
				Main.getInstance().sendMessage(o);
				break;
			}
			case R.id.p: {
				Log.d("tag", "p");
				String p = "p\n";
				Main.getInstance().sendMessage(p);
				break;
			}
			case R.id.a: {
				Log.d("tag", "a");
				String msg = "a\n";
				Main.getInstance().sendMessage(msg);
				break;
			}
			case R.id.s: {
				Log.d("tag", "s");
				String s = "s\n";
				Main.getInstance().sendMessage(s);
				break;
			}
			case R.id.d: {
				Log.d("tag", "d");
				String d = "d\n";
				Main.getInstance().sendMessage(d);
				break;
			}
			case R.id.f: {
				Log.d("tag", "f");
				String f = "f\n";
				Main.getInstance().sendMessage(f);
				break;
			}
			case R.id.g: {
				Log.d("tag", "g");
				String g = "g\n";
				Main.getInstance().sendMessage(g);
				break;
			}
			case R.id.h: {
				Log.d("tag", "h");
				String h = "h\n";
				Main.getInstance().sendMessage(h);
				break;
			}
			case R.id.j: {
				Log.d("tag", "j");
				String j = "j\n";
				Main.getInstance().sendMessage(j);
				break;
			}
			case R.id.k: {
				Log.d("tag", "k");
				String k = "k\n";
				Main.getInstance().sendMessage(k);
				break;
			}
			case R.id.l: {
				Log.d("tag", "l");
				String l = "l\n";
				Main.getInstance().sendMessage(l);
				break;
			}
			// lock is sent as the word itself, in the same form as the letter keys.
			case R.id.lock: {
				Log.d("tag", "lock");
				String lock = "lock\n";
				Main.getInstance().sendMessage(lock);
				break;
			}
			case R.id.z: {
				Log.d("tag", "z");
				String z = "z\n";
				Main.getInstance().sendMessage(z);
				break;
			}
			case R.id.x: {
				Log.d("tag", "x");
				String x = "x\n";
				Main.getInstance().sendMessage(x);
				break;
			}
			case R.id.c: {
				Log.d("tag", "c");
				String c = "c\n";
				Main.getInstance().sendMessage(c);
				break;
			}
			case R.id.v: {
				Log.d("tag", "v");
				String me = "v\n";
				Main.getInstance().sendMessage(me);
				break;
			}
			case R.id.b: {
				Log.d("tag", "b");
				String b = "b\n";
				Main.getInstance().sendMessage(b);
				break;
			}
			case R.id.n: {
				Log.d("tag", "n");
				String n = "n\n";
				Main.getInstance().sendMessage(n);
				break;
			}
			case R.id.m: {
				Log.d("tag", "m");
				String m = "m\n";
				Main.getInstance().sendMessage(m);
				break;
			}
			// The control keys send their names, not characters: back sends "back\n", and space
			// sends the five letters of "space" plus a newline, not a blank.
			case R.id.back: {
				Log.d("tag", "back");
				String back = "back\n";
				Main.getInstance().sendMessage(back);
				break;
			}
			case R.id.change: {
				Log.d("tag", "change");
				String change = "change\n";
				Main.getInstance().sendMessage(change);

			}

				// As with eight, this break outside the braces still closes case change before
				// case space.
				break;
			case R.id.space: {
				Log.d("tag", "space");
				String space = "space\n";
				Main.getInstance().sendMessage(space);
				break;
			}
			// enter also sends its name as a word. The text typed here is never written into
			// editText.
			case R.id.enter: {
				Log.d("tag", "enter");
				String enter = "enter\n";
				Main.getInstance().sendMessage(enter);
				break;
			}
			}
		}
	};

}
