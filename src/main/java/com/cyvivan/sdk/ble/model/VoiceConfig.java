package com.cyvivan.sdk.ble.model;

/**
 * The prompt a device plays with a command, and its volume.
 */
public class VoiceConfig {
    private final int voice;
    private final int volume;

    public VoiceConfig(int voice, int volume) {
        this.voice = voice;
        this.volume = volume;
    }

    public int getVoice() {
        return voice;
    }

    public int getVolume() {
        return volume;
    }
}
