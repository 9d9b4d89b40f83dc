// Stand-in for Minecraft's BlockRenderType (class_2464): whether a block is drawn through its model.
package net.minecraft;

public enum class_2464 {
    field_11455,
    MODEL
}
