/*
 * Builds the farm's request packets through PacketSender's begin and send. load writes only the
 * farm id. useItem, harvest, till and sell share one layout: the farm id and the target as ints,
 * then an item id as a short, with 0 when no item applies.
 */
package unnamed;

import java.io.IOException;

/**
 * The farm's requests: load a farm, use an item on a plot or an animal (the server answers 65),
 * till (64), harvest (66) and sell (72 or 73).
 */
public final class FarmService extends PacketSender {
	private static FarmService instance;

	public static FarmService getInstance() {
		if (instance == null) {
			instance = new FarmService();
		}
		return instance;
	}

	public final void load(final int farmId) {
		begin((byte) -65);
		try {
			packet.writer().writeInt(farmId);
		} catch (IOException e) {
		}
		send();
	}

	public final void useItem(final int farmId, final int target, final int itemId) {
		request((byte) -60, farmId, target, itemId);
	}

	public final void harvest(final int farmId, final int plot) {
		request((byte) -61, farmId, plot, 0);
	}

	public final void till(final int farmId, final int plot) {
		request((byte) -62, farmId, plot, 0);
	}

	public final void sell(final int farmId, final int animalId) {
		request((byte) -63, farmId, animalId, 0);
	}

	/**
	 * If a write throws, the packet is still sent with whatever was written before it.
	 */
	private void request(final byte command, final int farmId, final int target, final int itemId) {
		begin(command);
		try {
			packet.writer().writeInt(farmId);
			packet.writer().writeInt(target);
			// writeShort keeps only the low 16 bits of itemId.
			packet.writer().writeShort(itemId);
		} catch (IOException e) {
		}
		send();
	}
}
