/*
 * Part of the backend stand-in (stubs/server): daily sign-in and tasks, the lottery, VIP rights, the points mall and leaderboard.
 */
package standin;

final class PointsEndpoints {

    private PointsEndpoints() {
    }

    static void register(StandInServer server, State state) {
    }
}
