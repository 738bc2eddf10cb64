package sdk.core.common.platform.http;

/**
 * A name and value pair: one HTTP header of a request or a response.
 */
public class HttpHeader {

    public final String name;
    public final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
