package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

import main.MainCanvas;

/**
 * The one socket to the game's server. connect opens it, startListening starts the thread that
 * reads each packet and hands it to GameActions.handleServerCommand, and write sends a packet. A
 * failed connection shows the retry dialog.
 */
public final class ConnectionManager extends PacketSender implements Runnable {
	private static ConnectionManager instance;
	public PacketHandler handler;
	public MessageListener farmListener;
	private StreamConnection socket;
	private DataInputStream in;
	private DataOutputStream out;
	private Thread reader;

	public static ConnectionManager getInstance() {
		if (instance == null) {
			instance = new ConnectionManager();
		}
		return instance;
	}

	public final boolean isConnected() {
		return out != null;
	}

	public final void connect(final String url) {
		try {
			socket = (StreamConnection) Connector.open(url);
			in = socket.openDataInputStream();
			out = socket.openDataOutputStream();
		} catch (Exception e) {
			fail();
		}
	}

	/**
	 * Forgets the streams before closing the socket, so that the reading thread, woken by the
	 * close, sees that its stream is no longer the connection's and ends without failing again.
	 */
	private void fail() {
		final StreamConnection closed = socket;
		socket = null;
		in = null;
		out = null;
		reader = null;
		try {
			if (closed != null) {
				closed.close();
			}
		} catch (IOException e) {
		}
		if (closed != null || MainCanvas.popup == null) {
			MainCanvas.hideLoading();
			MainCanvas.showInputDialog(Strings.connectFailed);
		}
	}

	public final synchronized void startListening() {
		if (isConnected() && reader == null) {
			reader = new Thread(this);
			reader.start();
		}
	}

	public final void run() {
		final DataInputStream stream = in;
		try {
			while (stream == in) {
				final Packet packet = Packet.read(stream);
				NetworkLogger.getInstance().log("in", packet);
				GameActions.handleServerCommand(packet);
			}
		} catch (IOException e) {
			if (stream == in) {
				fail();
			}
		}
		synchronized (this) {
			if (reader == Thread.currentThread()) {
				reader = null;
			}
		}
	}

	public final synchronized void write(final Packet packet) {
		if (out == null) {
			return;
		}
		try {
			packet.write(out);
			NetworkLogger.getInstance().log("out", packet);
		} catch (IOException e) {
			fail();
		}
	}

	public final void requestFriendList() {
		begin((byte) 40);
		send();
	}

	/**
	 * The fields around the loaded one: a count, then each field's id and owner's name.
	 */
	public static Vector readFieldList(final Packet msg) throws IOException {
		final Vector fields = new Vector();
		final int count = msg.input().readByte();
		for (int i = 0; i < count; ++i) {
			final RankEntry field = new RankEntry();
			field.level = msg.input().readInt();
			field.name = msg.input().readUTF();
			fields.addElement(field);
		}
		return fields;
	}

	/**
	 * The plots' state: for each plot its index, its growth frame, a weed and a bug.
	 */
	public static void readStatus(final Packet msg) throws IOException {
		final int count = msg.input().readByte();
		for (int i = 0; i < count; ++i) {
			final int index = msg.input().readByte();
			final ConstructionView plot = (ConstructionView) FarmScreen.plots.elementAt(index);
			plot.imageFrame = msg.input().readByte();
			plot.showUpgrade = msg.input().readBoolean();
			plot.showRepair = msg.input().readBoolean();
		}
	}

	/**
	 * The animals: for each its id, species, hunger and two illnesses. Animals already shown
	 * keep their place; those missing from the list are gone.
	 */
	public static void readDetails(final Packet msg) throws IOException {
		final Vector animals = new Vector();
		final int count = msg.input().readByte();
		for (int i = 0; i < count; ++i) {
			final int id = msg.input().readInt();
			Animal animal = null;
			for (int j = 0; j < FarmScreen.animals.size(); ++j) {
				if (((Animal) FarmScreen.animals.elementAt(j)).id == id) {
					animal = (Animal) FarmScreen.animals.elementAt(j);
				}
			}
			if (animal == null) {
				animal = new Animal();
				animal.id = id;
				animal.objectId = id;
				animal.placeAt(30 + i % 4 * 36, 70 + i / 4 * 40);
			}
			animal.species = (char) msg.input().readByte();
			animal.hungry = msg.input().readBoolean();
			animal.diseases[0] = msg.input().readBoolean();
			animal.diseases[1] = msg.input().readBoolean();
			animals.addElement(animal);
		}
		FarmScreen.animals.removeAllElements();
		for (int i = 0; i < animals.size(); ++i) {
			FarmScreen.animals.addElement(animals.elementAt(i));
		}
	}
}
