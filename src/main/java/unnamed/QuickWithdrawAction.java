/*
 * Sends a type-36 module packet that carries the amount as an int; if writing the int fails, the
 * error is ignored and the packet is still sent.
 */
package unnamed;

import java.io.IOException;

/**
 * "Rút tiền nhanh": withdraws the fixed amount.
 */
final class QuickWithdrawAction implements ActionListener {
	private final int amount;

	QuickWithdrawAction(final int amount) {
		this.amount = amount;
	}

	public final void perform() {
		final NetworkModule module = ModuleFactory.create();
		module.begin((byte) 36);
		try {
			module.packet.writer().writeInt(amount);
		} catch (IOException e) {
		}
		module.send();
	}
}
