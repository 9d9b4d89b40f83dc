// Stand-in for Minecraft's InventoryChangedListener (class_1265): told when a simple inventory changed.
package net.minecraft;

@FunctionalInterface
public interface class_1265 {
    void onInventoryChanged(class_1263 sender);
}
