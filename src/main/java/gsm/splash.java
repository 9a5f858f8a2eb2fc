package gsm;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import dorvirio.eng.R;

// Splash screen that Main starts on top of itself; it closes itself after a short pause.
public class splash extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				finish();
			}
		}, 2000);
	}
}
