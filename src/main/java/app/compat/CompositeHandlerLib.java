// Library-only members of CompositeHandler (kinds 1, 2, 7, 13, 14, 16, 18, 29 and the roles without a
// kind: Glide ModelLoaderFactory/Encoder/header Reader, DataStore cache and CorruptionHandler, Crashlytics
// breadcrumbs and analytics logger, Media3 MatroskaExtractor.InnerEbmlProcessor), moved here unchanged
// from app/compat/CompositeHandler.java. Nothing in the program creates these kinds; the program uses the
// real libraries. This file stays out of the build (pom.xml build.excluded).
package app.compat;

import android.util.Log;
import android.util.SparseArray;
import android.widget.EditText;
import com.google.android.gms.internal.measurement.L1_2;
import com.google.android.gms.internal.measurement.j0_2;
import app.data.FilePathMapper;
import app.data.ListTypeToken;
import app.data.VideoWrapper;
import app.fragment.RouteSettingsWrapper;
import app.player.PlayerLauncher;
import app.util.ToastUtils;
import app.flow.s0_2;
import java.io.EOFException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each role stores its collaborator in the single field target and casts it back to the expected
 * type at every use, so a method only works on an instance whose constructor or kind case stored
 * that type. For example, P casts target to b2.A_2 for kind 13 and to CompositeHandler otherwise,
 * and the element callbacks all cast it to a1.d.
 */
final class CompositeHandlerLib {
    public CompositeHandler(int kind, boolean extractTextProvider) {
        this.kind = kind;
    }

    /**
     * The map from paused.a is copied into a new HashMap and then wrapped read-only. Later changes
     * to paused.a do not show through, and callers cannot change target through this view.
     */
    public CompositeHandler(b2.t_2 paused) {
        this.kind = 18;
        this.target = Collections.unmodifiableMap(new HashMap(paused.a));
    }

    public CompositeHandler(Context introduction) {
        this.kind = 2;
        this.target = new L1_2(introduction, 27);
    }

    public CompositeHandler(Z6.b_2 context) {
        this.kind = 7;
        this.target = new Z6.D_2();
    }

            /**
             * Kind 1 starts its flow at Z.g0_2.b, which updateState treats as replaceable, so the
             * first state passed in always wins. Kind 16 wraps a fresh kind-14 handler, which P's
             * default branch then hands to c2.a_2.
             */
            case 1:
                this.target = d6.f0_2.b(Z.g0_2.b);
                break;

            case 13:
                this.target = new b2.A_2(7);
                break;
            case 14:
                this.target = new b2.n_2(500L);
                break;
            case 16:
                this.target = new CompositeHandler(14);
                break;

    public CompositeHandler(EditText httpManager) {
        this.kind = 29;
        d7.d.d(httpManager, "editText cannot be null");
        this.target = new androidx.emoji2.text.m_2(httpManager);
    }

    /**
     * Builds a two-key object from the name and a nested object of every bundle key. For example,
     * name "play" with a bundle holding id=5 becomes {"name":"play","parameters":{"id":5}}. Bundle
     * values are passed to JSONObject.put as they are, so put decides how each is stored or
     * whether it throws JSONException.
     */
    public static String bundleToJson(String body, Bundle normalPlaylistItems) throws JSONException {
        JSONObject result = new JSONObject();
        JSONObject parameters = new JSONObject();
        for (String key : normalPlaylistItems.keySet()) {
            parameters.put(key, normalPlaylistItems.get(key));
        }

        result.put("name", body);
        result.put("parameters", parameters);
        return result.toString();
    }

    /**
     * eventTime is the element id here. Id 17026 only validates and rejects any value but "webm"
     * or "matroska". The other known ids call h(id) and then write into the object in w that id
     * 174 creates in handleMasterElement. Ids not listed are ignored.
     */
    public void onStringElement(String value, int eventTime) throws o0.N_2 {
        a1.d extractor = (a1.d) this.target;
        switch (eventTime) {
            case 134:
                extractor.h(eventTime);
                // This string becomes w.b, which readBlock's id 165 branch later compares with
                // "V_VP9".
                extractor.w.b = value;
                break;
            case 17026:
                if (!"webm".equals(value) && !"matroska".equals(value)) {
                    throw o0.N_2.a(null, "DocType " + value + " not supported");
                }
                break;
            case 2274716:
                extractor.h(eventTime);
                extractor.w.X = value;
                break;
            case 21358:
                extractor.h(eventTime);
                extractor.w.a = value;
                break;
            default:
                break;
        }
    }

    // Unset or failed states take the new state; cached data only a newer version; a final state is kept.
    public void updateState(Z.e0_2 newState) {
        // The loop rereads getValue on each pass and recomputes the result until l accepts the
        // pair, so a value that changes between the read and the write is never overwritten from a
        // stale read.
        s0_2 stateFlow;
        Object current;
        Object updated;
        do {
            stateFlow = (s0_2) this.target;
            current = stateFlow.getValue();
            Z.e0_2 cached = (Z.e0_2) current;
            updated = cached;
            // A Z.W_2 value, or one equal to Z.g0_2.b, takes the new state outright. A Z.e_2 value
            // is replaced only by a strictly higher version: cached version 3 with new version 5
            // gives the new state, and 5 against 5 keeps the cached one. Z.U_2 is kept.
            if (updated instanceof Z.W_2 ? false : !R5.i_2.a(updated, Z.g0_2.b)) {
                if (!(updated instanceof Z.e_2)) {
                    if (!(updated instanceof Z.U_2)) {
                        // Any type of value outside the three handled kinds throws instead of
                        // being silently kept or replaced.
                        throw new D5.b_2();
                    }
                } else {
                    int cachedVersion = cached.a;
                    if (newState.a > cachedVersion) {
                        updated = newState;
                    }
                }
            } else {
                updated = newState;
            }
            // Both sides handed to l use e6.c_2.b in place of null, so a null stored value and a
            // null result compare on equal terms.
            I0.n_2 nullSymbol = e6.c_2.b;
            if (current == null) {
                current = nullSymbol;
            }

            if (updated == null) {
                updated = nullSymbol;
            }
        } while (!stateFlow.l(current, updated));

    }

    @Override
    public b2.q_2 P(b2.x_2 size2) {
        switch (kind) {
            case 13:
                return new b2.c_2(1, (b2.A_2) target);
            default:
                return new c2.a_2((CompositeHandler) target);
        }
    }

    @Override
    public int e(byte[] buffer, int totalBytesRead) throws IOException {
        int quit = 0;
        int bytesRead = 0;
        for (; quit < totalBytesRead; quit += bytesRead) {
            InputStream assetManager = (InputStream) this.target;
            bytesRead = assetManager.read(buffer, quit, totalBytesRead - quit);
            if (bytesRead == -1) {
                break;
            }
        }

        // e2.k_2 is thrown only when the stream ended before any byte arrived. A request for 0
        // bytes never enters the loop and returns 0.
        if (quit == 0 && bytesRead == -1) {
            throw new e2.k_2();
        } else {
            return quit;
        }
    }

    @Override
    public short h() throws IOException {
        int b1 = ((InputStream) this.target).read();
        if (b1 == -1) {
            throw new e2.k_2();
        } else {
            return (short) b1;
        }
    }

    @Override
    public void i(h4.p pathLongClick) {
        this.target = pathLongClick;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    @Override
    public Object j(Z.c_2 urlPathPattern) {
        return ((Q5.l_2) this.target).invoke(urlPathPattern);
    }

    @Override
    public int k() throws IOException {
        // Java evaluates the left operand first, so the first byte read becomes the high byte:
        // 0x12 then 0x34 gives 0x1234. The result ranges from 0 to 65535.
        return this.h() << 8 | this.h();
    }

    @Override
    public boolean m(Object inputStream, File dialogFile, V1.h_2 options) {
        InputStream input = (InputStream) inputStream;
        Class byteArrayClass = byte[].class;
        Y1.f_2 byteArrayPool = (Y1.f_2) this.target;
        byte[] buffer = (byte[]) byteArrayPool.d(65536, byteArrayClass);
        OutputStream output = null;
        boolean success = false;

        try {
            output = new FileOutputStream(dialogFile);

            int readBytes;
            while ((readBytes = input.read(buffer)) != -1) {
                output.write(buffer, 0, readBytes);
            }

            output.close();
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            // On the failure path output is still open and is closed here, with any error from
            // that close swallowed.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }

            // Passing the buffer to h sits in finally, so it runs whether the copy succeeds, fails
            // or throws.
            byteArrayPool.h(buffer);
        }

        return success;
    }

    @Override
    public void n(Bundle eventTypes) {
        Y3.b_2 regexRules = (Y3.b_2) this.target;
        if (!Z3.a_2.c.contains("clx") && Z3.a_2.a(eventTypes)) {
            eventTypes.putLong("_r", 1L);
            j0_2 editor = (j0_2) regexRules.a.y;
            editor.b(new com.google.android.gms.internal.measurement.s0_2(editor, "clx", "_ae", eventTypes));
        }

    }

    @Override
    public void o(String name, Bundle params) {
        h4.p breadcrumb = (h4.p) this.target;
        if (breadcrumb != null) {
            try {
                String message = "$A$:" + bundleToJson(name, params);
                h4.r_2 queue = breadcrumb.a;
                long elapsed = System.currentTimeMillis() - queue.d;
                h4.o_2 manager = queue.g;
                h4.l_2 type = new h4.l_2(manager, elapsed, message);
                manager.e.Y(type);
            } catch (JSONException e) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }

    }

    // Reads the payload of a binary element identified by its id.
    public void readBlock(int proxy, int filename, I0.k_2 baseDirectory) throws EOFException, o0.N_2, t0.D_2, t0.a_2, t0.d, t0.s_2, t0.v_2, t0.z_2 {
        a1.d strList = (a1.d) this.target;
        SparseArray string = strList.c;
        int options = 4;

        switch (proxy) {
            case 161:
            case 163: {
                int blockState = strList.I;
                r0.p scratch = strList.i;
                if (blockState == 0) {
                    a1.e_2 result = strList.b;
                    // Reads the block's leading number, taking at most 8 bytes, into O and records
                    // in P how many bytes it took. P is subtracted from the element size in every
                    // size computed below.
                    strList.O = (int) result.c(baseDirectory, false, true, 8);
                    strList.P = result.c;
                    strList.K = -9223372036854775807L;
                    strList.I = 1;
                    scratch.D(0);
                }

                a1.c_2 guiViews = (a1.c_2) string.get(strList.O);
                if (guiViews == null) {
                    baseDirectory.f(filename - strList.P);
                    strList.I = 0;
                    return;
                }

                guiViews.Y.getClass();
                if (strList.I == 1) {
                    strList.k(baseDirectory, 3);
                    // Bits 1 and 2 of the flags byte choose the lacing: 0 means one sample, 2
                    // equal sizes, 1 sizes built from bytes up to 255, and 3 variable-length
                    // integers. Any other value would have to be 3, so the final else branch
                    // throws for nothing valid.
                    int i = (scratch.a[2] & 6) >> 1;
                    if (i == 0) {
                        strList.M = 1;
                        int[] sizes = strList.N;
                        if (sizes == null) {
                            sizes = new int[1];
                        } else if (sizes.length < 1) {
                            sizes = new int[Math.max(sizes.length * 2, 1)];
                        }
                        strList.N = sizes;
                        // With no lacing, the single sample fills the element after the leading
                        // number and 3 header bytes. For example, size 200 with P = 1 gives 196.
                        sizes[0] = filename - strList.P - 3;
                    } else {
                        strList.k(baseDirectory, 4);
                        // Header byte 3 holds the sample count minus one, so 2 means three
                        // samples.
                        int data = (scratch.a[3] & 255) + 1;
                        strList.M = data;
                        int[] coverPath = strList.N;
                        if (coverPath == null) {
                            coverPath = new int[data];
                        } else if (coverPath.length < data) {
                            // N is reused when it is large enough; otherwise it grows to at least
                            // double. A length of 4 needing 10 grows to 10, and one needing 5
                            // grows to 8.
                            coverPath = new int[Math.max(coverPath.length * 2, data)];
                        }
                        strList.N = coverPath;
                        if (i == 2) {
                            int sizeLeft = filename - strList.P - 4;
                            int count = strList.M;
                            // Equal lacing splits what remains after 4 header bytes and drops any
                            // remainder. Size 100 with P = 1 and three samples leaves 95, so each
                            // sample is 31.
                            Arrays.fill(coverPath, 0, count, sizeLeft / count);
                        } else if (i == 1) {
                            int page = 0;
                            int total = 0;
                            int last;
                            while (true) {
                                last = strList.M - 1;
                                if (page >= last) {
                                    break;
                                }
                                // Each size except the last adds up bytes while they equal 255,
                                // stopping at the first smaller byte. Bytes 255 then 10 give 265
                                // and move options from 4 to 6.
                                strList.N[page] = 0;
                                while (true) {
                                    int next = options + 1;
                                    strList.k(baseDirectory, next);
                                    int sizeByte = scratch.a[options] & 255;
                                    int size = strList.N[page] += sizeByte;
                                    if (sizeByte != 255) {
                                        total += size;
                                        page++;
                                        options = next;
                                        break;
                                    }
                                    options = next;
                                }
                            }
                            // The last sample takes whatever the other sizes and the lacing bytes
                            // leave. Size 400, P = 1, options = 6 and total = 265 give 400 - 1 - 6
                            // - 265 = 128.
                            strList.N[last] = filename - strList.P - options - total;
                        } else {
                            if (i != 3) {
                                throw o0.N_2.a(null, "Unexpected lacing value: " + i);
                            }

                            int page = 0;
                            int total = 0;
                            int last;
                            while (true) {
                                last = strList.M - 1;
                                if (page >= last) {
                                    break;
                                }
                                strList.N[page] = 0;
                                int next = options + 1;
                                strList.k(baseDirectory, next);
                                // An all-zero first byte has no length marker, so it is rejected
                                // here. This also means the bit counter below can never reach 8 on
                                // accepted input.
                                if (scratch.a[options] == 0) {
                                    throw o0.N_2.a(null, "No valid varint length mask found");
                                }

                                int bit = 0;
                                long current;
                                while (true) {
                                    if (bit >= 8) {
                                        current = 0L;
                                        options = next;
                                        break;
                                    }
                                    // The first set bit, counted from the top, gives the number of
                                    // extra bytes, bit. That marker is cleared and the next bit
                                    // bytes are appended big-endian. 0x81 reads as 1 with no extra
                                    // byte, and 0x5F 0xFF reads as 0x1FFF = 8191.
                                    int mask = 1 << 7 - bit;
                                    if ((scratch.a[options] & mask) == 0) {
                                        bit++;
                                        continue;
                                    }
                                    int end = next + bit;
                                    strList.k(baseDirectory, end);
                                    current = scratch.a[options] & 255 & ~mask;
                                    for (; next < end; next++) {
                                        current = current << 8 | scratch.a[next] & 255;
                                    }
                                    // Sizes after the first are stored as signed differences.
                                    if (page > 0) {
                                        // The stored value is shifted by half its range to make it
                                        // signed. A one-byte 0xBF gives 63 - 63 = 0, and 0x5F 0xFF
                                        // gives 8191 - 8191 = 0, meaning the same size as the
                                        // previous sample.
                                        current -= (1L << bit * 7 + 6) - 1L;
                                    }
                                    options = end;
                                    break;
                                }

                                // The signed difference must fit an int before it is added to the
                                // previous size.
                                if (current < -2147483648L || current > 2147483647L) {
                                    throw o0.N_2.a(null, "EBML lacing sample size out of range.");
                                }

                                int size = (int) current;
                                int[] strList2 = strList.N;
                                if (page != 0) {
                                    size += strList2[page - 1];
                                }

                                strList2[page] = size;
                                total += size;
                                page++;
                            }

                            strList.N[last] = filename - strList.P - options - total;
                        }
                    }

                    byte[] header = scratch.a;
                    int high = header[0] << 8;
                    // header[0] is a signed byte, so the shift keeps its sign: 0xFF then 0xFE
                    // gives -2, a time slightly before the cluster time.
                    int timecode = header[1] & 255 | high;
                    long clusterTime = strList.D;
                    // J adds the converted block offset to D, which setIntegerElement sets from id
                    // 231.
                    strList.J = strList.n(timecode) + clusterTime;
                    // Q becomes 1 when the entry's d is 2, or when the element is id 163 and the
                    // top bit of the flags byte is set. Otherwise Q is 0.
                    strList.Q = guiViews.d != 2 && (proxy != 163 || (scratch.a[2] & 128) != 128) ? 0 : 1;
                    strList.I = 2;
                    strList.L = 0;
                }

                if (proxy == 163) {
                    while (true) {
                        int sampleIndex = strList.L;
                        if (sampleIndex >= strList.M) {
                            break;
                        }

                        int ubyteCount = strList.o(baseDirectory, guiViews, strList.N[sampleIndex], false);
                        long decompressedByteCount = strList.J;
                        strList.i(guiViews, strList.L * guiViews.e / 1000 + decompressedByteCount, strList.Q, ubyteCount, 0);
                        strList.L++;
                    }
                    strList.I = 0;
                    return;
                }

                while (true) {
                    int sampleIndex = strList.L;
                    if (sampleIndex >= strList.M) {
                        return;
                    }

                    int[] sizes = strList.N;
                    sizes[sampleIndex] = strList.o(baseDirectory, guiViews, sizes[sampleIndex], true);
                    strList.L++;
                }
            }
            case 165:
                // Only a block left at stage 2 by id 161 is handled. The payload is kept in p only
                // when R, set by id 238, is 4 and the entry's codec string is "V_VP9"; otherwise
                // filename bytes are passed to f.
                if (strList.I == 2) {
                    a1.c_2 value = (a1.c_2) string.get(strList.O);
                    if (strList.R == 4 && "V_VP9".equals(value.b)) {
                        r0.p normalPlaylistItems = strList.p;
                        normalPlaylistItems.D(filename);
                        baseDirectory.h(0, filename, false, normalPlaylistItems.a);
                    } else {
                        baseDirectory.f(filename);
                    }
                }
                break;
            case 16877: {
                strList.h(proxy);
                a1.c_2 videos = strList.w;
                int cast = videos.g;
                // The payload is stored in a new array only when w.g, set by id 16871, is one of
                // these two values. For any other value it is passed to f.
                if (cast != 1685485123 && cast != 1685480259) {
                    baseDirectory.f(filename);
                } else {
                    baseDirectory.h(0, filename, false, videos.O = new byte[filename]);
                }
                break;
            }
            case 16981:
                strList.h(proxy);
                baseDirectory.h(0, filename, false, strList.w.i = new byte[filename]);
                break;
            case 18402: {
                byte[] tasks = new byte[filename];
                baseDirectory.h(0, filename, false, tasks);
                strList.h(proxy);
                // The bytes are read before h(id) is called, so the payload has been consumed even
                // if h throws.
                strList.w.j = new I0.H_2(tasks, 1, 0, 0);
                break;
            }
            case 21419: {
                r0.p idBuffer = strList.k;
                // The payload is right-aligned in a zeroed 4-byte buffer, starting at 4 -
                // filename. A 2-byte payload fills bytes 2 and 3 behind two zeros, and the value
                // read back from offset 0 goes into y.
                Arrays.fill(idBuffer.a, (byte) 0);
                baseDirectory.h(4 - filename, filename, false, idBuffer.a);
                idBuffer.G(0);
                strList.y = (int) idBuffer.w();
                break;
            }
            case 25506:
                strList.h(proxy);
                baseDirectory.h(0, filename, false, strList.w.k = new byte[filename]);
                break;
            case 30322:
                strList.h(proxy);
                baseDirectory.h(0, filename, false, strList.w.w = new byte[filename]);
                break;
            default:
                throw o0.N_2.a(null, "Unexpected id: " + proxy);
        }

    }

    public void setFloatElement(int bookId, double onFailure) throws o0.N_2 {
        // bookId is the element id. Most ids call h(id) and then store the value as a float in w.
        // Id 181 is truncated to an int, and id 17545 sets the long u on the target itself instead
        // of on w. Ids not listed are ignored.
        a1.d golfStatsRoute = (a1.d) this.target;
        switch (bookId) {
            case 181:
                golfStatsRoute.h(bookId);
                golfStatsRoute.w.R = (int) onFailure;
                break;
            case 17545:
                golfStatsRoute.u = (long) onFailure;
                break;
            case 21969:
                golfStatsRoute.h(bookId);
                golfStatsRoute.w.E = (float) onFailure;
                break;
            case 21970:
                golfStatsRoute.h(bookId);
                golfStatsRoute.w.F = (float) onFailure;
                break;
            case 21971:
                golfStatsRoute.h(bookId);
                golfStatsRoute.w.G = (float) onFailure;
                break;
            case 21972:
                golfStatsRoute.h(bookId);
                golfStatsRoute.w.H = (float) onFailure;
                break;
            case 21973:
                golfStatsRoute.h(bookId);
                golfStatsRoute.w.I = (float) onFailure;
                break;
            case 21974:
                golfStatsRoute.h(bookId);
                golfStatsRoute.w.J = (float) onFailure;
                break;
            case 21975:
                golfStatsRoute.h(bookId);
                golfStatsRoute.w.K = (float) onFailure;
                break;
            case 21976:
                golfStatsRoute.h(bookId);
                golfStatsRoute.w.L = (float) onFailure;
                break;
            case 21977:
                golfStatsRoute.h(bookId);
                golfStatsRoute.w.M = (float) onFailure;
                break;
            case 21978:
                golfStatsRoute.h(bookId);
                golfStatsRoute.w.N = (float) onFailure;
                break;
            case 30323:
                golfStatsRoute.h(bookId);
                golfStatsRoute.w.t = (float) onFailure;
                break;
            case 30324:
                golfStatsRoute.h(bookId);
                golfStatsRoute.w.u = (float) onFailure;
                break;
            case 30325:
                golfStatsRoute.h(bookId);
                golfStatsRoute.w.v = (float) onFailure;
                break;
            default:
                break;
        }

    }

    @Override
    public long skip(long n) throws IOException {
        if (n < 0L) {
            return 0L;
        } else {
            long result = n;
            while (result > 0L) {
                InputStream assetManager = (InputStream) this.target;
                long bytesSkipped = assetManager.skip(result);
                if (bytesSkipped > 0L) {
                    result -= bytesSkipped;
                    continue;
                }

                // When skip makes no progress, reading one byte tells the end of the stream apart
                // from a stream that only refuses to skip. For example, n = 100 with skips of 60
                // and 0, then a byte read, then 39 skipped returns 100.
                if (assetManager.read() == -1) {
                    break;
                }

                result -= 1L;
            }

            return n - result;
        }
    }

    public Z.e0_2 currentState() {
        // Reads the flow's current value without the checks updateState applies.
        return (Z.e0_2) ((s0_2) this.target).getValue();
    }

    public void setIntegerElement(int proxyData, long chatId) throws o0.N_2 {
        // The ids that carry version, encoding or compression settings only check that the value
        // is supported, and throw o0.N_2 otherwise. The rest store the value, usually cast to int,
        // on the target or on w after h(id). Ids not listed are ignored.
        a1.d davChunkReader = (a1.d) this.target;
        switch (proxyData) {
            case 20529:
                if (chatId != 0L) {
                    throw o0.N_2.a(null, "ContentEncodingOrder " + chatId + " not supported");
                }
                break;
            case 20530:
                if (chatId != 1L) {
                    throw o0.N_2.a(null, "ContentEncodingScope " + chatId + " not supported");
                }
                break;
            case 131:
                davChunkReader.h(proxyData);
                davChunkReader.w.d = (int) chatId;
                break;
            case 136:
                davChunkReader.h(proxyData);
                davChunkReader.w.W = chatId == 1L;
                break;
            case 155:
                // K stays at the marker value readBlock assigns until this id supplies a value.
                davChunkReader.K = davChunkReader.n(chatId);
                break;
            case 159:
                davChunkReader.h(proxyData);
                davChunkReader.w.P = (int) chatId;
                break;
            case 176:
                davChunkReader.h(proxyData);
                davChunkReader.w.m = (int) chatId;
                break;
            case 179:
                davChunkReader.e(proxyData);
                davChunkReader.E.f(davChunkReader.n(chatId));
                break;
            case 186:
                davChunkReader.h(proxyData);
                davChunkReader.w.n = (int) chatId;
                break;
            case 215:
                davChunkReader.h(proxyData);
                davChunkReader.w.c = (int) chatId;
                break;
            case 231:
                davChunkReader.D = davChunkReader.n(chatId);
                break;
            case 238:
                davChunkReader.R = (int) chatId;
                break;
            case 241:
                // Only the first value is taken until handleMasterElement's id 187 clears G, so
                // later ones in the same run are ignored.
                if (!davChunkReader.G) {
                    davChunkReader.e(proxyData);
                    davChunkReader.F.f(chatId);
                    davChunkReader.G = true;
                }
                break;
            case 251:
                davChunkReader.S = true;
                break;
            case 16871:
                davChunkReader.h(proxyData);
                davChunkReader.w.g = (int) chatId;
                break;
            case 16980:
                if (chatId != 3L) {
                    throw o0.N_2.a(null, "ContentCompAlgo " + chatId + " not supported");
                }
                break;
            case 17029:
                if (chatId < 1L || chatId > 2L) {
                    throw o0.N_2.a(null, "DocTypeReadVersion " + chatId + " not supported");
                }
                break;
            case 17143:
                if (chatId != 1L) {
                    throw o0.N_2.a(null, "EBMLReadVersion " + chatId + " not supported");
                }
                break;
            case 18401:
                if (chatId != 5L) {
                    throw o0.N_2.a(null, "ContentEncAlgo " + chatId + " not supported");
                }
                break;
            case 18408:
                if (chatId != 1L) {
                    throw o0.N_2.a(null, "AESSettingsCipherMode " + chatId + " not supported");
                }
                break;
            case 21420:
                // z is stored as an absolute position by adding s, the start that id 408125543
                // records. For example, value 4000 with s = 59 gives 4059.
                davChunkReader.z = chatId + davChunkReader.s;
                break;
            case 21432: {
                int mode = (int) chatId;
                davChunkReader.h(proxyData);
                // Mode values are remapped: 0 to 0, 1 to 2, 3 to 1 and 15 to 3. Any other value
                // leaves w.x as it was.
                if (mode == 0) {
                    davChunkReader.w.x = 0;
                } else if (mode == 1) {
                    davChunkReader.w.x = 2;
                } else if (mode == 3) {
                    davChunkReader.w.x = 1;
                } else if (mode == 15) {
                    davChunkReader.w.x = 3;
                }
                break;
            }
            case 21680:
                davChunkReader.h(proxyData);
                davChunkReader.w.p = (int) chatId;
                break;
            case 21682:
                davChunkReader.h(proxyData);
                davChunkReader.w.r = (int) chatId;
                break;
            case 21690:
                davChunkReader.h(proxyData);
                davChunkReader.w.q = (int) chatId;
                break;
            case 21930:
                davChunkReader.h(proxyData);
                davChunkReader.w.V = chatId == 1L;
                break;
            case 21938: {
                davChunkReader.h(proxyData);
                a1.c_2 track = davChunkReader.w;
                track.y = true;
                track.o = (int) chatId;
                break;
            }
            case 21998:
                davChunkReader.h(proxyData);
                davChunkReader.w.f = (int) chatId;
                break;
            case 22186:
                davChunkReader.h(proxyData);
                davChunkReader.w.S = chatId;
                break;
            case 22203:
                davChunkReader.h(proxyData);
                davChunkReader.w.T = chatId;
                break;
            case 25188:
                davChunkReader.h(proxyData);
                davChunkReader.w.Q = (int) chatId;
                break;
            case 30114:
                davChunkReader.T = chatId;
                break;
            case 30321: {
                davChunkReader.h(proxyData);
                int mode = (int) chatId;
                if (mode == 0) {
                    davChunkReader.w.s = 0;
                } else if (mode == 1) {
                    davChunkReader.w.s = 1;
                } else if (mode == 2) {
                    davChunkReader.w.s = 2;
                } else if (mode == 3) {
                    davChunkReader.w.s = 3;
                }
                break;
            }
            case 2352003:
                davChunkReader.h(proxyData);
                davChunkReader.w.e = (int) chatId;
                break;
            case 2807729:
                davChunkReader.t = chatId;
                break;
            case 21945: {
                davChunkReader.h(proxyData);
                int mode = (int) chatId;
                // Values 1 and 2 are swapped into w.B, and any other value leaves it unchanged.
                if (mode == 1) {
                    davChunkReader.w.B = 2;
                } else if (mode == 2) {
                    davChunkReader.w.B = 1;
                }
                break;
            }
            case 21946: {
                davChunkReader.h(proxyData);
                // w.A is written only when o0.i_2.g returns something other than -1, so unknown
                // codes keep the earlier value. Id 21947 handles w.z the same way, and also sets
                // w.y even when nothing is mapped.
                int forLog = o0.i_2.g((int) chatId);
                if (forLog != -1) {
                    davChunkReader.w.A = forLog;
                }
                break;
            }
            case 21947: {
                davChunkReader.h(proxyData);
                davChunkReader.w.y = true;
                int traveleEntity = o0.i_2.f((int) chatId);
                if (traveleEntity != -1) {
                    davChunkReader.w.z = traveleEntity;
                }
                break;
            }
            case 21948:
                davChunkReader.h(proxyData);
                davChunkReader.w.C = (int) chatId;
                break;
            case 21949:
                davChunkReader.h(proxyData);
                davChunkReader.w.D = (int) chatId;
                break;
            default:
                break;
        }

    }

    public void refreshAdapter() {
        ((androidx.fragment.app.A_2) this.target).A.P();
    }

    public void handleMasterElement(int proxy, long first, long last) throws o0.N_2 {
        a1.d earningVersion = (a1.d) this.target;
        // r0.b_2.k runs on d0 before any id is handled, including ids that do nothing.
        r0.b_2.k(earningVersion.d0);
        switch (proxy) {
            case 160:
                earningVersion.S = false;
                earningVersion.T = 0L;
                break;
            case 174: {
                // Each id 174 starts a fresh object with fixed defaults, for example C = 1000, D =
                // 200, R = 8000 and X = "eng". The values that onStringElement, setIntegerElement
                // and setFloatElement write afterwards then replace these defaults.
                a1.c_2 track = new a1.c_2();
                track.m = -1;
                track.n = -1;
                track.o = -1;
                track.p = -1;
                track.q = -1;
                track.r = 0;
                track.s = -1;
                track.t = 0.0F;
                track.u = 0.0F;
                track.v = 0.0F;
                track.w = null;
                track.x = -1;
                track.y = false;
                track.z = -1;
                track.A = -1;
                track.B = -1;
                track.C = 1000;
                track.D = 200;
                track.E = -1.0F;
                track.F = -1.0F;
                track.G = -1.0F;
                track.H = -1.0F;
                track.I = -1.0F;
                track.J = -1.0F;
                track.K = -1.0F;
                track.L = -1.0F;
                track.M = -1.0F;
                track.N = -1.0F;
                track.P = 1;
                track.Q = -1;
                track.R = 8000;
                track.S = 0L;
                track.T = 0L;
                track.W = true;
                track.X = "eng";
                earningVersion.w = track;
                break;
            }
            case 187:
                earningVersion.G = false;
                break;
            case 19899:
                // These reset y and z, which readBlock's id 21419 and setIntegerElement's id 21420
                // fill afterwards.
                earningVersion.y = -1;
                earningVersion.z = -1L;
                break;
            case 20533:
                earningVersion.h(proxy);
                earningVersion.w.h = true;
                break;
            case 21968:
                earningVersion.h(proxy);
                earningVersion.w.y = true;
                break;
            case 475249515:
                // The fresh E and F objects are what ids 179 and 241 in setIntegerElement feed.
                earningVersion.E = new A0.I_2(11);
                earningVersion.F = new A0.I_2(11);
                break;
            case 524531317:
                // Runs at most once: x is set only on the else path. When d is set and B is not
                // -1, only A is raised and x stays false, so a later call can run this test again.
                if (!earningVersion.x) {
                    if (earningVersion.d && earningVersion.B != -1L) {
                        earningVersion.A = true;
                    } else {
                        earningVersion.d0.H(new I0.t_2(earningVersion.v));
                        earningVersion.x = true;
                    }
                }
                break;
            case 408125543: {
                long segmentContentPosition = earningVersion.s;
                // A first Segment sets s. A repeat at the same position is accepted, but a
                // different start throws.
                if (segmentContentPosition != -1L && segmentContentPosition != first) {
                    throw o0.N_2.a(null, "Multiple Segment elements not supported");
                }

                earningVersion.s = first;
                earningVersion.r = last;
                break;
            }
            default:
                break;
        }

    }
}

// Library internals that CompositeHandler kind 6 inlined (Gson's no-argument constructor, new Gson()),
// kept out of the build; the app calls the library instead.
final class CompositeHandlerGsonLib {
    CompositeHandlerGsonLib() {
                // Every collection passed to M4.n_2 is empty. The other arguments are M4.n_2's
                // static values k, l, m and n, O4.g.C, and the fixed values true, true and 1.
                Object finishedOnValue = M4.n_2.k;
                O4.g finishedOn = O4.g.C;
                M4.a_2 index = M4.n_2.l;
                Map url = Collections.emptyMap();
                Collections.emptyList();
                Collections.emptyList();
                List delegateAdapterFactoryAsync = Collections.emptyList();
                M4.w_2 longSerializationPolicy = M4.n_2.m;
                M4.x_2 preparer = M4.n_2.n;
                List tintHelperClassName = Collections.emptyList();
                this.target = new M4.n_2(finishedOn, index, url, true, M4.n_2.k, true, 1, delegateAdapterFactoryAsync, longSerializationPolicy, preparer, tintHelperClassName);
    }
}
