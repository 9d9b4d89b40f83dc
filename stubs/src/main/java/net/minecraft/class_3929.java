// Stand-in for Minecraft's HandledScreens (class_3929): which screen each screen handler type opens.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    private class_3929() {}

    @FunctionalInterface
    public interface class_3930<T extends class_1703, U extends class_437> {
        U create(T handler, class_1661 inventory, class_2561 title);
    }

    public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) {
        if (PROVIDERS.putIfAbsent(type, provider) != null) {
            throw new IllegalStateException("Duplicate screen registration for " + type);
        }
    }

    /** Opens the screen registered for the handler's type over that handler; null when none is registered. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class_437 open(class_1703 handler, class_310 client, class_2561 title) {
        class_3930 provider = PROVIDERS.get(handler.getType());
        if (provider == null) return null;
        class_437 screen = provider.create(handler, client.field_1724.method_31548(), title);
        client.field_1724.currentScreenHandler = handler;
        client.method_1507(screen);
        return screen;
    }

    /** What the client does when the server opened a handler: makes its own copy of the handler, then its screen. */
    public static class_437 open(class_3917<?> type, int syncId, class_310 client, class_2561 title) {
        return open(type.create(syncId, client.field_1724.method_31548()), client, title);
    }
}
