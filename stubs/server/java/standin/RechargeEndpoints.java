/*
 * Part of the backend stand-in (stubs/server): recharge of game accounts, orders, notices, point cards and the platform coin.
 */
package standin;

final class RechargeEndpoints {

    private RechargeEndpoints() {
    }

    static void register(StandInServer server, State state) {
    }
}
