package app.settings;

/**
 * The session's settings component (SdkSession.settings); the support code reads its settings through
 * ConfigProvider, so this holds nothing of its own.
 */
public class SettingsStore {
}
