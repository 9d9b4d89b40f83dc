// Stand-in for Minecraft's Packet (class_2596): a message for a packet listener of type T.
package net.minecraft;

public interface class_2596<T> {}
