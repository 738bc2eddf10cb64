package app.data2;

import live.hatch.data.ContentVersion;

import rx.Observable;
import rx.functions.Func1;

/**
 * Copies each content version of a stream, so a copied reference does not share its versions.
 */
public enum ContentVersionMapper implements Func1<Observable<ContentVersion>, Observable<ContentVersion>> {
    INSTANCE;

    @Override
    public Observable<ContentVersion> call(Observable<ContentVersion> versions) {
        return versions.map(ContentVersion::copy);
    }
}
