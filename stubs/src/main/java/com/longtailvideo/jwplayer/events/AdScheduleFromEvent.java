/*
 * Stand-in for the JW Player Android SDK 3.x, not the real SDK: only what this app and the SDK file
 * core/a/c/a.java in its tree call, written from those callers.
 */
package com.longtailvideo.jwplayer.events;

import java.util.ArrayList;
import java.util.List;

public class AdScheduleFromEvent extends Event {
    public AdScheduleFromEvent(int item, String breakId, ArrayList<String> tags, String offset) {
        super(item, breakId, tags, offset);
    }
}
