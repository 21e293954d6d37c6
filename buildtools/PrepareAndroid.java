// Build step run by Maven in generate-sources (java buildtools/PrepareAndroid.java <basedir> <excluded globs>):
// links the sources that are in the build (src/main/java and the stand-ins in stubs/main) into target/src, unpacks each AAR's classes into
// target/classes (androidx.test ones into target/test-classes), makes the AARs' resources readable
// by aapt 1, merges the AAR manifests into the app's, runs aapt to make R and the resource apk,
// and writes the config that Robolectric reads.
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class PrepareAndroid {
    /**
     * App package: it replaces ${applicationId} in the merged manifest, is left out of aapt's
     * --extra-packages, and goes into the test config as the custom package.
     */
    static final String PKG = "com.ralnerel.subtitlewithmovie";
    /**
     * Framework resource apk passed to aapt with -I, so android: attributes and resources resolve
     * against it without being packaged.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Set once by main before any other method runs; every helper resolves its paths from these
     * two, so calling a helper earlier fails on null.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        // Made absolute so the symbolic links made in linkSources point at absolute paths and
        // still resolve from inside target/src.
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        // The exclusion globs are optional; an empty string excludes nothing.
        linkSources(args.length > 1 ? args[1] : "");
        List<Path> aars;
        // Files.list throws if target/aars is missing. Sorting by file name fixes the order in
        // which unpackClasses overwrites duplicate entries and the order in which
        // orderDependentsFirst starts its traversal.
        try (Stream<Path> s = Files.list(target.resolve("aars"))) {
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        unpackClasses(aars);
        // Each entry holds the directory name under aar-res and the package read from that AAR's
        // manifest.
        List<String[]> resDirs = new ArrayList<>(); // {name, package}
        StringBuilder components = new StringBuilder();
        // Identical uses-permission elements from several AARs collapse into one, kept in
        // first-seen order; elements that differ only in spacing stay separate.
        Set<String> permissions = new LinkedHashSet<>();
        Path resRoot = target.resolve("aar-res");
        // Cleared on each run so resources from AARs no longer in target/aars are not passed to
        // aapt.
        deleteTree(resRoot);
        // Both resDirs, which becomes aapt's -S order, and the collected components follow this
        // dependents-first order.
        for (Path aar : orderDependentsFirst(aars)) {
            String name = stem(aar);
            if (name.startsWith("androidx.test")) continue;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                // text returns an empty string for a missing manifest, so pkg is null and nothing
                // is collected.
                String manifest = text(zip, "AndroidManifest.xml");
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                String pkg = m.find() ? m.group(1) : null;
                collectManifest(manifest, components, permissions);
                // An AAR is passed to aapt only when it had resources and a package was found;
                // resources copied for an AAR without a package stay on disk unused.
                if (copyRes(zip, resRoot.resolve(name)) && pkg != null) resDirs.add(new String[]{name, pkg});
            }
        }
        // Must run before runAapt, which reads the merged manifest, and before
        // writeRobolectricConfig, which records its path.
        Path manifest = mergeManifest(components, permissions);
        runAapt(manifest, resDirs);
        writeRobolectricConfig(manifest);
    }

    static String stem(Path p) {
        String n = p.getFileName().toString();
        // Drops only the last extension: "core-1.9.0.aar" gives "core-1.9.0".
        return n.substring(0, n.lastIndexOf('.'));
    }

    // ---- sources ----
    static void linkSources(String excluded) throws IOException {
        Path out = target.resolve("src");
        // The output tree is rebuilt each run. A relative path present under both roots makes the
        // second createSymbolicLink throw, because the link already exists.
        deleteTree(out);
        for (String root : new String[]{"src/main/java", "stubs/main"}) linkSources(base.resolve(root), out, excluded);
    }

    static void linkSources(Path src, Path out, String excluded) throws IOException {
        if (!Files.isDirectory(src)) return;
        List<PathMatcher> matchers = new ArrayList<>();
        // Globs are whitespace-separated; splitting an empty string yields one empty piece, which
        // the isEmpty check skips.
        for (String g : excluded.trim().split("\\s+"))
            if (!g.isEmpty()) matchers.add(FileSystems.getDefault().getPathMatcher("glob:" + g));
        try (Stream<Path> s = Files.walk(src)) {
            // Only regular files get links; directories are made as needed, so empty directories
            // are not reproduced.
            for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                Path rel = src.relativize(p);
                if (matchers.stream().anyMatch(m -> m.matches(rel))) continue;
                Path link = out.resolve(rel);
                Files.createDirectories(link.getParent());
                Files.createSymbolicLink(link, p);
            }
        }
    }

    // ---- classes ----
    static void unpackClasses(List<Path> aars) throws IOException {
        for (String dir : new String[]{"classes", "test-classes"}) {
            Path list = target.resolve("aar-" + dir + ".txt");
            // Deletes exactly the files the previous run unpacked, so classes that other build
            // steps put into the same directory survive.
            if (Files.exists(list)) for (String f : Files.readAllLines(list)) Files.deleteIfExists(target.resolve(dir).resolve(f));
        }
        Map<String, List<String>> written = new HashMap<>();
        for (Path aar : aars) {
            String dir = stem(aar).startsWith("androidx.test") ? "test-classes" : "classes";
            // One list per output directory, shared by all AARs that unpack there.
            List<String> out = written.computeIfAbsent(dir, k -> new ArrayList<>());
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))
                        unjar(zip.getInputStream(e), target.resolve(dir), out);
                }
            }
        }
        // A directory that received no AAR this run gets no new list file.
        for (Map.Entry<String, List<String>> e : written.entrySet())
            Files.write(target.resolve("aar-" + e.getKey() + ".txt"), e.getValue());
    }

    static void unjar(InputStream in, Path dir, List<String> out) throws IOException {
        // Files.copy below reads only the current entry, because the stream reports end of data at
        // each entry boundary.
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // The jar manifest and signature files are skipped so that no jar's META-INF entries
            // are written into the shared output directory.
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/.*\\.(SF|RSA|DSA)")) continue;
            Path f = dir.resolve(n);
            Files.createDirectories(f.getParent());
            // REPLACE_EXISTING lets a later jar overwrite an earlier jar's entry; with the sorted
            // AAR list, the last AAR in name order wins.
            Files.copy(zin, f, StandardCopyOption.REPLACE_EXISTING);
            // A name unpacked from two jars is recorded twice; deleteIfExists on the next run
            // tolerates that.
            out.add(n);
        }
    }

    // ---- order: an AAR's resources come before those of the AARs it depends on ----
    static List<Path> orderDependentsFirst(List<Path> aars) throws IOException {
        Map<String, Path> byArtifact = new LinkedHashMap<>();
        Map<String, List<String>> deps = new HashMap<>();
        // Picks up groupId and artifactId from every dependency block anywhere in the pom,
        // including any scope.
        Pattern dep = Pattern.compile("<dependency>.*?<groupId>(.*?)</groupId>.*?<artifactId>(.*?)</artifactId>.*?</dependency>", Pattern.DOTALL);
        for (Path aar : aars) {
            String name = stem(aar);
            // Strips a trailing version and optional suffix: "androidx.core.core-1.9.0" gives
            // "androidx.core.core", and "a.b-1.0.0-alpha01" gives "a.b". Edges only link when file
            // names have the form groupId.artifactId-version.
            String ga = name.replaceAll("-[0-9][^-]*(-[a-z]+[0-9]*)?$", "");
            // If two files reduce to the same key, only the later one is kept, so the earlier one
            // is left out of resources and manifest merging.
            byArtifact.put(ga, aar);
            Path pom = aar.resolveSibling(name + ".pom");
            List<String> d = new ArrayList<>();
            // Without a pom the AAR has no dependency edges.
            if (Files.exists(pom)) {
                Matcher m = dep.matcher(Files.readString(pom));
                while (m.find()) d.add(m.group(1) + "." + m.group(2));
            }
            deps.put(ga, d);
        }
        List<Path> post = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        // Depth-first post-order lists each dependency before its dependents; reversing gives
        // dependents first. If a depends on b, post is [b, a] and the result is [a, b].
        for (String ga : byArtifact.keySet()) visit(ga, byArtifact, deps, seen, post);
        Collections.reverse(post);
        return post;
    }

    static void visit(String ga, Map<String, Path> byArtifact, Map<String, List<String>> deps, Set<String> seen, List<Path> post) {
        // Dependencies that are not among the AARs are ignored; marking before recursing visits
        // each AAR once and ends any cycle.
        if (!byArtifact.containsKey(ga) || !seen.add(ga)) return;
        for (String d : deps.get(ga)) visit(d, byArtifact, deps, seen, post);
        post.add(byArtifact.get(ga));
    }

    // ---- resources, rewritten where aapt 1 can't read them ----
    static final Pattern QUALIFIED_V = Pattern.compile("-v(\\d+)$");
    /**
     * Filled by fixStyleables across all AARs and read by putBackLStar, so every copyRes call must
     * finish before runAapt.
     */
    static final Set<String> removedLStar = new HashSet<>();

    static boolean copyRes(ZipFile zip, Path dest) throws IOException {
        // Macros from every XML file of this AAR are gathered before any file is rewritten, so a
        // macro defined in one file expands in another of the same AAR, but not across AARs.
        Map<String, String> macros = new HashMap<>();
        Map<String, String> files = new TreeMap<>();
        for (ZipEntry e : Collections.list(zip.entries())) {
            String n = e.getName();
            if (!n.startsWith("res/") || e.isDirectory()) continue;
            String[] parts = n.split("/");
            if (parts.length != 3) continue;
            Matcher v = QUALIFIED_V.matcher(parts[1]);
            // Directories qualified v30 or higher are skipped entirely, XML and binary files
            // alike: "values-v31" is dropped and "values-v21" is kept.
            if (v.find() && Integer.parseInt(v.group(1)) >= 30) continue;
            if (n.endsWith(".xml")) {
                String xml = text(zip, n);
                Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(xml);
                while (m.find()) macros.put(m.group(1), m.group(2));
                files.put(n, xml);
            } else {
                Path f = dest.resolve(n);
                Files.createDirectories(f.getParent());
                // Copied without REPLACE_EXISTING; this works because main cleared aar-res before
                // the loop.
                try (InputStream in = zip.getInputStream(e)) { Files.copy(in, f); }
            }
        }
        for (Map.Entry<String, String> e : files.entrySet()) {
            String xml = e.getValue();
            xml = xml.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
            for (Map.Entry<String, String> m : macros.entrySet()) xml = xml.replace("@macro/" + m.getKey(), m.getValue());
            // <id name="x"/> becomes <item type="id" name="x"/>.
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // A dimen ending in % becomes a fraction item: <dimen name="a">50%</dimen> becomes
            // <item type="dimen" format="fraction" name="a">50%</item>.
            xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            // Every quoted @id/ reference becomes @+id/, so an id used but not declared is
            // created.
            xml = xml.replace("\"@id/", "\"@+id/");
            xml = fixStyleables(xml);
            Path f = dest.resolve(e.getKey());
            Files.createDirectories(f.getParent());
            Files.writeString(f, xml);
        }
        // True if any XML file was kept or any binary file was copied; an AAR whose resources are
        // all under v30+ directories returns false.
        return !files.isEmpty() || Files.exists(dest.resolve("res"));
    }

    static String fixStyleables(String xml) {
        Matcher sm = Pattern.compile("(<declare-styleable name=\"([^\"]+)\"[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL).matcher(xml);
        StringBuilder out = new StringBuilder();
        while (sm.find()) {
            String body = sm.group(3);
            // The styleable's name is recorded before android:lStar is removed, so putBackLStar
            // can restore the attribute in R.java.
            if (body.contains("\"android:lStar\"")) {
                removedLStar.add(sm.group(2));
                body = body.replaceAll("<attr [^>]*name=\"android:lStar\"[^>]*/>", "");
            }
            // Android attributes written with a body become bare references; [^>/] keeps
            // self-closing tags out of this pattern, and the next line handles those.
            body = body.replaceAll("(?s)<attr [^>/]*name=\"(android:[^\"]+)\"[^>/]*>.*?</attr>", "<attr name=\"$1\"/>");
            body = body.replaceAll("<attr [^>/]*name=\"(android:[^\"]+)\"[^>/]*/>", "<attr name=\"$1\"/>");
            Set<String> seen = new HashSet<>();
            Matcher am = Pattern.compile("(?s)<attr [^>]*?name=\"([^\"]+)\"(?:[^>]*/>|[^>]*>.*?</attr>)").matcher(body);
            StringBuilder b = new StringBuilder();
            while (am.find()) am.appendReplacement(b, Matcher.quoteReplacement(seen.add(am.group(1)) ? am.group() : ""));
            am.appendTail(b);
            // quoteReplacement stops $ or \ in the XML from being read as group references.
            sm.appendReplacement(out, Matcher.quoteReplacement(sm.group(1) + b + sm.group(4)));
        }
        sm.appendTail(out);
        return out.toString();
    }

    // ---- manifest ----
    static void collectManifest(String manifest, StringBuilder components, Set<String> permissions) {
        // Only self-closing uses-permission elements are taken, copied verbatim.
        Matcher p = Pattern.compile("<uses-permission[^>]*/>").matcher(manifest);
        while (p.find()) permissions.add(p.group());
        Matcher app = Pattern.compile("(?s)<application[^>]*?(?:/>|>(.*?)</application>)").matcher(manifest);
        // Group 1 is null for a self-closing <application/>, so such a manifest adds no
        // components.
        if (app.find() && app.group(1) != null) components.append(app.group(1)).append('\n');
    }

    static Path mergeManifest(StringBuilder components, Set<String> permissions) throws IOException {
        String app = Files.readString(base.resolve("src/main/AndroidManifest.xml"));
        String extra = components.toString().replace("${applicationId}", PKG);
        // Drops each element marked tools:node="remove" together with its children; the \1
        // backreference pairs it with the closing tag of the same name.
        extra = extra.replaceAll("(?s)<(\\w+)[^>]*tools:node=\"remove\"[^>]*?(/>|>.*?</\\1>)", "");
        StringBuilder perms = new StringBuilder();
        for (String p : permissions) {
            Matcher m = Pattern.compile("android:name=\"([^\"]+)\"").matcher(p);
            // A permission is skipped when its quoted name appears anywhere in the app manifest,
            // in any attribute.
            if (m.find() && !app.contains("\"" + m.group(1) + "\""))
                perms.append("    ").append(p.replace("${applicationId}", PKG).replaceAll("\\s+tools:\\w+=\"[^\"]*\"", "")).append('\n');
        }
        // Permissions go before the first <application and components just before the first
        // </application>. If the app's application tag is self-closing, there is no closing tag
        // and the components are not added.
        String merged = app.replaceFirst("(?s)(<application)", Matcher.quoteReplacement(perms + "    <application"))
                .replaceFirst("(?s)</application>", Matcher.quoteReplacement(extra + "</application>"));
        // Copied components can still carry tools: attributes, so the prefix is declared when the
        // app manifest lacks it.
        if (!merged.contains("xmlns:tools")) merged = merged.replaceFirst("<manifest", "<manifest xmlns:tools=\"http://schemas.android.com/tools\"");
        Path out = target.resolve("merged/AndroidManifest.xml");
        Files.createDirectories(out.getParent());
        Files.writeString(out, merged);
        return out;
    }

    // ---- aapt and R ----
    static void runAapt(Path manifest, List<String[]> resDirs) throws Exception {
        Path gen = target.resolve("generated-sources/r");
        // Cleared so R files for packages dropped since the last run do not remain.
        deleteTree(gen);
        Files.createDirectories(gen);
        // --auto-add-overlay lets later -S directories add resources the app does not define.
        // --output-text-symbols writes R.txt into target.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "-0", "arsc", "-M", manifest.toString(), "-I", FRAMEWORK, "-J", gen.toString(),
                "-F", target.resolve("resources.ap_").toString(), "--output-text-symbols", target.toString(),
                "-S", base.resolve("src/main/res").toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
        Set<String> pkgs = new LinkedHashSet<>();
        for (String[] r : resDirs) {
            cmd.addAll(List.of("-S", target.resolve("aar-res").resolve(r[0]).resolve("res").toString()));
            // The app's own package is left out, and the set collapses AARs that share a package
            // into one extra R.
            if (!r[1].equals(PKG)) pkgs.add(r[1]);
        }
        cmd.addAll(List.of("--extra-packages", String.join(":", pkgs)));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // aapt's output already went to this process's streams through inheritIO; a nonzero exit
        // stops the build.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // Reads the lStar attribute id from the android-all jar; the android.all system property
        // must be set, or Paths.get receives null.
        int lStar = androidAttr("lStar");
        try (Stream<Path> s = Files.walk(gen)) {
            // Each generated R.java is patched, because a styleable can appear in the R of the app
            // and of any extra package.
            for (Path r : (Iterable<Path>) s.filter(f -> f.getFileName().toString().equals("R.java"))::iterator)
                Files.writeString(r, putBackLStar(Files.readString(r), lStar));
        }
    }

    static int androidAttr(String name) throws Exception {
        String cp = System.getProperty("android.all");
        // The null parent makes the class load from that jar alone, not from this program's class
        // path.
        try (URLClassLoader l = new URLClassLoader(new URL[]{Paths.get(cp).toUri().toURL()}, null)) {
            return l.loadClass("android.R$attr").getField(name).getInt(null);
        }
    }

    static String putBackLStar(String r, int lStar) {
        for (String styleable : removedLStar) {
            Matcher am = Pattern.compile("(public static final int\\[\\] " + Pattern.quote(styleable) + " = \\{)([^}]*)(\\};)").matcher(r);
            // Each R file holds only some styleables; one without this array is skipped.
            if (!am.find()) continue;
            List<Integer> ids = new ArrayList<>();
            // Integer.decode accepts aapt's 0x-prefixed values; empty pieces from an empty array
            // are skipped.
            for (String v : am.group(2).split(",")) if (!v.trim().isEmpty()) ids.add(Integer.decode(v.trim()));
            List<Integer> sorted = new ArrayList<>(ids);
            sorted.add(lStar);
            // lStar is inserted and the ids re-sorted ascending: ids [0x10, 0x30] with lStar 0x20
            // become [0x10, 0x20, 0x30].
            Collections.sort(sorted);
            String arr = sorted.stream().map(i -> String.format("0x%08x", i)).collect(Collectors.joining(", "));
            r = r.substring(0, am.start(2)) + arr + r.substring(am.end(2));
            Matcher im = Pattern.compile("(public static final int " + Pattern.quote(styleable) + "_(\\w+) = )(\\d+);").matcher(r);
            StringBuilder out = new StringBuilder();
            String indent = "        ";
            while (im.find()) {
                // Each old index is mapped through its id to the new position: with the arrays
                // above, an index constant of 1 (id 0x30) becomes 2.
                int idx = sorted.indexOf(ids.get(Integer.parseInt(im.group(3))));
                im.appendReplacement(out, Matcher.quoteReplacement(im.group(1) + idx + ";"));
            }
            im.appendTail(out);
            r = out.toString();
            int at = r.indexOf("public static final int " + styleable + "_");
            // The new constant goes on the line before the first index constant, or before the
            // array line when the styleable has none.
            if (at < 0) at = r.indexOf("public static final int[] " + styleable + " ");
            int lineStart = r.lastIndexOf('\n', at) + 1;
            r = r.substring(0, lineStart) + indent + "public static final int " + styleable + "_android_lStar = "
                    + sorted.indexOf(lStar) + ";\n" + r.substring(lineStart);
        }
        return r;
    }

    static void writeRobolectricConfig(Path manifest) throws IOException {
        // Placed under test-classes so it sits on the test class path at that resource path; the
        // paths written are absolute because base is.
        Path f = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(f.getParent());
        Files.writeString(f, "android_merged_manifest=" + manifest + "\nandroid_resource_apk="
                + target.resolve("resources.ap_") + "\nandroid_custom_package=" + PKG + "\n");
    }

    // ---- helpers ----
    static String text(ZipFile zip, String name) throws IOException {
        ZipEntry e = zip.getEntry(name);
        // A missing entry yields an empty string rather than null, so the callers' regexes simply
        // find nothing.
        if (e == null) return "";
        try (InputStream in = zip.getInputStream(e)) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }

    static void deleteTree(Path p) throws IOException {
        // A dangling link at p still counts as existing, so it gets deleted.
        if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Files.walk does not follow links, so linked sources are removed as links and their
            // targets are kept. Reverse order deletes children before their parents, so each
            // directory is empty by the time it is deleted.
            for (Path f : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
        }
    }
}
