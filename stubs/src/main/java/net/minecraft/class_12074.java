// Stand-in for Minecraft's OutlineRenderState (class_12074): the block outline drawn this frame.
package net.minecraft;

public record class_12074(class_2338 comp_4932, boolean comp_4933, boolean comp_4934, class_265 comp_4935) {}
