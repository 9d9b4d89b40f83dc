// Stand-in for Fabric Loader's Mixin logger: warnings and errors to stderr; errors also count as mixin failures.
package net.fabricmc.loader.impl;

import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;

final class MixinLogger extends LoggerAdapterAbstract {
    MixinLogger(String id) {
        super(id);
    }

    @Override
    public String getType() {
        return "stderr";
    }

    @Override
    public void catching(Level level, Throwable t) {
        log(level, "Caught " + t, t);
    }

    @Override
    public void log(Level level, String message, Object... params) {
        FormattedMessage formatted = new FormattedMessage(message, params);
        log(level, formatted.getMessage(), formatted.getThrowable());
    }

    @Override
    public void log(Level level, String message, Throwable t) {
        // Unlike Fabric Loader's logger, which only logs, ERROR and FATAL here also become mixin
        // failures that make checkApplied throw, and INFO and finer levels are dropped.
        if (level.compareTo(Level.WARN) > 0) {
            return;
        }
        System.err.println("[" + getId() + "/" + level + "] " + message);
        if (t != null) {
            t.printStackTrace(System.err);
        }
        if (level.compareTo(Level.ERROR) <= 0) {
            MixinAgent.fail(message, t);
        }
    }

    @Override
    public <T extends Throwable> T throwing(T t) {
        log(Level.WARN, "Throwing " + t, t);
        return t;
    }
}
