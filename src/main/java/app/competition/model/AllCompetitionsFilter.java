package app.competition.model;

import f.d.a.c.a;

public final class AllCompetitionsFilter implements a {
  /**
   * Shared single instance; the class holds no state.
   */
  public static final AllCompetitionsFilter INSTANCE = new AllCompetitionsFilter();
}
