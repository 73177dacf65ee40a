package com.rennobex.smartcard.client.entity;

import com.rennobex.smartcard.util.FormatUtils;

/**
 * One exchange with the reader ("command | response" in hex) and when it was recorded
 * (yyyy-MM-dd HH:mm:ss.SSS).
 */
public class CommandInfo {

    private final String timestamp = FormatUtils.getTimestamp();

    private String command;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
