// Stand-in for Firebase Remote Config's fetched config container (not served by the registry).
package configstore;

public final class ConfigContainer {
}
