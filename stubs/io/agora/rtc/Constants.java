/*
 * Stand-in for the Agora RTC SDK's constants (see IRtcEngineEventHandler): the audio profiles and
 * scenarios the room asks for.
 */
package io.agora.rtc;

public class Constants {

    public enum AudioProfile {
        DEFAULT;

        public static int getValue(AudioProfile profile) {
            return profile.ordinal();
        }
    }

    public enum AudioScenario {
        DEFAULT, CHATROOM_ENTERTAINMENT;

        public static int getValue(AudioScenario scenario) {
            return scenario.ordinal();
        }
    }
}
