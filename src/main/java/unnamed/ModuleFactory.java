/*
 * Each call makes a new NetworkModule, so callers never share a pending packet.
 */
package unnamed;

public final class ModuleFactory {
	public static NetworkModule create() {
		return new NetworkModule();
	}
}
