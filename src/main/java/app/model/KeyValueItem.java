package app.model;

/**
 * One spinner entry of the WE upgrade/downgrade options: Key is shown, Value is sent.
 */
public class KeyValueItem {
    public String key;
    public String value;
}
