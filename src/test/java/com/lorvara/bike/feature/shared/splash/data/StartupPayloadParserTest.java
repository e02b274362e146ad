/*
 * Feeds hand-built intents to the startup payload parser and checks which payload type comes out.
 * The result is a push payload, a deep link with its path and query split out, or the shared
 * NormalStart object for anything else, including a null intent.
 */
package com.lorvara.bike.feature.shared.splash.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Cold start: the splash reads its intent in a fixed order (push bundle, forwarded push, link, raw extras). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StartupPayloadParserTest {
  private final StartupPayloadParser parser = StartupPayloadParser.INSTANCE;

  @Test
  public void pushBundleWinsOverLink() {
    Bundle push = new Bundle();
    push.putString("navigate", "LocoMessage");
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/l/map"));
    intent.putExtra("push_bundle", push);
    StartupPayload payload = parser.parse(intent);
    assertTrue(payload instanceof PushPayload);
    // The push bundle is taken even though the intent also carries a view link, and the link is
    // ignored.
    assertEquals("LocoMessage", ((PushPayload) payload).getNavigate());
  }

  @Test
  public void linkBecomesDeeplinkPayload() {
    StartupPayload payload = parser.parse(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/l/wallet?x=1")));
    assertTrue(payload instanceof DeeplinkPayload);
    // The path excludes the host and the query. The query string is split into a map, so x=1 gives
    // "1" under x.
    assertEquals("/l/wallet", ((DeeplinkPayload) payload).getPath());
    assertEquals("1", ((DeeplinkPayload) payload).getQueryParams().get("x"));
  }

  @Test
  public void forwardedPushNeedsItsTypeMarker() {
    Intent intent = new Intent().putExtra("push_navigate", "General");
    // A forwarded navigate value on its own is ignored until the type marker is added to the same
    // intent.
    assertSame(NormalStart.INSTANCE, parser.parse(intent));
    intent.putExtra("startup_payload_type", "push");
    assertEquals("General", ((PushPayload) parser.parse(intent)).getNavigate());
  }

  @Test
  public void plainLaunchIsNormalStart() {
    assertSame(NormalStart.INSTANCE, parser.parse(new Intent(Intent.ACTION_MAIN)));
    // assertSame works because NormalStart is a single shared object, and a null intent is
    // accepted rather than thrown on.
    assertSame(NormalStart.INSTANCE, parser.parse(null));
  }
}
