/*
 * Prepares the build output in three steps, and the order matters. First, each compile archive's
 * code is unpacked into target/classes, while its res dir and manifest package are collected.
 * Second, archives needed only for tests are unpacked into target/test-classes. Third, one aapt
 * command is run over the app's res and the collected dirs. The lists are complete only once the
 * first loop ends, so the command line is built after it.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven in generate-sources (java build/Prepare.java BASEDIR): unzips each AAR's
 * classes into target/classes (test AARs into target/test-classes), then runs Debian's aapt over
 * the app's res and the AARs' res to make R.java and the resource apk that Robolectric loads.
 */
public class Prepare {
    /**
     * Passed to aapt with -I as the base package that the app's and the libraries' resources may
     * refer to.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /** Packages whose R the first commit imports without an AAR of their own. */
    static final String[] OWN_PACKAGES = {"com.miui.zeus.mimo.sdk"};

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path target = base.resolve("target");
        List<String> resDirs = new ArrayList<>();
        // Starts with the own packages so that --extra-packages also writes an R class for them;
        // each compile archive that has resources adds its manifest package.
        List<String> packages = new ArrayList<>(List.of(OWN_PACKAGES));
        // The file names of the compile archives. A test archive with the same name, whose classes
        // are already in target/classes, is not unpacked again.
        List<String> compileAars = new ArrayList<>();
        for (File aar : list(target.resolve("aars/compile"))) {
            compileAars.add(aar.getName());
            String pkg = unpack(aar, target.resolve("classes"), target.resolve("aar-res"));
            Path res = target.resolve("aar-res").resolve(aar.getName()).resolve("res");
            // Only archives that held res entries get an -S dir and an R package; an archive with
            // only code adds neither.
            if (Files.isDirectory(res)) {
                resDirs.add(res.toString());
                packages.add(pkg);
            }
        }
        for (File aar : list(target.resolve("aars/test"))) {
            if (!compileAars.contains(aar.getName())) {
                // A null resRoot makes unpack skip res entries, so test archives add classes and
                // nothing to the resource apk.
                unpack(aar, target.resolve("test-classes"), null);
            }
        }
        Path r = target.resolve("generated-sources/r");
        Files.createDirectories(r);
        // -f overwrites old outputs, and -m makes package dirs under -J. With several -S dirs, the
        // first to hold a resource wins, so the app's own res, listed first, takes priority over
        // the archives'. --auto-add-overlay lets the later dirs add resources that the first
        // lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-S", base.resolve("src/main/res").toString()));
        for (String dir : resDirs) {
            cmd.add("-S");
            cmd.add(dir);
        }
        // The packages are joined with colons, so a.b and c.d give "a.b:c.d". An R.java for each
        // is written under generated-sources/r, and resources.ap_ is the packed resource apk.
        cmd.addAll(List.of("--extra-packages", String.join(":", packages), "-J", r.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        // inheritIO sends aapt's output to the build log; waitFor blocks until aapt exits, and a
        // non-zero code stops the build with an exception.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
    }

    /**
     * Returns a dir's .aar files sorted by path, so the unpack order, and with it which archive's
     * file is written last, is the same on every run. A missing dir gives an empty list, because
     * listFiles then returns null.
     */
    static List<File> list(Path dir) {
        File[] files = dir.toFile().listFiles((d, n) -> n.endsWith(".aar"));
        List<File> out = new ArrayList<>();
        if (files != null) {
            out.addAll(List.of(files));
        }
        out.sort(null);
        return out;
    }

    /** Unzips an AAR's jars into classesDir and its res into resRoot/NAME/res; returns its package. */
    static String unpack(File aar, Path classesDir, Path resRoot) throws IOException {
        String pkg = null;
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(aar.toPath()))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String name = e.getName();
                if (e.isDirectory()) {
                    continue;
                }
                // classes.jar and every jar under libs/ are flattened into the same classes dir,
                // and a later class with the same path overwrites an earlier one.
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    // unjar reads the nested jar straight from the open entry stream and never
                    // closes it, so the outer loop can go on to the next entry.
                    unjar(in, classesDir);
                } else if (name.equals("AndroidManifest.xml")) {
                    // Takes the first package attribute in the manifest text; when there is none,
                    // pkg stays null.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                            .matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    pkg = m.find() ? m.group(1) : null;
                } else if (resRoot != null && name.startsWith("res/")) {
                    // Keeps the entry path. For example, res/values/values.xml of lib.aar lands at
                    // resRoot/lib.aar/res/values/values.xml, which is the dir main checks for.
                    Path out = resRoot.resolve(aar.getName()).resolve(name);
                    Files.createDirectories(out.getParent());
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        return pkg;
    }

    static void unjar(InputStream jar, Path dir) throws IOException {
        ZipInputStream in = new ZipInputStream(jar);
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            // Skips META-INF entries, such as manifests and signatures, except service files,
            // which ServiceLoader reads at run time.
            if (e.isDirectory() || (e.getName().startsWith("META-INF/") && !e.getName().startsWith("META-INF/services/"))) {
                continue;
            }
            Path out = dir.resolve(e.getName());
            Files.createDirectories(out.getParent());
            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
