/*
 * Maps any type id to one of three crops, built on first use.
 */
package unnamed;

/**
 * The farm's crops by type id.
 */
public final class BuildingTypes {
	private static BuildingType[] types;

	public static BuildingType get(final int id) {
		if (types == null) {
			ImageLoader.setBundle("crops");
			types = new BuildingType[] { new BuildingType("Lúa", 1, 1, SpriteSheet.load("rice", 24, 24)), new BuildingType("Ngô", 2, 1, SpriteSheet.load("corn", 24, 24)), new BuildingType("Cà rốt", 3, 2, SpriteSheet.load("carrot", 24, 24)) };
			ImageLoader.release();
		}
		// Any id lands on a crop: 4 gives index 1, and -1 masks to 32767, which also gives 1.
		return types[(id & 0x7FFF) % types.length];
	}
}
