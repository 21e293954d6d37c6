/*
 * Builds one shared encoder at class load and turns JSON text into a rollout assignment that has
 * five required fields, shortening an overlong parameter value.
 */
package app.rollout;

import app.media2.SourceHolder;
import org.json.JSONException;
import org.json.JSONObject;
import v4.EncoderConfigBuilder;

/** Holds the rollout assignment encoder and parses rollout assignments from JSON. */
public abstract class RolloutParser {

    public static final SourceHolder encoder;

    static {
        EncoderConfigBuilder builder = new EncoderConfigBuilder();
        RolloutAssignmentEncoder assignmentEncoder = RolloutAssignmentEncoder.INSTANCE;
        // Both registrations map to the same singleton encoder instance.
        builder.register(RolloutParser.class, assignmentEncoder);
        builder.register(RolloutAssignment.class, assignmentEncoder);
        encoder = new SourceHolder(builder);
    }

    public static RolloutAssignment parseAssignment(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        // Each getString or getLong call throws JSONException when its key is absent, so a partial
        // object never yields an assignment.
        String rolloutId = object.getString("rolloutId");
        String parameterKey = object.getString("parameterKey");
        String parameterValue = object.getString("parameterValue");
        String variantId = object.getString("variantId");
        long templateVersion = object.getLong("templateVersion");
        // Values longer than 256 characters are cut, so a 300-character value keeps only its first
        // 256.
        if (parameterValue.length() > 256) {
            parameterValue = parameterValue.substring(0, 256);
        }
        return new RolloutAssignment(
                rolloutId, parameterKey, parameterValue, variantId, templateVersion);
    }
}
