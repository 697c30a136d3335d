import java.io.File;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.stream.Stream;

/**
 * Lists the app's own Android components among compiled classes, for the manifest:
 *   java tools/Components.java CLASSES_DIR CLASSPATH build/sources.txt
 * prints "kind<TAB>class" for each public concrete Activity, Service, BroadcastReceiver and ContentProvider
 * (directly or through base classes) of a package that build/sources.txt names.
 */
public class Components {
  public static void main(String[] args) throws Exception {
    Path dir = Path.of(args[0]);
    List<URL> urls = new ArrayList<>();
    urls.add(dir.toUri().toURL());
    for (String p : args[1].split(File.pathSeparator)) urls.add(new File(p).toURI().toURL());
    ClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), null);
    String[][] kinds = {{"activity", "android.app.Activity"}, {"service", "android.app.Service"},
        {"receiver", "android.content.BroadcastReceiver"}, {"provider", "android.content.ContentProvider"}};
    List<Class<?>> bases = new ArrayList<>();
    for (String[] k : kinds) bases.add(Class.forName(k[1], false, loader));
    java.util.Set<String> packages = new java.util.HashSet<>();
    for (String s : Files.readAllLines(Path.of(args[2]))) {
      if (s.contains("/")) packages.add(s.substring(0, s.lastIndexOf('/')).replace('/', '.'));
    }
    TreeMap<String, String> found = new TreeMap<>();
    try (Stream<Path> files = Files.walk(dir)) {
      for (Path f : (Iterable<Path>) files::iterator) {
        String rel = dir.relativize(f).toString().replace(File.separatorChar, '/');
        if (!rel.endsWith(".class") || rel.contains("$")) continue;
        String name = rel.substring(0, rel.length() - 6).replace('/', '.');
        if (!packages.contains(name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : "")) continue;
        try {
          Class<?> c = Class.forName(name, false, loader);
          if (Modifier.isAbstract(c.getModifiers()) || !Modifier.isPublic(c.getModifiers())) continue;
          for (int i = 0; i < kinds.length; i++) {
            if (bases.get(i).isAssignableFrom(c)) found.put(name, kinds[i][0]);
          }
        } catch (Throwable e) {
          // a class whose supertypes are not on the class path: not one of the app's components here
        }
      }
    }
    found.forEach((name, kind) -> System.out.println(kind + "\t" + name));
  }
}
