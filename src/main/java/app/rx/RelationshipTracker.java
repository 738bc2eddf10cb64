/*
 * Keeps a list of profile entries, newest first, each pairing a UserProfile with a caller value
 * and unique by profile id. It also keeps a separate map of recorded relationship statuses by id,
 * which applyStrongerStatus merges back into profiles. The two are independent: recordStatus adds
 * no entry, and removeProfiles leaves statuses in place.
 */
package app.rx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import live.hatch.data.user.RelationshipStatus;
import live.hatch.data.user.UserProfile;

public class RelationshipTracker<T> {
   private final List<ProfileEntry<T>> entries = new java.util.ArrayList(0);
   private final Map<String,RelationshipStatus> statuses = new HashMap(0);

   public void addProfile(UserProfile profile, T item) {
      // Profiles without an id are ignored, since entries are matched and replaced by id.
      if(profile.getId() != null) {
         // Any entry with the same id is removed first so ids stay unique, then the new entry goes
         // to index 0. Example: adding A, then B, then A again leaves [A, B], holding the newest
         // value for A.
         this.removeProfiles(Collections.singletonList(profile));
         this.entries.add(0, new ProfileEntry(profile, item));
      }

   }

   public void applyStrongerStatus(UserProfile profile) {
      // Does nothing unless a status was recorded for this id. Otherwise the profile gets
      // whichever of its current and recorded statuses RelationshipStatus.getStronger returns.
      RelationshipStatus recorded = (RelationshipStatus)this.statuses.get(profile.getId());
      if(recorded != null) {
         RelationshipStatus current = profile.resolveRelationshipStatus();
         RelationshipStatus stronger = RelationshipStatus.getStronger(current, recorded);
         profile.setRelationshipStatus(stronger);
      }

   }

   public Iterable<ProfileEntry<T>> getEntries() {
      // Exposes the internal list itself, newest first, so callers see later additions and
      // removals.
      return this.entries;
   }

   public boolean isEmpty() {
      return this.entries.isEmpty();
   }

   public void recordStatus(UserProfile profile) {
      // Overwrites any earlier status recorded for the same id.
      this.statuses.put(profile.getId(), profile.resolveRelationshipStatus());
   }

   public void removeProfiles(Iterable<UserProfile> profiles) {
      // Matches are collected first and removed after the loop, since removing from entries during
      // this iteration would throw ConcurrentModificationException.
      List<ProfileEntry<T>> found = null;
      Iterator entryIterator = this.entries.iterator();

      nextEntry:
      while(entryIterator.hasNext()) {
         ProfileEntry<T> entry = (ProfileEntry)entryIterator.next();
         String id = entry.getProfile().getId();
         // Entries whose own profile id is null are never matched. For every other entry, the
         // inner loop scans all given profiles, and when they run out control jumps to the next
         // entry.
         if(id != null) {
            Iterator profileIterator = profiles.iterator();

            while(true) {
               while(true) {
                  if(!profileIterator.hasNext()) {
                     continue nextEntry;
                  }

                  UserProfile other = (UserProfile)profileIterator.next();
                  if(id.equals(other.getId())) {
                     if(found == null) {
                        found = new ArrayList(1);
                     }

                     // An entry matched by several profiles with the same id is collected more
                     // than once; removeAll still removes it.
                     found.add(entry);
                  }
               }
            }
         }
      }

      if(found != null) {
         this.entries.removeAll(found);
      }

   }

   /**
    * Immutable pairing of a profile and its value; the private constructor leaves creation to
    * RelationshipTracker.
    */
   public static final class ProfileEntry<T> {
      private final UserProfile profile;
      private final T value;

      private ProfileEntry(UserProfile profile, T value) {
         this.profile = profile;
         this.value = value;
      }

      public T getValue() {
         return this.value;
      }

      public UserProfile getProfile() {
         return this.profile;
      }
   }
}
