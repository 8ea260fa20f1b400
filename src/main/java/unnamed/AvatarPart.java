package unnamed;

/**
 * A piece of an avatar (body, hair, clothes …) by its sprite id.
 */
public final class AvatarPart {
	public final int spriteId;

	public AvatarPart(final short spriteId) {
		this.spriteId = spriteId;
	}
}
