// Stand-in for Minecraft's ActionResult (class_1269): the outcome of using an item or block.
package net.minecraft;

public enum class_1269 {
    /** PASS: nothing happened; let something else handle it. */
    field_5811,
    /** SUCCESS */
    field_5812,
    /** FAIL */
    field_5814
}
