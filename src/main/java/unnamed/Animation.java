package unnamed;

/**
 * Something that moves on every update and draws itself.
 */
public abstract class Animation {
}
