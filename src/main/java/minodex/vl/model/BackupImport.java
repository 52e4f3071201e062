/*
 * Holds an extracted backup directory path plus JSON and CSV flags.
 */
package minodex.vl.model;

import lombok.Data;

@Data
public class BackupImport {

    private String extractedBackupZipDirectoryPath;
    private boolean isJson;
    private boolean isCsv;

}
