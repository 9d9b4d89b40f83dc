// Stand-in for Minecraft's ItemDisplayContext (class_811): where an item model is being shown.
package net.minecraft;

public enum class_811 {
    NONE,
    FIRST_PERSON_RIGHT_HAND,
    THIRD_PERSON_RIGHT_HAND,
    GUI,
    field_4318,
    FIXED
}
