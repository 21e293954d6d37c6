// Library members that R8 merged into FlagHelper (GMS measurement flags, Crashlytics, okio,
// Media3 DRM, preference summary); nothing in the program calls them. Kept here, outside the build.
package app.flags;

import android.content.Context;
import android.os.Looper;

import app.rollout.RolloutListener;

import arrays.ByteArrayUtils;

import bytes.ByteString;
import bytes.FileEntry;

import bytesutil.FileUtils;
import bytesutil.HexDigits;

import checks.Intrinsics;

import com.google.android.gms.internal.measurement.D3_2;
import com.google.android.gms.internal.measurement.F3_2;
import com.google.android.gms.internal.measurement.G3_2;
import com.google.android.gms.internal.measurement.N3_2;
import com.google.android.gms.internal.measurement.O3_2;
import com.google.android.gms.internal.measurement.Q3_2;
import com.google.android.gms.internal.measurement.T2_2;
import com.google.android.gms.internal.measurement.V2_2;
import com.google.android.gms.internal.measurement.W2_2;
import com.google.android.gms.internal.measurement.Z3_2;
import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.c4_2;
import com.google.android.gms.internal.measurement.f4_2;
import com.google.android.gms.internal.measurement.g4_2;
import com.google.android.gms.internal.measurement.i4_2;
import com.google.android.gms.internal.measurement.j3_2;
import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.measurement.l3_2;
import com.google.android.gms.internal.measurement.m3_2;
import com.google.android.gms.internal.measurement.n3_2;
import com.google.android.gms.internal.measurement.o3;
import com.ralnerel.subtitlewithmovie.R;

import config.StreamConfig;

import events.Event;
import events.EventObserver;

import intercept.Interceptor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import media.Outcome;
import media.Request;

import org.json.JSONObject;

import playback.Callback;

import reporting.Reporter;

import rules.RetryRules;

import session.Decision;
import session.Details;
import session.ErrorInfo;
import session.Listener;
import session.Processor;
import session.ProcessorWrapper;
import session.Session;

import settings.BackoffPolicy;
import settings.PolicyFactory;

import support.RetryCounter;
import support.SubtitleFileSaver;

import tasks.Task;
import tasks.TaskCompletionSource;

import text.Charsets;
import text.StringRegions;

import trimming.Filter;

/**
 * Implements many unrelated callback interfaces in one class. The int type field picks the branch
 * getValue takes, and several of the other interface methods are empty or return fixed values.
 */
public final class FlagHelper implements EventObserver,
        PolicyFactory, Filter, Interceptor, Reporter,
        Listener, RolloutListener, FlagProvider {

    public static FlagHelper instance;
    /**
     * Set once at construction. getValue switches on it: 0 to 10 each select one flag read, and
     * any other value falls to the default branch. The two-config constructor fixes it at 20.
     */
    public final int type;

    /**
     * Both configs are dereferenced through getClass, so a null argument throws
     * NullPointerException before the object is usable.
     */
    public FlagHelper(StreamConfig s,StreamConfig e){
        type = 20;
        s.getClass();
        e.getClass();
        if (0.0f <= (float) 0) {
            return;
        }
        throw new IllegalArgumentException();
    }

    public FlagHelper(int type){
        this.type = type;
    }

    /**
     * The preference is cast to ListPreference, so any other preference type throws
     * ClassCastException. When lp.B() is null or empty, which TextUtils.isEmpty treats alike, the
     * not_set string resource is returned in its place.
     */
    @Override
    public java.lang.CharSequence getSummary(androidx.preference.Preference pref) {
        androidx.preference.ListPreference lp = (androidx.preference.ListPreference) pref;
        return android.text.TextUtils.isEmpty(lp.B())
                ? lp.x.getString(R.string.not_set)
                : lp.B();
    }

    @Override
    public void reset() {

    }

    /**
     * Builds a new mutable list on every call, so no two callers share one instance.
     */
    @Override
    public java.lang.Object createList() {
        return new java.util.ArrayList();
    }

    @Override
    public void onEvent(String eventId, long distance) {
    }

    @Override
    public void init(Looper looper, Callback callback) {
    }

    /**
     * Returns the shared Decision.EMPTY whatever the session and request are.
     */
    @Override
    public Decision resolve(Session session, Request request) {
        return Decision.EMPTY;
    }

    @Override
    public java.lang.String getName() {
        return null;
    }

    @Override
    public boolean accepts(Event event) {
        return false;
    }

    @Override
    public void onChanged(Event e, boolean b) {
    }

    @Override
    public void release(){
    }

    @Override
    public void clear() {
    }

    /**
     * Returns 1 when the request carries a body and 0 when it does not. This matches
     * createProcessor, which builds a processor only for requests with a body.
     */
    @Override
    public int getPriority(Request request) {
        return request.body != null ? 1 : 0;
    }

    /**
     * Returns null without a body. With a body, the processor wraps an ErrorInfo made from a fixed
     * code and a new Details.
     */
    @Override
    public Processor createProcessor(Session session, Request request) {
        if (request.body == null) {
            return null;
        }
        return new ProcessorWrapper(new ErrorInfo(6001, new Details()));
    }

    /**
     * True for any entry whose name does not end with .class.
     */
    public static boolean is(FileEntry entry) {
        FileEntry root = FileUtils.instance;
        return !StringRegions.endsWith(
                entry.getName(),
                ".class",
                true);
    }

    /**
     * Delegates to createBackoffPolicy, so every parsed policy carries the same fixed settings.
     */
    @Override
    public BackoffPolicy parsePolicy(androidx.emoji2.text.p s, JSONObject jsonObject){
        return createBackoffPolicy(s);
    }

    /**
     * Every policy gets a RetryCounter of 8, retry rules (true, false, false), the values 10, 1.2
     * and 60 in the constructor's order, and an end one hour after the call.
     */
    public static BackoffPolicy createBackoffPolicy(androidx.emoji2.text.p s){
        int maxMillis = 60;
        double minSec = 10;
        double factor = 1.2;
        RetryCounter counter = new RetryCounter(8);
        RetryRules rules = new RetryRules(true,false,false);
        // Throws NullPointerException for a null s, though s is not read otherwise.
        s.getClass();
        long start = System.currentTimeMillis();
        // 1000 * 60 * 60 is 3,600,000 ms, one hour. A start of T gives an end of T + 3,600,000.
        long end = start + (long) (1000 * 60 * 60);
        return new BackoffPolicy(end, counter, rules, minSec, factor, maxMillis);
    }

    /** Fails with UnsupportedOperationException as soon as one outcome has no value set. */
    public static Task toResultTask(List list){

        // An outcome whose error is set is skipped. The first outcome with a null error returns at
        // once a source already failed with UnsupportedOperationException. The list reaches
        // SubtitleFileSaver.combineTasks only when every outcome has an error or the list is
        // empty.
        for (Outcome x : (List<Outcome>) list) {
            if (x.error != null) {
                continue;
            }
            UnsupportedOperationException exception = new UnsupportedOperationException();
            TaskCompletionSource source = new TaskCompletionSource();
            source.setException(exception);
            return source;
        }
        return SubtitleFileSaver.combineTasks(list);
    }

    /**
     * Each case first casts the holder's y.get() result through two types and null-checks it with
     * getClass, then casts the flag's a() value. Boolean flags are null-checked and returned
     * boxed, while cases 3, 7 and 9 return an int.
     */
    @Override
    public Object getValue(){
        switch (type){
            case 0: {
                ((Q3_2) (N3_2) O3_2.y.get()).getClass();
                Boolean b = (Boolean) Q3_2.a.a();
                b.getClass();
                return b;
            }
            case 1: {
                ((c4_2) (Z3_2) a4_2.y.get()).getClass();
                Boolean b = (Boolean) c4_2.e.a();
                b.getClass();
                return b;
            }
            case 2: {
                ((c4_2) (Z3_2) a4_2.y.get()).getClass();
                Boolean b = (Boolean) c4_2.b.a();
                b.getClass();
                return b;
            }
            case 3: {
                ((V2_2) (W2_2) T2_2.y.get()).getClass();
                // The (int) cast keeps only the low 32 bits of the long, so a value above
                // Integer.MAX_VALUE wraps. A null Long throws NullPointerException on unboxing.
                return (int) ((Long) V2_2.U.a()).longValue();
            }
            case 4: {
                ((c4_2) (Z3_2) a4_2.y.get()).getClass();
                Boolean b = (Boolean) c4_2.c.a();
                b.getClass();
                return b;
            }
            case 5: {
                ((c4_2) (Z3_2) a4_2.y.get()).getClass();
                Boolean b = (Boolean) c4_2.a.a();
                b.getClass();
                return b;
            }
            case 6: {
                ((i4_2) (f4_2) g4_2.y.get()).getClass();
                Boolean b = (Boolean) i4_2.a.a();
                b.getClass();
                return b;
            }
            case 7: {
                ((V2_2) (W2_2) T2_2.y.get()).getClass();
                return (int) ((Long) V2_2.N.a()).longValue();
            }
            case 8: {
                ((n3_2) (o3) l3_2.y.get()).getClass();
                Boolean b = (Boolean) n3_2.a.a();
                b.getClass();
                return b;
            }
            case 9: {
                ((V2_2) (W2_2) T2_2.y.get()).getClass();
                return (int) ((Long) V2_2.L.a()).longValue();
            }
            case 10: {
                ((F3_2) (G3_2) D3_2.y.get()).getClass();
                Boolean b = (Boolean) F3_2.b.a();
                b.getClass();
                return b;
            }
            // Reached for every type outside 0 to 10, including the 20 set by the two-config
            // constructor.
            default: {
                ((m3_2) (j3_2) k3_2.y.get()).getClass();
                Boolean b = (Boolean) m3_2.a.a();
                b.getClass();
                return b;
            }
        }
    }

    /** Collapses directly repeated runs of frames, keeping at most ten copies of a run. */
    @Override
    public StackTraceElement[] trimRepeatedFrames(StackTraceElement[] src){
        final int maxRepeats = 10;
        // Maps each frame to the index where it was last seen. Seeing it again at distance d
        // proposes that the d frames starting at the earlier index repeat right here.
        Map<StackTraceElement, Integer> lastPos = new HashMap<>();
        StackTraceElement[] out = new StackTraceElement[src.length];
        int outPos = 0;
        int i = 0;
        int recurrence = 1;
        while (i < src.length) {
            StackTraceElement frame = src[i];
            Integer last = lastPos.get(frame);
            boolean hit = false;
            if (last != null) {
                int distance = i - last;
                // The proposed run must end within src, or it cannot be compared in full and the
                // frame counts as new.
                if (i + distance <= src.length) {
                    hit = true;
                    for(int j = 0; j < distance; ++j){
                        // Frames are compared with equals, which includes the line number, so the
                        // same method at another line breaks the run.
                        if(!(src[last + j].equals(src[i + j])))
                        { hit = false; break; }
                    }
                }
            }
            int next;
            if (hit) {
                int length = i - last;
                // A matched run is skipped in src either way, but it is copied only while fewer
                // than ten runs in a row have been kept. For twelve back-to-back copies of frames
                // A B, the first pair is kept as new frames and copies two to ten as matches, so
                // copies eleven and twelve are dropped and 20 of 24 frames remain.
                if (recurrence < maxRepeats) {
                    System.arraycopy(src, i, out, outPos, length);
                    outPos += length;
                    ++recurrence;
                }
                next = i + length;
            } else {
                out[outPos++] = frame;
                // A new frame ends the current streak, so a later repeat starts counting from one
                // again.
                recurrence = 1;
                next = i + 1;
            }
            // Only the frame at i is recorded, after the step, so the next sighting measures its
            // distance from this occurrence.
            lastPos.put(frame, i);
            i = next;
        }
        StackTraceElement[] trimmed = new StackTraceElement[outPos];
        System.arraycopy(out, 0, trimmed, 0, outPos);
        // Returns src itself when nothing was dropped, so a new array is returned only for a
        // shorter trace.
        return trimmed.length < src.length ? trimmed : src;
    }

    /**
     * An odd length throws before any digit is read. Each byte is the first character's digit
     * value shifted left four bits plus the second's. Values 1 and 15 give 16 + 15 = 31, and 15
     * and 15 give 255, which the byte cast turns into -1.
     */
    public static ByteString decodeHex(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Unexpected hex string: " + hex);
        }

        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            int d1 = HexDigits.digitValue(hex.charAt(i * 2)) << 4;
            int d2 = HexDigits.digitValue(hex.charAt(i * 2 + 1));
            result[i] = (byte) (d1 + d2);
        }
        return new ByteString(result);
    }

    /**
     * The bytes come from Charsets.DEFAULT, and s itself is stored in the utf8 field of the result
     * beside them.
     */
    public static ByteString encodeUtf8(String s) {
        Intrinsics.checkNotNullParameter(s, "<this>");
        byte[] bytes = s.getBytes(Charsets.DEFAULT);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        ByteString byteString = new ByteString(bytes);
        byteString.utf8 = s;
        return byteString;
    }

    public static ByteString toByteString(byte[] bArr) {
        ByteString byteString = ByteString.EMPTY;
        int length = bArr.length;
        com.bumptech.glide.d.e(bArr.length,0,length);
        return new ByteString(ByteArrayUtils.copyOfRange(0,bArr,length));
    }
}
