/* Stand-in for the support SDK 7.x class of this name (no registry serves the 7.x SDK): only the members the tree calls. */
package com.helpshift.cif.dto;

import java.io.Serializable;

/** A custom issue field the app set: its key, its type and the values it allows. */
public class CustomIssueFieldDTO implements Serializable {

    public final String key;
    public final String type;
    public final String[] values;

    public CustomIssueFieldDTO(String key, String type, String[] values) {
        this.key = key;
        this.type = type;
        this.values = values;
    }
}
