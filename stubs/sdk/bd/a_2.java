// Stand-in for the Singular attribution SDK (served by no registry), under the name the code
// calls: h(userId) sets the custom user id, b(name, args...) sends an event, g(...) a revenue
// event. It sends nothing: it keeps what it was asked so a test can read it.
package bd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class a_2 {
    public static volatile String customUserId;
    /** Each event as its name followed by its arguments. */
    public static final List<List<String>> events = Collections.synchronizedList(new ArrayList<>());
    /** Each revenue event as its seven arguments. */
    public static final List<List<Object>> revenues = Collections.synchronizedList(new ArrayList<>());

    private a_2() {
    }

    public static void h(String userId) {
        customUserId = userId;
    }

    public static boolean b(String name, String... args) {
        List<String> event = new ArrayList<>();
        event.add(name);
        event.addAll(Arrays.asList(args));
        events.add(event);
        return true;
    }

    public static void g(String productSku, float price, String currency, String transactionId,
            String category, int quantity, float productPrice) {
        revenues.add(Arrays.asList(productSku, price, currency, transactionId, category, quantity,
                productPrice));
    }
}
