/*
 * Holds one catalog item as parsed from JSON through the Gson names on its fields, and lets
 * callers pick art by layout key and media type, walk a tree of nested sub-items, copy or merge
 * instances, and pass them between Android components as a Parcelable. Art lookups go through
 * ContentReferenceFinder against either the item's own art list or the art carried by its
 * ContentAttachments, and several getters fall back from one source to the other. copy() and
 * copyTo() build new copies of attachments, awards, testimonials and sub-items but hand over the
 * same art and tags lists. merge() applies an incoming ItemDetails onto this one and reports
 * whether nested data still needs updating. writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package live.hatch.data.item;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;
import com.annimon.stream.operator.ObjFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import live.hatch.base.DataUpdateResult;
import live.hatch.data.ContentAttachments;
import live.hatch.data.ContentReference;
import live.hatch.data.ContentReference.MediaType;
import live.hatch.data.Orientation;
import live.hatch.data.ranking.LeaderboardMode;

import app.rx2.ContentReferenceFinder;
import app.data2.Updatable;
import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

public class ItemDetails implements Updatable<ItemDetails>, Parcelable {
    /**
     * Layout key searched for in the attachments' art, not the item's own art, when
     * getVideoOrPreview looks for a preview image.
     */
    public static final String VIDEO_PREVIEW_KEY = "VIDEO_PREVIEW";

    /**
     * Layout keys passed as the layout argument of the art finders below; each named getter pairs
     * one of them with a media type.
     */
    public static final String HERO_LAYOUT = "ITEM_HERO";
    public static final String GRID_LAYOUT = "ITEM_GRID";
    public static final String WIDE_LAYOUT = "ITEM_WIDE";
    public static final String PORTRAIT_LAYOUT = "ITEM_PORTRAIT";
    public static final String WIDGET_WIDE_LAYOUT = "ITEM_WIDGET_WIDE";
    public static final String WIDGET_FEATURED_LAYOUT = "ITEM_WIDGET_FEATURED";
    public static final String FEATURED_LAYOUT = "ITEM_FEATURED";
    public static final String INTRO_KEY = "ITEM_INTRO";

    /**
     * Keys for competition art; the three competition getters search the item's own art list for
     * an IMAGE under each.
     */
    public static final String COMPETITION_EVENT_LOGO_KEY = "ITEM_COMPETITION_EVENT_LOGO";
    public static final String COMPETITION_EVENT_PHONE_BACKGROUND_KEY = "ITEM_COMPETITION_EVENT_PHONE_BACKGROUND";
    public static final String COMPETITION_EVENT_TV_BACKGROUND_KEY = "ITEM_COMPETITION_EVENT_TV_BACKGROUND";

    /**
     * Empty instance, used by copy(), which then fills it through copyTo.
     */
    public ItemDetails() {
    }

    public ItemDetails(Type contentType) {
        this.contentType = contentType;
    }

    /**
     * Sets only the identity and name; every other field keeps its default.
     */
    public ItemDetails(String itemId, String itemVersionId, String name) {
        this.itemId = itemId;
        this.itemVersionId = itemVersionId;
        this.name = name;
    }

    /**
     * Content kind with a stable int for parcelling; the SerializedName values are the JSON
     * strings Gson maps to each constant.
     */
    public enum Type implements IntValueProvider {
        @SerializedName("GAME")
        GAME(1),
        @SerializedName("AD")
        AD(2),
        @SerializedName("FILLER")
        FILLER(3),
        @SerializedName("MEDIA")
        MEDIA(4);

        /**
         * Int written to a Parcel for a null type; it matches none of the constants, whose values
         * run from 1 to 4.
         */
        public static final int NULL_INT_VALUE = 0;

        private final int intValue;

        Type(int intValue) {
            this.intValue = intValue;
        }

        @Override
        public int getIntValue() {
            return intValue;
        }

        /**
         * Looks up the constant whose int equals value among values(), passing null as the
         * fallback argument; the Parcel constructor uses it to restore contentType.
         */
        public static Type from(int value) {
            return IntValueLookup.find(values(), value, null);
        }
    }

    @SerializedName("contentType")
    private Type contentType;

    /**
     * Serialized as "_id"; together with itemVersionId it forms getId().
     */
    @SerializedName("_id")
    private String itemId;

    @SerializedName("itemVersionId")
    private String itemVersionId;

    @SerializedName("name")
    private String name;

    @SerializedName("selectName")
    private String selectName;

    @SerializedName("teaserText")
    private String teaserText;

    @SerializedName("publisher")
    private String publisher;

    @SerializedName("description")
    private String description;

    @SerializedName("rank")
    private int rank;

    @SerializedName("genre")
    private String genre;

    /**
     * Item-level art; findArtReference and findArt search this list, while findContentReference
     * searches the art inside contentAttachments instead.
     */
    @SerializedName("art")
    private List<ContentReference> art;

    /**
     * Serialized as "content"; the count, orientation, package name and flag getters read through
     * it and give 0, null or false when it is absent.
     */
    @SerializedName("content")
    private ContentAttachments contentAttachments;

    @SerializedName("totalPoints")
    private int totalPoints;

    @SerializedName("ownPoints")
    private int ownPoints;

    @SerializedName("comingSoon")
    private boolean comingSoon;

    @SerializedName("forbidden")
    private boolean forbidden;

    @SerializedName("subscriptionRequired")
    private boolean subscriptionRequired;

    @SerializedName("leaderboardsEnabled")
    private boolean leaderboardsEnabled;

    @SerializedName("awards")
    @Nullable
    private List<Award> awards;

    @SerializedName("testimonials")
    @Nullable
    private List<Testimonial> testimonials;

    @SerializedName("url")
    private String url;

    @SerializedName("hideNameInRooms")
    private boolean hideNameInRooms;

    @SerializedName("leaderboardViewMode")
    private LeaderboardMode leaderboardViewMode;

    /**
     * Nested items of the same type, forming a tree that findItemById, getMaxImageCount, copy,
     * equals and the Parcel code all walk recursively.
     */
    @SerializedName("subItems")
    private List<ItemDetails> subItems;

    /**
     * The JSON name is "parentItem".
     */
    @SerializedName("parentItem")
    private String parentId;

    @SerializedName("deeplink")
    private String deeplink;

    @SerializedName("enableMSAA")
    private boolean enableMSAA;

    /**
     * No SerializedName, so Gson maps it by the field name itself; the same holds for tags.
     */
    private String slug;

    private List<String> tags;

    @SerializedName("requiredSubscriptionLevel")
    private SubscriptionLevel requiredSubscriptionLevel;

    @NonNull
    public String getItemId() {
        return itemId;
    }

    public String getItemVersionId() {
        return itemVersionId;
    }

    public String getName() {
        return name;
    }

    public String getSelectName() {
        return selectName;
    }

    public String getTeaserText() {
        return teaserText;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getDescription() {
        return description;
    }

    public int getRank() {
        return rank;
    }

    @Nullable
    public String getGenre() {
        return genre;
    }

    @Nullable
    public ContentReference getHeroImage() {
        return findArtReference(HERO_LAYOUT, MediaType.IMAGE, null);
    }

    @Nullable
    public ContentReference getCompetitionLogo() {
        return findArtReference(COMPETITION_EVENT_LOGO_KEY, MediaType.IMAGE, null);
    }

    @Nullable
    public ContentReference getCompetitionPhoneBackground() {
        return findArtReference(COMPETITION_EVENT_PHONE_BACKGROUND_KEY, MediaType.IMAGE, null);
    }

    public ContentReference getCompetitionTvBackground() {
        return findArtReference(COMPETITION_EVENT_TV_BACKGROUND_KEY, MediaType.IMAGE, null);
    }

    @Nullable
    public ContentReference getIntroImage() {
        // First tries an IMAGE under the intro key in the item's own art.
        ContentReference introImage = findArtReference(INTRO_KEY, MediaType.IMAGE, null);

        if (introImage != null) {
            return introImage;
        }

        // The fallback searches the hero layout in the attachments' art rather than the item's own
        // art, so hero art present only in the item's own list is not found here.
        return findContentReference(HERO_LAYOUT, MediaType.IMAGE, null);
    }

    /**
     * Finds the SUBTITLE under the intro key whose related id is the given image's id; image must
     * not be null since its id is read before the search.
     */
    public ContentReference getIntroSubtitle(ContentReference image) {
        return findArtReference(INTRO_KEY, MediaType.SUBTITLE, image.getId());
    }

    @Nullable
    public ContentReference getIntroVideo() {
        return findArtReference(INTRO_KEY, MediaType.VIDEO, null);
    }

    /**
     * Built on getIntroVideo, so only the item's own art is searched.
     */
    public boolean hasIntroVideo() {
        return getIntroVideo() != null;
    }

    @Nullable
    public ContentReference getVideoOrPreview(String layout) {
        // The video itself is never returned; it is looked up only so its id can tie the preview
        // to it.
        ContentReference video = findArtReference(layout, MediaType.VIDEO, null);

        // With no video, the preview search runs with a null related id.
        String videoId = video == null ? null : video.getId();
        // Preview images are taken from the attachments' art under VIDEO_PREVIEW_KEY.
        ContentReference preview = findContentReference(VIDEO_PREVIEW_KEY, MediaType.IMAGE, videoId);

        if (preview != null) {
            return preview;
        }

        // Last resort: an IMAGE for the same layout from the attachments' art; null when
        // attachments are absent.
        return findContentReference(layout, MediaType.IMAGE, null);
    }

    @Nullable
    public ContentReference getFeaturedImage() {
        return findArtReference(FEATURED_LAYOUT, MediaType.IMAGE, null);
    }

    @Nullable
    public ContentReference getFeaturedVideo() {
        return findArtReference(FEATURED_LAYOUT, MediaType.VIDEO, null);
    }

    @Nullable
    public ContentReference getWideImage() {
        return findArtReference(WIDE_LAYOUT, MediaType.IMAGE, null);
    }

    @Nullable
    public ContentReference getWideVideo() {
        return findArtReference(WIDE_LAYOUT, MediaType.VIDEO, null);
    }

    @Nullable
    public ContentReference getGridImage() {
        return findArtReference(GRID_LAYOUT, MediaType.IMAGE, null);
    }

    /**
     * Raw list, possibly null, that the item-level finders search.
     */
    @Nullable
    public List<ContentReference> getArt() {
        return art;
    }

    @Nullable
    public ContentAttachments getContentAttachments() {
        return contentAttachments;
    }

    public int getTotalPoints() {
        return totalPoints;
    }

    public int getOwnPoints() {
        return ownPoints;
    }

    public boolean isComingSoon() {
        return comingSoon;
    }

    public boolean isForbidden() {
        return forbidden;
    }

    public boolean isSubscriptionRequired() {
        return subscriptionRequired;
    }

    public SubscriptionLevel getSubscriptionLevel() {
        return requiredSubscriptionLevel;
    }

    public boolean isLeaderboardsEnabled() {
        return leaderboardsEnabled;
    }

    /**
     * False both for a null list and an empty one, so callers need not null-check getAwards()
     * first; hasTestimonials follows the same rule.
     */
    public boolean hasAwards() {
        return awards != null && !awards.isEmpty();
    }

    public boolean hasTestimonials() {
        return testimonials != null && !testimonials.isEmpty();
    }

    public String getUrl() {
        return url;
    }

    public boolean isHideNameInRooms() {
        return hideNameInRooms;
    }

    public LeaderboardMode getLeaderboardViewMode() {
        return leaderboardViewMode;
    }

    /**
     * Defaults to SCORE when no mode is set; getLeaderboardViewMode returns the raw, possibly null
     * value.
     */
    public LeaderboardMode getLeaderboardMode() {
        return leaderboardViewMode == null ? LeaderboardMode.SCORE : leaderboardViewMode;
    }

    public Type getType() {
        return contentType;
    }

    public String getParentId() {
        return parentId;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public boolean isEnableMSAA() {
        return enableMSAA;
    }

    public String getSlug() {
        return slug;
    }

    public String getContentSource() {
        ContentAttachments attachments = getContentAttachments();
        // Package name from the attachments, or null without attachments.
        return attachments == null ? null : attachments.getPackageName();
    }

    @Nullable
    public Orientation getOrientation() {
        return contentAttachments == null ? null : contentAttachments.getOrientation();
    }

    @Override
    @NonNull
    public String getId() {
        // Joins id and version with "__v__", e.g. itemId "abc" and version "7" give "abc__v__7"; a
        // null part shows up as the text "null" through string concatenation.
        return itemId + "__v__" + itemVersionId;
    }

    @Nullable
    public List<Award> getAwards() {
        return awards;
    }

    @Nullable
    public List<Testimonial> getTestimonials() {
        return testimonials;
    }

    @Nullable
    public List<ItemDetails> getSubItems() {
        return subItems;
    }

    /**
     * Depth-first search: checks this item, then each sub-item's whole subtree in list order,
     * returning the first match or null. id must not be null because equals is called on it.
     */
    @Nullable
    public ItemDetails findItemById(String id) {
        if (id.equals(getItemId())) {
            return this;
        }

        List<ItemDetails> subItems = getSubItems();
        if (subItems == null) {
            return null;
        }

        for (ItemDetails subItem : subItems) {
            ItemDetails result = subItem.findItemById(id);

            if (result != null) {
                return result;
            }
        }

        return null;
    }

    /**
     * Only direct sub-items are added, not their descendants, and this item comes first. With no
     * sub-items the result is an immutable singleton; otherwise it is a new ArrayList sized for
     * all entries.
     */
    public List<ItemDetails> getSelfAndSubItems() {
        if (subItems == null) {
            return Collections.singletonList(this);
        } else {
            List<ItemDetails> list = new ArrayList<>(subItems.size() + 1);
            list.add(this);
            list.addAll(subItems);
            return list;
        }
    }

    public List<ItemDetails> getFlattenedItems() {
        // Keeps this item and those of its sub-items for which hasMultipleImages() holds
        Stream<ItemDetails> items = Stream.of(getSelfAndSubItems());
        Predicate<ItemDetails> filter = ItemDetails::hasMultipleImages;
        // Drains the filtering iterator into a new mutable list in getSelfAndSubItems order, so
        // this item leads when it qualifies; only direct sub-items are tested, and the list is
        // empty when none qualify.
        ObjFilter<ItemDetails> iterator = new ObjFilter<>(items.iterator(), filter);
        List<ItemDetails> list = new ArrayList<>();
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        return list;
    }

    /**
     * True only for a count of 2 or more, e.g. a count of 1 gives false.
     */
    public boolean hasMultipleImages() {
        return getImageCount() > 1;
    }

    public int getImageCount() {
        // Reads getMaxPlayerCount from the attachments; 0 without attachments, which makes
        // hasMultipleImages false.
        return contentAttachments == null ? 0 : contentAttachments.getMaxPlayerCount();
    }

    public int getVideoCount() {
        // Reads getMinPlayerCount from the attachments, or 0 without them; getAttachedVideoCount
        // returns the same value.
        return contentAttachments == null ? 0 : contentAttachments.getMinPlayerCount();
    }

    public boolean hasMultipleContentImages() {
        return getMaxImageCount() > 1;
    }

    /**
     * Largest getMaxPlayerCount over this item and every descendant, found by recursing through
     * sub-items; e.g. self 1 with a sub-item at 4 gives 4, so hasMultipleContentImages is true
     * while hasMultipleImages is false for this item.
     */
    public int getMaxImageCount() {
        int max = contentAttachments == null ? 0 : contentAttachments.getMaxPlayerCount();

        if (subItems != null) {
            for (ItemDetails subItem : subItems) {
                max = Math.max(max, subItem.getMaxImageCount());
            }
        }

        return max;
    }

    public int getAttachedVideoCount() {
        return contentAttachments == null ? 0 : contentAttachments.getMinPlayerCount();
    }

    public boolean hasAttachmentFlag() {
        // True only when attachments exist and report isNativeBackButton.
        return contentAttachments != null && contentAttachments.isNativeBackButton();
    }

    public boolean isPremium() {
        // Compares against PREMIUM only; a null level gives false.
        return requiredSubscriptionLevel == SubscriptionLevel.PREMIUM;
    }

    // region Setters and copy
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemVersionId(String itemVersionId) {
        this.itemVersionId = itemVersionId;
    }

    public void setTeaserText(String teaserText) {
        this.teaserText = teaserText;
    }

    public void setLeaderboardViewMode(LeaderboardMode leaderboardViewMode) {
        this.leaderboardViewMode = leaderboardViewMode;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContentType(Type contentType) {
        this.contentType = contentType;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setArt(List<ContentReference> art) {
        this.art = art;
    }

    public void setContentAttachments(ContentAttachments contentAttachments) {
        this.contentAttachments = contentAttachments;
    }

    public void setTotalPoints(int totalPoints) {
        this.totalPoints = totalPoints;
    }

    public void setOwnPoints(int ownPoints) {
        this.ownPoints = ownPoints;
    }

    public void setComingSoon(boolean comingSoon) {
        this.comingSoon = comingSoon;
    }

    public void setForbidden(boolean forbidden) {
        this.forbidden = forbidden;
    }

    public void setSubscriptionRequired(boolean subscriptionRequired) {
        this.subscriptionRequired = subscriptionRequired;
    }

    public void setRequiredSubscriptionLevel(SubscriptionLevel requiredSubscriptionLevel) {
        this.requiredSubscriptionLevel = requiredSubscriptionLevel;
    }

    public void setLeaderboardsEnabled(boolean leaderboardsEnabled) {
        this.leaderboardsEnabled = leaderboardsEnabled;
    }

    public void setAwards(@Nullable List<Award> awards) {
        this.awards = awards;
    }

    public void setTestimonials(@Nullable List<Testimonial> testimonials) {
        this.testimonials = testimonials;
    }

    public void setHideNameInRooms(boolean hideNameInRooms) {
        this.hideNameInRooms = hideNameInRooms;
    }

    public void setSubItems(List<ItemDetails> subItems) {
        this.subItems = subItems;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setEnableMSAA(boolean enableMSAA) {
        this.enableMSAA = enableMSAA;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getTags() {
        return tags;
    }

    @Override
    public ItemDetails copy() {
        // Deep copy through copyTo with deepCopy true, so sub-items are copied recursively through
        // copy().
        ItemDetails copy = new ItemDetails();
        copyTo(copy, true);
        return copy;
    }

    // Returns a copy with the own like set or cleared and the total adjusted by one
    public ItemDetails withLiked(boolean liked) {
        // The copy is taken first so this instance keeps its own counts.
        ItemDetails copy = copy();
        // E.g. a total of 10 becomes 11 when liked is true and 9 when false, while own points are
        // set outright to 1 or 0.
        copy.setTotalPoints(copy.totalPoints + (liked ? 1 : -1));
        copy.setOwnPoints(liked ? 1 : 0);
        return copy;
    }

    /**
     * Writes this item's fields into copy through its setters. Attachments, awards and
     * testimonials get new copies, while art, tags and the strings are passed as the same
     * references. Sub-items are written only when deepCopy is true, so merge() can reuse this
     * without replacing the target's sub-items.
     */
    private void copyTo(ItemDetails copy, boolean deepCopy) {
        copy.setItemId(itemId);
        copy.setContentType(contentType);
        copy.setItemVersionId(itemVersionId);
        copy.setName(name);
        copy.setSelectName(selectName);
        copy.setTeaserText(teaserText);
        copy.setPublisher(publisher);
        copy.setDescription(description);
        copy.setRank(rank);
        copy.setGenre(genre);
        copy.setArt(art);
        copy.setContentAttachments(
                contentAttachments == null ? null : contentAttachments.copy()
        );
        copy.setTotalPoints(totalPoints);
        copy.setOwnPoints(ownPoints);
        copy.setComingSoon(comingSoon);
        copy.setForbidden(forbidden);
        copy.setSubscriptionRequired(subscriptionRequired);
        copy.setLeaderboardsEnabled(leaderboardsEnabled);

        // Null award entries are dropped, so the copy's list can be shorter than the source; a
        // null source list makes no call, leaving the target's awards as they were.
        if (awards != null) {
            List<Award> list = new ArrayList<>(awards.size());
            for (Award award : awards) {
                if (award != null) {
                    list.add(award.copy());
                }
            }

            copy.setAwards(list);
        }

        // Same rule as for awards: null entries are dropped, and a null list leaves the target
        // unchanged.
        if (testimonials != null) {
            List<Testimonial> list = new ArrayList<>(testimonials.size());
            for (Testimonial testimonial : testimonials) {
                if (testimonial != null) {
                    list.add(testimonial.copy());
                }
            }

            copy.setTestimonials(list);
        }

        copy.setUrl(url);
        copy.setHideNameInRooms(hideNameInRooms);
        copy.setLeaderboardViewMode(leaderboardViewMode);

        if (deepCopy) {
            // A null source list is written as null explicitly, unlike awards and testimonials.
            if (subItems == null) {
                copy.setSubItems(null);
            } else {
                List<ItemDetails> list = new ArrayList<>(subItems.size());
                for (ItemDetails subItem : subItems) {
                    // Each sub-item copy is itself deep.
                    list.add(subItem.copy());
                }

                copy.setSubItems(list);
            }
        }
        copy.setParentId(parentId);
        copy.setDeeplink(deeplink);
        copy.setEnableMSAA(enableMSAA);
        copy.setTags(tags);
        copy.setRequiredSubscriptionLevel(requiredSubscriptionLevel);
    }
    // endregion

    @Override
    public DataUpdateResult merge(ItemDetails itemDetails, boolean updateNestedObjects) {
        // With updateNestedObjects false, every field copyTo writes except sub-items is
        // overwritten from itemDetails first; with true, no flat field changes here.
        if (!updateNestedObjects) {
            itemDetails.copyTo(this, false);
        }

        boolean someDataRemains = true;

        List<ItemDetails> subItems = itemDetails.subItems;
        // Incoming sub-items are taken when itemDetails has some and either flat updating was
        // requested or this has none yet. The result is NO_DATA_REMAINS only when
        // updateNestedObjects is false and either the incoming list was taken or both lists were
        // null; with true it is always SOME_DATA_REMAINS. E.g. false, with old sub-items here and
        // none incoming, gives SOME_DATA_REMAINS and keeps the old ones.
        if (subItems != null && (!updateNestedObjects || this.subItems == null)) {
            // The incoming list itself is stored, not a copy, so this item and itemDetails then
            // share it.
            setSubItems(subItems);
            someDataRemains = updateNestedObjects;
        } else if (this.subItems == null) {
            someDataRemains = updateNestedObjects;
        }

        return someDataRemains ? DataUpdateResult.SOME_DATA_REMAINS : DataUpdateResult.NO_DATA_REMAINS;
    }

    // region Art finder helpers
    @Nullable
    public static List<ContentReference> filterReferences(
            Iterable<ContentReference> references,
            String layout,
            MediaType format,
            @Nullable String relatedId
    ) {
        // Null comes back both for null input and for no match; an empty list is never returned,
        // so callers check for null only.
        if (references == null) {
            return null;
        }

        List<ContentReference> result = null;

        for (ContentReference reference : references) {
            if (ContentReferenceFinder.matchesReference(reference, layout, format, relatedId)) {
                // The list is created lazily on the first match.
                if (result == null) {
                    result = new ArrayList<>(2);
                }

                result.add(reference);
            }
        }

        return result;
    }

    @Nullable
    public List<ContentReference> findArt(String layout, MediaType format, @Nullable String relatedId) {
        // Returns all matches in the item's own art, or null.
        return filterReferences(art, layout, format, relatedId);
    }

    @Nullable
    public ContentReference findArtReference(
            String layout,
            MediaType format,
            @Nullable String relatedId
    ) {
        // Returns the first match only; findArt gives all of them.
        return ContentReferenceFinder.findFirstMatch(art, layout, format, relatedId);
    }

    @Nullable
    public ContentReference findContentReference(
            String layout,
            MediaType format,
            @Nullable String relatedId
    ) {
        // Without attachments there is no attached art to search.
        if (contentAttachments == null) {
            return null;
        }

        List<ContentReference> attachedArt = contentAttachments.getArt();
        return ContentReferenceFinder.findFirstMatch(attachedArt, layout, format, relatedId);
    }
    // endregion

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ItemDetails that = (ItemDetails) o;
        // Compares every declared field, including slug and tags; sub-items are compared through
        // their own equals, so the comparison recurses through the tree.
        return rank == that.rank &&
                totalPoints == that.totalPoints &&
                ownPoints == that.ownPoints &&
                comingSoon == that.comingSoon &&
                forbidden == that.forbidden &&
                subscriptionRequired == that.subscriptionRequired &&
                leaderboardsEnabled == that.leaderboardsEnabled &&
                hideNameInRooms == that.hideNameInRooms &&
                enableMSAA == that.enableMSAA &&
                contentType == that.contentType &&
                Objects.equals(itemId, that.itemId) &&
                Objects.equals(itemVersionId, that.itemVersionId) &&
                Objects.equals(name, that.name) &&
                Objects.equals(selectName, that.selectName) &&
                Objects.equals(teaserText, that.teaserText) &&
                Objects.equals(publisher, that.publisher) &&
                Objects.equals(description, that.description) &&
                Objects.equals(genre, that.genre) &&
                Objects.equals(art, that.art) &&
                Objects.equals(contentAttachments, that.contentAttachments) &&
                Objects.equals(awards, that.awards) &&
                Objects.equals(testimonials, that.testimonials) &&
                Objects.equals(url, that.url) &&
                leaderboardViewMode == that.leaderboardViewMode &&
                Objects.equals(subItems, that.subItems) &&
                Objects.equals(parentId, that.parentId) &&
                Objects.equals(deeplink, that.deeplink) &&
                Objects.equals(slug, that.slug) &&
                Objects.equals(tags, that.tags) &&
                requiredSubscriptionLevel == that.requiredSubscriptionLevel;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, so equal items hash alike; sub-items contribute
        // through their own hashCode, recursively.
        return Objects.hash(contentType, itemId, itemVersionId, name, selectName, teaserText, publisher,
                description, rank, genre, art, contentAttachments, totalPoints, ownPoints, comingSoon, forbidden,
                subscriptionRequired, leaderboardsEnabled, awards, testimonials, url, hideNameInRooms,
                leaderboardViewMode, subItems, parentId, deeplink, enableMSAA, slug, tags,
                requiredSubscriptionLevel);
    }

    @Override
    public String toString() {
        // Some labels differ from the field names: contentType prints as type, selectName as
        // gameModeName, teaserText as teaser, totalPoints and ownPoints as totalLikes and
        // ownLikes, forbidden as signInRequired, leaderboardViewMode as leaderboardMode and
        // subItems as gameModes.
        return "ItemDetails{" +
                "type=" + contentType +
                ", itemId='" + itemId + '\'' +
                ", itemVersionId='" + itemVersionId + '\'' +
                ", name='" + name + '\'' +
                ", gameModeName='" + selectName + '\'' +
                ", teaser='" + teaserText + '\'' +
                ", publisher='" + publisher + '\'' +
                ", description='" + description + '\'' +
                ", rank=" + rank +
                ", genre='" + genre + '\'' +
                ", art=" + art +
                ", contentAttachments=" + contentAttachments +
                ", totalLikes=" + totalPoints +
                ", ownLikes=" + ownPoints +
                ", comingSoon=" + comingSoon +
                ", signInRequired=" + forbidden +
                ", subscriptionRequired=" + subscriptionRequired +
                ", leaderboardsEnabled=" + leaderboardsEnabled +
                ", awards=" + awards +
                ", testimonials=" + testimonials +
                ", url='" + url + '\'' +
                ", hideNameInRooms=" + hideNameInRooms +
                ", leaderboardMode=" + leaderboardViewMode +
                ", gameModes=" + subItems +
                ", parentId='" + parentId + '\'' +
                ", deeplink='" + deeplink + '\'' +
                ", enableMSAA=" + enableMSAA +
                ", slug='" + slug + '\'' +
                ", tags=" + tags +
                ", requiredSubscriptionLevel=" + requiredSubscriptionLevel +
                '}';
    }

    // region Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly; a null type is written as
        // NULL_INT_VALUE.
        dest.writeInt(contentType == null ? Type.NULL_INT_VALUE : contentType.getIntValue());
        dest.writeString(itemId);
        dest.writeString(itemVersionId);
        dest.writeString(name);
        dest.writeString(selectName);
        dest.writeString(teaserText);
        dest.writeString(publisher);
        dest.writeString(description);
        dest.writeInt(rank);
        dest.writeString(genre);
        // writeTypedList writes a length prefix, -1 for a null list, and createTypedArrayList
        // turns -1 back into null, so null art, awards, testimonials and sub-items stay null after
        // the round trip.
        dest.writeTypedList(art);
        dest.writeParcelable(contentAttachments, flags);
        dest.writeInt(totalPoints);
        dest.writeInt(ownPoints);
        // Booleans are written as one byte, 1 or 0, and read back as non-zero.
        dest.writeByte((byte) (comingSoon ? 1 : 0));
        dest.writeByte((byte) (forbidden ? 1 : 0));
        dest.writeByte((byte) (subscriptionRequired ? 1 : 0));
        dest.writeByte((byte) (leaderboardsEnabled ? 1 : 0));
        dest.writeTypedList(awards);
        dest.writeTypedList(testimonials);
        dest.writeString(url);
        dest.writeByte((byte) (hideNameInRooms ? 1 : 0));
        // A null mode is written as -1 and read back through LeaderboardMode.fromNullable.
        dest.writeInt(leaderboardViewMode == null ? -1 : leaderboardViewMode.getIntValue());
        // Each sub-item is written through this same method, recursively.
        dest.writeTypedList(subItems);
        dest.writeString(parentId);
        dest.writeString(deeplink);
        dest.writeByte((byte) (enableMSAA ? 1 : 0));
        dest.writeStringList(tags);
        // A null subscription level is written as 0 and read back through SubscriptionLevel.from.
        dest.writeInt(requiredSubscriptionLevel == null ? 0 : requiredSubscriptionLevel.getIntValue());
    }

    /**
     * Reads in exactly the order writeToParcel writes; a field added to one must be added to the
     * other at the same position.
     */
    public ItemDetails(Parcel in) {
        // The int 0 matches no Type constant, so a null type is restored as null.
        contentType = Type.from(in.readInt());
        itemId = in.readString();
        itemVersionId = in.readString();
        name = in.readString();
        selectName = in.readString();
        teaserText = in.readString();
        publisher = in.readString();
        description = in.readString();
        rank = in.readInt();
        genre = in.readString();
        art = in.createTypedArrayList(ContentReference.CREATOR);
        contentAttachments = in.readParcelable(ContentAttachments.class.getClassLoader());
        totalPoints = in.readInt();
        ownPoints = in.readInt();
        comingSoon = in.readByte() != 0;
        forbidden = in.readByte() != 0;
        subscriptionRequired = in.readByte() != 0;
        leaderboardsEnabled = in.readByte() != 0;
        awards = in.createTypedArrayList(Award.CREATOR);
        testimonials = in.createTypedArrayList(Testimonial.CREATOR);
        url = in.readString();
        hideNameInRooms = in.readByte() != 0;
        leaderboardViewMode = LeaderboardMode.fromNullable(in.readInt());
        // Uses this class's CREATOR, so nested sub-items are rebuilt recursively.
        subItems = in.createTypedArrayList(CREATOR);
        parentId = in.readString();
        deeplink = in.readString();
        enableMSAA = in.readByte() != 0;
        // tags always gets a new list here, so the field is never null after unparcelling.
        tags = new ArrayList<>(5);
        in.readStringList(tags);
        requiredSubscriptionLevel = SubscriptionLevel.from(in.readInt());
    }

    /**
     * Rebuilds instances through the Parcel constructor; that constructor also uses it for
     * sub-item lists.
     */
    public static final Creator<ItemDetails> CREATOR = new Creator<ItemDetails>() {
        @Override
        public ItemDetails createFromParcel(Parcel in) {
            return new ItemDetails(in);
        }

        @Override
        public ItemDetails[] newArray(int size) {
            return new ItemDetails[size];
        }
    };
    // endregion
}
