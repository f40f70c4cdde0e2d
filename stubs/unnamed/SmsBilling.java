package unnamed;

/**
 * Stand-in for the operator's SMS billing service, which cannot be had: it sends nothing
 * and answers unpaid. Only a test's own call to setPaid may make it answer paid.
 */
public final class SmsBilling {
    private static boolean paid;

    public static boolean send(String address, String body) {
        return paid;
    }

    public static void setPaid(boolean answer) {
        paid = answer;
    }
}
