/*
 * Wraps the "hatches" list from Gson as a single Updatable value. copy rebuilds the list around
 * the same Hatch objects, merge always reports REPLACE_ORIGINAL, and getId returns null, so the
 * wrapper has no identity of its own. Equality and hash follow the list.
 */
package app.hatch.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import live.hatch.base.DataUpdateResult;

import app.data2.Updatable;

public class Hatches implements Updatable<Hatches> {
    @SerializedName("hatches")
    private List<Hatch> hatches;

    public List<Hatch> getHatches() {
        return hatches;
    }

    public void setHatches(List<Hatch> hatches) {
        this.hatches = hatches;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Hatches hatches1 = (Hatches) o;

        return hatches != null ? hatches.equals(hatches1.hatches) : hatches1.hatches == null;

    }

    @Override
    public DataUpdateResult merge(Hatches hatches, boolean idChanged) {
        return DataUpdateResult.REPLACE_ORIGINAL;
    }

    @Override
    public int hashCode() {
        return hatches != null ? hatches.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Hatches{" +
                "hatches=" + hatches +
                '}';
    }

    public Hatches(List<Hatch> hatches) {
        this.hatches = hatches;
    }

    @Override
    public Hatches copy() {
        // Elements are not copied: edits to a Hatch inside show through both lists, while adding
        // or removing entries affects only one. Null stays null.
        return new Hatches(hatches == null ? null : new ArrayList<Hatch>(hatches));
    }

    @Override
    public String getId() {
        return null;
    }


    public Hatches() {
    }
}
