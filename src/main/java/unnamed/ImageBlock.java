package unnamed;

/**
 * An image placed in the info dialog's text: which image, its column (0 left, 1 right half), its
 * anchor, its top and its height.
 */
public final class ImageBlock {
	public final int imageId;
	public final int column;
	public int y;
	public final int anchor;
	public int height;

	public ImageBlock(final int imageId, final int column, final int y, final int anchor) {
		this.imageId = imageId;
		this.column = column;
		this.y = y;
		this.anchor = anchor;
	}
}
