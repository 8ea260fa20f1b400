package unnamed;

/**
 * The base of the handlers that the connection hands packets to.
 */
public abstract class BaseHandler {
}
