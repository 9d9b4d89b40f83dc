// Stand-in for Fabric Loader's EnvType: which side (client or dedicated server) code is for.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
