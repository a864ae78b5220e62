/*
 * Part of the backend stand-in (stubs/server): small-account trading: listings, bound accounts, orders and payment.
 */
package standin;

final class SmallTradeEndpoints {

    private SmallTradeEndpoints() {
    }

    static void register(StandInServer server, State state) {
    }
}
