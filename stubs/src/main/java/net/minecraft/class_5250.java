// Stand-in for Minecraft's MutableText (class_5250): literal or translatable content plus appended siblings
// and formatting. Translations come from every assets/*/lang/en_us.json on the classpath.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class class_5250 implements class_2561 {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    private static Map<String, String> translations;

    private final String literal, key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private final List<class_124> formats = new ArrayList<>();

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    /**
     * The formatting is only recorded in a list and never changes getString; the game's
     * MutableText merges it into the text's Style.
     */
    public class_5250 method_27692(class_124 formatting) {
        formats.add(formatting);
        return this;
    }

    public class_5250 append(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public List<class_124> getFormats() {
        return Collections.unmodifiableList(formats);
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(literal != null ? literal : format(translate(key), args));
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    /** Fills %s (in turn) and %1$s (by position) with the arguments; Text arguments are resolved too. */
    private static String format(String template, Object[] args) {
        Matcher m = ARG.matcher(template);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String replacement;
            if (m.group(2).equals("%")) {
                replacement = "%";
            } else {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                Object arg = index < args.length ? args[index] : "";
                replacement = arg instanceof class_2561 text ? text.getString() : String.valueOf(arg);
            }
            m.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(out);
        return out.toString();
    }

    /** The en_us wording of a key, or the key itself when no language file has it. */
    public static synchronized String translate(String key) {
        // Only en_us wording from classpath language files is used here, loaded once on the first
        // call; the game looks up the wording for the chosen language and resource packs.
        if (translations == null) translations = loadTranslations();
        return translations.getOrDefault(key, key);
    }

    /** Reads assets/<namespace>/lang/en_us.json from every classpath folder and jar (jars found by their manifest too). */
    private static Map<String, String> loadTranslations() {
        Map<String, String> map = new HashMap<>();
        Set<String> jars = new HashSet<>();
        try {
            ClassLoader loader = class_5250.class.getClassLoader();
            List<URL> roots = Collections.list(loader.getResources("assets"));
            roots.addAll(Collections.list(loader.getResources("META-INF/MANIFEST.MF")));
            for (URL root : roots) {
                if (root.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    if (!jars.add(jar.getName())) continue;
                    for (JarEntry entry : Collections.list(jar.entries())) {
                        if (entry.getName().matches("assets/[^/]+/lang/en_us\\.json")) read(jar.getInputStream(entry), map);
                    }
                } else if (root.getProtocol().equals("file") && !root.getPath().endsWith("MANIFEST.MF")) {
                    try (Stream<Path> namespaces = Files.list(Path.of(root.toURI()))) {
                        for (Path ns : namespaces.toList()) {
                            Path file = ns.resolve("lang/en_us.json");
                            if (Files.isRegularFile(file)) read(Files.newInputStream(file), map);
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }

    private static void read(InputStream in, Map<String, String> map) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            json.entrySet().forEach(e -> map.put(e.getKey(), e.getValue().getAsString()));
        }
    }

    @Override
    public String toString() {
        // Gives the plain string, whereas the game's MutableText prints its content, siblings and
        // style.
        return getString();
    }
}
