/*
 * Stand-in for the JW Player Android SDK 3.x, not the real SDK: only what this app and the SDK file
 * core/a/c/a.java in its tree call, written from those callers.
 */
package com.longtailvideo.jwplayer.configuration;

import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.ArrayList;
import java.util.List;

/**
 * What JWPlayerView.setup plays: a playlist, or a single file, and how.
 */
public class PlayerConfig {
    private final List<PlaylistItem> playlist;
    private final boolean autostart;
    private final boolean repeat;

    private PlayerConfig(Builder builder) {
        playlist = builder.playlist;
        autostart = builder.autostart;
        repeat = builder.repeat;
    }

    public List<PlaylistItem> getPlaylist() {
        return playlist;
    }

    public boolean getAutostart() {
        return autostart;
    }

    public boolean getRepeat() {
        return repeat;
    }

    public static class Builder {
        private List<PlaylistItem> playlist = new ArrayList<>();
        private boolean autostart;
        private boolean repeat;

        public Builder playlist(List<PlaylistItem> playlist) {
            this.playlist = playlist;
            return this;
        }

        /**
         * A single file is a playlist of one item.
         */
        public Builder file(String file) {
            playlist = new ArrayList<>();
            playlist.add(new PlaylistItem(file));
            return this;
        }

        /**
         * The stand-in draws no logo.
         */
        public Builder logoConfig(LogoConfig logoConfig) {
            return this;
        }

        public Builder autostart(boolean autostart) {
            this.autostart = autostart;
            return this;
        }

        public Builder repeat(boolean repeat) {
            this.repeat = repeat;
            return this;
        }

        /**
         * The stand-in always opens the media at setup, which is what preloading asks for.
         */
        public Builder preload(boolean preload) {
            return this;
        }

        /**
         * The stand-in makes no sound, so there is nothing to mute.
         */
        public Builder mute(boolean mute) {
            return this;
        }

        /**
         * Java's URL connections never follow a redirect from one protocol to another; the
         * stand-in opens the media with them and so cannot allow it.
         */
        public Builder allowCrossProtocolRedirects(boolean allow) {
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
