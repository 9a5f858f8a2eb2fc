/*
 * Lets the user type a server address, opens a TCP socket to it on a background thread, and then
 * starts MouseActivity while that thread keeps reading string messages from the server. The socket
 * and its address sit in static fields, so getMessage, sendMessage and onDestroy all work on
 * whichever socket the latest connect stored, and a connect must come first. The typed address is
 * saved to shared preferences in onStop and restored in onCreate. Two handlers carry toasts from
 * the connect thread back to the UI thread.
 */
package wifi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;

import dorvirio.eng.R;

public class MainActivity extends Activity{
	/**
	 * Replaced by each ConnectThread when it starts, so it refers to the most recent socket.
	 */
	public static Socket sock;
	public static SocketAddress socketAddress;
	/**
	 * Holds the last string read by getMessage.
	 */
	public static String serverMsg;
	private String keyText;
	private String passwordStr = "";
	EditText input01, input02;
	Handler handler,whandler;
	TableLayout tableLayout;
	Button button1, button2;
	TableRow tr;
	String sfName = "myFile";
	String changeColor = "#FFFFA500";
	String scolor = "#FFFFD700";
	boolean isRunning = false;
	/**
	 * Set by each ConnectThread constructor and read in its run.
	 */
	String hostname; //addr받음
	boolean connected;
	public static final String KEY_MY_PREFERENCE = "my_preference";
	String check;
	@SuppressLint("HandlerLeak")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		
		//저장된 주소 불러오기
		input01 = (EditText) findViewById(R.id.input01);
		// The empty default leaves the field blank on first launch.
		SharedPreferences sf = getSharedPreferences(sfName, MODE_PRIVATE);
		String str = sf.getString("name", "");
		input01.setText(str);
		
		//연결 버튼
		final Button button01 = (Button) findViewById(R.id.button01);
		button01.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// Pressed colour on down, normal colour on up; a connect starts only on up, and
				// returning false lets the button's own touch handling run too.
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					button01.setBackgroundColor(Color.parseColor(changeColor));
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					button01.setBackgroundColor(Color.parseColor(scolor));
					String addr = input01.getText().toString().trim();
					ConnectThread th = new ConnectThread(addr);
		      		th.start();
				}
				return false;
			}
		});
		// Both handlers are created here on the UI thread, so their toasts run there even though
		// ConnectThread sends the messages.
		handler = new Handler(){
		   	 public void handleMessage(android.os.Message msg) {
		   		 Toast.makeText(getApplicationContext(), 
						"Please check the status of the server 's IP address and confirm . Could not connect .", Toast.LENGTH_SHORT)
						.show();
		   	 };
		};
	    whandler = new Handler(){
	    	 public void handleMessage(android.os.Message msg) {
	    		 Toast.makeText(getApplicationContext(), "wifi Connecting...", Toast.LENGTH_SHORT).show();
	    	 };
	    };
	    
	}
	
	//Mouse Activity
	public void onMouse(){
		Intent intent = new Intent(this, MouseActivity.class);
	    startActivity(intent);
	}
	
	//Get Stream
	public String getMessage()
			throws StreamCorruptedException, IOException, ClassNotFoundException {
	  // A new ObjectInputStream reads a stream header before the object, so every message must
	  // arrive with its own header, as sendMessage writes it.
	  ObjectInputStream instream = new ObjectInputStream(sock.getInputStream()) {
		  @Override
		  protected Class<?> resolveClass(ObjectStreamClass desc)
				  throws IOException, ClassNotFoundException {
			  // Only String may be deserialized; any other class or a proxy raises
			  // InvalidClassException, which run catches as an IOException.
			  if (!String.class.getName().equals(desc.getName())) {
				  throw new InvalidClassException(desc.getName(), "Unexpected class in message stream");
			  }
			  return super.resolveClass(desc);
		  }

		  @Override
		  protected Class<?> resolveProxyClass(String[] interfaces)
				  throws IOException, ClassNotFoundException {
			  throw new InvalidClassException("Unexpected proxy class in message stream");
		  }
	  };
	  serverMsg = (String) instream.readObject();
	  return serverMsg; 
	}
	
	//Send Stream
	public void sendMessage(String mMsg) throws IOException{
	  // A new ObjectOutputStream per call writes a fresh header before the object, and flush
	  // pushes it out at once.
	  ObjectOutputStream outstream = new ObjectOutputStream(sock.getOutputStream());
	  outstream.writeObject(mMsg);
	  outstream.flush();
	}
	//Thread
	class ConnectThread extends Thread {
		public int port = 11001;
		/**
		 * Connect timeout in milliseconds.
		 */
		public int timeout = 4000;

		public ConnectThread(String addr){
			hostname = addr;
		}
		public void run() {
			// Kept here as well, so this thread closes its own socket even after a later connect
			// has replaced the static field.
			Socket s = new Socket();
			try {
			    socketAddress = new InetSocketAddress(hostname, port);
			    // Stored before connecting so onDestroy can close a socket that is still
			    // connecting.
			    sock = s;
			    whandler.sendEmptyMessage(0);
		   		sock.connect(socketAddress, timeout);
		   		// Turns off Nagle batching so small messages go out at once.
		   		if(!sock.getTcpNoDelay()) { // Nagle algorithm
					sock.setTcpNoDelay(true);
		   		} 
				sock.setTrafficClass(40);
		   		sock.setReceiveBufferSize(512);
		   		// Starts MouseActivity from this background thread once the connect has succeeded.
		   		onMouse();
		   		// Each read blocks; ClientClose is checked only after a read returns, so the loop
		   		// otherwise ends when the socket is closed and the read throws.
		   		do {
		   			try {
						getMessage();
					} catch (ClassNotFoundException e) {
						handler.sendEmptyMessage(0);
						e.printStackTrace();
					} //서버에서 메세지받음
		   		}while(!MouseActivity.ClientClose);
				System.out.println("종료");
			} catch (SocketException e) {
				// A refused or unreachable connect shows the failure toast; a socket closed
				// after connecting, as onDestroy does, ends quietly.
				if (!s.isConnected())
					handler.sendEmptyMessage(0);
				e.printStackTrace();
			} catch (IOException e2) {
				// Covers connect timeouts, unknown hosts and rejected classes, all shown with the
				// failure toast.
				handler.sendEmptyMessage(0);
				e2.printStackTrace();
			} finally {
				try {
					s.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
    @Override
  	protected void onStop() {
  		super.onStop();
  		SharedPreferences sf = getSharedPreferences(sfName, MODE_PRIVATE);
  		SharedPreferences.Editor editor = sf.edit();
  		// Saved untrimmed under the key onCreate reads.
  		String str = input01.getText().toString();
  		editor.putString("name", str);
  		editor.commit();
  	}
  	
  	protected void onDestroy() {
  		super.onDestroy();
  		try {
  			if(sock != null)
  			{
  				// Closing the socket makes ConnectThread's blocking read throw, which ends its
  				// loop without a toast.
  				sock.close();
  				Toast.makeText(getApplicationContext(), "wifi End", Toast.LENGTH_SHORT).show();
  			}
  		} catch (IOException e) {
  			e.printStackTrace();
  		}
  	}
  	
	private AdapterView.OnItemClickListener wifiClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id)
		{
			// The tapped row's view must be a TextView, or this cast fails.
			String addr = ((TextView)v).getText().toString();
			Log.d("list", addr);
		    ConnectThread th = new ConnectThread(addr);
      		th.start();
		}
	};
}
