/*
 * Bundles input files, auxiliary files, an optional output file and a label so they can travel in
 * a Parcel. Both file lists are parceled as path string arrays and rebuilt into File lists on
 * read. The output file is written as a presence flag followed by its path. All four fields are
 * final and set once by a constructor.
 */
package live.hatch.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.data2.FileAbsolutePathMapper;
import app.data2.FileFromPathMapper;
import app.rx2.ExceptionUtil;

public class HatchProcessingData implements Parcelable {

    /**
     * Zero-length array handed to toArray, which then allocates an array of the right size.
     */
    private static final String[] EMPTY_STRINGS = new String[0];
    public static final Creator<HatchProcessingData> CREATOR = new Creator<HatchProcessingData>() {
        @Override
        public HatchProcessingData createFromParcel(final Parcel in) {
            return new HatchProcessingData(in);
        }

        @Override
        public HatchProcessingData[] newArray(final int size) {
            return new HatchProcessingData[size];
        }
    };
    private final List<File> files;
    private final List<File> auxiliaryFiles;
    private final File outputFile;
    private final String label;

    public HatchProcessingData(final List<File> files,
            final List<File> auxiliaryFiles, final File outputFile, final String label) {
        this.files = files;
        this.auxiliaryFiles = auxiliaryFiles;
        this.outputFile = outputFile;
        this.label = label;
    }

    public HatchProcessingData(final Parcel in) {
        // Reads in the order writeToParcel writes: files, auxiliary files, output-file flag and
        // path, then label.
        files = toFiles(in.createStringArray());
        auxiliaryFiles = toFiles(in.createStringArray());
        // Flag 0 means no path follows; any other value means the next string is the output path.
        outputFile = in.readInt() == 0 ? null : new File(in.readString());
        label = in.readString();
    }

    /**
     * Maps each path string to a File through FileFromPathMapper.
     */
    private static List<File> toFiles(final String[] files) {
        return ExceptionUtil.collectBlocking(Arrays.asList(files), FileFromPathMapper.INSTANCE);
    }

    /**
     * Maps each File through FileAbsolutePathMapper and returns the results as a String array.
     */
    private static String[] toPaths(final Iterable<File> files) {
        return ExceptionUtil.collectBlocking(files, FileAbsolutePathMapper.INSTANCE).toArray(EMPTY_STRINGS);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<File> getAuxiliaryFiles() {
        return auxiliaryFiles;
    }

    public File getOutputFile() {
        return outputFile;
    }

    public String getLabel() {
        return label;
    }

    public List<File> getFiles() {
        return files;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        parcel.writeStringArray(toPaths(files));
        parcel.writeStringArray(toPaths(auxiliaryFiles));
        // presence flag for the optional output file
        parcel.writeInt(outputFile == null ? 0 : 1);
        if (outputFile != null) {
            // Written as an absolute path, so the File rebuilt on read holds that absolute path.
            parcel.writeString(outputFile.getAbsolutePath());
        }
        // The label goes last and is read last.
        parcel.writeString(label);
    }
}
