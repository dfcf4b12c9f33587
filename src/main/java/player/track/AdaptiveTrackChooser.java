/*
 * Declares a track chooser that adds a selection callback to TrackSource, and a factory that
 * builds one from a track group, a definition, a reason code, the indexes of adaptive tracks,
 * buffer and duration limits, two behaviour flags, a listener and a clock.
 */
package player.track;

import com.google.android.exoplayer2.trackselection.c_2;

import definition.TrackDefinition;
import source.TrackSource;
import upstream.Clock;
import upstream.TrackGroup;

public interface AdaptiveTrackChooser extends TrackSource {
  
  interface AdaptiveFactory {
    AdaptiveTrackChooser createTrackChooser(
        TrackGroup trackGroup,
        TrackDefinition definition,
        int reason,
        int[] adaptiveTracks,
        c_2 bandwidthMeter,
        int reservedTrackBufferDurationMs,
        long maxDurationForQualityDecreaseMs,
        boolean allowNonContiguousFormatChanges,
        boolean adaptJustAfterSeek,
        AdaptationHandler.Listener adaptationListener,
        Clock clock);
  }
  
  void onTrackSelected(TrackDefinition definition, int trackType);
}
