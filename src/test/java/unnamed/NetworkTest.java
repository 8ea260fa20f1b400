/*
 * Checks the client's connection code against a socket the test opens itself: the exact bytes that
 * commands put on the wire, and how incoming frames (command byte, 4-byte length, payload) reach
 * the game's handlers. own() moves the shared ConnectionManager to a loopback ServerSocket on a
 * free port and returns the accepted peer's input. The @After method closes that peer, confirms
 * the dialog the client then shows and waits until it is connected again.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import main.Harness;
import main.MainCanvas;

import org.junit.After;
import org.junit.Test;

public class NetworkTest {
	private static final ConnectionManager net = ConnectionManager.getInstance();
	private ServerSocket own;
	private Socket peer;

	private static void refused() {
		// Port 1 on the loopback address is expected to have no listener, so this connect fails,
		// which is how own() drops the current connection first.
		net.connect("socket://127.0.0.1:1");
	}

	/** Points the game's connection at a socket of this test: drops the stand-in's first. */
	private DataInputStream own() throws IOException {
		Harness.start();
		refused();
		Harness.sleep(100); // the dropped socket's reading thread ends
		MainCanvas.closeScreen();
		own = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		net.connect("socket://127.0.0.1:" + own.getLocalPort());
		net.startListening();
		peer = own.accept();
		peer.setSoTimeout(5000);
		return new DataInputStream(peer.getInputStream());
	}

	@After
	public void reconnect() throws IOException {
		Cursor.row = Cursor.column = -1;
		if (peer != null) {
			peer.close();
			own.close();
			Harness.waitFor(() -> MainCanvas.popup == MainCanvas.dialogScreen);
			Harness.press(Harness.FIRE);
			Harness.waitFor(net::isConnected);
		}
		MainCanvas.closeScreen();
	}

	@Test
	public void commandsReachTheSocketAsExactlyTheBytesWritten() throws IOException {
		final DataInputStream in = own();
		Cursor.row = 3;
		Cursor.column = 7;
		NetworkSender.getInstance().sendCmd19(0x01020304);
		new ReloadDataAction().perform();
		final byte[] got = new byte[16];
		in.readFully(got);
		// Two frames: 19 with a 6-byte payload (row 3 and column 7 taken from Cursor, then the int
		// 0x01020304), then -87 with an empty payload, 11 + 5 = 16 bytes.
		assertArrayEquals(new byte[] { 19, 0, 0, 0, 6, 3, 7, 1, 2, 3, 4, -87, 0, 0, 0, 0 }, got);
	}

	@Test
	public void packetsReadFromTheSocketReachTheirHandlers() throws IOException {
		own();
		final PacketHandler table = GameState.connection.handler;
		final MessageListener farm = GameState.connection.farmListener;
		final Vector<String> got = new Vector<String>();
		try {
			GameState.connection.handler = p -> take(got, p);
			GameState.connection.farmListener = p -> take(got, p);
			SellAction.selling = true;
			MessageDispatcher.getInstance().pending = null;
			AbstractScreen.mode = 0;
			// Four frames: 72 empty, 54 with 6 bytes, -46 with 2 and 51 with 1. Only the last
			// three reach the collectors, as signed bytes, so 'h' and 'i' show as 104 and 105. The
			// 72 frame shows only in SellAction.selling turning false.
			peer.getOutputStream().write(new byte[] { 72, 0, 0, 0, 0, 54, 0, 0, 0, 6, 1, 2, 0, 2, 'h', 'i', -46, 0, 0, 0, 2, 0, 5, 51, 0, 0, 0, 1, 9 });
			Harness.waitFor(() -> got.size() == 3);
			assertEquals("[54 1 2 0 2 104 105, -46 0 5, 51 9]", got.toString());
			assertFalse(SellAction.selling);
			assertNull(MessageDispatcher.getInstance().pending);
		} finally {
			GameState.connection.handler = table;
			GameState.connection.farmListener = farm;
		}
	}

	/**
	 * Reads while available() reports more bytes; a read error is appended to the line rather than
	 * thrown.
	 */
	private static void take(final Vector<String> got, final Packet p) {
		String s = "" + p.command;
		try {
			while (p.input().available() > 0) {
				s += " " + p.input().readByte();
			}
		} catch (IOException e) {
			s += e;
		}
		got.add(s);
	}
}
