/*
 * An abstract BaseScreen subclass that adds no members of its own.
 */
package unnamed;

public abstract class AbstractPanel extends BaseScreen {
}
