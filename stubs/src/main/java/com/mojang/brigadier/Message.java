// Small working replacement for Brigadier's Message: a readable message (Minecraft's Text is one).
package com.mojang.brigadier;

public interface Message {
    String getString();
}
