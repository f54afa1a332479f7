// Android build step for a plain Maven build (run by exec-maven-plugin in generate-sources, as a Java 11+
// single-file program: java tools/AndroidPrep.java BASEDIR BUILDDIR APP_PACKAGE AAPT FRAMEWORK_RES_APK).
// Input: BUILDDIR/android/dependencies.txt, written by `dependency:list` (includeTypes=aar, absolute file names).
// It does what the Android Gradle plugin would do for unit tests:
//  1. unpacks each AAR's classes.jar (+ libs/*.jar) into target/classes (test-scope AARs: target/test-classes),
//     where javac, kotlinc and surefire all see them;
//  2. copies each AAR's res/ (sanitised for the API-29 aapt v1) and assets/; merges the library manifests into the app's;
//  3. runs aapt v1: app res + all AAR res as overlays -> BUILDDIR/android/resources.ap_ , app R.java, R.txt;
//  4. writes an R class for every library package from its own R.txt with the final ids (styleables recomputed);
//  5. writes com/android/tools/test_config.properties (read by Robolectric) into target/test-classes.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Each run first clears the outputs it rebuilds, then works in one pass: main sets the static
 * paths and names below before any helper reads them, and every step hands its files on to the
 * next through the folders under BUILDDIR/android.
 */
public class AndroidPrep {
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  static final String TOOLS_NS = "http://schemas.android.com/tools";
  static Path base, build, work;
  static String appPkg, aapt, frameworkApk;
  static Set<String> fwPublic = new HashSet<>(); // "attr/lStar", "style/Theme", ... public in the API-29 framework-res.apk
  /**
   * Grows by one for each library XML file that sanitize changes and by one for each value that
   * dropUnknownValues replaces; it is only printed in the closing summary line.
   */
  static int sanitized = 0;
  /**
   * Keyed by the output path under classes or test-classes; a LinkedHashSet keeps the first-seen
   * order of provider lines and holds a line repeated by several jars only once.
   */
  static Map<Path, Set<String>> services = new LinkedHashMap<>(); // META-INF/services files: merged, not overwritten

  /**
   * coords is group:artifact:version, scope is the Maven scope, and name is group-artifact, used
   * as the folder that receives the AAR's res copy.
   */
  record Aar(String coords, String scope, Path file, String name) {}
  /**
   * pkg and manifest are null for an AAR with no AndroidManifest.xml, rTxt is null without R.txt,
   * and res is null when the AAR has no res/ entries.
   */
  record Lib(String pkg, Path res, String rTxt, Document manifest) {}

  public static void main(String[] a) throws Exception {
    long t0 = System.currentTimeMillis();
    // The five arguments are taken by position with no check; fewer than five fails here with an
    // index error.
    base = Paths.get(a[0]); build = Paths.get(a[1]); appPkg = a[2]; aapt = a[3]; frameworkApk = a[4];
    work = build.resolve("android");
    Path classes = build.resolve("classes"), testClasses = build.resolve("test-classes");
    Path rSrc = build.resolve("generated-sources/r");
    // Only the AAR res copies, the merged assets and the generated R sources are cleared, so these
    // never keep files from an earlier run's dependency set.
    deleteTree(work.resolve("aar")); deleteTree(work.resolve("assets")); deleteTree(rSrc);
    Files.createDirectories(classes); Files.createDirectories(testClasses); Files.createDirectories(rSrc);

    List<Aar> aars = new ArrayList<>();
    for (String line : Files.readAllLines(work.resolve("dependencies.txt"))) {
      // A line such as "g:a:aar:1.0:compile:/m2/a.aar -- module a" loses its " -- ..." tail,
      // leaving fields group, artifact, type, version, scope, then the file.
      line = line.trim().replaceAll(" -- .*$", "");
      String[] p = line.split(":");
      // Lines with fewer than six fields or a type other than aar, such as the header lines of the
      // listing, are skipped.
      if (p.length < 6 || !p[2].equals("aar")) continue;
      // The file name is joined back from every field after the fifth because a path may itself
      // hold colons: "C:\m2\a.aar" splits into "C" and "\m2\a.aar".
      String path = String.join(":", Arrays.copyOfRange(p, 5, p.length));
      aars.add(new Aar(p[0] + ":" + p[1] + ":" + p[3], p[4], Paths.get(path), p[0] + "-" + p[1]));
    }
    // This must come before the AAR loop, because sanitizeResDir decides through fwKnown, which
    // reads the set filled here.
    loadFrameworkSymbols();

    Path assets = work.resolve("assets");
    List<Lib> libs = new ArrayList<>();
    for (Aar aar : aars) {
      // A test-scope AAR's classes go to test-classes, so only the test compile and the test run
      // see them.
      Path dest = aar.scope().equals("test") ? testClasses : classes;
      Path aarDir = work.resolve("aar").resolve(aar.name());
      String pkg = null, rTxt = null; Document manifest = null; boolean hasRes = false;
      try (ZipFile z = new ZipFile(aar.file().toFile())) {
        for (ZipEntry e : Collections.list(z.entries())) {
          String n = e.getName();
          if (e.isDirectory()) continue;
          // Both the main classes.jar and any jar under libs/ are unpacked straight into the class
          // folder, so the compilers and surefire need no extra classpath entries.
          if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
            try (InputStream in = z.getInputStream(e)) { unjar(in, dest); }
          } else if (n.startsWith("res/")) {
            Path out = aarDir.resolve(n);
            Files.createDirectories(out.getParent());
            try (InputStream in = z.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
            hasRes = true;
          } else if (n.startsWith("assets/")) {
            // substring(7) strips "assets/". Every AAR shares one assets folder, so a later AAR's
            // file replaces an earlier one with the same path.
            Path out = assets.resolve(n.substring(7));
            Files.createDirectories(out.getParent());
            try (InputStream in = z.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
          } else if (n.equals("R.txt")) {
            try (InputStream in = z.getInputStream(e)) { rTxt = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
          } else if (n.equals("AndroidManifest.xml")) {
            try (InputStream in = z.getInputStream(e)) { manifest = parseXml(in); }
            // The library package names the R class written for it and qualifies its relative
            // component names during the manifest merge.
            pkg = manifest.getDocumentElement().getAttribute("package");
          }
        }
      }
      // Only this working copy of the library res is rewritten; the AAR file itself is never
      // changed.
      if (hasRes) sanitizeResDir(aarDir.resolve("res"));
      // test-scope AARs (androidx.test:core ...) are merged too: their manifests declare ActivityScenario's activities
      libs.add(new Lib(pkg, hasRes ? aarDir.resolve("res") : null, rTxt, manifest));
    }
    // Service files are written only once all AARs are unpacked, so each holds the lines of every
    // jar that had it; blank lines are dropped.
    for (var e : services.entrySet()) {
      Files.createDirectories(e.getKey().getParent());
      Files.write(e.getKey(), e.getValue().stream().filter(x -> !x.isBlank()).toList());
    }
    Path appAssets = base.resolve("src/main/assets");
    // The app's own assets are copied after those of every AAR, so on a shared path the app's file
    // wins.
    if (Files.isDirectory(appAssets)) copyTree(appAssets, assets);

    // merged manifest
    Path mergedManifest = work.resolve("AndroidManifest.xml");
    // The merged manifest must exist before aapt runs, since the command passes it with -M.
    mergeManifests(base.resolve("src/main/AndroidManifest.xml"), libs, mergedManifest);

    // aapt: app res first, then every library res dir as an overlay
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
        "--no-version-vectors", "-M", mergedManifest.toString(), "-I", frameworkApk,
        "-J", rSrc.toString(), "-F", work.resolve("resources.ap_").toString(),
        "--output-text-symbols", work.toString()));
    // aapt v1 has no "navigation" resource type: stage the app's res with navigation/*.xml moved to xml/,
    // @navigation/ references rewritten to @xml/, and an R.navigation class added to R.java afterwards
    Path appRes = work.resolve("app-res");
    // The staging copy is rebuilt each run, so files moved out of navigation folders in an earlier
    // run do not remain.
    deleteTree(appRes);
    // A TreeMap keeps the navigation names sorted for the generated class; only the keys are used.
    Map<String, String> navNames = new TreeMap<>();
    if (Files.isDirectory(base.resolve("src/main/res"))) {
      copyTree(base.resolve("src/main/res"), appRes);
      try (Stream<Path> dirs = Files.list(appRes)) {
        // Qualified folders map to the same qualifier: navigation-land becomes xml-land and plain
        // navigation becomes xml.
        for (Path d : dirs.filter(x -> x.getFileName().toString().matches("navigation(-.*)?")).toList()) {
          Path xmlDir = appRes.resolve(d.getFileName().toString().replaceFirst("^navigation", "xml"));
          Files.createDirectories(xmlDir);
          try (Stream<Path> fs = Files.list(d)) {
            for (Path f : fs.toList()) {
              // The name is stored without its extension, so nav_graph.xml is recorded as
              // nav_graph, the name aapt gives its xml id.
              navNames.put(f.getFileName().toString().replaceFirst("\\.xml$", ""), "");
              Files.move(f, xmlDir.resolve(f.getFileName()));
            }
          }
          // The emptied navigation folder is deleted so that aapt never meets a resource type it
          // cannot read.
          Files.delete(d);
        }
      }
      try (Stream<Path> all = Files.walk(appRes)) {
        for (Path f : all.filter(x -> x.toString().endsWith(".xml")).toList()) {
          String x = Files.readString(f);
          // The staged app XML gets the same @navigation/ to @xml/ rewrite and the @+id forwarding
          // as library files, but not the framework sanitising.
          String y = forwardIds(x.replace("@navigation/", "@xml/"), f);
          if (!x.equals(y)) Files.writeString(f, y);
        }
      }
      // The app res goes first as the base; every -S added after it is an overlay, which
      // --auto-add-overlay lets bring in new resources as well as overrides.
      cmd.add("-S"); cmd.add(appRes.toString());
    }
    // Library res folders follow in the order of dependencies.txt.
    for (Lib l : libs) if (l.res() != null) { cmd.add("-S"); cmd.add(l.res().toString()); }
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    // Error output is merged into standard output, and the whole of it is read before waitFor so
    // that a full pipe cannot stall aapt; it is shown only when aapt fails.
    Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(pr.getInputStream().readAllBytes());
    if (pr.waitFor() != 0) {
      System.err.println(out);
      throw new RuntimeException("aapt failed (exit " + pr.exitValue() + ")");
    }

    // R classes for library packages, from their R.txt with final ids
    Map<String, Map<String, String>> fin = readRTxt(Files.readString(work.resolve("R.txt")));
    // The navigation files were compiled as xml, so each R.navigation constant reuses the id aapt
    // gave that name under xml.
    if (!navNames.isEmpty()) {
      Path appR = rSrc.resolve(appPkg.replace('.', '/')).resolve("R.java");
      StringBuilder nav = new StringBuilder("    public static final class navigation {\n");
      StringBuilder navTxt = new StringBuilder();
      for (String n : navNames.keySet()) {
        // fin holds an xml type here, because a non-empty navNames means files were moved into an
        // xml folder that aapt compiled.
        String id = fin.get("xml").get(n);
        nav.append("        public static final int ").append(n).append("=").append(id).append(";\n");
        navTxt.append("int navigation ").append(n).append(" ").append(id).append("\n");
      }
      nav.append("    }\n");
      String r = Files.readString(appR);
      // The new class is inserted before the last closing brace of R.java, making it a nested
      // class of the app's R.
      int end = r.lastIndexOf('}');
      Files.writeString(appR, r.substring(0, end) + nav + r.substring(end));
      // Lines of the form "int navigation nav_graph 0x7f..." are appended to R.txt, and fin is
      // read again, so that library R classes can resolve navigation names too.
      Files.writeString(work.resolve("R.txt"), Files.readString(work.resolve("R.txt")) + navTxt);
      fin = readRTxt(Files.readString(work.resolve("R.txt")));
    }
    Map<String, Map<String, Set<String>>> perPkg = new TreeMap<>(); // pkg -> type -> names
    Map<String, List<String>> rTxts = new HashMap<>();
    for (Lib l : libs) {
      // Libraries with no or empty R.txt, no package, or the app's own package get no R class
      // here; aapt has already written the app's R.
      if (l.rTxt() == null || l.pkg() == null || l.pkg().equals(appPkg) || l.rTxt().isBlank()) continue;
      // Several AARs can share a package, so their R.txt texts are gathered in a list and merged
      // in writeLibR.
      rTxts.computeIfAbsent(l.pkg(), k -> new ArrayList<>()).add(l.rTxt());
    }
    int nR = 0;
    for (var e : rTxts.entrySet()) { writeLibR(e.getKey(), e.getValue(), fin, rSrc); nR++; }

    // Robolectric's build-system API
    Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    // The three keys point Robolectric at the merged manifest, the packaged resource table and the
    // package of the app's R class.
    Files.writeString(cfg, "android_merged_manifest=" + mergedManifest.toAbsolutePath() + "\n"
        + "android_resource_apk=" + work.resolve("resources.ap_").toAbsolutePath() + "\n"
        + "android_custom_package=" + appPkg + "\n");
    System.out.printf("AndroidPrep: %d AARs, %d res dirs, %d library R classes, %d sanitised refs, %d ms%n",
        aars.size(), libs.stream().filter(l -> l.res() != null).count(), nR, sanitized, System.currentTimeMillis() - t0);
  }

  // ---- AAR classes ----
  static void unjar(InputStream in, Path dest) throws IOException {
    // The nested jar is read as a stream straight from the AAR, so no temporary jar file is
    // written.
    ZipInputStream z = new ZipInputStream(in);
    for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
      String n = e.getName();
      // Manifests, module descriptors, versioned classes under META-INF/versions and signature
      // files are not copied into the class folder.
      if (e.isDirectory() || n.startsWith("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
          || n.startsWith("META-INF/versions/") || n.endsWith(".SF") || n.endsWith(".RSA") || n.endsWith(".DSA")) continue;
      Path out = dest.resolve(n).normalize();
      // The entry's path is normalised, and an entry whose path would lead outside the destination
      // folder is skipped.
      if (!out.startsWith(dest)) continue;
      if (n.startsWith("META-INF/services/")) {
        // Service files are merged into the services map instead of copied, since a copy would
        // keep only the last jar's providers.
        services.computeIfAbsent(out, k -> new LinkedHashSet<>()).addAll(List.of(new String(z.readAllBytes(), StandardCharsets.UTF_8).split("\\R")));
        continue;
      }
      Files.createDirectories(out.getParent());
      // Files.copy reads the ZipInputStream only up to the end of the current entry, so the loop
      // can move on to the next one.
      Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
    }
  }

  // ---- framework symbols of the API-29 framework-res.apk that aapt links against ----
  static void loadFrameworkSymbols() throws Exception {
    // Each matching dump line, such as "spec resource 0x... android:attr/foo: flags=0x...", yields
    // the type and name, and only entries whose flags carry the 0x40000000 bit are kept as
    // "attr/foo".
    Process p = new ProcessBuilder(aapt, "dump", "resources", frameworkApk).redirectErrorStream(true).start();
    Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+)/(\\S+): flags=0x([0-9a-f]+)");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
      for (String l; (l = r.readLine()) != null; ) {
        Matcher m = spec.matcher(l);
        if (m.find() && (Long.parseLong(m.group(3), 16) & 0x40000000L) != 0) fwPublic.add(m.group(1) + "/" + m.group(2));
      }
    }
    // The dump output is read to its end before waiting, and its exit code is not checked; the
    // size test below stands in for that check.
    p.waitFor();
    // Fewer than 1000 public symbols is taken to mean the dump failed or the file is not a
    // framework resource APK.
    if (fwPublic.size() < 1000) throw new RuntimeException("could not read framework symbols from " + frameworkApk);
  }

  /**
   * Only public framework symbols count; a framework resource that exists but is not public is
   * treated as unknown.
   */
  static boolean fwKnown(String type, String name) { return fwPublic.contains(type + "/" + name); }

  // Newer AARs use framework attributes/resources that the API-29 framework-res.apk lacks (android:lStar, API 31 ...).
  // aapt v1 rejects them, so they are dropped from the copies of the library resources (never from the app's own).
  static final Pattern STYLEABLE_ATTR = Pattern.compile("<attr\\s+name=\"android:([A-Za-z0-9_]+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL);
  static final Pattern STYLE_ITEM = Pattern.compile("<item\\s+name=\"android:([A-Za-z0-9_]+)\"[^>]*?(/>|>(.*?)</item>)", Pattern.DOTALL);
  static final Pattern XML_ATTR = Pattern.compile("\\s+android:([A-Za-z0-9_]+)\\s*=\\s*\"([^\"]*)\"");
  static final Pattern FW_REF = Pattern.compile("[@?]\\+?android:(?:([a-z]+)/)?([A-Za-z0-9_.]+)");
  static final Pattern ANY_ITEM = Pattern.compile("<item\\b[^>]*?>(.*?)</item>", Pattern.DOTALL);

  static boolean refsKnown(String value) {
    Matcher m = FW_REF.matcher(value);
    while (m.find()) {
      String type = m.group(1) == null ? "attr" : m.group(1);
      if (value.charAt(m.start()) == '?' && m.group(1) == null) type = "attr";
      if (!fwKnown(type, m.group(2))) return false;
    }
    return true;
  }

  /**
   * The passes run in order: styleable attrs first, then style items, then any item whose body
   * still refers to something unknown, then XML attributes. A match that fails is replaced by an
   * empty string, removing the whole element or attribute.
   */
  static String sanitize(String xml, String entry) {
    String before = xml;
    xml = replaceAll(STYLEABLE_ATTR, xml, m -> fwKnown("attr", m.group(1)) ? m.group() : "");
    // group(3) is null for a self-closing item, which is kept on its attribute name alone.
    xml = replaceAll(STYLE_ITEM, xml, m -> fwKnown("attr", m.group(1)) && (m.group(3) == null || refsKnown(m.group(3))) ? m.group() : "");
    // This also catches items without an android: name, such as an item of a theme or an array
    // whose value is "@android:color/foo" with foo not public.
    xml = replaceAll(ANY_ITEM, xml, m -> refsKnown(m.group(1)) ? m.group() : "");
    // An attribute goes if its own name is not public or its value refers to something that is
    // not, e.g. android:x="@android:color/newer".
    xml = replaceAll(XML_ATTR, xml, m -> fwKnown("attr", m.group(1)) && refsKnown(m.group(2)) ? m.group() : "");
    if (!xml.equals(before)) sanitized++;
    return xml;
  }

  static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
  static final Pattern ID_SHORT = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
  /**
   * This catches percentage values such as "50%" or "10%p", which are rewritten further down as
   * untyped dimen items.
   */
  static final Pattern DIMEN_FRACTION = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>");
  /**
   * This only matches when format comes before name; the rewrite keeps the "<attr " and the name
   * and drops the format.
   */
  static final Pattern FW_ATTR_FORMAT = Pattern.compile("(<attr\\s+)format=\"[^\"]*\"\\s+(name=\"android:)");

  // aapt2-only syntax in AAR resources, rewritten for aapt v1: <macro> (inlined), <id name=".."/>,
  // format= on a framework attribute inside <declare-styleable>; then the API-29 sanitising above
  static void sanitizeResDir(Path res) throws IOException {
    // The file list is taken in full before any file is rewritten.
    List<Path> xmls;
    try (Stream<Path> s = Files.walk(res)) { xmls = s.filter(p -> p.toString().endsWith(".xml")).toList(); }
    Map<String, String> macros = new HashMap<>();
    for (Path p : xmls) {
      // Macros are collected from values folders only, but are inlined into every XML file of this
      // AAR.
      if (!p.getParent().getFileName().toString().startsWith("values")) continue;
      Matcher m = MACRO.matcher(Files.readString(p));
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }
    for (Path p : xmls) {
      String x = Files.readString(p), y = x;
      if (!macros.isEmpty()) {
        // Macro definitions are removed before their uses are inlined.
        y = MACRO.matcher(y).replaceAll("");
        // Up to five passes let one macro expand to another; a name with no definition is left as
        // it is, so the loop ends after five passes.
        for (int i = 0; i < 5 && y.contains("@macro/"); i++)
          y = replaceAll(MACRO_REF, y, m -> macros.getOrDefault(m.group(1), m.group()));
      }
      // For example, <id name="x"/> becomes <item name="x" type="id"/>.
      y = replaceAll(ID_SHORT, y, m -> "<item name=\"" + m.group(1) + "\" type=\"id\"/>");
      y = FW_ATTR_FORMAT.matcher(y).replaceAll("$1$2");
      // For example, <dimen name="a">50%</dimen> becomes <item name="a" type="dimen">50%</item>.
      y = DIMEN_FRACTION.matcher(y).replaceAll("<item name=\"$1\" type=\"dimen\">$2</item>");
      // Id forwarding and the two sanitising passes run after the syntax rewrites, so they see the
      // rewritten elements.
      y = forwardIds(y, p);
      y = sanitize(y, p.toString());
      y = dropUnknownValues(y, p);
      // A file is written back only when it changed.
      if (!x.equals(y)) Files.writeString(p, y);
    }
  }

  // aapt2 creates an id on first use; aapt v1 wants @+id/ there: in layout, xml, menu ... files every "@id/ becomes "@+id/
  static String forwardIds(String x, Path p) {
    // Only attribute values that begin with @id/ change, e.g. android:layout_below="@id/title"
    // becomes "@+id/title"; files under values folders are returned unchanged.
    return p.getParent().getFileName().toString().startsWith("values") ? x : x.replace("\"@id/", "\"@+id/");
  }

  // a plain value pointing at a framework resource newer than API 29 (@android:color/system_neutral1_10 ...):
  // in a values-v30+ folder the element is dropped (the unqualified default stays); elsewhere a neutral literal is used
  static final Pattern SIMPLE_VALUE = Pattern.compile("<(color|dimen|string|integer|bool|drawable|item)\\b([^>]*)>([^<]*)</\\1>");
  static String dropUnknownValues(String x, Path p) {
    String dir = p.getParent().getFileName().toString();
    // Files outside values folders pass through unchanged.
    if (!dir.startsWith("values")) return x;
    Matcher v = Pattern.compile("-v(\\d+)").matcher(dir);
    boolean newer = v.find() && Integer.parseInt(v.group(1)) >= 30;
    return replaceAll(SIMPLE_VALUE, x, m -> {
      if (refsKnown(m.group(3))) return m.group();
      sanitized++;
      // (dropping it in values-v30+ broke resources defined only there, e.g. material's m3_ref_palette_dynamic_*)
      String kind = m.group(1).equals("item") ? (m.group(2).contains("type=\"color\"") ? "color" : m.group(2).contains("type=\"dimen\"") ? "dimen" : "other") : m.group(1);
      // Each failing value becomes a literal of its kind: <color
      // name="x">@android:color/unknown</color> becomes #FF808080; dimen becomes 0dp, integer 0,
      // bool false, and anything else, strings included, @null.
      String lit = switch (kind) { case "color" -> "#FF808080"; case "dimen" -> "0dp"; case "integer" -> "0"; case "bool" -> "false"; default -> "@null"; };
      return "<" + m.group(1) + m.group(2) + ">" + lit + "</" + m.group(1) + ">";
    });
  }

  interface Repl { String apply(Matcher m); }
  /**
   * The callback gets each match in turn; quoteReplacement keeps a $ or \ in the returned text
   * literal instead of reading it as a group reference.
   */
  static String replaceAll(Pattern p, String s, Repl f) {
    Matcher m = p.matcher(s); StringBuilder sb = new StringBuilder();
    while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(f.apply(m)));
    m.appendTail(sb); return sb.toString();
  }

  // ---- manifest merge (enough for Robolectric: components, providers with meta-data, permissions) ----
  static void mergeManifests(Path appManifest, List<Lib> libs, Path out) throws Exception {
    // The app's manifest DOM is the base; library nodes are imported into it and the result is
    // written to out.
    Document doc = parseXml(Files.newInputStream(appManifest));
    Element root = doc.getDocumentElement();
    if (!root.hasAttribute("xmlns:tools")) root.setAttribute("xmlns:tools", TOOLS_NS);
    Element app = firstChild(root, "application");
    Map<String, Element> byKey = new HashMap<>();
    Set<String> removed = new HashSet<>();
    // children returns a separate list, so removing an element from the application inside this
    // loop is allowed. A key is the tag plus android:name.
    for (Element e : children(app)) {
      String key = e.getTagName() + "|" + e.getAttributeNS(ANDROID_NS, "name");
      // A removed key blocks every later library declaration with the same tag and name.
      if ("remove".equals(e.getAttributeNS(TOOLS_NS, "node"))) { removed.add(key); app.removeChild(e); continue; }
      byKey.put(key, e);
    }
    Set<String> perms = new HashSet<>();
    // perms.add below returns false for a name already present, so each permission is added once.
    for (Element e : children(root)) if (e.getTagName().startsWith("uses-permission")) perms.add(e.getAttributeNS(ANDROID_NS, "name"));
    for (Lib l : libs) {
      if (l.manifest() == null) continue;
      Element lroot = l.manifest().getDocumentElement();
      for (Element e : children(lroot)) {
        // New library permissions are inserted before the application element, in the order the
        // libraries come.
        if (e.getTagName().equals("uses-permission") && perms.add(e.getAttributeNS(ANDROID_NS, "name")) && !removed.contains("perm|" + e.getAttributeNS(ANDROID_NS, "name")))
          root.insertBefore(doc.importNode(e, true), app);
      }
      Element lapp = firstChild(lroot, "application");
      if (lapp == null) continue;
      for (Element e : children(lapp)) {
        Element c = (Element) doc.importNode(e, true);
        // Names are qualified before the key is built, so ".Foo" from package com.x and a full
        // "com.x.Foo" match the same entry.
        qualify(c, l.pkg());
        String key = c.getTagName() + "|" + c.getAttributeNS(ANDROID_NS, "name");
        if (removed.contains(key)) continue;
        Element existing = byKey.get(key);
        // The first declaration of a key is kept as a whole; later ones only add children.
        if (existing == null) { app.appendChild(c); byKey.put(key, c); continue; }
        // same component declared twice (androidx.startup's InitializationProvider): merge the meta-data
        Set<String> have = children(existing).stream().map(x -> x.getAttributeNS(ANDROID_NS, "name")).collect(Collectors.toSet());
        for (Element child : children(c)) {
          String cn = child.getAttributeNS(ANDROID_NS, "name");
          if ("remove".equals(child.getAttributeNS(TOOLS_NS, "node"))) continue;
          // Children are matched by android:name: one already present wins, and a child from a
          // later library with the same name is not added.
          if (have.add(cn)) existing.appendChild(child.cloneNode(true));
        }
      }
    }
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.INDENT, "yes");
    StringWriter sw = new StringWriter();
    t.transform(new DOMSource(doc), new StreamResult(sw));
    // The placeholder is replaced in the serialised text, so "${applicationId}.provider" becomes
    // the app package followed by ".provider".
    String s = sw.toString().replace("${applicationId}", appPkg);
    // drop attributes the API-29 aapt cannot link (e.g. android:requireContentUriPermissionFromCaller)
    s = replaceAll(XML_ATTR, s, m -> fwKnown("attr", m.group(1)) ? m.group() : "");
    // The same XML_ATTR pass used for library res removes android: attributes that are not public
    // in the framework.
    Files.writeString(out, s);
  }

  /**
   * Only names starting with a dot are completed with the library package: ".Foo" in package com.x
   * becomes "com.x.Foo". Without a package they stay as they are.
   */
  static void qualify(Element e, String pkg) {
    for (String attr : List.of("name", "targetActivity")) {
      String v = e.getAttributeNS(ANDROID_NS, attr);
      if (v.startsWith(".") && pkg != null) e.setAttributeNS(ANDROID_NS, "android:" + attr, pkg + v);
    }
  }

  /**
   * Returns null when no child has that tag; mergeManifests skips a library manifest without an
   * application element.
   */
  static Element firstChild(Element p, String tag) {
    for (Element e : children(p)) if (e.getTagName().equals(tag)) return e;
    return null;
  }

  /**
   * Only element children are kept; text, whitespace and comments are skipped.
   */
  static List<Element> children(Element p) {
    List<Element> l = new ArrayList<>();
    for (Node n = p.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element el) l.add(el);
    return l;
  }

  static Document parseXml(InputStream in) throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    // Namespace awareness is what lets getAttributeNS find android: and tools: attributes; the
    // stream is closed when parsing ends.
    try (in) { return f.newDocumentBuilder().parse(in); }
  }

  // ---- R.txt ----
  // type -> name -> value ("0x7f010000" or "{ 0x..., 0x... }" for int[] styleable)
  static Map<String, Map<String, String>> readRTxt(String txt) {
    // "int attr foo 0x7f010000" is stored as m["attr"]["foo"]. Index lines "int styleable Foo_bar
    // 1" go under styleable, while "int[] styleable Foo { 0x..., 0x... }" goes under styleable[],
    // so an array and its index constants never share a key.
    Map<String, Map<String, String>> m = new TreeMap<>();
    for (String line : txt.split("\n")) {
      line = line.trim();
      if (line.isEmpty()) continue;
      // The limit of 4 keeps a brace list with spaces as one value.
      String[] p = line.split(" ", 4);
      String type = p[0].equals("int[]") ? "styleable[]" : p[1];
      // A name seen twice keeps its later value; a line without a value stores an empty string.
      m.computeIfAbsent(type, k -> new LinkedHashMap<>()).put(p[2], p.length > 3 ? p[3].trim() : "");
    }
    return m;
  }

  static int[] parseArray(String v) {
    String in = v.replace("{", "").replace("}", "").trim();
    // An empty list "{ }" gives an empty array; Integer.decode reads the hex form used in R.txt.
    if (in.isEmpty()) return new int[0];
    return Arrays.stream(in.split(",")).map(String::trim).mapToInt(x -> Integer.decode(x)).toArray();
  }

  static void writeLibR(String pkg, List<String> libRTxts, Map<String, Map<String, String>> fin, Path rSrc) throws IOException {
    Map<String, Map<String, String>> lib = new TreeMap<>();
    // When several AARs share a package, their R.txt entries are merged by type, and a later one
    // overwrites an earlier one with the same name.
    for (String t : libRTxts) readRTxt(t).forEach((k, v) -> lib.computeIfAbsent(k, x -> new LinkedHashMap<>()).putAll(v));
    StringBuilder sb = new StringBuilder("/* generated by tools/AndroidPrep.java from the library's R.txt */\npackage ")
        .append(pkg).append(";\n\npublic final class R {\n");
    Map<String, String> finAttr = fin.getOrDefault("attr", Map.of());
    int missing = 0;
    for (var te : lib.entrySet()) {
      String type = te.getKey();
      // Arrays are written together with their index constants in the styleable branch.
      if (type.equals("styleable[]")) continue;
      sb.append("  public static final class ").append(type).append(" {\n");
      if (type.equals("styleable")) {
        Map<String, String> arrays = lib.getOrDefault("styleable[]", Map.of());
        // recompute each styleable: framework attrs keep their (stable) ids, app attrs take the final ids; sorted
        List<String> names = new ArrayList<>(arrays.keySet());
        // Styleable names are tried longest first, so with "Foo" and "Foo_Bar" the entry
        // "Foo_Bar_x" goes to Foo_Bar as attribute x, not to Foo as "Bar_x".
        names.sort(Comparator.comparingInt(String::length).reversed());
        Map<String, TreeMap<Integer, String>> newArr = new HashMap<>();
        Map<String, String> indexOf = new HashMap<>();
        Map<String, Map<Integer, String>> entriesByStyleable = new HashMap<>();
        for (var e : te.getValue().entrySet()) {
          String entry = e.getKey();
          String s = names.stream().filter(n -> entry.startsWith(n + "_")).findFirst().orElse(null);
          // Entries that begin with no known styleable name get no constant.
          if (s == null) continue;
          // The value of an index entry is its position in the old array, so each styleable maps
          // old positions to attribute names.
          entriesByStyleable.computeIfAbsent(s, k -> new HashMap<>()).put(Integer.parseInt(e.getValue()), entry.substring(s.length() + 1));
        }
        for (String s : arrays.keySet()) {
          int[] orig = parseArray(arrays.get(s));
          TreeMap<Long, String> sorted = new TreeMap<>();
          Map<Integer, String> ent = entriesByStyleable.getOrDefault(s, Map.of());
          for (int i = 0; i < orig.length; i++) {
            String attr = ent.get(i);
            long id;
            // Ids with package byte 0x01 belong to the framework and keep their value; the rest
            // are looked up by attribute name among the app's final attr ids.
            if ((orig[i] >>> 24) == 0x01) id = orig[i] & 0xffffffffL;
            else {
              String fv = attr == null ? null : finAttr.get(attr);
              // An attribute with no final id gets 0x7fffffff minus its position, which keeps each
              // one distinct and sorts it after the real ids; it is counted as missing.
              if (fv == null) { missing++; id = 0x7fffffffL - i; } else id = Integer.decode(fv) & 0xffffffffL;
            }
            // A position with no index entry keeps its slot under a name starting with "#", which
            // gets no constant.
            sorted.put(id, attr == null ? ("#" + i) : attr);
          }
          StringBuilder arr = new StringBuilder();
          int idx = 0;
          for (var se : sorted.entrySet()) {
            if (arr.length() > 0) arr.append(", ");
            arr.append(String.format("0x%08x", se.getKey()));
            // Each index constant is its attribute's place in the new ascending order: a framework
            // id 0x01010000 at old index 1 and an app id 0x7f020005 at old index 0 swap, giving
            // indexes 0 and 1 the other way round.
            if (!se.getValue().startsWith("#")) sb.append("    public static int ").append(s).append("_").append(se.getValue()).append(" = ").append(idx).append(";\n");
            idx++;
          }
          sb.append("    public static int[] ").append(s).append(" = { ").append(arr).append(" };\n");
        }
      } else {
        // Every other type takes its value from the final table by name.
        Map<String, String> f = fin.getOrDefault(type, Map.of());
        for (String name : te.getValue().keySet()) {
          String v = f.get(name);
          // Names absent from the final table are written as 0 and counted.
          if (v == null) { missing++; v = "0"; }
          sb.append("    public static int ").append(name).append(" = ").append(v).append(";\n");
        }
      }
      sb.append("  }\n");
    }
    sb.append("}\n");
    Path out = rSrc.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(out.getParent());
    Files.writeString(out, sb.toString());
    // The count covers names missing from the final table and styleable attributes with no final
    // id.
    if (missing > 0) System.out.println("AndroidPrep: " + pkg + ": " + missing + " symbols not in the final resource table (set to 0)");
  }

  // ---- files ----
  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    // Paths are sorted in reverse so that children are deleted before their folders.
    try (Stream<Path> s = Files.walk(p)) { s.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete()); }
  }

  static void copyTree(Path from, Path to) throws IOException {
    // The walk yields a folder before its contents, so each target folder exists before its files
    // are copied; existing files are overwritten.
    try (Stream<Path> s = Files.walk(from)) {
      for (Path p : (Iterable<Path>) s::iterator) {
        Path d = to.resolve(from.relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(d);
        else Files.copy(p, d, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }
}
