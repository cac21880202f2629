/*
 * Receives the one startup outcome from AppPreferences.checkAppStatus: a first install, an update
 * from a previous version, or a run of the same version.
 */
package unnamed;

public interface StartupListener {
    void onInstall(String currentVersion);

    void onUpdate(String previousVersion, String currentVersion);

    void onRun(String currentVersion);
}
