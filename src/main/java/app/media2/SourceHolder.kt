/*
 * Wraps one untyped target object whose type is fixed by the constructor that was used; most
 * methods cast target to the type they need, so each method only works on an instance built with
 * the matching constructor and otherwise throws ClassCastException. Calls cover several unrelated
 * paths: sequential reads, seeks and closing on a read-only RandomAccessFile, JSON encoding
 * through a v4.d config, hint lookup and updates on paging state, audio sink error dispatch,
 * adapter range notifications, coroutine-scoped loading, and image MIME support levels.
 */
package app.media2

import android.content.Context
import android.os.Build
import app.flow.e0_2
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.io.StringWriter
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import v1.A0_2
import v1.Q0_2
import v1.U0_2
import v1.W0_2
import v1.Y0_2
import v1.o0_2

class SourceHolder : v1.v_2, x2.a_2, z0.b_2 {
    @JvmField
    val target: Any

    constructor(media: Any) {
        target = media
    }

    /**
     * A limit of exactly 10 stores w0.c_2(25); any other value stores a v1.t_2 built around this
     * holder.
     */
    constructor(limit: Int) {
        target = when (limit) {
            10 -> w0.c_2(25)
            else -> v1.t_2(this)
        }
    }

    constructor(file: File) {
        target = RandomAccessFile(file, "r")
    }

    constructor(ignoreCase: Boolean) {
        target = A0.d(this, ignoreCase)
    }

    constructor(pageFetcherSnapshot: o0_2) {
        target = pageFetcherSnapshot
    }

    /**
     * A null session token throws IllegalArgumentException before anything is built; API 29 and
     * above gets ControllerImplApi29, older releases get ControllerImplBase.
     */
    constructor(context: Context, session: SessionWrapper) {
        val token = session.impl.token
            ?: throw IllegalArgumentException("sessionToken must not be null")
        Collections.synchronizedSet(HashSet<Any>())
        target = if (Build.VERSION.SDK_INT >= 29) {
            ControllerImplApi29(context, token)
        } else ControllerImplBase(context, token)
    }

    override fun a(): Long {
        return (target as RandomAccessFile).filePointer
    }

    /**
     * readFully blocks until all length bytes are read into the start of buffer and throws
     * EOFException if the file ends first, so a normal return always equals length.
     */
    override fun b(buffer: ByteArray, length: Int): Int {
        (target as RandomAccessFile).readFully(buffer, 0, length)
        return length
    }

    /**
     * 값을 JSON 문자열로 변환
     */
    fun toJson(value: Any?): String {
        val writer = StringWriter()
        // An IOException during encoding is dropped, and the text written to the writer up to that
        // point is returned.
        try {
            val config = target as v4.d
            val encoder = v4.e_2(writer, config.a, config.b, config.c, config.d)
            encoder.h(value)
            encoder.j()
            encoder.b.flush()
        } catch (exception: IOException) {
        }
        return writer.toString()
    }

    override fun close() {
        (target as RandomAccessFile).close()
    }

    /**
     * 로드 타입에 해당하는 힌트 흐름을 반환
     */
    fun hintFor(loadType: v1.A_2): e0_2 {
        val state = target as v1.t_2
        // Ordinal 1 reads the hint flow from state.a and ordinal 2 from state.b; ordinal 0 or any
        // other throws IllegalArgumentException.
        return when (loadType.ordinal) {
            1 -> (state.a as v1.s_2).b
            2 -> (state.b as v1.s_2).b
            else -> throw IllegalArgumentException("invalid load type for hints")
        }
    }

    fun onPlayerError(exception: Exception) {
        r0.b_2.p("MediaCodecAudioRenderer", "Audio sink error", exception)
        val eventDispatcher = (target as x0.L_2).d1
        val handler = eventDispatcher.b
        // The error is always logged, but the event is posted only when the dispatcher has a
        // handler.
        handler?.post(x0.m_2(eventDispatcher, exception, 1))
    }

    override fun f(hint: Y0_2) {
        val snapshot = target as o0_2
        val hintHandler = snapshot.f
        // Only a W0_2 hint is passed as the first argument to m, and any other hint passes null
        // there, while the full hint always travels inside the e6.B_2 update.
        val accessHint = if (hint is W0_2) hint else null
        val update = e6.B_2(1, hint)
        (hintHandler.target as v1.t_2).m(accessHint, update)
    }

    /**
     * 항목 개수가 있을 때만 어댑터로 범위 변경을 전달 (payload 없음)
     *
     * @param position 변경이 시작되는 항목의 위치
     * @param itemCount 변경된 항목의 개수
     */
    fun updateLayout(position: Int, itemCount: Int) {
        val callback = (target as v1.c_2).a
        // A count of zero or below sends nothing, so empty ranges never reach the adapter.
        if (itemCount > 0) {
            (callback.target as v1.e_2).b.w(position, itemCount, null)
        }
    }

    /**
     * 항목 개수가 있을 때만 어댑터로 범위 변경을 전달
     *
     * @param position 변경이 시작되는 항목의 위치
     * @param count 변경된 항목의 개수
     */
    fun notifyItemsRemoved(position: Int, count: Int) {
        val callback = (target as v1.c_2).a
        if (count > 0) {
            (callback.target as v1.e_2).b.t(position, count)
        }
    }

    /**
     * 작업을 별도 스코프에서 실행
     *
     * 이 객체가 취소한 경우의 예외는 무시하고, 그 외에는 다시 던짐
     *
     * @param pageIndex 작업 우선순위
     * @param source 실행할 작업
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadWithRetry(pageIndex: Int, source: A0_2) {
        try {
            coroutineScope(U0_2(this, pageIndex, source, null) as suspend CoroutineScope.() -> Unit)
        } catch (exception: Q0_2) {
            // A Q0_2 whose x is this very holder is swallowed and the call returns normally; one
            // raised for any other owner is rethrown.
            if (exception.x !== this) {
                throw exception
            }
        }
    }

    /**
     * 이미지 MIME 타입별 디코딩 지원 수준을 반환
     */
    fun supportsFormat(format: o0.q_2): Int {
        val mimeType = format.n
        // A null or non-image MIME type yields level 0; an image type yields 1 unless it is one of
        // those listed below on a new enough SDK, which yields 4. For example, image/heic on SDK
        // 25 gives 1 and on SDK 26 gives 4.
        if (mimeType != null && o0.M_2.i(mimeType)) {
            val sdkInt = r0.w_2.a
            when (mimeType) {
                "image/avif" -> if (sdkInt >= 34) return c6.a_2.g(4, 0, 0, 0)
                "image/heic", "image/heif" -> if (sdkInt >= 26) return c6.a_2.g(4, 0, 0, 0)
                "image/jpeg", "image/webp", "image/bmp", "image/png" -> return c6.a_2.g(4, 0, 0, 0)
            }
            return c6.a_2.g(1, 0, 0, 0)
        }
        return c6.a_2.g(0, 0, 0, 0)
    }

    override fun setPosition(position: Long) {
        (target as RandomAccessFile).seek(position)
    }
}
