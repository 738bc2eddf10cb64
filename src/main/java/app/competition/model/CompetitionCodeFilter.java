/*
 * Matches a competition game when the code equals either its item key or its item name.
 */
package app.competition.model;

import com.annimon.stream.function.Predicate;

import live.hatch.data.competition.CompetitionGame;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class CompetitionCodeFilter implements Predicate<CompetitionGame> {

  public final String code;

  @Override
  public final boolean test(CompetitionGame value) {
    // The code must be non-null; a null key or name on the game just fails that side.
    return code.equals(value.getItemKey()) || code.equals(value.getItemName());
  }
}
