// Stand-in for Fabric API's CommandRegistrationCallback: fired by the stand-in command manager on its dispatcher.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2168;
import net.minecraft.class_7225;

@FunctionalInterface
public interface CommandRegistrationCallback {
    Event<CommandRegistrationCallback> EVENT = new Event<>(listeners -> (dispatcher, registries, dedicated) -> {
        for (CommandRegistrationCallback listener : listeners) {
            listener.register(dispatcher, registries, dedicated);
        }
    });

    /** dedicated is false for the stand-in's single-player-like server. */
    void register(CommandDispatcher<class_2168> dispatcher, class_7225.class_7874 registries, boolean dedicated);
}
