// Stand-in for Minecraft's Waterloggable (class_3737): marks a block that can hold still water in its state.
package net.minecraft;

public interface class_3737 {
}
