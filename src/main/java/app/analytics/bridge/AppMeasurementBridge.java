/*
 * Implements MeasurementApi by turning each call into a task object that carries the shared j0_2
 * service plus the call's arguments, then hands that task to service.b. Setter-style methods
 * return as soon as the task is handed over. Getters first create a fresh U_2 receiver and place
 * it in the task. They then read it back through receiver.w0 with a per-method number and convert
 * the result with U_2.x0 to the expected type, using a fallback where that gives null. The only
 * state is the final service field; each receiver lives for one call and no other method sees it.
 */
package app.analytics.bridge;

import android.os.BaseBundle;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.U_2;
import com.google.android.gms.internal.measurement.j0_2;
import com.google.android.gms.internal.measurement.k0_2;
import com.google.android.gms.internal.measurement.l0_2;
import com.google.android.gms.internal.measurement.o0_2;
import com.google.android.gms.internal.measurement.p0_2;
import com.google.android.gms.internal.measurement.q0_2;
import com.google.android.gms.internal.measurement.r0_2;
import com.google.android.gms.internal.measurement.s0_2;

import app.flags.MeasurementApi;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class AppMeasurementBridge implements MeasurementApi {
    /**
     * Set once in the constructor and read by every method; each method copies it into a local
     * before building its task.
     */
    public final j0_2 service;

    public AppMeasurementBridge(
            j0_2 service) {
        this.service = service;
    }

    @Override
    public final void logEvent(String origin, String name, Bundle bundle) {
        final j0_2 service = this.service;
        service.b(new l0_2(service, origin, name, bundle, 1));
    }

    @Override
    public final List getConditionalUserProperties(String str2, String str3) {
        final j0_2 service = this.service;
        // Calling getClass() on the local makes a null service fail with a NullPointerException
        // here, before any task object is built.
        service.getClass();
        final U_2 receiver = new U_2();
        // logEvent also uses l0_2, but passes the event bundle where this passes the receiver, and
        // ends with 1 where this ends with 0.
        service.b(new l0_2(service, str2, str3, receiver, 0));
        // A null conversion result becomes an immutable empty list, so callers never receive null.
        final List properties = (List) U_2.x0(receiver.w0(5000L), List.class);
        if (properties != null) {
            return properties;
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public final int getMaxUserProperties(String str) {
        final j0_2 service = this.service;
        service.getClass();
        final U_2 receiver = new U_2();
        service.b(new r0_2(service, str, receiver));
        final Integer maxProperties = (Integer) U_2.x0(receiver.w0(10000L), Integer.class);
        // A null result falls back to 25; any non-null Integer is returned unboxed unchanged.
        if (maxProperties == null) {
            return 25;
        } else {
            return maxProperties.intValue();
        }
    }

    @Override
    public final void clearConditionalUserProperty(String str) {
        final j0_2 service = this.service;
        service.getClass();
        // setCurrentScreenName also uses o0_2, with a trailing 1 instead of 0.
        service.b(new o0_2(service, str, 0));
    }

    @Override
    public final String getAppInstanceId() {
        final j0_2 service = this.service;
        service.getClass();
        final U_2 receiver = new U_2();
        // p0_2 serves five getters, told apart only by the trailing int: 0 getAppIdOrigin, 1
        // getCurrentScreenClass, 2 getGmpAppId, 3 generateEventId, 4 here. The String may be null;
        // there is no fallback.
        service.b(new p0_2(service, receiver, 4));
        return (String) U_2.x0(receiver.w0(500L), String.class);
    }

    @Override
    public final void setConsentDefaults(Bundle consentSettings) {
        final j0_2 service = this.service;
        service.getClass();
        service.b(new k0_2(service, consentSettings, 0));
    }

    @Override
    public final long generateEventId() {
        final j0_2 service = this.service;
        service.getClass();
        final U_2 receiver = new U_2();
        service.b(new p0_2(service, receiver, 3));
        final Long eventId = (Long) U_2.x0(receiver.w0(500L), Long.class);
        Long eventIdValue;
        // When no id comes back, one is made locally. Random is seeded with nanoTime XOR
        // currentTimeMillis, and service.f is incremented before it is added. Example: with
        // nextLong giving r and f at 6, the id is r + 7, wrapping on long overflow.
        if (eventId == null) {
            final long nanoTime = System.nanoTime();
            service.b.getClass();
            final long seed = nanoTime ^ System.currentTimeMillis();
            ++service.f;
            eventIdValue = new Random(seed).nextLong() + service.f;
        } else {
            eventIdValue = eventId;
        }
        return eventIdValue.longValue();
    }

    @Override
    public final void setCurrentScreenName(String screenName) {
        final j0_2 service = this.service;
        service.getClass();
        service.b(new o0_2(service, screenName, 1));
    }

    @Override
    public final String getCurrentScreenClass() {
        final j0_2 service = this.service;
        service.getClass();
        final U_2 receiver = new U_2();
        service.b(new p0_2(service, receiver, 1));
        return (String) U_2.x0(receiver.w0(500L), String.class);
    }

    @Override
    public final Map getUserProperties(String str, String str2, boolean b) {
        final j0_2 service = this.service;
        service.getClass();
        final U_2 receiver = new U_2();
        service.b(new q0_2(service, str, str2, b, receiver));
        final BaseBundle result = receiver.w0(5000L);
        // Null and empty bundles both give an immutable empty map. Otherwise only Double, Long and
        // String values are copied, so {a=1L, b=true, c="x"} yields {a=1L, c="x"}.
        if (result != null && result.size() != 0) {
            final HashMap<Object, Object> hashMap = new HashMap<Object, Object>(result.size());
            for (final String next : result.keySet()) {
                final Object value = result.get(next);
                if (value instanceof Double || value instanceof Long || value instanceof String) {
                    hashMap.put(next, value);
                }
            }
            return hashMap;
        } else {
            return Collections.emptyMap();
        }
    }

    @Override
    public final String getGmpAppId() {
        final j0_2 service = this.service;
        service.getClass();
        final U_2 receiver = new U_2();
        service.b(new p0_2(service, receiver, 2));
        return (String) U_2.x0(receiver.w0(500L), String.class);
    }

    @Override
    public final void setConditionalUserProperty(String s, String s2, Bundle bundle) {
        final j0_2 service = this.service;
        service.getClass();
        service.b(new s0_2(service, s, s2, bundle));
    }

    @Override
    public final String getAppIdOrigin() {
        final j0_2 service = this.service;
        service.getClass();
        final U_2 receiver = new U_2();
        service.b(new p0_2(service, receiver, 0));
        return (String) U_2.x0(receiver.w0(50L), String.class);
    }
}
