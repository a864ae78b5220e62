/*
 * Part of the backend stand-in (stubs/server): what the older versions of current screens call beyond the current ones.
 */
package standin;

final class OldScreenEndpoints {

    private OldScreenEndpoints() {
    }

    static void register(StandInServer server, State state) {
    }
}
