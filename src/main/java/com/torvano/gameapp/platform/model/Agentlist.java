/*
 * Wraps one list of Agentgamelist entries behind a plain getter and setter.
 */
package com.torvano.gameapp.platform.model;

import java.util.List;

public class Agentlist {

    List<Agentgamelist> agentlist;

    public List<Agentgamelist> getAgentlist() {
        return agentlist;
    }

    public void setAgentlist(List<Agentgamelist> agentlist) {
        this.agentlist = agentlist;
    }
}
