package minodex.vl.model;

import lombok.Data;

/**
 * Only the implicit no-argument constructor exists, so every field starts null or false until a
 * setter runs.
 */
@Data
public class UnitImport {
    private String fileUri; // used to choose a file
    private String tmpFilePath; // related file path (tmp)
    private boolean json; // file format json
    private boolean csv; // file format csv
    private String csvUnitNameProposal; // proposed unit name when a csv file is loaded
}
