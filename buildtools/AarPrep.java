/*
 * Prepares a Maven build of an Android app so it can compile and run Robolectric tests. main first
 * runs unpack over the main AAR directory and then the test one. These calls fill three shared
 * collections: the res directories to link, a package-to-R.txt map and the set of main class
 * entries that writeJar copies into aar-classes.jar. Only then does one aapt run link the app's
 * res with every collected res directory, since the -S arguments come from unpack. The R.txt that
 * aapt writes supplies the ids for writeLibraryR, so the library R classes are generated last,
 * followed by the Robolectric config.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step (run by exec-maven-plugin in generate-sources): Maven puts no AAR on a class path, so this
 * unpacks the classes of every AAR that target/aars holds into target/classes (test AARs into
 * target/test-classes), links the app's res with every AAR's res through Debian's aapt, writes R for the
 * app, the common library and each AAR package, and writes the test_config.properties that Robolectric
 * reads to find the manifest, the linked resources and the assets.
 *
 * Usage: java buildtools/AarPrep.java <basedir> <framework-res.apk>
 */
public class AarPrep {
    /**
     * Skipped by the library R loop and written as android_custom_package in the test config.
     */
    static final String APP_PACKAGE = "com.galritro.apac.sentinel";
    /**
     * Passed to aapt as --extra-packages joined with ':', so aapt writes an R for each into the -J
     * directory; the library loop skips them for that reason.
     */
    static final String[] EXTRA_PACKAGES = {"com.galritro.apac.common"};
    /** Old support-library class names some AARs still use, and the androidx names they became. */
    static final String[][] RENAMES = {
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/", "androidx/core/widget/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/annotation/", "androidx/annotation/"},
    };

    /**
     * Expects args[0] as the project base directory and args[1] as the framework resource APK;
     * fewer arguments end in ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]);
        Path target = base.resolve("target");
        Path frameworkRes = Paths.get(args[1]);
        List<Path> resDirs = new ArrayList<>();
        // Maps each AAR's manifest package to its R.txt. It is sorted, so R classes are written in
        // package order, and a package declared by two AARs keeps the R.txt of the one unpacked
        // later.
        Map<String, Path> libraryRTxt = new TreeMap<>();
        // Holds only main-AAR class entries; the test pass gets a throwaway set, so
        // aar-classes.jar holds no test classes.
        Set<String> mainEntries = new TreeSet<>();
        unpack(target.resolve("aars/main"), target.resolve("classes"), target.resolve("aar-res"), resDirs, libraryRTxt, mainEntries);
        // Test AARs share aar-res, resDirs and the R.txt map, so their resources are linked and
        // their R classes written like those of main AARs; only their classes go elsewhere, into
        // test-classes.
        unpack(target.resolve("aars/test"), target.resolve("test-classes"), target.resolve("aar-res"), resDirs, libraryRTxt, new TreeSet<>());
        // kotlinc misreads nested classes (RecyclerView.Adapter, RoomDatabase.Builder...) that it finds in
        // its own output directory, so it gets the AAR classes from this jar, ahead of target/classes.
        writeJar(target.resolve("classes"), mainEntries, target.resolve("aar-classes.jar"));

        Path rDir = target.resolve("generated-sources/r");
        Path symbols = target.resolve("r-txt");
        Files.createDirectories(rDir);
        Files.createDirectories(symbols);
        // -m writes each R.java under its package's directories inside -J, --auto-add-overlay lets
        // a later -S directory add resources the earlier ones lack instead of failing, and -I
        // supplies the android: resources to link against.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
            "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
            "-I", frameworkRes.toString()));
        // The app's res goes first: aapt gives the first -S directory that defines a resource
        // precedence, so the app overrides an AAR resource of the same name, and among AARs the
        // alphabetically earlier file wins.
        Path appRes = base.resolve("src/main/res");
        if (Files.isDirectory(appRes)) {
            cmd.add("-S");
            cmd.add(appRes.toString());
        }
        for (Path d : resDirs) {
            cmd.add("-S");
            cmd.add(d.toString());
        }
        // Assets are optional for aapt, but the config below names this path even when the
        // directory does not exist.
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        // -J receives the R.java files, --output-text-symbols the merged R.txt read below, and -F
        // the linked resource package that the config names.
        cmd.addAll(List.of("--extra-packages", String.join(":", EXTRA_PACKAGES), "-J", rDir.toString(),
            "--output-text-symbols", symbols.toString(), "-F", target.resolve("resources.ap_").toString()));
        // inheritIO sends aapt's messages to the build log; a non-zero exit stops the build and
        // reports the whole command line.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        }

        // Ids come from this link, not from each AAR's own R.txt, whose values were assigned when
        // that library was built; the library files only supply which names each package's R
        // declares.
        Map<String, String> finalIds = readSymbols(symbols.resolve("R.txt"));
        for (Map.Entry<String, Path> lib : libraryRTxt.entrySet()) {
            // The app and the extra packages get their R from aapt's -J output; androidx.cardview
            // is skipped as well.
            if (lib.getKey().equals(APP_PACKAGE) || lib.getKey().equals("androidx.cardview")
                || Arrays.asList(EXTRA_PACKAGES).contains(lib.getKey())) {
                continue;
            }
            writeLibraryR(lib.getKey(), lib.getValue(), finalIds, rDir);
        }

        // Placed under test-classes so the file is on the test class path at
        // com/android/tools/test_config.properties.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config,
            "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    /** Unpacks each AAR of dir: classes into classesOut, res (rewritten for aapt v1) into resOut/name. */
    static void unpack(Path dir, Path classesOut, Path resOut, List<Path> resDirs, Map<String, Path> rTxt,
            Set<String> entries) throws IOException {
        // A missing directory, e.g. no test AARs, adds nothing.
        if (!Files.isDirectory(dir)) {
            return;
        }
        List<Path> aars;
        try (Stream<Path> s = Files.list(dir)) {
            // Sorting by file name fixes the order of resDirs, and with it which AAR's resource
            // aapt prefers when two define the same one.
            aars = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            // The file name without .aar names the AAR's folder, e.g. lib.aar becomes resOut/lib.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path res = resOut.resolve(name);
            // Cleared first so resources dropped from a newer AAR do not survive from an earlier
            // run; classesOut is not cleared.
            deleteTree(res);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) {
                        continue;
                    }
                    // classes.jar and any jars under libs/ are unpacked into the same directory,
                    // so a class present twice keeps the copy unpacked last.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) {
                            unpackJar(in.readAllBytes(), classesOut, entries);
                        }
                    } else if (n.startsWith("res/")) {
                        Path out = res.resolve(n);
                        Files.createDirectories(out.getParent());
                        byte[] data = zip.getInputStream(e).readAllBytes();
                        // Only XML is rewritten; binary resources such as images are copied byte
                        // for byte.
                        if (n.endsWith(".xml")) {
                            data = rewriteRes(n, new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                        }
                        Files.write(out, data);
                    } else if (n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                        Path out = res.resolve(n);
                        Files.createDirectories(out.getParent());
                        Files.write(out, zip.getInputStream(e).readAllBytes());
                    }
                }
            }
            // Only AARs that carry resources become -S directories.
            if (Files.isDirectory(res.resolve("res"))) {
                resDirs.add(res.resolve("res"));
            }
            Path manifest = res.resolve("AndroidManifest.xml");
            if (Files.exists(manifest) && Files.exists(res.resolve("R.txt"))) {
                // Takes the first package="..." attribute in the manifest text; an AAR lacking
                // either file, or whose manifest has no package attribute, gets no R.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find()) {
                    rTxt.put(m.group(1), res.resolve("R.txt"));
                }
            }
        }
    }

    /**
     * Writes each jar entry that passes the filter under out and records its path in entries.
     */
    static void unpackJar(byte[] jar, Path out, Set<String> entries) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                String n = e.getName();
                // && binds tighter than ||, so this skips directories and every META-INF file
                // except service registrations and .kotlin_module files, which ServiceLoader and
                // the Kotlin compiler read.
                if (e.isDirectory() || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/") && !n.endsWith(".kotlin_module")) {
                    continue;
                }
                Path f = out.resolve(n);
                Files.createDirectories(f.getParent());
                byte[] data = zin.readAllBytes();
                // Only class files go through the support-library rename.
                if (n.endsWith(".class")) {
                    data = renameClasses(data);
                }
                Files.write(f, data);
                entries.add(n);
            }
        }
    }

    /** Writes the named files of dir into a jar. */
    static void writeJar(Path dir, Set<String> entries, Path jar) throws IOException {
        // entries is sorted, so the jar's order is stable; each file is read from dir here, so the
        // jar gets whatever was last written at that path.
        try (ZipOutputStream zout = new ZipOutputStream(Files.newOutputStream(jar))) {
            for (String n : entries) {
                zout.putNextEntry(new ZipEntry(n));
                zout.write(Files.readAllBytes(dir.resolve(n)));
                zout.closeEntry();
            }
        }
    }

    /** Rewrites the class file's UTF-8 constants that name support-library classes to the androidx names. */
    static byte[] renameClasses(byte[] cls) throws IOException {
        // ISO-8859-1 maps each byte to one char, so this quick scan finds the ASCII prefix
        // anywhere in the file; a class without it is returned unparsed and unchanged.
        String all = new String(cls, StandardCharsets.ISO_8859_1);
        if (!all.contains("android/support/")) {
            return cls;
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(cls));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Magic number, minor and major version pass through unchanged.
        out.writeInt(in.readInt());
        out.writeShort(in.readUnsignedShort());
        out.writeShort(in.readUnsignedShort());
        // The count is one more than the number of pool slots, which are numbered from 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: {
                    // readUTF and writeUTF use the two-byte length and modified UTF-8 of
                    // class-file Utf8 constants, so an entry may grow or shrink; the rest of the
                    // file refers to constants by index, not offset. Example:
                    // android/support/v7/widget/RecyclerView$Adapter becomes
                    // androidx/recyclerview/widget/RecyclerView$Adapter, and a descriptor such as
                    // Landroid/support/annotation/NonNull; matches as a substring.
                    String s = in.readUTF();
                    for (String[] r : RENAMES) {
                        s = s.replace(r[0], r[1]);
                    }
                    out.writeUTF(s);
                    break;
                }
                // Four-byte entries: Integer, Float, the three member refs, NameAndType, Dynamic
                // and InvokeDynamic.
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeInt(in.readInt());
                    break;
                // Long and Double occupy two pool slots, so the index skips one.
                case 5: case 6:
                    out.writeLong(in.readLong());
                    i++;
                    break;
                // Two-byte entries: Class, String, MethodType, Module and Package.
                case 7: case 8: case 16: case 19: case 20:
                    out.writeShort(in.readUnsignedShort());
                    break;
                // MethodHandle: a reference-kind byte, then a two-byte index.
                case 15:
                    out.writeByte(in.readUnsignedByte());
                    out.writeShort(in.readUnsignedShort());
                    break;
                // An unknown tag has no known size, so the rest of the pool cannot be walked.
                default:
                    throw new IOException("constant pool tag " + tag);
            }
        }
        // Everything after the constant pool is copied as is.
        out.write(in.readAllBytes());
        return bytes.toByteArray();
    }

    /** The three rewrites that let aapt v1 link these AARs' resources. */
    static String rewriteRes(String path, String xml) {
        // Matches values folders with any qualifier, e.g. res/values-v21/. Both the self-closing
        // and the empty-bodied <id> forms become items, e.g. <id name="row"/> gives <item
        // type="id" name="row"/>.
        if (path.startsWith("res/values")) {
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                .replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            // Drops format from redeclared android: attributes whether it follows or precedes
            // name, e.g. <attr name="android:textSize" format="dimension"/> becomes <attr
            // name="android:textSize"/>.
            xml = xml.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
        }
        // In layout, menu, xml and transition folders, qualified ones included, each @id/
        // attribute reference becomes @+id/, so aapt creates an id that no values file declares.
        if (path.matches("res/(layout|menu|xml|transition)[^/]*/.*")) {
            xml = xml.replace("=\"@id/", "=\"@+id/");
        }
        return xml;
    }

    /** "type name" -> value (an id, or "{ ... }" for a styleable array), from an R.txt. */
    static Map<String, String> readSymbols(Path rTxt) throws IOException {
        Map<String, String> ids = new HashMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            // R.txt lines hold kind, type, name and value; the limit of 4 keeps a styleable's
            // braces and commas in one part, e.g. int[] styleable Row { 0x1, 0x2 } maps "styleable
            // Row" to "{ 0x1, 0x2 }". Shorter lines are skipped, and a repeated key keeps its last
            // value.
            String[] parts = line.trim().split(" ", 4);
            if (parts.length == 4) {
                ids.put(parts[1] + " " + parts[2], parts[3]);
            }
        }
        return ids;
    }

    /**
     * Writes a Java R for pkg declaring the names from that library's R.txt with the values this
     * link assigned them.
     */
    static void writeLibraryR(String pkg, Path rTxt, Map<String, String> finalIds, Path rDir) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] parts = line.trim().split(" ", 4);
            if (parts.length != 4) {
                continue;
            }
            String value = finalIds.get(parts[1] + " " + parts[2]);
            // A name absent from the final link is left out of the class.
            if (value == null) {
                continue;
            }
            // A styleable value such as { 0x1, 0x2 } becomes the initializer new int[] { 0x1, 0x2
            // };.
            String decl = parts[0].equals("int[]")
                ? "public static int[] " + parts[2] + " = new int[] " + value + ";"
                : "public static int " + parts[2] + " = " + value + ";";
            // Groups declarations by resource type; the TreeMap orders the nested classes by type
            // name.
            types.computeIfAbsent(parts[1], t -> new StringBuilder()).append("    ").append(decl).append('\n');
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
            src.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        }
        src.append("}\n");
        // Written at the package's directory path under rDir, e.g. pkg a.b gives a/b/R.java.
        Path out = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, src.toString());
    }

    static void deleteTree(Path p) throws IOException {
        if (Files.exists(p)) {
            try (Stream<Path> s = Files.walk(p)) {
                // Reverse order puts each path after its children, so directories are empty when
                // deleted; a missing path is a no-op.
                for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                    Files.delete(f);
                }
            }
        }
    }
}
