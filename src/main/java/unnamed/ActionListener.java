package unnamed;

/**
 * What a menu item, soft key or dialog choice runs when it is chosen.
 */
public interface ActionListener {
	void perform();
}
