package gsm;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * The serial-port (RFCOMM) link to the desktop. It connects on one thread, then reads on another,
 * and reports through the handler it was given with the message types and keys Main declares.
 */
public class BluetoothConnection {

	private static final String TAG = "BluetoothConnection";

	// The well-known Serial Port Profile service
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	// Connection states, sent as arg1 of MESSAGE_STATE_CHANGE
	private static final int STATE_NONE = 0;
	static final int STATE_CONNECTING = 2;
	static final int STATE_CONNECTED = 3;

	private final BluetoothAdapter mAdapter;
	private final Handler mHandler;
	private ConnectThread mConnectThread;
	private ConnectedThread mConnectedThread;
	private int mState = STATE_NONE;

	public BluetoothConnection(Context context, Handler handler) {
		mAdapter = BluetoothAdapter.getDefaultAdapter();
		mHandler = handler;
	}

	private synchronized void setState(int state) {
		mState = state;
		mHandler.obtainMessage(Main.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
	}

	public synchronized int getState() {
		return mState;
	}

	/**
	 * Drops any link or attempt in progress and starts connecting to device.
	 */
	public synchronized void connect(BluetoothDevice device) {
		cancelThreads();
		mConnectThread = new ConnectThread(device);
		mConnectThread.start();
		setState(STATE_CONNECTING);
	}

	private synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
		mConnectThread = null;
		mConnectedThread = new ConnectedThread(socket);
		mConnectedThread.start();
		setState(STATE_CONNECTED);

		Message msg = mHandler.obtainMessage(Main.MESSAGE_DEVICE_NAME);
		Bundle bundle = new Bundle();
		bundle.putString(Main.DEVICE_NAME, device.getName());
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}

	public synchronized void stop() {
		cancelThreads();
		setState(STATE_NONE);
	}

	private void cancelThreads() {
		if (mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}
		if (mConnectedThread != null) {
			mConnectedThread.cancel();
			mConnectedThread = null;
		}
	}

	/**
	 * Writes out only while connected; otherwise the bytes are dropped.
	 */
	public void write(byte[] out) {
		ConnectedThread r;
		synchronized (this) {
			if (mState != STATE_CONNECTED)
				return;
			r = mConnectedThread;
		}
		r.write(out);
	}

	// Reports a failed attempt or a lost link, unless stop() or a new connect() has already ended it.
	private synchronized void failed(Thread thread, String text) {
		if (thread != mConnectThread && thread != mConnectedThread)
			return;
		mConnectThread = null;
		mConnectedThread = null;
		Message msg = mHandler.obtainMessage(Main.MESSAGE_TOAST);
		Bundle bundle = new Bundle();
		bundle.putString(Main.TOAST, text);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
		setState(STATE_NONE);
	}

	private class ConnectThread extends Thread {
		private final BluetoothDevice mDevice;
		private BluetoothSocket mSocket;

		ConnectThread(BluetoothDevice device) {
			mDevice = device;
		}

		public void run() {
			// Discovery slows a connection down, so it is stopped first.
			mAdapter.cancelDiscovery();
			try {
				mSocket = mDevice.createRfcommSocketToServiceRecord(SPP_UUID);
				mSocket.connect();
			} catch (IOException e) {
				Log.e(TAG, "connect failed", e);
				cancel();
				failed(this, "Unable to connect device");
				return;
			}
			synchronized (BluetoothConnection.this) {
				if (mConnectThread != this) {
					cancel();
					return;
				}
				connected(mSocket, mDevice);
			}
		}

		void cancel() {
			try {
				if (mSocket != null)
					mSocket.close();
			} catch (IOException e) {
				Log.e(TAG, "close failed", e);
			}
		}
	}

	private class ConnectedThread extends Thread {
		private final BluetoothSocket mSocket;

		ConnectedThread(BluetoothSocket socket) {
			mSocket = socket;
		}

		public void run() {
			byte[] buffer = new byte[1024];
			try {
				InputStream in = mSocket.getInputStream();
				while (true) {
					int bytes = in.read(buffer);
					if (bytes < 0)
						throw new IOException("end of stream");
					// Each message gets its own copy, since the buffer is reused by the next read.
					mHandler.obtainMessage(Main.MESSAGE_READ, bytes, -1, Arrays.copyOf(buffer, bytes))
							.sendToTarget();
				}
			} catch (IOException e) {
				Log.e(TAG, "disconnected", e);
				failed(this, "Device connection was lost");
			}
		}

		void write(byte[] buffer) {
			try {
				OutputStream out = mSocket.getOutputStream();
				out.write(buffer);
				out.flush();
			} catch (IOException e) {
				Log.e(TAG, "write failed", e);
			}
		}

		void cancel() {
			try {
				mSocket.close();
			} catch (IOException e) {
				Log.e(TAG, "close failed", e);
			}
		}
	}
}
