/*
 * Creates opencsv readers and writers that share the semicolon separator, so a file written here
 * reads back with the same column split. Reading uses the character encoding that
 * juniversalchardet's ReaderFactory detects in the file, while writing always emits UTF-8 with
 * newline line ends.
 */
package minodex.vl.util;

import com.opencsv.CSVParserBuilder;
import com.opencsv.CSVReader;
import com.opencsv.CSVReaderBuilder;
import com.opencsv.CSVWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import org.mozilla.universalchardet.ReaderFactory;

public class CSVUtil {
    public static final char SEPARATOR = ';';

    public static CSVReader createCSVReader(final File file) throws IOException {
        final Reader reader = ReaderFactory.createReaderFromFile(file);
        return new CSVReaderBuilder(reader).withCSVParser(new CSVParserBuilder().withSeparator(CSVUtil.SEPARATOR).build()).build();
    }

    public static CSVWriter createCSVWriter(final File file) throws FileNotFoundException {
        final Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
        // The escape character is the quote itself, so a value a"b is written as "a""b".
        return new CSVWriter(writer, CSVUtil.SEPARATOR, '"', '"', "\n");
    }
}
