/*
 * Bundles the inputs for showing one group of people. These are a name delivered as an Observable,
 * status and empty-state texts, an Observable of PartialList snapshots, an item cap with a
 * view-more flag and action, and the PagedList the items come from. Everything passed to the
 * constructor is fixed afterwards; only the loading flag and categoryId can change. The loading
 * flag sits in an AtomicBoolean, so a write through setLoading is visible to later isLoading calls
 * on other threads.
 */
package app.social;

import java.util.concurrent.atomic.AtomicBoolean;

import app.partiallist.PagedList;
import app.partiallist.PartialList;

import rx.Observable;
import rx.functions.Action0;

/**
 * A category of people to display.
 */
public class PeopleCategory<T> {

    /**
     * The name arrives as a stream rather than a fixed string, so subscribers receive each value
     * it emits.
     */
    private final Observable<String> nameObservable;

    private final String statusText;

    private final Observable<PartialList<T>> people;

    /**
     * The cap is stored as given with no range check, so zero or negative values are not rejected
     * here.
     */
    private final int maxItemCount;

    private final boolean alwaysShowViewMore;

    private final Action0 viewMoreAction;

    private final String emptyText;

    private final PagedList<T> profileSource;

    /**
     * Starts false and changes only through setLoading.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * Marked transient, so Java serialization and Gson's default settings leave it out. It is also
     * left out of equals, hashCode and toString.
     */
    private transient String categoryId = null;

    /**
     * Stores every argument as given with no null checks; the null-aware comparisons in equals and
     * hashCode below cover null fields.
     */
    public PeopleCategory(Observable<String> nameObservable, String statusText, Observable<PartialList<T>> people, int maxItemCount, boolean alwaysShowViewMore, Action0 viewMoreAction, String emptyText, PagedList<T> profileSource) {
        this.nameObservable = nameObservable;
        this.statusText = statusText;
        this.people = people;
        this.maxItemCount = maxItemCount;
        this.alwaysShowViewMore = alwaysShowViewMore;
        this.viewMoreAction = viewMoreAction;
        this.emptyText = emptyText;
        this.profileSource = profileSource;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getEmptyText() {
        return emptyText;
    }

    public int getMaxItemCount() {
        return maxItemCount;
    }

    public Observable<String> getNameObservable() {
        return nameObservable;
    }

    public Observable<PartialList<T>> getPeople() {
        return people;
    }

    public PagedList<T> getProfileSource() {
        return profileSource;
    }

    public String getStatusText() {
        return statusText;
    }

    public Action0 getViewMoreAction() {
        return viewMoreAction;
    }

    public boolean isAlwaysShowViewMore() {
        return alwaysShowViewMore;
    }

    public boolean isLoading() {
        return loading.get();
    }

    public void setCategoryId(final String categoryId) {
        this.categoryId = categoryId;
    }

    public void setLoading(final boolean loading) {
        // Writes through the atomic so that threads calling isLoading afterwards see the new
        // value.
        this.loading.set(loading);
    }

    /**
     * Compares the constructor fields and skips categoryId. Observables, the action and the
     * PagedList are compared by their own equals, so two categories built from distinct stream
     * instances are unequal even when those streams emit the same data.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PeopleCategory<?> that = (PeopleCategory<?>) o;

        if (maxItemCount != that.maxItemCount) return false;
        if (alwaysShowViewMore != that.alwaysShowViewMore) return false;
        if (nameObservable != null ? !nameObservable.equals(that.nameObservable) : that.nameObservable != null)
            return false;
        if (statusText != null ? !statusText.equals(that.statusText) : that.statusText != null)
            return false;
        if (people != null ? !people.equals(that.people) : that.people != null)
            return false;
        if (viewMoreAction != null ? !viewMoreAction.equals(that.viewMoreAction) : that.viewMoreAction != null)
            return false;
        if (emptyText != null ? !emptyText.equals(that.emptyText) : that.emptyText != null)
            return false;
        if (profileSource != null ? !profileSource.equals(that.profileSource) : that.profileSource != null)
            return false;
        return loading.equals(that.loading);

    }

    /**
     * Folds the fields with the usual multiplier of 31; a null reference adds 0, and
     * alwaysShowViewMore adds 1 or 0. Example: with name, status and people all null, maxItemCount
     * 5 and alwaysShowViewMore true, the value is 0, then 0, then 0, then 5, then 5 times 31 plus
     * 1, which is 156, before the remaining fields are folded in.
     */
    @Override
    public int hashCode() {
        int result = nameObservable != null ? nameObservable.hashCode() : 0;
        result = 31 * result + (statusText != null ? statusText.hashCode() : 0);
        result = 31 * result + (people != null ? people.hashCode() : 0);
        result = 31 * result + maxItemCount;
        result = 31 * result + (alwaysShowViewMore ? 1 : 0);
        result = 31 * result + (viewMoreAction != null ? viewMoreAction.hashCode() : 0);
        result = 31 * result + (emptyText != null ? emptyText.hashCode() : 0);
        result = 31 * result + (profileSource != null ? profileSource.hashCode() : 0);
        result = 31 * result + loading.hashCode();
        return result;
    }

    /**
     * Prints each field except categoryId; the Observables, the action and the PagedList appear
     * through their own toString.
     */
    @Override
    public String toString() {
        return "PeopleCategory{" +
                "nameObservable=" + nameObservable +
                ", statusText='" + statusText + '\'' +
                ", people=" + people +
                ", maxItemCount=" + maxItemCount +
                ", alwaysShowViewMore=" + alwaysShowViewMore +
                ", viewMoreAction=" + viewMoreAction +
                ", emptyText='" + emptyText + '\'' +
                ", profileSource=" + profileSource +
                ", loading=" + loading +
                '}';
    }

}
