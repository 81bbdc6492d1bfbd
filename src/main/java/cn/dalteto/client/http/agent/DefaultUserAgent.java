/*
 * An empty UserAgent implementation used as the default request agent.
 */
package cn.dalteto.client.http.agent;

public class DefaultUserAgent implements UserAgent {
}
