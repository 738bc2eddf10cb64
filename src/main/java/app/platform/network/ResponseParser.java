package app.platform.network;

/**
 * Reads the body of a support server's answer into the object it describes (the config provider's
 * is a {@link app.platform.ConfigParser}).
 */
public interface ResponseParser {

    Object parse(String body);
}
