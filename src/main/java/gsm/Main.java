package gsm;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.canvas.AssetInstaller;

import java.io.IOException;
import java.io.InputStream;

import dorvirio.eng.R;

import wifi.MainActivity;

// 시작 화면 클래스
public class Main extends Activity {

	public static Context mContext;

	// 네비게이션 드로어 항목
	private final String[] navItems = { "Intallation", "Usage", "Help" };
	private ListView lvNavList;
	private FrameLayout flContainer;
	private DrawerLayout dlDrawer;

	private ImageButton btn;

	// 전송을 위한 bluetooth 변수 및 객체 선언
	InputStream in;
	private Handler tHandler;
	private static final boolean D = true;

	private static final String TAG = "BluetoothListActivity";

	public static Main instance = null;
	public static BluetoothConnection mConnection = null;

	private static final int REQUEST_CONNECT_DEVICE = 1; // Intent request codes
															// 블루투스 디바이스
	private static final int REQUEST_ENABLE_BT = 2; // 블루투스 활성화

	// Key names received from the BluetoothConnection Handler
	public static final String DEVICE_NAME = "device_name";
	public static final String TOAST = "toast";

	// Message types sent from the BluetoothConnection Handler
	public static final int MESSAGE_STATE_CHANGE = 1;
	public static final int MESSAGE_READ = 2;
	public static final int MESSAGE_WRITE = 3;
	public static final int MESSAGE_DEVICE_NAME = 4;
	public static final int MESSAGE_TOAST = 5;

	// 요청코드와 응답코드
	public static final int REQUEST_CODE_MOUSE = 500; // 마우스 요청코드
	public static final int REQUEST_CODE_KEYBD = 600;
	public static final int RESPONSE_CODE_ERROR = 400; // 응답 에러 시
	public static final int RESPONSE_CODE_OK = 200; // 응답 정상 시

	static String readmessage = null;

	// Local Bluetooth adapter
	public BluetoothAdapter mBluetoothAdapter = null;

	private String mConnectedDeviceName = null;

	@Override
	public void onBackPressed() {
		// Back closes an open drawer first and leaves the activity only when the drawer is already
		// closed.
		if (dlDrawer.isDrawerOpen(lvNavList)) {
			dlDrawer.closeDrawer(lvNavList);
		} else {
			super.onBackPressed();
		}
	}

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The context for the toasts of the object that getInstance() creates
		mContext = getApplicationContext();
		setContentView(R.layout.main);
		// The splash starts on every creation of this activity, on top of the layout set just
		// above.
		startActivity(new Intent(this, splash.class)); //splash로 넘어감
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter(); // DEFAULT
																	// Bluetooth
																	// Adapter
																	// 객체 생성

		AssetInstaller ai = new AssetInstaller(getApplicationContext(),"projects");

		// A failed asset install is only printed; startup continues.
		try {
			ai.execute();
		} catch (IOException e) {
			e.printStackTrace();
		}


		lvNavList = (ListView) findViewById(R.id.lv_activity_main_nav_list);
		flContainer = (FrameLayout) findViewById(R.id.fl_activity_main_container);
		dlDrawer = (DrawerLayout) findViewById(R.id.dl_activity_main_drawer);

		lvNavList.setAdapter(new ArrayAdapter<String>(this,
				R.layout.mainlinearfont, navItems));
		lvNavList.setOnItemClickListener(new DrawerItemClickListener());

		// Bluetooth 연결 버튼 생성 및 이벤트 처리
		final Button mDiscovery = (Button) findViewById(R.id.Discovery);

		mDiscovery.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent me) {
				if (me.getAction() == MotionEvent.ACTION_DOWN) { //눌려졌을 때 iamge on
					mDiscovery.setBackgroundResource(R.drawable.blueon);
					bluetooth();

					// If bluetooth() just asked to turn the adapter on, it is still off here, so
					// the device list opens only on a later press. Without an adapter, bluetooth()
					// has shown its toast and nothing opens.
					if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) { //블루투스가 활성화될 경우 BluetoothList로 넘어감
						Intent serverintent = new Intent(Main.this,
								BluetoothList.class);
						startActivityForResult(serverintent,
								REQUEST_CONNECT_DEVICE);// 블루투스 선택하러감
					}

				}

				if (me.getAction() == MotionEvent.ACTION_UP) { // 떨어졌을 때
																// image off;

					mDiscovery.setBackgroundResource(R.drawable.blueoff);

				}

				// Returning false leaves the touch unconsumed, so the button's normal pressed and
				// click handling still runs.
				return false;
			}

		});

		// wifi 연결 버튼 생성 및 이벤트 처리
		final Button wifi = (Button) findViewById(R.id.wifibutton);
		wifi.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent me) {
				if (me.getAction() == MotionEvent.ACTION_DOWN) {
					wifi.setBackgroundResource(R.drawable.wifion); //눌려졌을때 image on
					// The Wi-Fi screen opens on press, before the finger is lifted.
					Intent in = new Intent(Main.this, MainActivity.class);
					startActivity(in);
				}

				if (me.getAction() == MotionEvent.ACTION_UP) {
					wifi.setBackgroundResource(R.drawable.wifioff); //떨어졌을 때 image off
				}


				return false;
			}
		});

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);

		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.menu_btn:
			dlDrawer.openDrawer(lvNavList);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	protected void onResume() {
		super.onResume();
		if (D)
			Log.e(TAG, "+ ON RESUME +");
		getWindow().setTitle("AI mouse of DorviRio Co.");

	}

	public void bluetooth() {

		// Check that Bluetooth is supported
		if (mBluetoothAdapter == null) {

			Toast.makeText(this,
					"This device does not support Bluetooth. Wi-Fi Please use it .", Toast.LENGTH_LONG)
					.show();
			return;
		}

		// Check that Bluetoothis available and enabled.
		if (!mBluetoothAdapter.isEnabled()) {
			Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);

			// The answer arrives in onActivityResult under REQUEST_ENABLE_BT, which creates the
			// connection only on RESULT_OK.
			startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
		} else {
			// mConnection is static, so the first press with Bluetooth on creates it, and later
			// presses and later Main objects reuse it.
			if (mConnection == null)
				setupConnection();
		}
	}

	public void message() {
		Toast.makeText(this, "This device does not support Bluetooth",
				Toast.LENGTH_LONG).show();
	}

	public void bmessage() {
		Toast.makeText(
				this, // 현재커넥션isn't connected 메세지 실행
				"Please connect Bluetooth", Toast.LENGTH_LONG).show();
	}

	protected void onDestroy() { // <<< 액티비티 종료되면 커넥션을 close함
											// <<
		super.onDestroy();

		// Clears the static read text so sendStr does not return data from this activity's
		// connection after it ends.
		readmessage = null;

		System.out.println("남아있니??" + readmessage);
		// The connection is static and shared, so ending this activity stops it for every screen
		// using it.
		if (mConnection != null)
			mConnection.stop();
		if (D)
			Log.e(TAG, "--- ON DESTROY ---");
	}

	/**
	 * Replaces the static connection, which then reports back through this object's mHandler.
	 */
	private void setupConnection() { // 전역변수로 선언된 mConnection객체를 초기화(값 부여)
		mConnection = new BluetoothConnection(this, mHandler);
	}

	// BluetoothConnection에서 보낸 메시지를 처리하는 핸들러
	public final Handler mHandler = new Handler() { //update ui code

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MESSAGE_STATE_CHANGE: {
				Log.i(TAG, "MESSAGE_STATE_CHANGE: " + msg.arg1);

				// arg1 carries the connection state: connecting shows a toast, connected opens the mouse
				// screen, and every other value is only logged.
				switch (msg.arg1) {

				case BluetoothConnection.STATE_CONNECTING: // 연결 중
					Toast.makeText(
							getApplicationContext(), // 현재액티비티 정보
							"bluetooth Connecting...", Toast.LENGTH_LONG)
							.show();
					break;

				case BluetoothConnection.STATE_CONNECTED: // 연결됨
					// The connected state opens the mouse screen 5000 ms later. It is
					// posted, so the UI thread and the messages behind it, such as the device
					// name toast, run on meanwhile.
					postDelayed(new Runnable() {
						public void run() {
							Intent intent = new Intent(Main.this, MouseActivity.class);

							startActivity(intent);
						}
					}, 5000);
					break;

				}
				break;
			}
			case MESSAGE_READ: {

				byte[] readBuf = (byte[]) msg.obj;
				// Only the first arg1 bytes of the buffer belong to this read. The text is kept in
				// a static field so sendStr can hand it out, and each read replaces the last one.
				readmessage = new String(readBuf, 0, msg.arg1);

				break;
			}
			case MESSAGE_DEVICE_NAME: {
				mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
				Toast.makeText(getApplicationContext(),
						"Connected to " + mConnectedDeviceName,
						Toast.LENGTH_SHORT).show();
				break;
			}
			case MESSAGE_TOAST: {
				Toast.makeText(getApplicationContext(),
						msg.getData().getString(TOAST), Toast.LENGTH_SHORT)
						.show();
				break;

			}
			}
		}
	};

	/**
	 * Returns the object held in instance, creating it with new on the first call. onCreate never
	 * assigns instance, so this is a separate object from the activity the system started, with no
	 * context of its own: its toast in sendMessage shows through mContext, which onCreate sets.
	 */
	public static Main getInstance() { // 현재 클래스의 객체를 생성하는 싱글톤 패턴 //
										// 코드를 참고하면 알 수 있듯이 인스턴스변수 instance가 null이면 객체를 만들고,
										// 그렇지 않으면 이전에 만든 객체의
										// 레퍼런스를 반환하게 하여 귀찮게 계속 객체를 만들지
										// 않도록한다.
		if (instance == null) {
			instance = new Main();
		}
		return instance;
	}

	/**
	 * Connecting server status,sending data to the server
	 */
	public void sendMessage(String mMsg) {

		// STATE_CONNECTED is the same value the handler reacts to; in any other state the text
		// is dropped after a toast, not queued.
		if (mConnection.getState() != BluetoothConnection.STATE_CONNECTED) { // 연결되지 않음
			Toast.makeText(mContext, R.string.not_connected, Toast.LENGTH_SHORT)
					.show();
		}

		// Check that there's actually something to send
		else if (mMsg.length() > 0) {
			// Get the message bytes and tell the BluetoothConnection to write
			byte[] send = mMsg.getBytes();

			mConnection.write(send);
		}
	}

	/**
	 * Returns the last text read, or null before any read and after onDestroy.
	 */
	public static String sendStr() {
		return readmessage;
	}

	// Connect Bluetooth
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (D)
			Log.d(TAG, "onActivityResult " + resultCode);
		switch (requestCode) {
		// The address comes from the BluetoothList result and is connected through the shared
		// mConnection, which bluetooth() creates before the list opens.
		case REQUEST_CONNECT_DEVICE: //선언됬던 블루투스 id값
			// When BluetoothList returns with a devicetoconnect
			if (resultCode == Activity.RESULT_OK) { //ok
				// Get the device MAC address
				String address = data.getExtras().getString(
						BluetoothList.EXTRA_DEVICE_ADDRESS);
				// Get the BLuetoothDevice object
				BluetoothDevice device = mBluetoothAdapter
						.getRemoteDevice(address);
				// 커넥션 안에 엑티비티 정보와 핸들러를 얻어 연결하는 부분
				mConnection.connect(device);
			}
			break;

		// Only RESULT_OK creates the connection; on any other result mConnection is left as it
		// was.
		case REQUEST_ENABLE_BT:
			if (resultCode == Activity.RESULT_OK) { //ok
				setupConnection();
			} else {
				// User did not enable Bluetooth or an error occurred
				Log.d(TAG, "BT not enabled");
				Toast.makeText(
						this,
						"Please connect to use wifi or bluetooth !",
						Toast.LENGTH_LONG).show();

			}
		}
	}

	/**
	 * Static so other screens can stop the shared connection without a Main reference; with no
	 * connection it only logs.
	 */
	public static void mousedestroy() {
		if (mConnection != null)
			mConnection.stop();
		else
			Log.d(TAG, "BT server down");

	}


	private class DrawerItemClickListener implements
			ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position follows the order of navItems: 0 Intallation, 1 Usage, 2 Help. A new entry
			// needs a case here, or clicking it only closes the drawer.
			switch (position) {

			case 0: {
				Intent in = new Intent(Main.this, sulch.class);
				startActivity(in);
				break;
			}
			case 1: {
				// 버튼 클래스로 연결!
				Intent butto = new Intent(Main.this, button.class);
				startActivity(butto);
				break;
			}
			case 2: {
				Intent help1 = new Intent(Main.this, help.class);
				startActivity(help1);
				break;
			}

			}

			dlDrawer.closeDrawer(lvNavList);
		}
	}
}
