/*
 * Stand-in for the JW Player Android SDK 3.x, not the real SDK: only what this app and the SDK file
 * core/a/c/a.java in its tree call, written from those callers.
 */
package com.longtailvideo.jwplayer.configuration;

/**
 * The logo drawn over the video. The stand-in player draws no logo, so it keeps nothing.
 */
public class LogoConfig {
    private LogoConfig() {
    }

    public static class Builder {
        public Builder file(String file) {
            return this;
        }

        public LogoConfig build() {
            return new LogoConfig();
        }
    }
}
