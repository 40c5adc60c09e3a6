/*
 * Turns an ad event id and its JSON payload into a typed player event object. The public a(Enum,
 * JSONObject) switches on the id, reads the keys each event kind needs, and builds the matching
 * event. Impression and meta payloads carry many fields, so they are handed to the private helpers
 * a(JSONObject) and b(JSONObject). b in turn uses a(JSONArray) to copy string arrays and a(String)
 * to parse a nested ad schedule. Keys read with getString, getJSONArray, getInt or getDouble must
 * be present and throw JSONException otherwise, while opt* reads fall back to defaults, so the
 * keys a payload must carry differ per event kind.
 */
package com.longtailvideo.jwplayer.core.a.c;

import com.longtailvideo.jwplayer.core.PlayerState;
import com.longtailvideo.jwplayer.events.AdBreakEndEvent;
import com.longtailvideo.jwplayer.events.AdBreakIgnoredEvent;
import com.longtailvideo.jwplayer.events.AdBreakStartEvent;
import com.longtailvideo.jwplayer.events.AdClickEvent;
import com.longtailvideo.jwplayer.events.AdCompanionsEvent;
import com.longtailvideo.jwplayer.events.AdCompleteEvent;
import com.longtailvideo.jwplayer.events.AdErrorEvent;
import com.longtailvideo.jwplayer.events.AdImpressionEvent;
import com.longtailvideo.jwplayer.events.AdMetaEvent;
import com.longtailvideo.jwplayer.events.AdPauseEvent;
import com.longtailvideo.jwplayer.events.AdPlayEvent;
import com.longtailvideo.jwplayer.events.AdRequestEvent;
import com.longtailvideo.jwplayer.events.AdScheduleEvent;
import com.longtailvideo.jwplayer.events.AdScheduleFromEvent;
import com.longtailvideo.jwplayer.events.AdSkippedEvent;
import com.longtailvideo.jwplayer.events.AdStartedEvent;
import com.longtailvideo.jwplayer.events.AdTimeEvent;
import com.longtailvideo.jwplayer.events.AdViewableImpressionEvent;
import com.longtailvideo.jwplayer.events.AdWarningEvent;
import com.longtailvideo.jwplayer.events.BeforeCompleteEvent;
import com.longtailvideo.jwplayer.events.BeforePlayEvent;
import com.longtailvideo.jwplayer.events.Event;
import com.longtailvideo.jwplayer.g.n;
import com.longtailvideo.jwplayer.media.ads.AdCompanion;
import com.longtailvideo.jwplayer.media.ads.AdPosition;
import com.longtailvideo.jwplayer.media.ads.AdSource;
import com.longtailvideo.jwplayer.media.ads.VMAPAdBreak;
import com.longtailvideo.jwplayer.media.ads.VMAPInfo;
import com.longtailvideo.jwplayer.media.playlists.MediaFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields; every method works only on its arguments, so one instance can serve any number of
 * calls.
 */
public final class a implements f {
    /**
     * Casts id to the com.longtailvideo.jwplayer.core.a.b.a enum, so an Enum of any other type
     * throws ClassCastException before any key is read. Returns null for ids with no case below,
     * and lets JSONException from required keys reach the caller.
     */
    @Override
    public final Event a(Enum id, JSONObject serverEvent) throws JSONException {
        AdPosition position;
        AdSource source;
        String tag;
        String message;
        String creativeType;
        String offset;
        PlayerState newState;
        PlayerState oldState;
        List<AdCompanion> companionList;
        switch ((com.longtailvideo.jwplayer.core.a.b.a) id) {
            // The three break cases read the same two values from the payload and differ only in
            // the event class they build.
            case AD_BREAK_START:
                position = n.b(serverEvent);
                source = n.a(serverEvent);
                return new AdBreakStartEvent(position, source);
            case AD_BREAK_END:
                position = n.b(serverEvent);
                source = n.a(serverEvent);
                return new AdBreakEndEvent(position, source);
            case AD_BREAK_IGNORED:
                position = n.b(serverEvent);
                source = n.a(serverEvent);
                return new AdBreakIgnoredEvent(position, source);
            case AD_CLICK:
                source = n.a(serverEvent);
                // For clicks both tag and creativetype are required; a payload missing either
                // throws rather than yielding an event.
                tag = serverEvent.getString("tag");
                creativeType = serverEvent.getString("creativetype");
                return new AdClickEvent(source, tag, creativeType);
            case AD_COMPANIONS:
                tag = serverEvent.getString("tag");
                // The companions array is required, but it may be empty, which gives an empty
                // list; elements are parsed in array order.
                JSONArray companions = serverEvent.getJSONArray("companions");
                companionList = new ArrayList<>();
                for (int i = 0; i < companions.length(); i++) {
                    companionList.add(AdCompanion.parseJson(companions.getJSONObject(i)));
                }
                return new AdCompanionsEvent(tag, companionList);
            case AD_COMPLETE:
                source = n.a(serverEvent);
                // Unlike AD_CLICK, a missing tag or creativetype here becomes an empty string
                // instead of throwing.
                tag = serverEvent.optString("tag", "");
                creativeType = serverEvent.optString("creativetype", "");
                return new AdCompleteEvent(source, tag, creativeType);
            case AD_ERROR:
                // Tag falls back in two steps: "tag" if present, else "vmap", else "unknown".
                // Example: a payload {"vmap":"v1","message":"m"} yields tag "v1" and message "m".
                tag = serverEvent.optString("tag", serverEvent.optString("vmap", "unknown"));
                message = serverEvent.optString("message", "unknown");
                return new AdErrorEvent(tag, message);
            case AD_WARNING:
                // Warnings take their tag only from "vmap", not "tag". Both codes become -1 when
                // absent or not numeric.
                tag = serverEvent.optString("vmap", "unknown");
                message = serverEvent.optString("message", "unknown");
                return new AdWarningEvent(tag, message, serverEvent.optInt("adErrorCode", -1), serverEvent.optInt("code", -1));
            case AD_IMPRESSION:
                return a(serverEvent);
            case AD_META:
                return b(serverEvent);
            case AD_PAUSE:
                creativeType = serverEvent.getString("creativetype");
                // Uppercasing with Locale.US maps "paused" to "PAUSED" to match the enum constant
                // names whatever the device locale is. An unknown state name makes valueOf throw
                // IllegalArgumentException, not JSONException.
                newState = PlayerState.valueOf(serverEvent.getString("newstate").toUpperCase(Locale.US));
                oldState = PlayerState.valueOf(serverEvent.getString("oldstate").toUpperCase(Locale.US));
                tag = serverEvent.getString("tag");
                return new AdPauseEvent(creativeType, newState, oldState, tag);
            case AD_PLAY:
                creativeType = serverEvent.getString("creativetype");
                newState = PlayerState.valueOf(serverEvent.getString("newstate").toUpperCase(Locale.US));
                oldState = PlayerState.valueOf(serverEvent.getString("oldstate").toUpperCase(Locale.US));
                tag = serverEvent.getString("tag");
                return new AdPlayEvent(creativeType, newState, oldState, tag);
            case AD_REQUEST:
                position = n.b(serverEvent);
                source = n.a(serverEvent);
                // Offset is optional and defaults to an empty string, but tag is required.
                offset = serverEvent.optString("offset", "");
                tag = serverEvent.getString("tag");
                return new AdRequestEvent(position, source, offset, tag);
            case AD_SCHEDULE:
                tag = serverEvent.getString("tag");
                source = n.a(serverEvent);
                // The adbreaks array is required; the conversion of its entries into VMAPAdBreak
                // objects happens in VMAPAdBreak.listFromJson.
                List<VMAPAdBreak> adBreaks = VMAPAdBreak.listFromJson(serverEvent.getJSONArray("adbreaks"));
                return new AdScheduleEvent(source, adBreaks, tag);
            case AD_SKIPPED:
                source = n.a(serverEvent);
                creativeType = serverEvent.getString("creativetype");
                tag = serverEvent.getString("tag");
                return new AdSkippedEvent(source, creativeType, tag);
            case AD_STARTED:
                tag = serverEvent.getString("tag");
                creativeType = serverEvent.getString("creativetype");
                return new AdStartedEvent(tag, creativeType);
            case AD_TIME:
                source = n.a(serverEvent);
                // creativetype may come back null here. Duration and position are required
                // numbers, and a missing sequence becomes -1.
                creativeType = serverEvent.optString("creativetype", null);
                double duration = serverEvent.getDouble("duration");
                double playPosition = serverEvent.getDouble("position");
                int sequence = serverEvent.optInt("sequence", -1);
                tag = serverEvent.getString("tag");
                return new AdTimeEvent(source, creativeType, duration, playPosition, sequence, tag);
            case BEFORE_PLAY:
                // These two events carry no data, so the payload is not read at all.
                return new BeforePlayEvent();
            case BEFORE_COMPLETE:
                return new BeforeCompleteEvent();
            case AD_VIEWABLE_IMPRESSION:
                // Only adschedule and skipoffset are read through has() plus get; a skipoffset
                // that is present but not numeric throws. The other values have fixed defaults:
                // witem and wcount 0, viewable 1, strings null.
                JSONObject adSchedule = serverEvent.has("adschedule") ? serverEvent.getJSONObject("adschedule") : null;
                int skipOffset = serverEvent.has("skipoffset") ? serverEvent.getInt("skipoffset") : 0;
                String eventId = serverEvent.optString("id", null);
                tag = serverEvent.optString("tag", null);
                source = n.a(serverEvent);
                position = n.b(serverEvent);
                offset = serverEvent.optString("offset", null);
                int witem = serverEvent.optInt("witem", 0);
                int wcount = serverEvent.optInt("wcount", 0);
                String adBreakId = serverEvent.optString("adBreakId", null);
                String adPlayId = serverEvent.optString("adPlayId", null);
                int viewable = serverEvent.optInt("viewable", 1);
                creativeType = serverEvent.optString("creativetype", null);
                String type = serverEvent.optString("type", null);
                return new AdViewableImpressionEvent(skipOffset, adSchedule, eventId, tag, source, position, offset, witem, wcount, adBreakId, adPlayId, viewable, creativeType, type);
            default:
                // Any id without a case ends here and yields null, so callers must handle a null
                // event.
                new StringBuilder("I don't know how to create an event for id: ").append(((com.longtailvideo.jwplayer.core.a.b.a) id).name());
                return null;
        }
    }

    /**
     * Only tag is required in an impression payload; every other string is null when its key is
     * absent.
     */
    private static AdImpressionEvent a(JSONObject serverEvent) throws JSONException {
        AdPosition position = n.b(serverEvent);
        String adSystem = serverEvent.optString("adsystem", null);
        String adTitle = serverEvent.optString("adtitle", null);
        String adId = serverEvent.optString("adId", null);
        String clickThroughUrl = serverEvent.optString("clickThroughUrl", null);
        AdSource source = n.a(serverEvent);
        String creativeType = serverEvent.optString("creativetype", null);
        String linear = serverEvent.optString("linear", null);
        MediaFile mediaFile = MediaFile.fromJson(serverEvent.optJSONObject("mediafile"));
        String tag = serverEvent.getString("tag");
        String vastVersion = serverEvent.optString("vastversion", null);
        String wrapper = serverEvent.optString("wrapper", null);
        String creativeId = serverEvent.optString("creativeId", null);
        String creativeAdId = serverEvent.optString("creativeAdId", null);
        // vmap is parsed only when the key exists, so an impression without it carries a null
        // VMAPInfo.
        VMAPInfo vmapInfo = serverEvent.has("vmap") ? VMAPInfo.parseJson(serverEvent.getJSONObject("vmap")) : null;
        String universalAdIdRegistry = serverEvent.optString("universalAdIdRegistry", null);
        String universalAdIdValue = serverEvent.optString("universalAdIdValue", null);
        // These Boolean fields use has() so that a missing key gives null, kept apart from an
        // explicit false.
        Boolean conditionalAdOptOut = serverEvent.has("conditionalAdOptOut") ? Boolean.valueOf(serverEvent.getBoolean("conditionalAdOptOut")) : null;
        JSONArray categoriesArray = serverEvent.optJSONArray("categories");
        String[] categories = null;
        // Categories stay null when the key is absent and become an empty array when it is present
        // but empty; the same copy is done by a(JSONArray).
        if (categoriesArray != null) {
            categories = new String[categoriesArray.length()];
            for (int i = 0; i < categoriesArray.length(); i++) {
                categories[i] = categoriesArray.getString(i);
            }
        }
        Boolean mediaFileCompliance = serverEvent.has("mediaFileCompliance") ? Boolean.valueOf(serverEvent.getBoolean("mediaFileCompliance")) : null;
        JSONArray reasonsArray = serverEvent.optJSONArray("nonComplianceReasons");
        String[] nonComplianceReasons = null;
        if (reasonsArray != null) {
            nonComplianceReasons = new String[reasonsArray.length()];
            for (int i = 0; i < reasonsArray.length(); i++) {
                nonComplianceReasons[i] = reasonsArray.getString(i);
            }
        }
        // creativeId and creativeAdId go last, after nonComplianceReasons, to follow the
        // constructor's parameter order rather than sit beside adId.
        return new AdImpressionEvent(position, adSystem, adTitle, adId, clickThroughUrl, source, creativeType, linear, mediaFile, tag, vastVersion, wrapper, vmapInfo, universalAdIdRegistry, universalAdIdValue, conditionalAdOptOut, categories, mediaFileCompliance, nonComplianceReasons, creativeId, creativeAdId);
    }

    /**
     * A meta payload must hold adBreakId, adPlayId, viewable, companions and type; a missing one
     * throws JSONException. Everything else has a default.
     */
    private static AdMetaEvent b(JSONObject serverEvent) throws JSONException {
        AdScheduleFromEvent adSchedule;
        AdSource source = n.a(serverEvent);
        String adBreakId = serverEvent.getString("adBreakId");
        String adPlayId = serverEvent.getString("adPlayId");
        String offset = serverEvent.optString("offset", "");
        String eventId = serverEvent.optString("id", null);
        String tag = serverEvent.optString("tag", null);
        AdPosition position = n.b(serverEvent);
        // sequence, witem and wcount default to -1 here, whereas the viewable impression case
        // defaults witem and wcount to 0.
        int sequence = serverEvent.optInt("sequence", -1);
        int witem = serverEvent.optInt("witem", -1);
        int wcount = serverEvent.optInt("wcount", -1);
        String adSystem = serverEvent.optString("adsystem", null);
        // Keys here are camelCase "skipOffset" and "adSchedule", unlike the lowercase "skipoffset"
        // and "adschedule" of the viewable impression case.
        int skipOffset = serverEvent.optInt("skipOffset", 0);
        JSONObject adScheduleJson = serverEvent.optJSONObject("adSchedule");
        if (adScheduleJson != null) {
            // The nested schedule is written back to a string and reparsed by a(String). A
            // malformed schedule there yields null instead of failing the whole meta event.
            adSchedule = a(adScheduleJson.toString());
        } else {
            adSchedule = null;
        }
        String adTitle = serverEvent.optString("adtitle", null);
        String description = serverEvent.optString("description", null);
        String adId = serverEvent.optString("adId", null);
        String creativeId = serverEvent.optString("creativeId", null);
        String creativeAdId = serverEvent.optString("creativeAdId", null);
        Boolean conditionalAdOptOut = serverEvent.has("conditionalAdOptOut") ? Boolean.valueOf(serverEvent.getBoolean("conditionalAdOptOut")) : null;
        // vastversion is read as an int, -1 when absent or not numeric, while the impression
        // helper keeps it as a string.
        int vastVersion = serverEvent.optInt("vastversion", -1);
        String clickThroughUrl = serverEvent.optString("clickThroughUrl", null);
        String linear = serverEvent.optString("linear", null);
        Boolean mediaFileCompliance = serverEvent.has("mediaFileCompliance") ? Boolean.valueOf(serverEvent.getBoolean("mediaFileCompliance")) : null;
        String[] nonComplianceReasons = a(serverEvent.optJSONArray("nonComplianceReasons"));
        MediaFile mediaFile = MediaFile.fromJson(serverEvent.optJSONObject("mediafile"));
        // Any positive value counts as viewable, so 1 gives true and 0 or a negative number gives
        // false; a missing key throws.
        boolean viewable = serverEvent.getInt("viewable") > 0;
        String creativeType = serverEvent.optString("creativetype", null);
        String adMessage = serverEvent.optString("adMessage", null);
        // Unlike most meta fields, companions is required; each entry is parsed with
        // AdCompanion.parseJson in array order.
        JSONArray companionsArray = serverEvent.getJSONArray("companions");
        ArrayList<AdCompanion> companions = new ArrayList<>();
        for (int i = 0; i < companionsArray.length(); i++) {
            companions.add(AdCompanion.parseJson(companionsArray.getJSONObject(i)));
        }
        String skipMessage = serverEvent.optString("skipMessage", null);
        String skipText = serverEvent.optString("skipText", null);
        String type = serverEvent.getString("type");
        String universalAdIdRegistry = serverEvent.optString("universalAdIdRegistry", null);
        String universalAdIdValue = serverEvent.optString("universalAdIdValue", null);
        String[] categories = a(serverEvent.optJSONArray("categories"));
        return new AdMetaEvent(source, adBreakId, adPlayId, offset, eventId, tag, position, sequence, witem, wcount, adSystem, skipOffset, adSchedule, adTitle, description, adId, creativeId, creativeAdId, conditionalAdOptOut, vastVersion, clickThroughUrl, linear, mediaFileCompliance, nonComplianceReasons, mediaFile, viewable, creativeType, categories, adMessage, companions, skipMessage, skipText, type, universalAdIdRegistry, universalAdIdValue);
    }

    /**
     * Copies a JSON array of strings into a Java array. A null input gives null, so callers can
     * tell a missing key from an empty array. Example: ["a","b"] gives {"a","b"}.
     */
    private static String[] a(JSONArray array) throws JSONException {
        if (array == null) {
            return null;
        }
        String[] values = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            values[i] = array.getString(i);
        }
        return values;
    }

    /**
     * Accepts either the schedule object itself or one wrapped under "adSchedule". Example:
     * {"adSchedule":{"item":2,"breakid":"b1","offset":"pre","tags":["t"]}} is unwrapped once and
     * gives item 2, breakId "b1", tags ["t"], offset "pre".
     */
    private static AdScheduleFromEvent a(String json) {
        try {
            JSONObject schedule = new JSONObject(json);
            // The schedule may be wrapped in an outer "adSchedule" object
            if (schedule.has("adSchedule")) {
                schedule = schedule.getJSONObject("adSchedule");
            }
            // item, breakid, offset and tags are all required; a missing one jumps to the catch
            // below.
            int item = schedule.getInt("item");
            String breakId = schedule.getString("breakid");
            String offset = schedule.getString("offset");
            JSONArray tagsArray = schedule.getJSONArray("tags");
            ArrayList<String> tags = new ArrayList<>();
            for (int i = 0; i < tagsArray.length(); i++) {
                tags.add(tagsArray.getString(i));
            }
            return new AdScheduleFromEvent(item, breakId, tags, offset);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
