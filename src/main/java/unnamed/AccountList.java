package unnamed;

import java.util.Vector;

import javax.microedition.rms.RecordStore;

/**
 * The saved accounts, kept in the handset's record store one record each: the name and the
 * password.
 */
public final class AccountList {
	private static final String STORE = "accounts";
	private static AccountList instance;

	public static AccountList getInstance() {
		if (instance == null) {
			instance = new AccountList();
		}
		return instance;
	}

	/**
	 * Every saved account as a String[] of name and password, in the order they were saved.
	 */
	public static Vector getAll() {
		final Vector accounts = new Vector();
		try {
			final RecordStore store = RecordStore.openRecordStore(STORE, true);
			for (int id = 1; id < store.getNextRecordID(); ++id) {
				try {
					accounts.addElement(decode(store.getRecord(id)));
				} catch (Exception deleted) {
				}
			}
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return accounts;
	}

	public static void add(final String username, final String password) {
		getInstance().save(-1, username, password);
	}

	/**
	 * Writes the account as the record at index (0 the first), or adds it when there is none.
	 */
	public final void save(final int index, final String username, final String password) {
		try {
			final RecordStore store = RecordStore.openRecordStore(STORE, true);
			final byte[] data = (username + "\n" + password).getBytes("UTF-8");
			if (index >= 0 && index < store.getNumRecords()) {
				store.setRecord(index + 1, data, 0, data.length);
			} else {
				store.addRecord(data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String[] decode(final byte[] data) throws Exception {
		final String text = new String(data, "UTF-8");
		final int split = text.indexOf('\n');
		return new String[] { text.substring(0, split), text.substring(split + 1) };
	}
}
