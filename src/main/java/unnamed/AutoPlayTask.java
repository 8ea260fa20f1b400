package unnamed;

/**
 * Plays the farm by itself: harvests what is ripe, then waters every plot.
 */
final class AutoPlayTask implements Runnable {
	public final void run() {
		new HarvestAllAction().run();
		new WaterAllAction().run();
	}
}
