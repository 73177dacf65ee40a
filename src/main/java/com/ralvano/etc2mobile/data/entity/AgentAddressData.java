/*
 * A Serializable pair of a list of province names and a map from a string key to lists of agent
 * addresses; both start null until assigned.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class AgentAddressData implements Serializable {
    public ArrayList<String> provinces;
    public HashMap<String, ArrayList<AgentAddressInfo>> address;
}
