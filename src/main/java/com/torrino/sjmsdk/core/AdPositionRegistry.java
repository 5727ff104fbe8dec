/*
 * Keeps one process-wide set of position ids behind a single eager instance; add is synchronized
 * around the plain HashSet, and a repeated id is stored once.
 */
package com.torrino.sjmsdk.core;

import java.util.HashSet;
import java.util.Set;

/**
 * Position ids the app has asked for.
 */
public class AdPositionRegistry {
    private static final AdPositionRegistry INSTANCE = new AdPositionRegistry();
    private final Set<String> posIds = new HashSet<>();

    public static AdPositionRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void add(String posId) {
        posIds.add(posId);
    }
}
