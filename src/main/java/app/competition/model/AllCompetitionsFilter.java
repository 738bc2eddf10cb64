/*
 * Stateless, raw-typed predicate that accepts any value, null included, and is shared through the
 * single INSTANCE.
 */
package app.competition.model;

import com.annimon.stream.function.Predicate;

public final class AllCompetitionsFilter implements Predicate {
  public static final AllCompetitionsFilter INSTANCE = new AllCompetitionsFilter();

  @Override
  public final boolean test(Object value) {
    // All competitions pass.
    return true;
  }
}
