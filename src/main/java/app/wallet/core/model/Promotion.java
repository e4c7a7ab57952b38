package app.wallet.core.model;

/**
 * One WE upgrade/downgrade promotion: Key is the text shown, Value the text sent to the server.
 */
public class Promotion {
    public String key;
    public String value;
}
