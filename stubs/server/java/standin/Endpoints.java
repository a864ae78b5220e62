/*
 * Part of the backend stand-in (stubs/server): registers every endpoint group on the server.
 */
package standin;

final class Endpoints {

    private Endpoints() {
    }

    static void register(StandInServer server, State state) {
        StartEndpoints.register(server, state);
        TabsFindEndpoints.register(server, state);
        FindGameEndpoints.register(server, state);
        PersonEndpoints.register(server, state);
        TabsWelfareEndpoints.register(server, state);
        SearchEndpoints.register(server, state);
        AccountEndpoints.register(server, state);
        GiftEndpoints.register(server, state);
        GamePageEndpoints.register(server, state);
        WelfareEndpoints.register(server, state);
        PointsEndpoints.register(server, state);
        RechargeEndpoints.register(server, state);
        PartnerEndpoints.register(server, state);
        RedPacketEndpoints.register(server, state);
        SmallTradeEndpoints.register(server, state);
        MessageEndpoints.register(server, state);
        OldScreenEndpoints.register(server, state);
        KaiJuTrainEndpoints.register(server, state);
    }
}
