/*
 * Process-wide holder for one statistics event name plus the CommandInfo entries recorded under
 * it. Callers obtain the single instance, add commands, read them back, and reset both together
 * with clear.
 */
package com.rennobex.smartcard.client.entity;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 数据统计的一些字段
 */
public class StatisticsInfo {
    private static volatile StatisticsInfo mInstance = null;

    private final CopyOnWriteArrayList<CommandInfo> commands = new CopyOnWriteArrayList<>();

    private String event;

    private StatisticsInfo() {

    }

    /**
     * 单例模式
     */
    public static StatisticsInfo getInstance() {
        // Double-checked locking: because the field is volatile, the second null check inside the
        // lock sees another thread's finished construction, so only one instance is created.
        if (mInstance == null) {
            synchronized (StatisticsInfo.class) {
                if (mInstance == null) {
                    mInstance = new StatisticsInfo();
                }
            }
        }
        return mInstance;
    }

    public void addCommand(CommandInfo info) {
        commands.add(info);
    }

    public void clear(){
        setEvent(null);
        commands.clear();
    }

    /**
     * Returns the live list rather than a copy. Because it is copy-on-write, it can be iterated
     * while other threads add to it or clear it.
     */
    public CopyOnWriteArrayList<CommandInfo> getCommands() {
        return commands;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
