// Stand-in for Fabric Loader's mixin bootstrap: a Java agent that applies the mods' mixin configs with the real Mixin library.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    private static final String[] SKIPPED = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/asm/",
        "com/llamalad7/", "net/fabricmc/loader/impl/", "org/junit/", "org/opentest4j/", "org/apiguardian/",
        "org/apache/maven/", "com/google/gson/"
    };
    private static final List<String> FAILURES = Collections.synchronizedList(new ArrayList<>());
    private static final List<Config> CONFIGS = new ArrayList<>();
    private static volatile boolean active;

    private MixinAgent() {}

    /**
     * Mixin is applied by this JVM agent's ClassFileTransformer to each class a non-bootstrap
     * loader defines, where Fabric Loader applies it inside its own Knot class loader. Without the
     * -javaagent flag this never runs, active stays false, and checkApplied throws.
     */
    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinService.instrumentation = instrumentation;
        System.setProperty("mixin.service", MixinService.class.getName());
        MixinBootstrap.init();
        for (JsonObject mod : modJsons()) {
            for (String config : mixinConfigs(mod)) {
                Mixins.addConfiguration(config);
            }
        }
        CONFIGS.addAll(Mixins.getConfigs());
        IMixinTransformer transformer = MixinService.transformerFactory.createTransformer();
        MixinExtrasBootstrap.init();
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new Transformer(transformer));
        active = true;
    }

    /** Every fabric.mod.json on the classpath, parsed. */
    static List<JsonObject> modJsons() throws IOException {
        List<JsonObject> mods = new ArrayList<>();
        Enumeration<URL> urls = MixinAgent.class.getClassLoader().getResources("fabric.mod.json");
        while (urls.hasMoreElements()) {
            try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        return mods;
    }

    /** The "mixins" entries for this side: plain names, or objects whose environment is client or *. */
    private static List<String> mixinConfigs(JsonObject mod) {
        List<String> configs = new ArrayList<>();
        if (!mod.has("mixins")) {
            return configs;
        }
        for (JsonElement entry : mod.getAsJsonArray("mixins")) {
            if (entry.isJsonPrimitive()) {
                configs.add(entry.getAsString());
                continue;
            }
            JsonObject object = entry.getAsJsonObject();
            String environment = object.has("environment") ? object.get("environment").getAsString() : "*";
            // The side is fixed to client. A "server" config is always dropped, as Fabric Loader
            // drops it only when running a client, and any other environment value is kept.
            if (!environment.equals("server")) {
                configs.add(object.get("config").getAsString());
            }
        }
        return configs;
    }

    static void fail(String message, Throwable cause) {
        boolean described = cause == null || message.contains(String.valueOf(cause.getMessage()));
        FAILURES.add(described ? message : message + ": " + cause);
    }

    /** Throws when the agent is missing or any mixin failed to apply. */
    public static void checkApplied() {
        if (!active) {
            throw new IllegalStateException("The mixin agent is not running: start the JVM with -javaagent:<stubs jar>");
        }
        if (!FAILURES.isEmpty()) {
            throw new IllegalStateException("Mixins failed to apply:\n  " + String.join("\n  ", FAILURES));
        }
    }

    /** Loads every class the mixin configs target, so that each one is mixed in (or fails) now. */
    public static void loadTargets() {
        // Fabric Loader mixes a class only when that class is first loaded, while this stub loads
        // every target up front. A broken mixin on a class the game seldom touches therefore fails
        // at start-up through checkApplied.
        for (Config config : CONFIGS) {
            for (String target : config.getConfig().getTargets()) {
                try {
                    Class.forName(target.replace('/', '.'), false, MixinAgent.class.getClassLoader());
                } catch (ClassNotFoundException | LinkageError e) {
                    fail("Cannot load mixin target " + target, e);
                }
            }
        }
        checkApplied();
    }

    private static final class Transformer implements ClassFileTransformer {
        private final IMixinTransformer transformer;

        Transformer(IMixinTransformer transformer) {
            this.transformer = transformer;
        }

        @Override
        public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
            if (loader == null || name == null || redefined != null) {
                return null;
            }
            for (String prefix : SKIPPED) {
                if (name.startsWith(prefix)) {
                    return null;
                }
            }
            String dotted = name.replace('/', '.');
            try {
                byte[] result = transformer.transformClassBytes(dotted, dotted, bytes);
                return result == bytes ? null : result;
            } catch (Throwable t) {
                System.err.println("[mixin] Failed to apply mixins to " + dotted + ":");
                t.printStackTrace(System.err);
                fail("Failed to apply mixins to " + dotted, t);
                // Invalid bytes make the class itself fail to load instead of loading unmixed.
                return new byte[] {(byte) 0xCA, (byte) 0xFE, (byte) 0xBA, (byte) 0xBE};
            }
        }
    }
}
