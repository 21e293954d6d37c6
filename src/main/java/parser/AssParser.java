/*
 * Reads dialogue events from an ASS/SSA file, decoded as UTF-8, line by line. A flag tracks
 * whether the current section is [Events], so Format and Dialogue lines elsewhere are ignored.
 * Within it, each Dialogue line is split according to the latest field order and becomes an
 * AssDialogue.
 */
package parser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import script.AssDialogue;

/**
 * Reads the dialogue events of an ASS/SSA file: the [Events] section's Format line names the
 * fields (Start, End and the last one, Text), each Dialogue line gives one event.
 */
public final class AssParser {
    private AssParser() {
    }

    public static ArrayList<AssDialogue> parse(File file) throws IOException {
        ArrayList<AssDialogue> dialogues = new ArrayList<>();
        // This default field order applies when no Format line comes before the Dialogue lines.
        List<String> format = Arrays.asList("Layer", "Start", "End", "Style", "Name", "MarginL", "MarginR", "MarginV", "Effect", "Text");
        boolean events = false;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Removes any byte order mark, which would otherwise stop a header or key at the
                // start of a line from matching.
                line = line.replace("\uFEFF", "").trim();
                if (line.startsWith("[")) {
                    // Any section header resets the flag, so only lines inside [Events] are read.
                    events = line.equalsIgnoreCase("[Events]");
                } else if (events && line.startsWith("Format:")) {
                    format = new ArrayList<>();
                    // substring(7) skips "Format:"; for example " Start, End, Text" gives [Start,
                    // End, Text].
                    for (String field : line.substring(7).split(",")) {
                        format.add(field.trim());
                    }
                } else if (events && line.startsWith("Dialogue:")) {
                    // The split limit equals the field count, so commas inside the last field stay
                    // in the text: with ten fields, a line ending ",Hello, world" keeps "Hello,
                    // world" whole.
                    String[] values = line.substring(9).split(",", format.size());
                    // A line with too few fields is skipped and does not end the parse.
                    if (values.length < format.size()) {
                        continue;
                    }
                    // Start and End are looked up by name in the current format, while the text is
                    // always the last field and is kept untrimmed.
                    dialogues.add(new AssDialogue(values[format.indexOf("Start")].trim(),
                            values[format.indexOf("End")].trim(), values[format.size() - 1]));
                }
            }
        }
        return dialogues;
    }
}
