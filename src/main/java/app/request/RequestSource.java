package app.request;

/**
 * What a request comes from: NetClient sends its toString() as the User-Agent.
 */
public interface RequestSource {
}
