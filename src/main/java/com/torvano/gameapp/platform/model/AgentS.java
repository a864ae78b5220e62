package com.torvano.gameapp.platform.model;

import java.util.List;

/**
 * Reply of stat/getgameagent: the agents (channels) that carry one game plus the game's own info.
 * Callers copy name, icon and publicity from gameinfo into every Agent before showing the list.
 */
public class AgentS {

    private List<Agent> agents;
    private GameinfoBean gameinfo;

    public List<Agent> getAgents() {
        return agents;
    }

    public GameinfoBean getGameinfo() {
        return gameinfo;
    }

    public static class GameinfoBean {
        private String name;
        private String micon;
        private String publicity;

        public String getName() {
            return name;
        }

        public String getMicon() {
            return micon;
        }

        public String getPublicity() {
            return publicity;
        }
    }
}
