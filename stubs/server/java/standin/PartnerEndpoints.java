/*
 * Part of the backend stand-in (stubs/server): the partner centre, commission, withdrawals and invitations.
 */
package standin;

final class PartnerEndpoints {

    private PartnerEndpoints() {
    }

    static void register(StandInServer server, State state) {
    }
}
