package com.rennobex.smartcard.client.entity;

/**
 * One exchange with the reader ("command | response" in hex) and when it was recorded.
 */
public class CommandInfo {

    private final long timestamp = System.currentTimeMillis();

    private String command;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
