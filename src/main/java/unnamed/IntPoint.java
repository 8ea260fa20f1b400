package unnamed;

/**
 * Simple value type used to represent small 2D or 3D points or triplets.
 */
public final class IntPoint {

	public int first;
	public int second;
	public int third;
	public byte flags = 0;

	public IntPoint() {
		this.first = 0;
		this.second = 0;
	}

	public IntPoint(int first, int second) {
		this.first = first;
		this.second = second;
	}

	public IntPoint(int first, int second, int third) {
		this.first = first;
		this.second = second;
		this.third = third;
	}

}
