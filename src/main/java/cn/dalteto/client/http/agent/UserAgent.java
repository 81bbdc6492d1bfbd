package cn.dalteto.client.http.agent;

/** What a request sends as its User-Agent header: the implementer's toString(). */
public interface UserAgent {
}
