// Stand-in for Minecraft's RegistryWrapper (class_7225) and its WrapperLookup (class_7874). The stand-in's
// registries are global (class_7923), so a lookup carries nothing and one shared instance serves.
package net.minecraft;

public interface class_7225 {
    interface class_7874 {
        class_7874 EMPTY = new class_7874() {};
    }
}
