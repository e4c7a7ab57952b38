package stub.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend (see StubServer): the reply maps and values the
 * endpoint classes share. The backend answers in two styles, kept apart here: "Response" and
 * "Message" ({@link #reply}, {@link #success}, {@link #error}) and lowercase "status" and "message"
 * ({@link #status}). Each map keeps its keys in the order put, so an endpoint may add more.
 */
final class Replies {

    /** The wrong-session message of most payment calls, trailing space included, as the screens match it. */
    static final String BAD_SESSION = "Invalied SecretKey ";

    private Replies() {
    }

    /** {"Response": response}. */
    static Map<String, Object> reply(String response) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Response", response);
        return reply;
    }

    /** {"Response": response, "Message": message}. */
    static Map<String, Object> reply(String response, String message) {
        Map<String, Object> reply = reply(response);
        reply.put("Message", message);
        return reply;
    }

    static Map<String, Object> success() {
        return reply("Success", "Success");
    }

    static Map<String, Object> error(String message) {
        return reply("Error", message);
    }

    /** A payment's reply: InvoiceId and OperationNumber are the transaction's id. */
    static Map<String, Object> paid(StubState.Transaction transaction, String response, String message) {
        Map<String, Object> reply = reply(response, message);
        reply.put("InvoiceId", String.valueOf(transaction.id));
        reply.put("OperationNumber", String.valueOf(transaction.id));
        return reply;
    }

    /** {"status": status}. */
    static Map<String, Object> status(String status) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        return reply;
    }

    /** {"status": status, "message": message}. */
    static Map<String, Object> status(String status, String message) {
        Map<String, Object> reply = status(status);
        reply.put("message", message);
        return reply;
    }

    /** One entry of a list the screens' spinners show: Key is shown, Value is sent back. */
    static Map<String, Object> option(String key, String value) {
        Map<String, Object> option = new LinkedHashMap<>();
        option.put("Key", key);
        option.put("Value", value);
        return option;
    }

    /** An {@link #option} with its price. */
    static Map<String, Object> entry(String key, String value, String amount) {
        Map<String, Object> entry = option(key, value);
        entry.put("Amount", amount);
        return entry;
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String text(String value) {
        return value == null ? "" : value;
    }

    /** The amount in text, or null when it is not a positive number. */
    static BigDecimal amount(String text) {
        try {
            BigDecimal amount = new BigDecimal(text.trim());
            return amount.signum() > 0 ? amount : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
