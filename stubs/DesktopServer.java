/*
 * Stand-in for the desktop server of the Wi-Fi mode, which on a real desktop moves the pointer and
 * presses keys. This one only keeps a pointer position and prints what the app sends.
 * Start it with: java stubs/DesktopServer.java
 *
 * It listens on TCP port 11001 and serves one client at a time. Each message, in both directions,
 * is a fresh Java serialization stream header followed by one String. ":x:y" sets the pointer;
 * the pointer goes back as ":x:y" when the client connects and after each move. "stop" closes
 * the client.
 */

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class DesktopServer {

	private static int x, y;

	public static void main(String[] args) throws IOException {
		ServerSocket server = new ServerSocket(11001);
		System.out.println("Listening on port 11001");
		while (true) {
			Socket client = server.accept();
			System.out.println("Connected: " + client.getRemoteSocketAddress());
			try {
				serve(client);
			} catch (IOException | ClassNotFoundException e) {
				System.out.println("Client lost: " + e);
			}
			client.close();
		}
	}

	private static void serve(Socket client) throws IOException, ClassNotFoundException {
		OutputStream out = client.getOutputStream();
		send(out);
		while (true) {
			String msg = (String) new ObjectInputStream(client.getInputStream()).readObject();
			System.out.println(msg);
			if (msg.equals("stop")) {
				return;
			}
			String[] fields = msg.split(":");
			if (msg.startsWith(":") && fields.length == 3) {
				x = Integer.parseInt(fields[1]);
				y = Integer.parseInt(fields[2]);
				send(out);
			}
		}
	}

	private static void send(OutputStream out) throws IOException {
		ObjectOutputStream stream = new ObjectOutputStream(out);
		stream.writeObject(":" + x + ":" + y);
		stream.flush();
	}
}
