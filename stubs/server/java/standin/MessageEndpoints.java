/*
 * Part of the backend stand-in (stubs/server): messages, feedback, help, web-page bridge calls and the rule pages.
 */
package standin;

final class MessageEndpoints {

    private MessageEndpoints() {
    }

    static void register(StandInServer server, State state) {
    }
}
