package gsm;

import android.app.Activity;
import android.os.Bundle;

import dorvirio.eng.R;

//button 클래스
public class button extends Activity {//draw layout의 usage 화면

		/**
		 * Usage screen; it shows the sulch layout, not a layout of its own.
		 */
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.sulch);

			
		}

	}
