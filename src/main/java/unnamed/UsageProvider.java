package unnamed;

import java.util.Set;

/**
 * Provides a set of usages.
 */
public interface UsageProvider {
    /**
     * Returned as a Set, so each usage appears at most once according to its equals.
     */
    Set<Usage> getUsages();
}
