import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Lets Dagger/Hilt run on a source tree that already holds committed copies of generated files.
 *
 *   java DaggerSources.java filter SRC OUT [LIST]   copies SRC to OUT without the Dagger/Hilt-generated .java files
 *                                            (kapt then runs on OUT and regenerates them all, undisturbed)
 *                                            and without the files that LIST leaves out of the build
 *   java DaggerSources.java copy SRC OUT [LIST]     copies SRC to OUT without the files that LIST leaves out
 *                                            (LIST: one path under SRC a line, or a folder ending in /; # comments)
 *   java DaggerSources.java prune GEN SRC    deletes from GEN every generated file whose path exists in SRC,
 *                                            so that each class is compiled once: the committed copy wins,
 *                                            GEN keeps what is not committed (Hilt_X, DaggerX_HiltComponents_SingletonC, ...)
 */
public class DaggerSources {
  /** What Dagger and Hilt write on top of every file they generate. */
  static final Pattern MARKER = Pattern.compile("@Generated\\(\\s*(?:value\\s*=\\s*)?\"dagger\\.");
  /** Names they give, for committed copies that lost the marker. */
  static final Pattern NAME = Pattern.compile(
      "(Hilt_\\w+|Dagger\\w+_HiltComponents_\\w+|\\w+_(Factory|MembersInjector|GeneratedInjector|HiltComponents|ComponentTreeDeps"
          + "|HiltModules(_\\w+)?|LazyMapKey)|\\w+Module_\\w+Factory)\\.java");

  public static void main(String[] args) throws IOException {
    if (args[0].equals("filter") || args[0].equals("copy")) {
      Path src = Paths.get(args[1]);
      Path out = Paths.get(args[2]);
      List<String> left = args.length > 3 ? leftOut(Paths.get(args[3])) : List.of();
      deleteTree(out);
      int skipped = 0;
      int excluded = 0;
      for (Path f : files(src)) {
        String rel = src.relativize(f).toString().replace('\\', '/');
        if (left.stream().anyMatch(l -> l.endsWith("/") ? rel.startsWith(l) : rel.equals(l))) {
          excluded++;
          continue;
        }
        if (args[0].equals("filter") && isGenerated(f)) {
          skipped++;
          continue;
        }
        Path target = out.resolve(src.relativize(f).toString());
        Files.createDirectories(target.getParent());
        Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING);
      }
      System.out.println("[dagger-sources] " + args[0] + ": " + excluded + " files left out of the build, "
          + skipped + " committed generated files left out of annotation processing");
    } else if (args[0].equals("prune")) {
      Path gen = Paths.get(args[1]);
      Path src = Paths.get(args[2]);
      if (args.length > 3) {  // empty the filtered copy that kapt read: it stays a source root
        deleteTree(Paths.get(args[3]));
        Files.createDirectories(Paths.get(args[3]));
      }
      List<String> kept = new ArrayList<>();
      int pruned = 0;
      for (Path f : files(gen)) {
        if (Files.exists(src.resolve(gen.relativize(f).toString()))) {
          Files.delete(f);
          pruned++;
        } else {
          kept.add(gen.relativize(f).toString());
        }
      }
      System.out.println("[dagger-sources] " + pruned + " generated files already committed, kept " + kept);
    } else {
      throw new IllegalArgumentException(args[0]);
    }
  }

  static List<String> leftOut(Path list) throws IOException {
    return Files.readAllLines(list).stream().map(l -> l.replaceAll("#.*", "").trim()).filter(l -> !l.isEmpty())
        .collect(Collectors.toList());
  }

  static boolean isGenerated(Path f) throws IOException {
    if (!f.toString().endsWith(".java")) return false;
    String text = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
    return MARKER.matcher(text).find() || NAME.matcher(f.getFileName().toString()).matches();
  }

  static List<Path> files(Path dir) throws IOException {
    if (!Files.isDirectory(dir)) return List.of();
    try (Stream<Path> s = Files.walk(dir)) {
      return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
    }
  }
}
