package app.data2;

import java.io.File;

import rx.Observable;
import rx.functions.Func1;

/**
 * Turns each path string of a stream back into a File; HatchProcessingData reads its files so.
 */
public enum FileFromPathMapper implements Func1<Observable<String>, Observable<File>> {
    INSTANCE;

    @Override
    public Observable<File> call(Observable<String> paths) {
        return paths.map(File::new);
    }
}
