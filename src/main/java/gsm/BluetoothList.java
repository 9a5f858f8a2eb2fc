package gsm;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import dorvirio.eng.R;

/**
 * Lists the paired devices and the ones a discovery finds. The chosen device's address goes back
 * to Main under EXTRA_DEVICE_ADDRESS with RESULT_OK.
 */
public class BluetoothList extends Activity {

	public static final String EXTRA_DEVICE_ADDRESS = "device_address";

	// A Bluetooth address, such as 00:11:22:33:44:55, ends each line of the lists.
	private static final int ADDRESS_LENGTH = 17;

	private BluetoothAdapter mBtAdapter;
	private ArrayAdapter<String> mNewDevices;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.devicelist);

		// Leaving with Back returns no device.
		setResult(Activity.RESULT_CANCELED);

		ArrayAdapter<String> paired = new ArrayAdapter<String>(this, R.layout.device_name);
		mNewDevices = new ArrayAdapter<String>(this, R.layout.device_name);

		ListView pairedList = (ListView) findViewById(R.id.paired_devices);
		pairedList.setAdapter(paired);
		pairedList.setOnItemClickListener(mDeviceClick);
		ListView newList = (ListView) findViewById(R.id.new_devices);
		newList.setAdapter(mNewDevices);
		newList.setOnItemClickListener(mDeviceClick);

		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		registerReceiver(mReceiver, filter);

		mBtAdapter = BluetoothAdapter.getDefaultAdapter();

		findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);
		for (BluetoothDevice device : mBtAdapter.getBondedDevices()) {
			paired.add(device.getName() + "\n" + device.getAddress());
		}
		if (paired.getCount() == 0) {
			paired.add(getResources().getText(R.string.none_paired).toString());
		}

		// Looks for new devices at once.
		setTitle(R.string.scanning);
		findViewById(R.id.title_new_devices).setVisibility(View.VISIBLE);
		if (mBtAdapter.isDiscovering()) {
			mBtAdapter.cancelDiscovery();
		}
		mBtAdapter.startDiscovery();
	}

	protected void onDestroy() {
		super.onDestroy();
		mBtAdapter.cancelDiscovery();
		unregisterReceiver(mReceiver);
	}

	private final AdapterView.OnItemClickListener mDeviceClick = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			String info = ((TextView) v).getText().toString();
			String address = info.substring(Math.max(0, info.length() - ADDRESS_LENGTH));
			// The "none" lines hold no address and choose nothing.
			if (!BluetoothAdapter.checkBluetoothAddress(address)) {
				return;
			}
			mBtAdapter.cancelDiscovery();

			Intent intent = new Intent();
			intent.putExtra(EXTRA_DEVICE_ADDRESS, address);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	};

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Paired devices are already in the first list.
				if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
					mNewDevices.add(device.getName() + "\n" + device.getAddress());
				}
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				setTitle(R.string.select_device);
				if (mNewDevices.getCount() == 0) {
					mNewDevices.add(getResources().getText(R.string.none_found).toString());
				}
			}
		}
	};
}
