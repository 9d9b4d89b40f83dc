// Stand-in for Minecraft's BlockEntityProvider (class_2343): a block whose states get a block entity when set in a world.
package net.minecraft;

public interface class_2343 {
    class_2586 method_10123(class_2338 pos, class_2680 state);
}
