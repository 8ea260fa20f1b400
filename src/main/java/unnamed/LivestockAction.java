package unnamed;

import java.io.IOException;

import main.GameMidlet;

/**
 * "Vật nuôi": asks for the player's animals and shows them with the livestock bar.
 */
final class LivestockAction implements ActionListener {
	public final void perform() {
		FarmScreen.farmId = GameMidlet.player.id;
		final NetworkModule module = ModuleFactory.create();
		module.begin((byte) 77);
		try {
			module.packet.writer().writeInt(FarmScreen.farmId);
		} catch (IOException e) {
		}
		module.send();
		TownScreen.getInstance().showFarm(true);
	}
}
