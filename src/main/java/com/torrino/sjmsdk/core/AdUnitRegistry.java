/*
 * Holds one process-wide set of unit ids behind a single eager instance; register is synchronized
 * around the plain HashSet, and a repeated id is stored once.
 */
package com.torrino.sjmsdk.core;

import java.util.HashSet;
import java.util.Set;

/**
 * Unit ids the app has asked for.
 */
public class AdUnitRegistry {
    private static final AdUnitRegistry INSTANCE = new AdUnitRegistry();
    private final Set<String> unitIds = new HashSet<>();

    public static AdUnitRegistry instance() {
        return INSTANCE;
    }

    public synchronized void register(String unitId) {
        unitIds.add(unitId);
    }
}
