/*
 * Part of the backend stand-in (stubs/server): the 开局号 goods and orders, and the 代练 shop and orders.
 */
package standin;

final class KaiJuTrainEndpoints {

    private KaiJuTrainEndpoints() {
    }

    static void register(StandInServer server, State state) {
    }
}
