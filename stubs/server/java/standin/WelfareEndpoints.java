/*
 * Part of the backend stand-in (stubs/server): vouchers, the month card and the game welfare applications.
 */
package standin;

final class WelfareEndpoints {

    private WelfareEndpoints() {
    }

    static void register(StandInServer server, State state) {
    }
}
