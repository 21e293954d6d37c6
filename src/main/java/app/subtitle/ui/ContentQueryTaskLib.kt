// Library-only kinds of ContentQueryTask.invoke(), moved here unchanged from
// app/subtitle/ui/ContentQueryTask.kt: kind 2 (OkHttp CertificatePinner.check lambda) and the else kind
// (OkHttp RealConnection handshake certificate-cleaner lambda). Nothing in the program creates them; the
// program uses OkHttp itself. This file stays out of the build (pom.xml build.excluded).
package app.subtitle.ui

import java.security.cert.Certificate
import java.security.cert.X509Certificate

private fun contentQueryTaskLib(first: Any?, second: Any?, third: Any?, caseId: Int): Any? {
        when (caseId) {
            2 -> {
                val cleaner: a.a_2? = (first as l6.d).b
                val list: List<Certificate> = second as List<Certificate>
                // When b is null, the certificate list passes through unchanged.
                val iterable: List<Certificate> =
                    cleaner?.d(third as String, list) ?: list

                // Every returned certificate must be an X509Certificate, or the cast throws.
                return iterable.map { it as X509Certificate }
            }


            else -> {
                // Unlike case 2, this branch requires b to be set and throws NullPointerException
                // when it is null.
                val cleaner: a.a_2 = (first as l6.d).b!!

                val list: List<Certificate> = (second as l6.j_2).a()

                val iterable: List<Certificate> = cleaner.d(
                    (third as l6.a_2).i.d,
                    list,
                )

                return iterable
            }
        }
}
