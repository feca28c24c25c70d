/*
 * A plain holder of an id and a name, both strings. The territory pick list reuses it, with the
 * territory's id and name in these fields.
 */
package liveon.does.com.kanakbiharisakhadmin.dao;

/**
 * One agent in the agent pick list (also used for a territory: its id and name).
 */
public class AgentNameDAO {
    private String agentid;
    /**
     * This name is shown in the pick list and is the field the territory filter matches against.
     */
    private String agentname;

    public String getAgentid() {
        return agentid;
    }

    public void setAgentid(String agentid) {
        this.agentid = agentid;
    }

    public String getAgentname() {
        return agentname;
    }

    public void setAgentname(String agentname) {
        this.agentname = agentname;
    }
}
