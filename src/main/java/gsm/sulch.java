package gsm;

import android.app.Activity;
import android.os.Bundle;

import dorvirio.eng.R;

// Installation screen opened from the drawer of Main
public class sulch extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sulch);
	}
}
