/*
 * Saves a Unit to a file as JSON and reads one back with Gson, writing Joda DateTime values as
 * epoch milliseconds. Export always drops fields named id, unit, word and translation, and also
 * drops the dates and rank unless allFields is set. Import reads the whole file into one string
 * and lets Gson build a new Unit from it.
 */
package minodex.vl.database.filesystem;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;

import minodex.vl.database.filesystem.gson.DateTimeDeserializer;
import minodex.vl.database.filesystem.gson.DateTimeSerializer;
import minodex.vl.database.model.Unit;

public class UnitBackup {

    /**
     * Names are matched against every field Gson visits, on the Unit and on any nested object
     * alike.
     */
    private static final List<String> fieldsToSkip = Arrays.asList(new String[]{"id", "unit", "word", "translation"});
    private static final List<String> moreFieldsToSkip = Arrays.asList(new String[]{"creationDate", "amendmentDate", "queryDate", "rank"});

    /**
     * Lines are joined with no separator, so any line breaks in the file are lost; Gson's default
     * compact output from exportUnit is a single line.
     */
    public static Unit importUnit(File file) throws java.io.IOException {
        BufferedReader br = null;
        FileReader fr = null;

        fr = new FileReader(file);
        br = new BufferedReader(fr);

        String sCurrentLine;
        String content = "";

        try {
            while ((sCurrentLine = br.readLine()) != null) {
                content += sCurrentLine;
            }
        } finally {
            // Closing the BufferedReader also closes the FileReader beneath it.
            br.close();
        }

        return createUnit(content);
    }

    public static void exportUnit(File file, Unit unit, boolean allFields) throws java.io.IOException {
        String json = createJson(unit, allFields);

        BufferedWriter bw = null;
        FileWriter fw = null;

        // FileWriter replaces any existing content of the file.
        fw = new FileWriter(file);
        bw = new BufferedWriter(fw);
        try {
            bw.write(json);
        } finally {
            bw.close();
        }
    }

    public static String createJson(Unit unit, boolean allFields) {
        final List<String> fields = new ArrayList<>();
        fields.addAll(fieldsToSkip);

        // With allFields false, all eight names are excluded, for example creationDate and rank,
        // and only the other Unit fields reach the JSON.
        if (!allFields) {
            fields.addAll(moreFieldsToSkip);
        }

        Gson gson = new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    public boolean shouldSkipField(FieldAttributes f) {
                        // Matches by simple field name only, whatever class declares the field.
                        return (fields.contains(f.getName()));
                    }

                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .registerTypeAdapter(DateTime.class, new DateTimeSerializer())
                .create();

        return gson.toJson(unit);
    }

    /**
     * No exclusion strategy is set here, so every field present in the JSON is read in, including
     * dates written by a full export.
     */
    public static Unit createUnit(String json) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(DateTime.class, new DateTimeDeserializer())
                .create();

        return gson.fromJson(json, Unit.class);
    }
}
