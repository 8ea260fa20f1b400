/*
 * A plain stand-in for the game's server that lets the client's jobs run on this machine; it is
 * not a rebuilt server. It listens on 127.0.0.1 (port from the system property server.port,
 * default 19130), takes any number of clients (a thread each), keeps a small in-memory state
 * (accounts, farms, friends, rooms, one card table per client) and answers each request from that
 * state and the request. Packets are framed as the client frames them: command byte, 4-byte
 * payload length, payload. Every request and every reply is printed as one line on stdout:
 * direction, command number, a name and the decoded values, e.g.
 *   < 1 login user=an version=1.9.1
 *   > 1 login accepted id=1 name=an money=50000
 * Anything else (start, connects, disconnects) goes to stderr.
 */
package server;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

import server.Wire.Out;

public final class GameServer {
	/**
	 * Every request the client sends: number, name, then its fields as key:type (b byte, z bool,
	 * h short, i int, s UTF, n byte count + that many bytes, r the rest). A key starting with '-'
	 * is read but not printed.
	 */
	private static final String[] REQUESTS = { "1 login user:s -password:s version:s", "2 hash hash:i",
			"3 player id:i", "4 feed id:i", "5 action action:b", "6 log", "7 back flags:b", "8 cmd8 a:b b:b text:s",
			"9 text row:b col:b text:s", "10 chat text:s", "11 info row:b col:b id:i", "12 useon target:i slot:b",
			"13 buy session:i object:i item:i", "14 disconnect session:i object:i", "15 townuse session:i item:i",
			"16 flag row:b col:b flag:z", "18 name row:b col:b name:s", "19 value row:b col:b value:i",
			"21 play row:b col:b cards:n", "22 cmd22 row:b col:b values:r", "28 logout", "30 rooms page:b",
			"31 lobby id:i", "32 sit room:b", "33 usetext item:i amount:b text:s", "34 stop", "35 shop title:s shop:i",
			"36 withdraw amount:i", "40 friends", "41 option button:b", "49 pass row:b col:b", "53 ack row:b col:b",
			"56 cmd56 row:b col:b value:b", "64 cmd64 row:b col:b bytes:r", "65 cmd65 row:b col:b bytes:r",
			"67 cmd67 row:b col:b bytes:r", "68 cmd68 row:b col:b bytes:r", "-18 cmd-18", "-87 reload",
			"-65 farm farm:i", "77 animals farm:i", "-75 accept from:i", "-60 use farm:i target:i item:h",
			"-61 harvest farm:i plot:i zero:h", "-62 till farm:i plot:i zero:h", "-63 sell farm:i animal:i zero:h" };
	private static final Map<Integer, String[]> SPECS = new HashMap<Integer, String[]>();
	private static final Set<Integer> NEED_LOGIN = new HashSet<Integer>(Arrays.asList(10, 12, 13, 15, 33, 36, 40, 41, -65, 77, -75, -60, -61, -62, -63));
	/** Item id -> name and price; the plot items first, then the animal items. */
	static final Map<Integer, String> ITEMS = new LinkedHashMap<Integer, String>();
	static final Map<Integer, Integer> PRICES = new HashMap<Integer, Integer>();
	static final Set<Integer> PLOT_ITEMS = new HashSet<Integer>(Arrays.asList(100, 101, 123, 124, 130));
	static final Set<Integer> ANIMAL_ITEMS = new HashSet<Integer>(Arrays.asList(116, 117, 118, 119, 120, 121));
	/** A new farm's plots: frame, crop (the client's crop type), weed, bug. */
	static final int[] FRAMES = { 5, 5, 3, 2, 1, 0, 0, 4, 0 };
	static final int[] CROPS = { 1, 1, 2, 0, 0, 0, 0, 1, 0 };
	static final boolean[] WEEDS = { false, false, true, false, false, true, false, false, false };
	static final boolean[] BUGS = { false, true, false, false, false, true, false, true, false };
	static final String[] NPCS = { "Mai", "Bình", "Lan", "Hùng", "Thảo" };

	static {
		for (final String spec : REQUESTS) {
			final String[] parts = spec.split(" ");
			SPECS.put(Integer.parseInt(parts[0]), parts);
		}
		final Object[] items = { 100, "Nước", 100, 101, "Phân bón", 800, 123, "Thuốc trừ cỏ", 400, 124, "Thuốc trừ sâu", 400,
				130, "Hạt giống", 300, 116, "Thức ăn gà", 250, 117, "Thức ăn heo", 300, 118, "Thức ăn bò", 350, 119, "Vắc xin", 1000,
				120, "Thuốc cúm", 700, 121, "Thuốc tiêu chảy", 700 };
		for (int i = 0; i < items.length; i += 3) {
			ITEMS.put((Integer) items[i], (String) items[i + 1]);
			PRICES.put((Integer) items[i], (Integer) items[i + 2]);
		}
	}

	static final class Account {
		int id, money = 50000, bank = 100000;
		String name, password;
		boolean npc;
		final Map<Integer, Integer> items = new TreeMap<Integer, Integer>();
		final List<Integer> friends = new ArrayList<Integer>();
		final LinkedList<String> news = new LinkedList<String>();
		final Farm farm = new Farm();

		int count(final int item) {
			final Integer n = items.get(item);
			return n == null ? 0 : n;
		}

		boolean take(final int item, final int n) {
			if (n <= 0 || count(item) < n) {
				return false;
			}
			items.put(item, count(item) - n);
			return true;
		}

		void news(final String text) {
			news.addFirst(text);
			if (news.size() > 5) {
				news.removeLast();
			}
		}
	}

	static final class Farm {
		final int[] frame = FRAMES.clone(), crop = CROPS.clone();
		final boolean[] weed = WEEDS.clone(), bug = BUGS.clone();
		final List<Animal> animals = new ArrayList<Animal>();
		int decoType = 200, decoX = 4, decoY = 1;
	}

	static final class Animal {
		int id;
		char species;
		boolean hungry, ill1, ill2, vaccinated;
	}

	static final class Room {
		int page, group, id, base, players, tables;

		int status() {
			return players == 0 ? 0 : players < 6 ? 1 : 2;
		}
	}

	static final class Table {
		Room room;
		int number, score, passes;
		byte[] deal;
		final List<Byte> hand = new ArrayList<Byte>();
	}

	private final Map<String, Account> byName = new HashMap<String, Account>();
	private final Map<Integer, Account> byId = new TreeMap<Integer, Account>();
	private final Map<Integer, Room> rooms = new TreeMap<Integer, Room>();
	private final List<Client> clients = new ArrayList<Client>();
	private final Random random = new Random();
	private int nextId = 1;
	private ServerSocket server;
	private Thread acceptor;

	GameServer() {
		for (int i = 0; i < NPCS.length; ++i) {
			final Account npc = account(901 + i, NPCS[i], null);
			npc.npc = true;
			npc.money = 30000 + 8000 * i;
			npc.friends.remove((Integer) npc.id);
		}
		final int[] occupied = { 0, 3, 6, 1, 0, 6 };
		for (int page = 0; page < 4; ++page) {
			for (int i = 0; i < 6; ++i) {
				final Room room = new Room();
				room.page = page;
				room.group = i / 2;
				room.id = page * 10 + i + 1;
				room.players = room.base = occupied[(i + page) % 6];
				rooms.put(room.id, room);
			}
		}
	}

	/**
	 * A new account: 5 of each item, three made-up friends, a mixed farm and four animals.
	 */
	private Account account(final int id, final String name, final String password) {
		final Account a = new Account();
		a.id = id;
		a.name = name;
		a.password = password;
		for (final int item : ITEMS.keySet()) {
			a.items.put(item, 5);
		}
		a.friends.addAll(Arrays.asList(901, 902, 903));
		for (int k = 0; k < 4; ++k) {
			final Animal animal = new Animal();
			animal.id = id * 10 + k + 1;
			animal.species = "2468".charAt(k);
			animal.hungry = k % 2 == 0;
			animal.ill1 = k == 1;
			animal.ill2 = k == 3;
			a.farm.animals.add(animal);
		}
		byId.put(id, a);
		return a;
	}

	/**
	 * Starts listening on 127.0.0.1 (port 0: any free port) in a background thread.
	 */
	public static GameServer start(final int port) {
		final GameServer s = new GameServer();
		try {
			s.server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		s.acceptor = new Thread(s::accept, "server-accept");
		s.acceptor.setDaemon(true);
		s.acceptor.start();
		return s;
	}

	public int port() {
		return server.getLocalPort();
	}

	public static void main(final String[] args) throws InterruptedException {
		final GameServer s = start(Integer.parseInt(System.getProperty("server.port", "19130")));
		System.err.println("stand-in server listening on 127.0.0.1:" + s.port());
		s.acceptor.join();
	}

	private void accept() {
		while (!server.isClosed()) {
			try {
				final Client c = new Client(server.accept());
				synchronized (this) {
					clients.add(c);
				}
				System.err.println("client " + c.socket.getPort() + " connected");
				final Thread t = new Thread(c, "server-client-" + c.socket.getPort());
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				if (!server.isClosed()) {
					System.err.println("accept failed: " + e);
				}
			}
		}
	}

	final class Client implements Runnable {
		final Socket socket;
		final DataOutputStream out;
		final LinkedList<String> log = new LinkedList<String>();
		final Set<String> cut = new HashSet<String>();
		Account account;
		Table table;
		int page;
		boolean requested;

		Client(final Socket socket) throws IOException {
			this.socket = socket;
			out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
		}

		public void run() {
			try {
				final DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
				while (true) {
					final int command = in.readByte();
					final int length = in.readInt();
					if (length < 0 || length > 1 << 20) {
						throw new IOException("bad payload length " + length);
					}
					final byte[] payload = new byte[length];
					in.readFully(payload);
					handle(this, command, payload);
				}
			} catch (IOException e) {
			} finally {
				close();
				synchronized (GameServer.this) {
					leave(this);
					clients.remove(this);
				}
				System.err.println("client " + socket.getPort() + " gone");
			}
		}

		void send(final Out o) {
			try {
				o.writeTo(out);
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Prints one line and keeps it in the client's log for command 6.
	 */
	private static void print(final Client c, final String line) {
		synchronized (System.out) {
			System.out.println(line);
		}
		c.log.addLast(line);
		if (c.log.size() > 10) {
			c.log.removeFirst();
		}
	}

	/**
	 * Decodes a request by its spec, prints it, then sends and prints the replies in order.
	 */
	synchronized void handle(final Client c, final int command, final byte[] payload) {
		final String[] spec = SPECS.get(command);
		final StringBuilder line = new StringBuilder("< ").append(command).append(' ').append(spec == null ? "unknown" : spec[1]);
		final DataInputStream in = new DataInputStream(new ByteArrayInputStream(payload));
		final List<Out> outs = new ArrayList<Out>();
		try {
			final Object[] v = new Object[spec == null ? 1 : spec.length - 2];
			for (int f = 0; f < v.length; ++f) {
				final String[] field = spec == null ? new String[] { "bytes", "r" } : spec[f + 2].split(":");
				switch (field[1].charAt(0)) {
				case 'b': v[f] = (int) in.readByte(); break;
				case 'z': v[f] = in.readBoolean(); break;
				case 'h': v[f] = (int) in.readShort(); break;
				case 'i': v[f] = in.readInt(); break;
				case 's': v[f] = in.readUTF(); break;
				default:
					final byte[] bytes = new byte[field[1].equals("n") ? Math.min(in.readByte() & 0xff, in.available()) : in.available()];
					in.readFully(bytes);
					v[f] = bytes;
				}
				Wire.note(line, field[0].startsWith("-") ? null : field[0], v[f] instanceof byte[] ? Wire.list((byte[]) v[f]) : v[f]);
			}
			if (in.available() > 0) {
				line.append(" (").append(in.available()).append(" more bytes)");
			}
			if (c.account == null && NEED_LOGIN.contains(command)) {
				outs.add(dialog("Lỗi", "Bạn chưa đăng nhập"));
			} else {
				answer(c, command, v, outs);
			}
		} catch (IOException e) {
			line.append(" (payload too short)");
		}
		print(c, line.toString());
		for (final Out o : outs) {
			final Client to = o.to == null ? c : (Client) o.to;
			print(to, o.line.toString());
			to.send(o);
		}
	}

	private static int n(final Object value) {
		return ((Number) value).intValue();
	}

	private void answer(final Client c, final int command, final Object[] v, final List<Out> outs) {
		final Account me = c.account;
		switch (command) {
		case 1: {
			final String user = (String) v[0];
			final Account a = byName.get(user);
			final Out o = new Out(1, "login");
			if (user.trim().isEmpty() || a != null && !a.password.equals(v[1])) {
				o.z(null, false).word("refused").s("message", a == null ? "Tên đăng nhập trống" : "Sai mật khẩu");
			} else {
				if (a == null) {
					byName.put(user, account(nextId++, user, (String) v[1]));
				}
				c.account = byName.get(user);
				o.z(null, true).word("accepted").s(null, "Chào " + user).i("id", c.account.id).s("name", user).i("money", c.account.money);
			}
			outs.add(o);
			return;
		}
		case 2:
			return;
		case 3:
		case 11:
			outs.add(new Out(3, "player").s("text", describe(n(v[command == 3 ? 0 : 2]))));
			return;
		case 4: {
			final Account a = byId.get(n(v[0]));
			outs.add(a == null ? dialog("Tin", "Không có người chơi này") : dialog("Tin của " + a.name, a.news.isEmpty() ? "Chưa có tin mới" : join("\n", a.news)));
			return;
		}
		case 5:
			if (n(v[0]) == 9) {
				for (final Room r : rooms.values()) {
					r.players = r.page == c.page ? r.base : r.players;
				}
			}
			outs.add(rooms(c.page));
			return;
		case 6: {
			final List<String> lines = new ArrayList<String>();
			for (final String line : c.log) {
				lines.add((line.startsWith(">") ? "\u0118" : "") + (line.length() > 300 ? line.substring(0, 300) + "..." : line));
			}
			outs.add(new Out(6, "log").s(null, join("\n", lines)).note("lines", lines.size()));
			return;
		}
		case 7:
			outs.add(dialog("Thông báo", (me == null ? "Chưa đăng nhập" : summary(me)) + " (flags " + v[0] + ")"));
			return;
		case 10:
			for (final Client to : clients) {
				if (to.account != null) {
					outs.add(new Out(-46, "chat").h("from", me.id).s("text", me.name + ": " + v[0]).note("to", to.account.id));
					outs.get(outs.size() - 1).to = to;
				}
			}
			return;
		case 12: {
			final Account target = byId.get(n(v[0]));
			final int slot = n(v[1]);
			final List<Integer> ids = new ArrayList<Integer>(me.items.keySet());
			final int item = slot >= 0 && slot < ids.size() ? ids.get(slot) : -1;
			if (target == null) {
				outs.add(dialog("Dùng vật phẩm", "Không có người chơi " + v[0]));
			} else if (!me.take(item, 1)) {
				outs.add(dialog("Dùng vật phẩm", "Không có vật phẩm ở ô " + slot));
			} else {
				target.news(me.name + " dùng " + itemName(item) + " lên " + target.name);
				outs.add(dialog("Dùng vật phẩm", "Đã dùng " + itemName(item) + " lên " + target.name + ", còn " + me.count(item)));
			}
			outs.add(inventory(me));
			return;
		}
		case 13: {
			final int item = n(v[2]);
			final Integer price = PRICES.get(item);
			if (price == null || me.money < price) {
				outs.add(dialog("Mua", price == null ? "Không bán vật phẩm " + item : "Không đủ tiền: cần " + price + " xu, có " + me.money + " xu"));
			} else {
				me.money -= price;
				me.items.put(item, me.count(item) + 1);
				outs.add(dialog("Mua", "Đã mua " + itemName(item) + " (đối tượng " + v[1] + "): có " + me.count(item) + ", còn " + me.money + " xu"));
			}
			outs.add(inventory(me));
			return;
		}
		case 14:
			outs.add(dialog("Ngắt kết nối", "Đối tượng " + v[1] + (c.cut.add(v[0] + ":" + v[1]) ? " đã được ngắt khỏi phiên " : " đã ngắt rồi, phiên ") + v[0]));
			return;
		case 15:
		case 33: {
			final int item = n(v[command == 15 ? 1 : 0]);
			final int amount = command == 15 ? 1 : n(v[1]);
			final String note = command == 15 ? "" : " (" + v[2] + ")";
			outs.add(dialog("Dùng vật phẩm", me.take(item, amount) ? "Đã dùng " + amount + " " + itemName(item) + note + ", còn " + me.count(item) : "Không đủ " + itemName(item) + ": có " + me.count(item)));
			outs.add(inventory(me));
			return;
		}
		case 18: {
			int id = 0;
			for (final Account a : byId.values()) {
				id = a.name.equals(v[2]) ? a.id : id;
			}
			outs.add(dialog("Tên " + v[2], id == 0 ? "Không có người chơi này" : describe(id)));
			return;
		}
		case 21:
		case 49: {
			final Table t = c.table;
			if (t == null || t.room.id != n(v[0]) || t.number != n(v[1])) {
				outs.add(new Out(54, "message").b("room", n(v[0])).b("table", n(v[1])).s("text", "Bạn không ngồi ở bàn này"));
			} else if (command == 21) {
				play(c, t, (byte[]) v[2], outs);
			} else {
				t.passes++;
				outs.add(place(49, "pass", t).i("id", me(c)).i("level", t.passes).z("flag", !t.hand.isEmpty()));
				outs.add(place(50, "hand", t).i("id", me(c)).b("n", t.hand.size()).bytes("cards", toBytes(t.hand)));
			}
			return;
		}
		case 28:
			leave(c);
			c.account = null;
			outs.add(new Out(28, "logout"));
			return;
		case 30:
		case 31:
		case 34:
		case -87:
			c.page = command == 30 ? n(v[0]) : command == 31 ? 0 : c.page;
			if (command == 34) {
				leave(c);
			}
			outs.add(rooms(c.page));
			return;
		case 32:
			sit(c, n(v[0]), outs);
			return;
		case 35: {
			final StringBuilder body = new StringBuilder();
			for (final Map.Entry<Integer, String> e : ITEMS.entrySet()) {
				// Shop 1 food, 2 medicine, 3 seed; any other lists every item.
				final int kind = e.getKey() == 130 ? 3 : e.getKey() >= 119 ? 2 : e.getKey() >= 116 ? 1 : 0;
				if (n(v[1]) < 1 || n(v[1]) > 3 || kind == n(v[1])) {
					body.append(e.getValue()).append(" (").append(e.getKey()).append("): ").append(PRICES.get(e.getKey())).append(" xu\n");
				}
			}
			outs.add(dialog((String) v[0], body.append(me == null ? "Đăng nhập để mua" : "Bạn có " + me.money + " xu").toString()));
			return;
		}
		case 36: {
			final int amount = n(v[0]);
			if (amount <= 0 || amount > me.bank) {
				outs.add(dialog("Rút tiền", "Không rút được " + amount + " xu, tài khoản còn " + me.bank + " xu"));
			} else {
				me.bank -= amount;
				me.money += amount;
				outs.add(dialog("Rút tiền", "Đã rút " + amount + " xu. Tiền: " + me.money + " xu, tài khoản: " + me.bank + " xu"));
			}
			return;
		}
		case 40:
			friends(c, me, outs);
			return;
		case 41:
			option(me, n(v[0]), outs);
			return;
		case -65:
			loadFarm(me, n(v[0]), outs);
			return;
		case 77: {
			final Account owner = owner(me, n(v[0]));
			if (owner == null) {
				outs.add(dialog("Nông trại", "Không có nông trại " + v[0]));
				return;
			}
			final Farm f = owner.farm;
			outs.add(animals(f));
			outs.add(inventory(me));
			f.decoX = (f.decoX + 1) % 6;
			outs.add(new Out(-66, "moved").h("type", f.decoType).b("x", f.decoX).b("y", f.decoY));
			return;
		}
		case -75: {
			final Account a = byId.get(n(v[0]));
			String text = a == null || a == me ? "Không có người chơi " + v[0] : a.name + " và " + me.name + " đã là bạn";
			if (a != null && a != me && !me.friends.contains(a.id)) {
				me.friends.add(a.id);
				a.friends.add(me.id);
				text = a.name + " và " + me.name + " là bạn";
				me.news(text);
				a.news(text);
			}
			outs.add(new Out(-46, "chat").h("from", n(v[0])).s("text", text));
			return;
		}
		case -60:
			useItem(me, owner(me, n(v[0])), n(v[1]), n(v[2]), outs);
			return;
		case -61:
		case -62: {
			final Account owner = owner(me, n(v[0]));
			final int plot = n(v[1]);
			final Farm f = owner == null ? null : owner.farm;
			final boolean valid = f != null && plot >= 0 && plot < 9;
			if (command == -61) {
				final int gain = !valid || f.frame[plot] != 5 ? 0 : f.weed[plot] || f.bug[plot] ? 750 : 1500;
				if (gain > 0) {
					f.frame[plot] = 0;
					me.money += gain;
					me.news(me.name + " thu hoạch được " + gain + " xu");
				}
				outs.add(valid ? plots(f, plot) : plots(f));
				outs.add(new Out(66, "harvested").note("gain", gain).note("money", me.money));
			} else {
				final boolean tilled = valid && f.frame[plot] == 0;
				if (tilled) {
					f.frame[plot] = 1;
					f.weed[plot] = false;
				}
				outs.add(valid ? plots(f, plot) : plots(f));
				outs.add(new Out(64, "tilled").word(tilled ? "done" : "unchanged"));
			}
			return;
		}
		case -63: {
			final Animal a = owner(me, n(v[0])) == me ? animal(me.farm, n(v[1])) : null;
			if (a == null) {
				outs.add(new Out(72, "nosale"));
				return;
			}
			final int gain = ("2468".indexOf(a.species) + 1) * 3000 / (a.ill1 || a.ill2 ? 2 : 1);
			me.farm.animals.remove(a);
			me.money += gain;
			me.news(me.name + " bán một con vật được " + gain + " xu");
			outs.add(animals(me.farm));
			outs.add(new Out(73, "sold").note("gain", gain).note("money", me.money));
			return;
		}
		default:
			return;
		}
	}

	private static Out dialog(final String title, final String body) {
		return new Out(9, "dialog").s("title", title).s("body", body);
	}

	private static String itemName(final int item) {
		return ITEMS.containsKey(item) ? ITEMS.get(item) : "vật phẩm " + item;
	}

	private static String join(final String separator, final Iterable<?> parts) {
		final StringBuilder text = new StringBuilder();
		for (final Object part : parts) {
			text.append(text.length() == 0 ? "" : separator).append(part);
		}
		return text.toString();
	}

	/**
	 * A player's page in the info dialog's markup: a colour line, a centred heading and the items
	 * in the small font.
	 */
	private String describe(final int id) {
		final Account a = byId.get(id);
		if (a == null) {
			return "Không có người chơi " + id;
		}
		final StringBuilder text = new StringBuilder(a.name + " (id " + a.id + ")\nTiền: " + a.money + " xu\n\u00b6D4B030\n\u01192Vật phẩm:");
		for (final Map.Entry<Integer, Integer> e : a.items.entrySet()) {
			text.append("\n\u0118").append(itemName(e.getKey())).append(" (").append(e.getKey()).append("): ").append(e.getValue());
		}
		return text.toString();
	}

	private static String summary(final Account a) {
		int ripe = 0, hungry = 0;
		for (final int frame : a.farm.frame) {
			ripe += frame == 5 ? 1 : 0;
		}
		for (final Animal animal : a.farm.animals) {
			hungry += animal.hungry ? 1 : 0;
		}
		return a.name + ": " + a.money + " xu, " + ripe + " ô chín, " + hungry + " con đói";
	}

	private static int me(final Client c) {
		return c.account == null ? 0 : c.account.id;
	}

	/**
	 * The farm a request names: 0 is the player's own.
	 */
	private Account owner(final Account me, final int farmId) {
		return farmId == 0 ? me : byId.get(farmId);
	}

	private static Animal animal(final Farm f, final int id) {
		for (final Animal a : f.animals) {
			if (a.id == id) {
				return a;
			}
		}
		return null;
	}

	private Out rooms(final int page) {
		final List<Room> list = new ArrayList<Room>();
		for (final Room r : rooms.values()) {
			if (r.page == page) {
				list.add(r);
			}
		}
		final Out o = new Out(30, "rooms").b(null, list.size()).note("page", page).note("count", list.size());
		for (final Room r : list) {
			o.b(null, r.group).b(null, r.id).b(null, r.status()).part(r.group + "/" + r.id + ":" + r.status());
		}
		return o.parts("rooms");
	}

	// ---- card table ----

	/**
	 * Seats the client at a new table of the room and deals it 13 distinct cards.
	 */
	private void sit(final Client c, final int roomId, final List<Out> outs) {
		final Room r = rooms.get(roomId);
		if (r == null || r.status() == 2) {
			outs.add(dialog("Phòng " + roomId, r == null ? "Không có phòng này" : "Phòng đã đầy"));
			return;
		}
		leave(c);
		final Table t = new Table();
		t.room = r;
		t.number = r.tables++ % 100 + 1;
		r.players++;
		final List<Byte> deck = new ArrayList<Byte>();
		for (int i = 0; i < 52; ++i) {
			deck.add((byte) i);
		}
		Collections.shuffle(deck, random);
		t.hand.addAll(deck.subList(0, 13));
		Collections.sort(t.hand);
		t.deal = toBytes(t.hand);
		c.table = t;
		outs.add(new Out(32, "seat").b("room", r.id).b("table", t.number));
		outs.add(place(20, "deal", t).b("kind", 0).bytes("cards", t.deal).i("id", me(c)));
		final String who = c.account == null ? "Khách" : c.account.name;
		outs.add(place(54, "message", t).s("text", who + " vào phòng " + r.id + ", bàn " + t.number + " (" + r.players + " người)"));
	}

	void leave(final Client c) {
		if (c.table != null) {
			c.table.room.players = Math.max(0, c.table.room.players - 1);
			c.table = null;
		}
	}

	private static Out place(final int command, final String name, final Table t) {
		return new Out(command, name).b("room", t.room.id).b("table", t.number);
	}

	private static byte[] toBytes(final List<Byte> values) {
		final byte[] out = new byte[values.size()];
		for (int i = 0; i < out.length; ++i) {
			out[i] = values.get(i);
		}
		return out;
	}

	/**
	 * Plays the cards that are in the hand (others are ignored), scoring rank + 1 for each
	 * (the rank as the client names it, card % 13).
	 */
	private static void play(final Client c, final Table t, final byte[] cards, final List<Out> outs) {
		final List<Byte> played = new ArrayList<Byte>();
		for (final byte card : cards) {
			if (t.hand.remove((Byte) card)) {
				played.add(card);
				t.score += card % 13 + 1;
			}
		}
		outs.add(place(21, "play", t).i("id", me(c)).b("n", played.size()).bytes("cards", toBytes(played)).i("remaining", t.hand.size()));
		outs.add(place(51, "stats", t).i("id", me(c)).b("kind", played.size()).i("score", t.score).i("remaining", t.hand.size()));
		if (t.hand.isEmpty()) {
			outs.add(place(53, "result", t).i("id", me(c)).bytes("cards", t.deal));
		}
	}

	// ---- friends ----

	/**
	 * The friend list as player entries with three option buttons; the first time on a
	 * connection, also a friend request from a made-up player who is not a friend yet.
	 */
	private void friends(final Client c, final Account me, final List<Out> outs) {
		final Out o = new Out(40, "list").s("key", "friendlist").s("title", "Bạn bè").i(null, 0).b(null, 1).b(null, 0).h("count", me.friends.size());
		for (final int id : me.friends) {
			final Account f = byId.get(id);
			boolean on = false;
			for (final Client other : clients) {
				on |= other.account == f;
			}
			o.b(null, 2).h(null, id % 7).h(null, 10 + id % 5).i(null, id).h(null, on ? 1 : 0).s(null, f.name);
			o.s(null, (on ? "Đang chơi" : "Vắng mặt") + ", " + f.money + " xu").part(id + ":" + f.name);
		}
		outs.add(o.parts("friends").b("buttons", 3).b(null, 1).s(null, "Vật phẩm").b(null, 2).s(null, "Tin tức").b(null, 3).s(null, "Đang chơi"));
		for (final Account a : byId.values()) {
			if (!c.requested && a.npc && !me.friends.contains(a.id)) {
				c.requested = true;
				outs.add(new Out(-75, "request").i("from", a.id).note("name", a.name));
			}
		}
	}

	/**
	 * A simple-entry list for a button of the friend list: 1 items, 2 news, 3 players online.
	 */
	private void option(final Account me, final int button, final List<Out> outs) {
		final List<Object[]> rows = new ArrayList<Object[]>();
		if (button == 1) {
			for (final Map.Entry<Integer, Integer> e : me.items.entrySet()) {
				rows.add(new Object[] { e.getKey(), itemName(e.getKey()), "x" + e.getValue() });
			}
		} else if (button == 2) {
			for (final String line : me.news) {
				rows.add(new Object[] { 0, me.name, line });
			}
		} else if (button == 3) {
			for (final Client c : clients) {
				if (c.account != null) {
					rows.add(new Object[] { 1, c.account.name, "id " + c.account.id });
				}
			}
		}
		final String title = button == 1 ? "Vật phẩm" : button == 2 ? "Tin tức" : button == 3 ? "Đang chơi" : "Danh sách " + button;
		final Out o = new Out(40, "list").s("key", "list" + button).s("title", title).i(null, 0).b(null, 0).b(null, 0).h("count", rows.size());
		for (final Object[] row : rows) {
			o.h(null, (Integer) row[0]).s(null, (String) row[1]).s(null, (String) row[2]).part(row[1] + " " + row[2]);
		}
		outs.add(o.parts("entries").b(null, 0));
	}

	// ---- farm ----

	/**
	 * A farm (0: the player's own) and everything around it, in the order the client expects.
	 */
	private void loadFarm(final Account me, final int farmId, final List<Out> outs) {
		final Account owner = owner(me, farmId);
		if (owner == null) {
			outs.add(dialog("Nông trại", "Không có nông trại " + farmId));
			return;
		}
		final Farm f = owner.farm;
		final List<Byte> plowed = new ArrayList<Byte>();
		final List<Integer> plants = new ArrayList<Integer>();
		for (int i = 0; i < 9; ++i) {
			if (f.frame[i] >= 1) {
				plowed.add((byte) i);
			}
			if (f.frame[i] >= 2) {
				plants.add(i);
			}
		}
		final Out o = new Out(-65, "field").b("field", 0).i("owner", owner.id).h(null, plowed.size()).bytes("plowed", toBytes(plowed));
		o.b("seeds", Math.min(127, me.count(130))).h(null, plants.size());
		for (final int i : plants) {
			o.h(null, f.crop[i]).b(null, i % 3).b(null, i / 3).b(null, f.frame[i]).part(i + ":" + f.frame[i]);
		}
		final List<Integer> fields = new ArrayList<Integer>(owner.friends);
		fields.add(0, owner.id);
		outs.add(people(o.parts("plants").b(null, fields.size()), fields).parts("fields"));
		outs.add(plots(f, 0, 1, 2, 3, 4, 5, 6, 7, 8));
		outs.add(inventory(me));
		outs.add(new Out(-74, "added").h("type", f.decoType).b("x", f.decoX).b("y", f.decoY));
		final List<Account> all = new ArrayList<Account>(byId.values());
		Collections.sort(all, (a, b) -> b.money - a.money);
		final Out rank = new Out(-43, "ranking").h("n", Math.min(5, all.size()));
		for (final Account a : all.subList(0, Math.min(5, all.size()))) {
			rank.s(null, a.name).i(null, a.money).i(null, 1 + a.money / 20000).part(a.name + ":" + a.money);
		}
		outs.add(rank.parts("top"));
		outs.add(people(new Out(51, "neighbours").b("n", owner.friends.size()), owner.friends).parts("neighbours"));
		final byte[] png = Wire.png(8, owner.id * 0x2f6b1d & 0xffffff);
		outs.add(new Out(-73, "image").h("from", owner.id).i("length", png.length).bytes(null, png));
	}

	/**
	 * Each player's id and name.
	 */
	private Out people(final Out o, final List<Integer> ids) {
		for (final int id : ids) {
			o.i(null, id).s(null, byId.get(id).name).part(id + ":" + byId.get(id).name);
		}
		return o;
	}

	private static Out plots(final Farm f, final int... indexes) {
		final Out o = new Out(76, "plots").b("n", indexes.length);
		for (final int i : indexes) {
			o.b(null, i).b(null, f.frame[i]).z(null, f.weed[i]).z(null, f.bug[i]).part(i + ":" + f.frame[i] + (f.weed[i] ? "w" : "") + (f.bug[i] ? "b" : ""));
		}
		return o.parts("plots");
	}

	private static Out animals(final Farm f) {
		final Out o = new Out(77, "animals").b("n", f.animals.size());
		for (final Animal a : f.animals) {
			o.i(null, a.id).b(null, a.species).z(null, a.hungry).z(null, a.ill1).z(null, a.ill2);
			o.part(a.id + ":" + a.species + (a.hungry ? "h" : "") + (a.ill1 ? "1" : "") + (a.ill2 ? "2" : ""));
		}
		return o.parts("animals");
	}

	private static Out inventory(final Account a) {
		final Out o = new Out(-67, "inventory").b("type", 1).h("n", a.items.size());
		for (final Map.Entry<Integer, Integer> e : a.items.entrySet()) {
			o.i(null, e.getKey()).b(null, Math.min(127, e.getValue())).part(e.getKey() + ":" + e.getValue());
		}
		return o.parts("items");
	}

	/**
	 * An item from the player's own stock on a plot or an animal of the given farm. Water is not
	 * used up; a seed comes as 130 plus the crop sown.
	 */
	private void useItem(final Account me, final Account owner, final int target, final int sent, final List<Out> outs) {
		final int item = sent > 130 && sent < 133 ? 130 : sent;
		final Farm f = owner == null ? null : owner.farm;
		boolean used = false;
		if (f != null && PLOT_ITEMS.contains(item)) {
			final boolean valid = target >= 0 && target < 9;
			if (valid && (used = item == 100 || me.take(item, 1))) {
				if (item == 101 && f.frame[target] >= 2 && f.frame[target] < 5) {
					f.frame[target]++;
				} else if (item == 123) {
					f.weed[target] = false;
				} else if (item == 124) {
					f.bug[target] = false;
				} else if (item == 130 && f.frame[target] == 1) {
					f.frame[target] = 2;
					f.crop[target] = sent - 130;
				}
			}
			outs.add(valid ? plots(f, target) : plots(f));
		} else if (f != null && ANIMAL_ITEMS.contains(item)) {
			final Animal a = animal(f, target);
			if (a != null && (used = me.take(item, 1))) {
				a.hungry &= item > 118;
				a.vaccinated |= item == 119;
				a.ill2 &= item != 120;
				a.ill1 &= item != 121;
			}
			outs.add(animals(f));
		}
		outs.add(inventory(me));
		outs.add(new Out(65, "used").word(used ? "applied" : "no-effect").note("left", me.count(item)));
	}
}
