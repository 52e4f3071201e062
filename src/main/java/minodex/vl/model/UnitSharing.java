/*
 * Holds a unit name, its temporary file, and whether it can be shared.
 */
package minodex.vl.model;

import java.io.File;

import lombok.Data;

@Data
public class UnitSharing {
    private String unit;
    private File tmpFile;
    private boolean sharable;
}
