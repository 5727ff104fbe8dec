package com.torrino.sjmsdk.core;

import java.util.HashSet;
import java.util.Set;

/**
 * Position ids of the native and feed ads the app has asked for.
 */
public class SjmCore {
    private static final SjmCore INSTANCE = new SjmCore();
    private final Set<String> posIds = new HashSet<>();

    public static SjmCore getInstance() {
        return INSTANCE;
    }

    public synchronized void registerPosId(String posId) {
        posIds.add(posId);
    }
}
