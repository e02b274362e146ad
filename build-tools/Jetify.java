import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Jetifier for a Maven build, as Gradle's android.enableJetifier does it (run with
 * `java -cp <jetifier-processor and its dependencies> Jetify.java in=DIR out=DIR`).
 *
 * Rewrites every AAR and jar of dir `in` (support-library era: android.support.*) into dir `out` under the same name,
 * with androidx types in its classes, layouts and manifest. AndroidResources then takes them from `out` like any
 * other library.
 */
public class Jetify {
  public static void main(String[] args) {
    File in = null;
    File out = null;
    for (String a : args) {
      if (a.startsWith("in=")) in = new File(a.substring(3));
      if (a.startsWith("out=")) out = new File(a.substring(4));
    }
    out.mkdirs();
    Set<FileMapping> files = new LinkedHashSet<>();
    for (File f : in.listFiles((d, n) -> n.endsWith(".aar") || n.endsWith(".jar"))) {
      files.add(new FileMapping(f, new File(out, f.getName())));
    }
    // config, reversed, rewritingSupportLib, useFallbackIfTypeIsMissing, allowAmbiguousPackages, stripSignatures,
    // dataBindingVersion, timestampsPolicy
    Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
        false, false, true, false, true, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
    // copyUnmodifiedLibsAlso, skipLibsWithAndroidXReferences
    processor.transform2(files, true, false);
    System.out.printf("[jetify] %d libraries -> %s%n", files.size(), out);
  }
}
