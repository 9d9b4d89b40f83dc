// Stand-in for Blaze3D's RenderPipeline: only names the pipeline a GUI texture is drawn with.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String location) {}
