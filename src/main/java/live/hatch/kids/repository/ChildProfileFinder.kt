/*
 * Returns the first listed profile whose id matches the given id, else null.
 */
package live.hatch.kids.repository

import androidx.arch.core.util.Function
import live.hatch.data.user.OwnProfile

class ChildProfileFinder(val id: String): Function<List<OwnProfile>, OwnProfile?> {
  override fun apply(t: List<OwnProfile>) = t.find { it.id == id }
}
