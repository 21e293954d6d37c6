package script;

/**
 * One "Dialogue:" event of an ASS/SSA script: start and end as written ("0:00:01.00"), and the
 * text field with its override tags.
 */
public final class AssDialogue {
    public final String start;
    public final String end;
    public final String rawText;

    public AssDialogue(String start, String end, String rawText) {
        this.start = start;
        this.end = end;
        this.rawText = rawText;
    }

    /** The text without {\...} override blocks; \N and \n become line breaks, \h a space. */
    public String text() {
        return rawText.replaceAll("\\{[^}]*\\}", "").replace("\\N", "\n").replace("\\n", "\n").replace("\\h", " ");
    }
}
