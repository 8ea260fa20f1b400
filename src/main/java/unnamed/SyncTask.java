package unnamed;

/**
 * Brings the farm up to date with the server.
 */
final class SyncTask implements Runnable {
	public final void run() {
		FarmService.getInstance().load(FarmScreen.farmId);
	}
}
