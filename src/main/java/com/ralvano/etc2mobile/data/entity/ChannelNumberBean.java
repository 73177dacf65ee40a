package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * An agent channel code and the agent it names.
 */
public class ChannelNumberBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String agentName;
    private String channelCode;

    public String getAgentName() {
        return agentName;
    }

    public String getChannelCode() {
        return channelCode;
    }
}
