/*
 * An immutable pair; both strings are fixed when the parameter is constructed.
 */
package app.request;

/**
 * One request parameter: its name and value.
 */
public class RequestParam {
    public final String first;
    public final String second;

    public RequestParam(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
