/*
 * Part of the backend stand-in (stubs/server): the game page: details, gifts, favourites, reviews, channels, downloads and the app update.
 */
package standin;

final class GamePageEndpoints {

    private GamePageEndpoints() {
    }

    static void register(StandInServer server, State state) {
    }
}
