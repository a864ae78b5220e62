/*
 * Part of the backend stand-in (stubs/server): red packets: events, grabs, my red packets and their exchange.
 */
package standin;

final class RedPacketEndpoints {

    private RedPacketEndpoints() {
    }

    static void register(StandInServer server, State state) {
    }
}
