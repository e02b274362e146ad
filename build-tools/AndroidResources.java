/*
 * Prepares Android resources and class paths for a build that has only the legacy aapt tool,
 * driven by key=value options. main works in a fixed order. It clears the output trees and unpacks
 * the libraries, then routes their jars. It gathers every library's macros before copying any
 * resources, so a macro defined in one library resolves in another. It rewrites and copies library
 * resources, runs a single aapt package, then derives per-package R sources from the R.txt that
 * aapt writes. The static opt map is filled at the start of main and is read again by withUsesSdk.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Android resource step for a Maven build without the Android SDK (run with `java AndroidResources.java k=v ...`).
 *
 * 1. unzips every AAR of dir `aars` into `work`/aar/NAME and copies its classes.jar (and libs/*.jar, and the plain
 *    jars of dir `aars`) into dir `jars` as NAME.jar (for addjars-maven-plugin); without `jars=` it extracts the classes into dir `classes` instead
 *    (that is not enough for kapt, which leaves target/classes off its class path)
 * 2. copies the AARs' res/ into `work`/res/NAME, rewriting what aapt2 accepts and Debian's aapt (v1) rejects
 * 3. runs aapt package: app res + library res (--auto-add-overlay) against `framework` -> resources.ap_, R.java, R.txt
 * 4. writes an R.java per library package holding only the symbols of that library's R.txt, with the final ids
 * 5. writes com/android/tools/test_config.properties for Robolectric into `testConfigDir`
 */
public class AndroidResources {
  /**
   * Options keyed by the text before the first '='. A value may itself hold '=', so "k=a=b" maps k
   * to "a=b". A repeated key keeps its last value.
   */
  static Map<String, String> opt = new HashMap<>();

  public static void main(String[] args) throws Exception {
    for (String a : args) {
      // An argument without '=' gives -1 here, so the substring call throws and the run stops.
      int i = a.indexOf('=');
      opt.put(a.substring(0, i), a.substring(i + 1));
    }
    long t0 = System.currentTimeMillis();
    // Required keys (aars, work, gen, manifest, res, framework, testConfigDir) come back null when
    // absent, and Paths.get then throws.
    Path aars = Paths.get(opt.get("aars"));
    Path work = Paths.get(opt.get("work"));
    // The default classes directory lies inside work, so it is emptied by the deleteTree below and
    // recreated afterwards.
    Path classes = Paths.get(opt.getOrDefault("classes", opt.get("work") + "/classes"));
    Path gen = Paths.get(opt.get("gen"));
    Path manifest = Paths.get(opt.get("manifest"));
    Path appRes = Paths.get(opt.get("res"));
    Path assets = Paths.get(opt.getOrDefault("assets", "src/main/assets"));
    String aapt = opt.getOrDefault("aapt", "aapt");

    // Each run starts from empty work and gen trees, so no R file or unpacked library from an
    // earlier run survives. A classes directory outside work is not cleared.
    deleteTree(work);
    deleteTree(gen);
    if (opt.containsKey("jars")) deleteTree(Paths.get(opt.get("jars")));
    Files.createDirectories(work);
    Files.createDirectories(gen);
    Files.createDirectories(classes);

    // 1. unzip AARs, extract classes
    List<Path> libDirs = new ArrayList<>();
    List<Path> aarFiles;
    try (Stream<Path> s = Files.list(aars)) {
      // Sorting fixes the library order. That order decides the -S order handed to aapt and which
      // library's macro wins when two define the same name.
      aarFiles = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
    }
    for (Path aar : aarFiles) {
      // For example, "foo-1.2.aar" gives the name "foo-1.2", used both for the unpack directory
      // and for the copied jar names.
      String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
      Path dir = work.resolve("aar").resolve(name);
      unzip(aar, dir);
      libDirs.add(dir);
      List<Path> jars = new ArrayList<>();
      if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
      if (Files.isDirectory(dir.resolve("libs"))) {
        try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
          s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
        }
      }
      for (Path jar : jars) {
        if (opt.containsKey("jars")) {  // copy jars for a plugin that adds them to the class path
          Path to = Paths.get(opt.get("jars"));
          Files.createDirectories(to);
          // classes.jar becomes "foo-1.2.jar" and libs/bar.jar becomes "foo-1.2-bar.jar". Jars
          // from different AARs therefore get distinct names.
          String jn = jar.getFileName().toString().equals("classes.jar") ? name + ".jar" : name + "-" + jar.getFileName();
          Files.copy(jar, to.resolve(jn), StandardCopyOption.REPLACE_EXISTING);
        } else {                        // or extract the classes into a class directory
          // All jars are extracted into one directory. A class present in two jars ends up as the
          // copy from the jar extracted last.
          unzipClasses(jar, classes);
        }
      }
    }

    // plain jars beside the AARs (the jetified ones): onto the class path as they are
    try (Stream<Path> s = Files.list(aars)) {
      // Plain jars keep their own file names. A plain "foo-1.2.jar" copied here replaces the jar
      // derived from "foo-1.2.aar" above.
      for (Path jar : s.filter(p -> p.toString().endsWith(".jar")).sorted().collect(Collectors.toList())) {
        if (opt.containsKey("jars")) {
          Files.copy(jar, Files.createDirectories(Paths.get(opt.get("jars"))).resolve(jar.getFileName()),
              StandardCopyOption.REPLACE_EXISTING);
        } else {
          unzipClasses(jar, classes);
        }
      }
    }

    // 2. library res, rewritten for aapt v1
    Map<String, String> macros = new HashMap<>();
    // Macros are collected from every library before any res is rewritten. A name defined twice
    // keeps the value found last.
    for (Path lib : libDirs) {
      for (Path f : valuesFiles(lib.resolve("res"))) {
        Matcher m = MACRO.matcher(read(f));
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
      }
    }
    List<String> resArgs = new ArrayList<>();
    // The app's own res directory goes first in the -S list, ahead of every library directory.
    if (Files.isDirectory(appRes)) {
      resArgs.add("-S");
      resArgs.add(appRes.toString());
    }
    Set<String> libPackages = new LinkedHashSet<>();
    Map<String, List<Path>> rTxtByPackage = new LinkedHashMap<>();
    for (Path lib : libDirs) {
      // Every AAR must have an AndroidManifest.xml with a package attribute. Otherwise read or
      // manifestPackage throws and the run stops.
      String pkg = manifestPackage(read(lib.resolve("AndroidManifest.xml")));
      // Several AARs with the same package give one entry here, and their R.txt files are
      // collected together in rTxtByPackage.
      libPackages.add(pkg);
      if (Files.exists(lib.resolve("R.txt"))) {
        rTxtByPackage.computeIfAbsent(pkg, k -> new ArrayList<>()).add(lib.resolve("R.txt"));
      }
      Path res = lib.resolve("res");
      // A library without resources still contributes its package and R.txt, but no -S directory.
      if (!Files.isDirectory(res) || isEmptyDir(res)) continue;
      Path out = work.resolve("res").resolve(lib.getFileName());
      copyRes(res, out, macros);
      resArgs.add("-S");
      resArgs.add(out.toString());
    }

    // 3. aapt
    String appManifest = read(manifest);
    // The package option takes precedence over the manifest. Without either, manifestPackage
    // throws.
    String appPackage = opt.containsKey("package") ? opt.get("package") : manifestPackage(appManifest);
    Path mergedManifest = work.resolve("AndroidManifest.xml");
    // Only the app manifest is written, completed with package and uses-sdk when they are missing.
    // Library manifests are not merged into it.
    write(mergedManifest, withUsesSdk(appManifest, appPackage));
    Path framework = Paths.get(opt.get("framework"));
    // A framework file is passed to -I as it is. A directory is first packed into a two-entry apk.
    if (Files.isDirectory(framework)) {  // resources.arsc + AndroidManifest.xml of an android-all jar -> a framework apk
      Path apk = work.resolve("framework-res.apk");
      try (java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(Files.newOutputStream(apk))) {
        for (String n : List.of("AndroidManifest.xml", "resources.arsc")) {
          z.putNextEntry(new ZipEntry(n));
          // Both entries must exist in the directory, or Files.copy throws NoSuchFileException.
          Files.copy(framework.resolve(n), z);
          z.closeEntry();
        }
      }
      framework = apk;
    }
    // -m creates the package directories under gen, and --output-text-symbols writes the R.txt
    // into work that the library R step reads back. The minSdk and targetSdk defaults match those
    // in withUsesSdk.
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
        "--min-sdk-version", opt.getOrDefault("minSdk", "21"),
        "--target-sdk-version", opt.getOrDefault("targetSdk", "35"),
        "-M", mergedManifest.toString(),
        "-I", framework.toString(),
        "-J", gen.toString(),
        "--output-text-symbols", work.toString(),
        "-F", work.resolve("resources.ap_").toString()));
    cmd.addAll(resArgs);
    if (Files.isDirectory(assets)) {
      cmd.add("-A");
      cmd.add(assets.toString());
    }
    // The command is saved before running so a failure can be reproduced. Arguments are joined by
    // plain spaces, so a path containing spaces would split when pasted.
    Files.write(work.resolve("aapt-command.txt"), List.of(String.join(" ", cmd)));
    // inheritIO sends aapt's output straight to the build log, so no unread pipe can stall the
    // process.
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    if (p.waitFor() != 0) {
      throw new IllegalStateException("aapt failed, command in " + work.resolve("aapt-command.txt"));
    }

    // 4. library R classes from their R.txt, with the final ids of the app's R.txt
    Map<String, String> finalIds = new HashMap<>();
    // Lines look like "int string app_name 0x7f0e0001" or "int[] styleable Foo { 0x1, 0x2 }". A
    // limit of 4 keeps the braced array whole in the fourth part, and the key becomes "string
    // app_name".
    for (String line : Files.readAllLines(work.resolve("R.txt"))) {
      String[] parts = line.split(" ", 4);
      if (parts.length == 4) finalIds.put(parts[1] + " " + parts[2], line);
    }
    // The app package is dropped so aapt's own R for it is not overwritten by a library R of the
    // same package.
    libPackages.remove(appPackage);
    for (String pkg : libPackages) {
      // A package with no R.txt gets an R class with no nested classes.
      writeLibraryR(gen, pkg, rTxtByPackage.getOrDefault(pkg, List.of()), finalIds);
    }
    // the app's other R packages (one per module of the original project): the app's own symbols, same ids
    List<Path> appSymbols = List.of(appSymbols(appRes, work));
    for (String pkg : opt.getOrDefault("extraPackages", "").split(",")) {
      // Blank entries, from the empty default or stray commas, are skipped, and so is the app
      // package itself.
      if (!pkg.isBlank() && !pkg.trim().equals(appPackage)) writeLibraryR(gen, pkg.trim(), appSymbols, finalIds);
    }

    // 5. Robolectric's build system API
    Path testConfig = Paths.get(opt.get("testConfigDir")).resolve("com/android/tools/test_config.properties");
    Files.createDirectories(testConfig.getParent());
    // Absolute paths let tests running from another working directory find the manifest and the
    // resource apk.
    write(testConfig, "android_merged_manifest=" + mergedManifest.toAbsolutePath() + "\n"
        + "android_resource_apk=" + work.resolve("resources.ap_").toAbsolutePath() + "\n"
        + "android_custom_package=" + appPackage + "\n");
    // The library count is taken after the app package was removed and does not include extra
    // packages.
    System.out.printf("[android-resources] %d AARs, %d library R classes, %d ms%n",
        aarFiles.size(), libPackages.size(), System.currentTimeMillis() - t0);
  }

  /**
   * The reluctant body with DOTALL captures each macro separately, even across lines.
   */
  static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL);
  static final Pattern MACRO_REF = Pattern.compile("@macro/([\\w.]+)");
  /**
   * Three groups (opening tag, body, whitespace plus closing tag) let the body be rebuilt while
   * both tags stay as they were.
   */
  static final Pattern STYLEABLE = Pattern.compile("(<declare-styleable[^>]*>)(.*?)(\\s*</declare-styleable>)", Pattern.DOTALL);
  /**
   * Matches either an attr element, self-closing or with a body, together with its leading
   * whitespace, or a comment. Comments leave group 1 null.
   */
  static final Pattern STYLEABLE_ATTR =
      Pattern.compile("\\s*<attr\\b[^>]*?\\bname=\"([^\"]+)\"[^>]*?(?:/>|>.*?</attr>)|\\s*<!--.*?-->", Pattern.DOTALL);

  /** Rewrites aapt2-only syntax of library resources into what aapt v1 accepts. */
  static String fixXml(String t, boolean layout, Map<String, String> macros) {
    // Definitions are removed first. References are then inlined from the macros gathered across
    // all libraries, and an unknown name throws.
    t = MACRO.matcher(t).replaceAll("");                                             // aapt2 <macro>: inline below
    t = replace(MACRO_REF, t, m -> resolveMacro(m.group(1), macros, 0));
    // For example, <id name="x"/> becomes <item type="id" name="x"/>.
    t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>"); // <id/> shorthand
    // For example, <dimen name="w">50%</dimen> becomes <item name="w" type="dimen">50%</item>.
    // Dimens without a trailing % stay as they are.
    t = t.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
    // Matches only when format comes before name. For example, <attr format="color"
    // name="android:textColor" loses its format.
    t = t.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");  // no format on android:
    // The first attr of each name is kept and later duplicates and comments are dropped, so attrs
    // a, b, a become a, b.
    t = replace(STYLEABLE, t, m -> {                                                  // duplicate attrs in a styleable
      Set<String> seen = new LinkedHashSet<>();
      StringBuilder body = new StringBuilder();
      Matcher a = STYLEABLE_ATTR.matcher(m.group(2));
      while (a.find()) {
        if (a.group(1) != null && seen.add(a.group(1))) body.append(a.group(0));
      }
      return m.group(1) + body + m.group(3);
    });
    // Every "@id/ in a layout becomes "@+id/, so an id referenced before it is declared still gets
    // created.
    if (layout) t = t.replace("\"@id/", "\"@+id/");                                  // forward references in layouts
    return t;
  }

  static String resolveMacro(String name, Map<String, String> macros, int depth) {
    String v = macros.get(name);
    if (v == null || depth > 20) throw new IllegalStateException("unknown macro " + name);
    return replace(MACRO_REF, v, m -> resolveMacro(m.group(1), macros, depth + 1));
  }

  /**
   * quoteReplacement keeps any $ or \ in the computed text literal instead of being read as group
   * references.
   */
  static String replace(Pattern p, String s, java.util.function.Function<Matcher, String> f) {
    Matcher m = p.matcher(s);
    StringBuilder sb = new StringBuilder();
    while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(f.apply(m)));
    m.appendTail(sb);
    return sb.toString();
  }

  /**
   * Every regular file under res is copied to the same relative path. XML is rewritten and other
   * files are copied byte for byte. A parent directory starting with "layout", such as
   * layout-land, turns on the @+id rewrite.
   */
  static void copyRes(Path res, Path out, Map<String, String> macros) throws IOException {
    try (Stream<Path> s = Files.walk(res)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        Path target = out.resolve(res.relativize(f).toString());
        Files.createDirectories(target.getParent());
        if (f.toString().endsWith(".xml")) {
          String dir = f.getParent().getFileName().toString();
          write(target, fixXml(read(f), dir.startsWith("layout"), macros));
        } else {
          Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  /**
   * For each type and name, the first R.txt line wins. Symbols missing from aapt's R.txt are
   * skipped, and the declared type and value come from aapt's line. For example, "int string
   * app_name 0x1" with a final value 0x7f120020 gives app_name = 0x7f120020 in nested class
   * string, and the TreeMap orders those nested classes by name.
   */
  static void writeLibraryR(Path gen, String pkg, List<Path> rTxts, Map<String, String> finalIds) throws IOException {
    Map<String, List<String>> byType = new java.util.TreeMap<>();
    Set<String> seen = new java.util.HashSet<>();
    for (Path rTxt : rTxts) {
      for (String line : Files.readAllLines(rTxt)) {
        String[] parts = line.split(" ", 4);
        if (parts.length < 4 || !seen.add(parts[1] + " " + parts[2])) continue;
        String fin = finalIds.get(parts[1] + " " + parts[2]);
        if (fin == null) continue;
        String[] f = fin.split(" ", 4);
        // "{ 0x1, 0x2 }" becomes "new int[] { 0x1, 0x2 }", because a bare brace list is not a
        // valid expression in a field initializer.
        String value = f[3].startsWith("{") ? "new int[] " + f[3] : f[3];
        byType.computeIfAbsent(f[1], k -> new ArrayList<>())
            .add("    public static final " + f[0] + " " + f[2] + " = " + value + ";");
      }
    }
    StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n  private R() {}\n");
    for (Map.Entry<String, List<String>> e : byType.entrySet()) {
      sb.append("  public static final class ").append(e.getKey()).append(" {\n    private ").append(e.getKey())
          .append("() {}\n").append(String.join("\n", e.getValue())).append("\n  }\n");
    }
    sb.append("}\n");
    Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(out.getParent());
    write(out, sb.toString());
  }

  static String withUsesSdk(String manifest, String appPackage) {
    // Any " package=" anywhere in the text counts as present, not only inside the manifest tag.
    if (!manifest.contains(" package=")) {
      manifest = manifest.replaceFirst("<manifest\\b", "<manifest package=\"" + appPackage + "\"");
    }
    if (!manifest.contains("<uses-sdk")) {
      // uses-sdk is inserted right after the manifest opening tag, with the same defaults as the
      // aapt command.
      manifest = manifest.replaceFirst("(<manifest\\b[^>]*>)", "$1\n  <uses-sdk android:minSdkVersion=\""
          + opt.getOrDefault("minSdk", "21") + "\" android:targetSdkVersion=\"" + opt.getOrDefault("targetSdk", "35") + "\"/>");
    }
    return manifest;
  }

  static String manifestPackage(String manifest) {
    // [^>]*? keeps the search inside the manifest opening tag, and DOTALL lets its attributes span
    // lines.
    Matcher m = Pattern.compile("<manifest\\b[^>]*?\\bpackage=\"([^\"]+)\"", Pattern.DOTALL).matcher(manifest);
    if (!m.find()) throw new IllegalStateException("no package in manifest");
    return m.group(1);
  }

  static List<Path> valuesFiles(Path res) throws IOException {
    if (!Files.isDirectory(res)) return List.of();
    try (Stream<Path> s = Files.walk(res)) {
      // Picks XML files whose directory name starts with "values", such as values-night. A missing
      // res directory yields an empty list.
      return s.filter(p -> p.getParent().getFileName().toString().startsWith("values") && p.toString().endsWith(".xml"))
          .collect(Collectors.toList());
    }
  }

  static boolean isEmptyDir(Path dir) throws IOException {
    try (Stream<Path> s = Files.list(dir)) {
      return s.findAny().isEmpty();
    }
  }

  static void unzip(Path zip, Path dir) throws IOException {
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        // Entries whose normalized path falls outside dir, such as "../x", are skipped.
        Path target = dir.resolve(e.getName()).normalize();
        if (!target.startsWith(dir)) continue;
        if (e.isDirectory()) {
          Files.createDirectories(target);
        } else {
          Files.createDirectories(target.getParent());
          // The zip stream ends at the current entry's end, so this copies one entry and leaves
          // the stream open for the next.
          Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  /** Extracts the classes (not META-INF signatures or module-info) of a jar into a class directory. */
  static void unzipClasses(Path jar, Path dir) throws IOException {
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        String n = e.getName();
        // Skips module-info.class at any depth and signature or MANIFEST.MF files directly under
        // META-INF. Other META-INF content is extracted.
        if (e.isDirectory() || n.equals("module-info.class") || n.endsWith("/module-info.class")
            || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|MF)")) continue;
        Path target = dir.resolve(n).normalize();
        if (!target.startsWith(dir)) continue;
        Files.createDirectories(target.getParent());
        Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse order deletes children before their parents. The IOException is wrapped because a
      // lambda cannot throw checked exceptions.
      s.sorted(Comparator.reverseOrder()).forEach(f -> {
        try {
          Files.delete(f);
        } catch (IOException e) {
          throw new UncheckedIOException(e);
        }
      });
    }
  }


  /**
   * string-array and integer-array come before string and integer because \b matches before '-'.
   * In the other order, <string-array would match as string.
   */
  static final Pattern VALUE_NAME = Pattern.compile(
      "<(string-array|integer-array|string|color|dimen|style|bool|integer|plurals|attr|declare-styleable|array|drawable|fraction)\\b[^>]*?\\bname=\"([^\"]+)\"");
  /**
   * Two alternatives cover both attribute orders: type and name arrive in groups 1 and 2, or in
   * groups 4 and 3.
   */
  static final Pattern ITEM_NAME = Pattern.compile("<item\\b[^>]*?\\btype=\"(\\w+)\"[^>]*?\\bname=\"([^\"]+)\"|<item\\b[^>]*?\\bname=\"([^\"]+)\"[^>]*?\\btype=\"(\\w+)\"");
  static final Pattern NEW_ID = Pattern.compile("@\\+id/([\\w.]+)");
  static final Pattern STYLEABLE_CHILD = Pattern.compile("<declare-styleable\\b[^>]*?name=\"([^\"]+)\"[^>]*>(.*?)</declare-styleable>", Pattern.DOTALL);

  /** The app's own symbols (declared in its res/), as the lines of an R.txt with any ids: only type and name count. */
  static Path appSymbols(Path res, Path work) throws IOException {
    // A TreeSet removes duplicates and sorts the lines.
    Set<String> out = new java.util.TreeSet<>();
    if (Files.isDirectory(res)) {
      try (Stream<Path> s = Files.walk(res)) {
        for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
          // Qualifiers are cut off, so "drawable-hdpi" gives "drawable" and "values-night" gives
          // "values".
          String dir = f.getParent().getFileName().toString().split("-")[0];
          // Everything from the first dot is cut off, so "icon.9.png" gives "icon".
          String file = f.getFileName().toString().replaceAll("\\..*$", "");
          // Non-XML files get empty text, so only their file name yields a symbol.
          String text = f.toString().endsWith(".xml") ? read(f) : "";
          if (dir.equals("values")) {
            Matcher m = VALUE_NAME.matcher(text);
            while (m.find()) {
              String type = m.group(1).replace("string-array", "array").replace("integer-array", "array").replace("declare-styleable", "styleable");
              // Dots become underscores, for example Theme.App becomes Theme_App, the form the
              // name takes in R.txt.
              out.add("int " + type + " " + m.group(2).replace('.', '_') + " 0");
            }
            m = ITEM_NAME.matcher(text);
            while (m.find()) out.add("int " + (m.group(1) != null ? m.group(1) : m.group(4)) + " " + (m.group(2) != null ? m.group(2) : m.group(3)) + " 0");
            m = STYLEABLE_CHILD.matcher(text);
            while (m.find()) {
              Matcher a = Pattern.compile("<attr\\b[^>]*?name=\"([^\"]+)\"").matcher(m.group(2));
              while (a.find()) out.add("int styleable " + m.group(1) + "_" + a.group(1).replace(':', '_') + " 0");
            }
          } else {
            out.add("int " + dir + " " + file + " 0");
          }
          // @+id declarations count in every XML file, including values and layouts.
          Matcher m = NEW_ID.matcher(text);
          while (m.find()) out.add("int id " + m.group(1) + " 0");
        }
      }
    }
    // Written into work so writeLibraryR can read it like any R.txt.
    Path p = work.resolve("app-symbols.txt");
    Files.write(p, out);
    return p;
  }

  static String read(Path p) throws IOException {
    // UTF-8 is explicit on both read and write, so the platform's default charset plays no part.
    return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
  }

  static void write(Path p, String s) throws IOException {
    Files.write(p, s.getBytes(StandardCharsets.UTF_8));
  }
}
