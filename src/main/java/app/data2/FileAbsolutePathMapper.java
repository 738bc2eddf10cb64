package app.data2;

import java.io.File;

import rx.Observable;
import rx.functions.Func1;

/**
 * Maps each File of a stream to its absolute path, the form HatchProcessingData writes to a Parcel.
 */
public enum FileAbsolutePathMapper implements Func1<Observable<File>, Observable<String>> {
    INSTANCE;

    @Override
    public Observable<String> call(Observable<File> files) {
        return files.map(File::getAbsolutePath);
    }
}
