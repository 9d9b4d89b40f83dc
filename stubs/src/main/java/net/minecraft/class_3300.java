// Stand-in for Minecraft's ResourceManager (class_3300): opens resources by id.
package net.minecraft;

import java.io.InputStream;
import java.util.Optional;

@FunctionalInterface
public interface class_3300 {
    Optional<InputStream> open(class_2960 id);
}
