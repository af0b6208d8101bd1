/*
 * Static lookup of insertion strategies by name, filled once when the class loads; the noop
 * strategy is the only one registered.
 */
package com.dorrarel.frontend.engine.insertion.model;

import java.util.HashMap;
import java.util.Map;

public class InsertionStrategyRegistry {

    private static Map<String, InsertionStrategy> strategies = new HashMap<>();

    // register strategies
    static {
        register(new NoopInsertionStrategy());
    }

    private static void register(InsertionStrategy insertionStrategy) {
        // A later strategy with the same name replaces the earlier one.
        strategies.put(insertionStrategy.name(), insertionStrategy);
    }

    public static InsertionStrategy getStrategyByName(String name) {
        // A null name returns null without reaching the map.
        if (name == null) {
            return null;
        }
        return strategies.get(name);
    }

    public static InsertionStrategy getNoop() {
        // Builds a throwaway instance only to read its name, then returns the registered instance.
        return getStrategyByName(new NoopInsertionStrategy().name());
    }

}
