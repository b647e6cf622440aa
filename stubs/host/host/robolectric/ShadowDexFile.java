/*
 * Every DexFile, whatever file it names, lists one shared, sorted set of class names that is
 * gathered once from the test class path.
 */
package host.robolectric;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;

/**
 * Host stand-in (test class path) for dalvik.system.DexFile. Robolectric has no dex files: a
 * real {@code new DexFile(apkPath).entries()} is native and yields nothing, so ARouter's
 * ClassUtils.getFileNameByPackageName finds no generated route classes. This shadow makes every
 * DexFile enumerate the classes of the test class path (target/classes, the AAR classes, jars),
 * which is what the APK's dex files would hold.
 * Registered in src/test/resources/robolectric.properties (shadows=...).
 */
@Implements(className = "dalvik.system.DexFile", isInAndroidSdk = false)
public class ShadowDexFile {
    private static List<String> classNames;

    /**
     * The file name is ignored and nothing is opened, so this never throws, unlike the real
     * DexFile constructor, which opens the dex file and throws IOException when it cannot.
     */
    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() {
        return Collections.enumeration(classNames());
    }

    /**
     * Does nothing because no file was opened; the real close releases the dex file.
     */
    @Implementation
    protected void close() {
    }

    static synchronized List<String> classNames() {
        if (classNames == null) {
            Set<String> names = new TreeSet<>();
            for (File entry : classPath()) {
                if (entry.getName().startsWith("android-all")) continue; // the framework, not the app
                try {
                    if (entry.isDirectory()) {
                        Path root = entry.toPath();
                        try (Stream<Path> s = Files.walk(root)) {
                            s.filter(p -> p.toString().endsWith(".class"))
                             .forEach(p -> names.add(toClassName(root.relativize(p).toString())));
                        }
                    } else if (entry.isFile() && entry.getName().endsWith(".jar")) {
                        try (JarFile jar = new JarFile(entry)) {
                            for (ZipEntry e : Collections.list(jar.entries())) {
                                if (e.getName().endsWith(".class")) names.add(toClassName(e.getName()));
                            }
                        }
                    }
                } catch (IOException ignored) {
                    // unreadable class path entry: skip
                }
            }
            classNames = new ArrayList<>(names);
        }
        return classNames;
    }

    /** java.class.path plus the Class-Path of manifest-only jars (surefire's booter jar). */
    static List<File> classPath() {
        Set<File> out = new LinkedHashSet<>();
        for (String p : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File f = new File(p);
            out.add(f);
            if (f.isFile() && f.getName().endsWith(".jar")) {
                try (JarFile jar = new JarFile(f)) {
                    Manifest m = jar.getManifest();
                    String cp = m == null ? null : m.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
                    if (cp != null) {
                        for (String u : cp.trim().split("\\s+")) {
                            out.add(new File(f.getParentFile().toURI().resolve(URI.create(u))));
                        }
                    }
                } catch (Exception ignored) {
                    // not a readable jar
                }
            }
        }
        return new ArrayList<>(out);
    }

    private static String toClassName(String path) {
        String n = path.replace(File.separatorChar, '/');
        return n.substring(0, n.length() - ".class".length()).replace('/', '.');
    }
}
