/*
 * Unit-tests the start-up gate's decide function, reached through a Kotlin object's INSTANCE, by
 * its four arguments and the decision each combination yields.
 */
package com.lorvara.bike.feature.shared.splash;

import static org.junit.Assert.assertEquals;

import com.lorvara.bike.feature.shared.splash.SharedSplashPushGate.Decision;
import org.junit.Test;

/** The start-up gate: a push with a known region goes straight to push routing, else to region selection. */
public class SharedSplashPushGateTest {
  private final SharedSplashPushGate gate = SharedSplashPushGate.INSTANCE;

  @Test
  public void pushWithKnownRegionShortCircuitsToPushRouting() {
    // The region is trimmed and matched case-insensitively, so " hk " counts as known.
    assertEquals(Decision.SHORT_CIRCUIT_TO_PUSH_ROUTING, gate.decide(true, " hk ", false, false));
  }

  @Test
  public void pushWithoutKnownRegionGoesToRegionSelection() {
    assertEquals(Decision.DIVERT_TO_REGION_SELECTION, gate.decide(true, "US", false, false));
  }

  @Test
  public void consumedPushOrPlainStartContinuesNormally() {
    assertEquals(Decision.CONTINUE_NORMAL_FLOW, gate.decide(true, "VN", true, false));
    assertEquals(Decision.CONTINUE_NORMAL_FLOW, gate.decide(false, null, false, false));
  }

  @Test
  public void forcedRegionSelectionWinsWhenRegionUnknown() {
    // An empty region with the last flag set yields forced selection, even though the third flag
    // is also set.
    assertEquals(Decision.FORCE_REGION_SELECTION, gate.decide(true, "", true, true));
    assertEquals(Decision.CONTINUE_NORMAL_FLOW, gate.decide(false, "HK", false, true));
  }
}
