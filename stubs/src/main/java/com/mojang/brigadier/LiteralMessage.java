// Small working replacement for Brigadier's LiteralMessage: a fixed message string.
package com.mojang.brigadier;

public record LiteralMessage(String getString) implements Message {
    @Override
    public String toString() {
        return getString;
    }
}
